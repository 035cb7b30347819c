// Stand-in for Minecraft's map update packet, without decorations.
package net.minecraft.network.protocol.game;

import java.util.Optional;

import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public record ClientboundMapItemDataPacket(MapId mapId, byte scale, boolean locked, Optional<MapItemSavedData.MapPatch> colorPatch) {
    public void applyToMap(MapItemSavedData data) {
        colorPatch.ifPresent(patch -> patch.applyToMap(data));
    }
}

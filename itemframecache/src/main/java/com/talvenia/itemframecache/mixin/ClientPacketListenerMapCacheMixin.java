/*
 * Wraps the client's handling of each map data packet in begin and end calls on the persistent map
 * cache. After the vanilla handler has applied the packet, it saves the level's resulting map
 * state to that cache.
 */
package com.talvenia.itemframecache.mixin;

import com.talvenia.itemframecache.PersistentMapCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundMapItemDataPacket;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerMapCacheMixin {
    @Inject(method = "handleMapItemData", at = @At("HEAD"))
    private void itemframecache$beginMapUpdate(ClientboundMapItemDataPacket packet, CallbackInfo ci) {
        PersistentMapCache.beginServerMapUpdate();
    }

    @Inject(method = "handleMapItemData", at = @At("RETURN"))
    private void itemframecache$saveMapUpdate(ClientboundMapItemDataPacket packet, CallbackInfo ci) {
        try {
            // Packets without a colour patch carry no pixel changes, so they are not saved, but
            // the finally block still ends the update.
            if (packet.colorPatch().isEmpty()) {
                return;
            }
            ClientLevel level = Minecraft.getInstance().level;
            if (level != null) {
                // Reads back the state that the vanilla handler just updated, and passes it on as
                // returned, even if it is null.
                MapItemSavedData state = level.getMapData(packet.mapId());
                PersistentMapCache.saveServerMap(packet.mapId(), state);
            }
        } finally {
            PersistentMapCache.endServerMapUpdate();
        }
    }
}

// Stand-in for Minecraft's client packet listener.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundMapItemDataPacket;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ClientPacketListener {
    private final ServerData serverData;

    public ClientPacketListener(ServerData serverData) { this.serverData = serverData; }
    public ServerData getServerData() { return serverData; }

    /**
     * Stays on the caller's thread; the real handler reschedules onto the main thread.
     */
    public void handleMapItemData(ClientboundMapItemDataPacket packet) {
        var level = Minecraft.getInstance().level;
        var data = level.getMapData(packet.mapId());
        if (data == null) {
            data = MapItemSavedData.createForClient(packet.scale(), packet.locked(), level.dimension());
            level.overrideMapData(packet.mapId(), data);
        }
        packet.applyToMap(data);
    }
}

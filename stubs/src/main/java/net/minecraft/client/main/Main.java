// Stand-in for Minecraft's client start: the example, and the game's part of the tests.
package net.minecraft.client.main;

import java.io.File;
import java.util.Arrays;
import java.util.Optional;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.network.protocol.game.ClientboundMapItemDataPacket;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class Main {
    /**
     * Runs a scripted session from three arguments (server, map id, color) and prints the results,
     * where the real entry point parses launch options and runs the game.
     */
    public static void main(String[] args) {
        new Minecraft(new File("run"));
        MapId id = new MapId(Integer.parseInt(args[1]));
        ClientLevel level = join(args[0]);
        receive(id, Byte.parseByte(args[2]));
        System.out.println("map color: " + level.getMapData(id).colors[0]);
        ItemFrame frame = new ItemFrame(0, 64, 2);
        level.addEntity(frame);
        System.out.println("item frames drawn: " + extract(0));
        level.removeEntity(frame);
        System.out.println("item frames drawn after its removal: " + extract(0));
        MapItemSavedData map = join(args[0]).getMapData(id);
        System.out.println("map color after a rejoin: " + (map == null ? "none" : map.colors[0]));
    }

    public static ClientLevel join(String ip) {
        Minecraft.getInstance().connection = new ClientPacketListener(new ServerData(ip));
        return Minecraft.getInstance().level = new ClientLevel();
    }

    // A color of 0 sends the update without colors.
    public static void receive(MapId id, int color) {
        byte[] colors = new byte[16384];
        Arrays.fill(colors, (byte) color);
        var patch = color == 0 ? null : new MapItemSavedData.MapPatch(0, 0, 128, 128, colors);
        Minecraft.getInstance().connection.handleMapItemData(new ClientboundMapItemDataPacket(id, (byte) 2, false, Optional.ofNullable(patch)));
    }

    public static int extract(double nearZ) {
        var state = new LevelRenderState();
        new LevelExtractor(state).extract(null, new Camera(new Frustum(nearZ)), 0);
        return state.entityRenderStates.size();
    }
}

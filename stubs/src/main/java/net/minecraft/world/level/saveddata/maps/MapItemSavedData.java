// Stand-in for Minecraft's map data.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapItemSavedData {
    public byte scale;
    public boolean locked;
    public byte[] colors = new byte[16384];

    /**
     * Ignores the dimension, which the real client map data keeps.
     */
    public static MapItemSavedData createForClient(byte scale, boolean locked, ResourceKey<Level> dimension) {
        MapItemSavedData data = new MapItemSavedData();
        data.scale = scale;
        data.locked = locked;
        return data;
    }

    public record MapPatch(int startX, int startY, int width, int height, byte[] mapColors) {
        public void applyToMap(MapItemSavedData data) {
            for (int row = 0; row < height; row++) {
                System.arraycopy(mapColors, row * width, data.colors, startX + (startY + row) * 128, width);
            }
        }
    }
}

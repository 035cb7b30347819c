/*
 * Keeps server map pixels across sessions. saveServerMap writes a map's scale, locked flag and
 * colors to one file per server and map id, and keeps the object in memory. getFallback serves
 * that object and reads the file when it is not yet held. beginServerMapUpdate and
 * endServerMapUpdate bracket the work during which suppressFallback reports true, and only on the
 * calling thread.
 */
package com.talvenia.itemframecache;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public final class PersistentMapCache {
    // Keyed by file, so one server's map never stands in on another.
    private static final Map<Path, Optional<MapItemSavedData>> LOADED = new HashMap<>();
    // Per thread: the game enters handleMapItemData on the network thread too.
    private static final ThreadLocal<Boolean> UPDATING = ThreadLocal.withInitial(() -> false);

    public static void beginServerMapUpdate() {
        UPDATING.set(true);
    }

    public static void endServerMapUpdate() {
        UPDATING.set(false);
    }

    public static boolean suppressFallback() {
        return UPDATING.get();
    }

    public static MapItemSavedData getFallback(MapId id) {
        return LOADED.computeIfAbsent(file(id), PersistentMapCache::read).orElse(null);
    }

    public static void saveServerMap(MapId id, MapItemSavedData state) {
        if (state == null) {
            return;
        }
        Path file = file(id);
        LOADED.put(file, Optional.of(state));
        try {
            Files.createDirectories(file.getParent());
            // The layout is one scale byte, one locked byte (1 or 0), then every color byte, so a
            // 16384-color map gives a 16386-byte file.
            Files.write(file, ByteBuffer.allocate(state.colors.length + 2).put(state.scale).put((byte) (state.locked ? 1 : 0)).put(state.colors).array());
        } catch (IOException e) {
            // A failed write must not break the game; the map stays cached for this session.
        }
    }

    private static Optional<MapItemSavedData> read(Path file) {
        try {
            ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file));
            // Reads in the order saveServerMap wrote: scale, then any nonzero second byte as
            // locked, then the colors from the third byte on.
            MapItemSavedData map = MapItemSavedData.createForClient(bytes.get(), bytes.get() != 0, Minecraft.getInstance().level.dimension());
            bytes.get(map.colors);
            return Optional.of(map);
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    private static Path file(MapId id) {
        var server = Minecraft.getInstance().getCurrentServer();
        // Characters other than letters, digits, underscore, dot and hyphen become underscores, so
        // "a.example:25565" gives the folder a.example_25565.
        String folder = server == null ? "local" : server.ip.replaceAll("[^\\w.-]", "_");
        return Minecraft.getInstance().gameDirectory.toPath().resolve("itemframecache/" + folder + "/map_" + id.id() + ".dat");
    }
}

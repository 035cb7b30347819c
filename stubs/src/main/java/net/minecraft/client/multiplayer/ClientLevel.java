// Stand-in for Minecraft's client level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ClientLevel extends Level {
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final List<ItemFrame> entities = new ArrayList<>();

    public MapItemSavedData getMapData(MapId id) { return maps.get(id); }
    public void overrideMapData(MapId id, MapItemSavedData data) { maps.put(id, data); }
    public void addEntity(ItemFrame frame) { entities.add(frame); }
    public void removeEntity(ItemFrame frame) { entities.remove(frame); }
    /**
     * Item frames only; the real level yields every entity to render.
     */
    public Iterable<ItemFrame> entitiesForRendering() { return entities; }
}

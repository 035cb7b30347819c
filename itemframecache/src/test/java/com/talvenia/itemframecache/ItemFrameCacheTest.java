/*
 * Drives the mod through Main's join, receive and extract helpers on the stub game. It checks that
 * a saved map survives a restart for its own server only, that later updates replace it, and that
 * a removed frame keeps drawing only while visible and in the same level.
 */
package com.talvenia.itemframecache;

import static net.minecraft.client.main.Main.extract;
import static net.minecraft.client.main.Main.join;
import static net.minecraft.client.main.Main.receive;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.saveddata.maps.MapId;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemFrameCacheTest {
    private static final MapId ID = new MapId(7);

    @TempDir
    Path dir;

    @Test
    void mapIsServedAfterRestartOnItsServerOnly() throws Exception {
        new Minecraft(dir.resolve("a").toFile());
        join("a.example");
        receive(ID, 5);
        // A game started on the moved game directory reads the map from disk.
        Files.move(dir.resolve("a"), dir.resolve("b"));
        // The loaded maps are static and keyed by full path, so moving the directory makes this
        // lookup read from disk rather than from memory.
        new Minecraft(dir.resolve("b").toFile());
        var map = join("a.example").getMapData(ID);
        // Index 16383 is the last of the 128 by 128 colors, so the whole patch came back; scale 2
        // is the byte receive sends.
        assertEquals(5, map.colors[16383]);
        assertEquals(2, map.scale);
        assertNull(join("b.example").getMapData(ID));
    }

    @Test
    void laterUpdateIsServedNextAndLeavesTheStandInAlone() {
        new Minecraft(dir.toFile());
        join("a.example");
        receive(ID, 5);
        var level = join("a.example");
        var standIn = level.getMapData(ID);
        receive(ID, 9);
        assertEquals(5, standIn.colors[0]);
        assertNotSame(standIn, level.getMapData(ID));
        join("a.example");
        receive(ID, 0);
        // The update without colors saved nothing.
        assertEquals(9, join("a.example").getMapData(ID).colors[0]);
    }

    @Test
    void removedFrameIsDrawnWhileInViewInItsLevelOnly() {
        new Minecraft(dir.toFile());
        var level = join("a.example");
        var frame = new ItemFrame(0, 64, 2);
        level.addEntity(frame);
        assertEquals(1, extract(0));
        level.removeEntity(frame);
        // Still 1: the frame is gone from the level but remembered, and its box reaching z 2.5
        // passes a near plane at 0, while at 8 it fails.
        assertEquals(1, extract(0));
        assertEquals(0, extract(8));
        join("a.example");
        // join makes a new level object, which clears the remembered frames.
        assertEquals(0, extract(0));
    }
}

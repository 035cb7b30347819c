/*
 * Keeps item frames drawn after they drop out of the extracted render list: each call remembers
 * the frame states it finds, keyed by position. It then appends any remembered frame that is
 * absent from this list and whose one-block box the camera's cull frustum still sees.
 */
package com.talvenia.itemframecache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.state.ItemFrameRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.phys.AABB;

public final class ItemFrameCacheClient {
    // The newest render state of each frame seen in this level, by position.
    private static final Map<List<Double>, ItemFrameRenderState> CAPTURED = new HashMap<>();
    private static ClientLevel capturedLevel;

    public static void appendCapturedFrames(ClientLevel level, LevelRenderState state, Camera camera) {
        // This is an identity check, so any new level object, even one for the same server,
        // forgets every frame.
        if (level != capturedLevel) {
            CAPTURED.clear();
            capturedLevel = level;
        }
        Map<List<Double>, ItemFrameRenderState> extracted = new HashMap<>();
        for (var entity : state.entityRenderStates) {
            if (entity instanceof ItemFrameRenderState frame) {
                extracted.put(List.of(frame.x, frame.y, frame.z), frame);
            }
        }
        // The merge comes before the loop so the stored state is the newest one when the frame
        // later vanishes.
        CAPTURED.putAll(extracted);
        CAPTURED.forEach((position, frame) -> {
            AABB box = new AABB(frame.x - 0.5, frame.y - 0.5, frame.z - 0.5, frame.x + 0.5, frame.y + 0.5, frame.z + 0.5);
            if (!extracted.containsKey(position) && camera.getCullFrustum().isVisible(box)) {
                state.entityRenderStates.add(frame);
            }
        });
    }
}

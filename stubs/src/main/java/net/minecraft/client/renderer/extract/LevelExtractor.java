// Stand-in for Minecraft's level extractor.
package net.minecraft.client.renderer.extract;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.state.ItemFrameRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public class LevelExtractor {
    private final LevelRenderState levelRenderState;
    private ClientLevel level;

    public LevelExtractor(LevelRenderState levelRenderState) { this.levelRenderState = levelRenderState; }

    /**
     * Every frame is added with no frustum check; Minecraft culls.
     */
    public void extract(DeltaTracker deltaTracker, Camera camera, float deltaPartialTick) {
        level = Minecraft.getInstance().level;
        levelRenderState.entityRenderStates.clear();
        for (var frame : level.entitiesForRendering()) {
            var state = new ItemFrameRenderState();
            state.x = frame.x();
            state.y = frame.y();
            state.z = frame.z();
            levelRenderState.entityRenderStates.add(state);
        }
    }
}

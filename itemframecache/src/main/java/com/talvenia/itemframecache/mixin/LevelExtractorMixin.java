/*
 * Adds the mod's captured item frames to the level render state after each vanilla extraction
 * pass, using the current camera.
 */
package com.talvenia.itemframecache.mixin;

import com.talvenia.itemframecache.ItemFrameCacheClient;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelExtractor.class)
public abstract class LevelExtractorMixin {
    /**
     * These shadowed fields give access to the extractor's render state and current level, which
     * the append call needs.
     */
    @Shadow
    @Final
    private LevelRenderState levelRenderState;

    @Shadow
    private ClientLevel level;

    /**
     * The injection point is the method's return, so the appended frames come after everything
     * vanilla has already extracted into the state.
     */
    @Inject(method = "extract", at = @At("RETURN"))
    private void itemframecache$appendCachedFrames(DeltaTracker deltaTracker, Camera camera, float deltaPartialTick, CallbackInfo ci) {
        // With no level set, nothing is appended for that pass.
        if (this.level != null) {
            ItemFrameCacheClient.appendCapturedFrames(this.level, this.levelRenderState, camera);
        }
    }
}

/*
 * Adds three hooks to class_761 for ItemFrameCacheClient, on the client only. At the start of
 * method_22710 it calls beginFrame with field_4088. At the start of method_22977 it reports each
 * class_1533 entity through observeRealFrame. At the first "blockentities" string constant inside
 * method_22710 it calls renderCachedFrames with the target's shadowed fields and the camera.
 * Within one method_22710 call, beginFrame therefore runs before renderCachedFrames.
 */
package com.talvenia.itemframecache.mixin;

import com.talvenia.itemframecache.ItemFrameCacheClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_4604;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_898;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class WorldRendererLegacyMixin {
    /**
     * Shadowed fields bind to the target's own private fields of the same name, so these hooks
     * read the instances held by class_761 rather than copies.
     */
    @Shadow
    @Final
    private class_310 field_4088;

    @Shadow
    @Final
    private class_4599 field_20951;

    @Shadow
    @Final
    private class_898 field_4109;

    @Shadow
    private class_4604 field_27740;

    @Inject(method = "method_22710", at = @At("HEAD"))
    private void itemframecache$beginFrame(
            class_9779 tickCounter,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            class_765 lightmapTextureManager,
            Matrix4f positionMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci
    ) {
        // Injected at HEAD, so this runs before any of method_22710's own code.
        ItemFrameCacheClient.beginFrame(this.field_4088);
    }

    @Inject(method = "method_22977", at = @At("HEAD"))
    private void itemframecache$observeFrame(
            class_1297 entity,
            double cameraX,
            double cameraY,
            double cameraZ,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            CallbackInfo ci
    ) {
        // The pattern match ignores every other entity type, and a null entity fails instanceof
        // and is not reported.
        if (entity instanceof class_1533 frame) {
            ItemFrameCacheClient.observeRealFrame(frame);
        }
    }

    // Draws the cached frames just before the block entity pass begins.
    @Inject(
            method = "method_22710",
            at = @At(value = "CONSTANT", args = "stringValue=blockentities", ordinal = 0)
    )
    private void itemframecache$renderRetainedFrames(
            class_9779 tickCounter,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            class_765 lightmapTextureManager,
            Matrix4f positionMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci
    ) {
        // method_22710's parameters include no class_4587, so a new one is built on every call.
        class_4587 matrices = new class_4587();
        class_4597.class_4598 consumers = this.field_20951.method_23000();
        ItemFrameCacheClient.renderCachedFrames(this.field_4109, matrices, consumers, camera, this.field_27740);
    }
}

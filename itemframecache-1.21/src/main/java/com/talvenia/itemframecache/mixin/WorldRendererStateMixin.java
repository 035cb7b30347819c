/*
 * Hooks three points of class_761's rendering for ItemFrameCacheClient. The start of method_62207
 * calls beginFrame. Each call of method_22977 with a class_1533 entity calls observeRealFrame. The
 * end of method_62207 calls renderCachedFrames. The shadowed fields exist only to be passed along
 * as arguments to those calls.
 */
package com.talvenia.itemframecache.mixin;

import com.talvenia.itemframecache.ItemFrameCacheClient;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_761;
import net.minecraft.class_898;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class WorldRendererStateMixin {
	/**
	 * Shadowed so that beginFrame receives the renderer's own class_310 instance.
	 */
	@Shadow @Final
	private class_310 field_4088;

	/**
	 * The class_898 is handed, unchanged, to observeRealFrame with each observed class_1533.
	 */
	@Shadow @Final
	private class_898 field_4109;

	/**
	 * Unlike the two fields above this one is not final, so renderCachedFrames gets whatever value
	 * it holds at the moment method_62207 returns.
	 */
	@Shadow
	private class_4604 field_27740;

	/**
	 * The HEAD injection runs before the target's body, so for any single call beginFrame precedes
	 * the RETURN hook below.
	 */
	@Inject(method = "method_62207", at = @At("HEAD"))
	private void itemframecache$beginFrame(class_4587 matrices, class_4597.class_4598 vertexConsumers, class_4184 camera, class_9779 tickCounter, List<class_1297> entities, CallbackInfo ci) {
		ItemFrameCacheClient.beginFrame(field_4088);
	}

	// Records every item frame the world renderer actually draws this frame.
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
		// Other class_1297 types are ignored. The pattern match supplies the already-cast
		// class_1533.
		if (entity instanceof class_1533 frame) {
			ItemFrameCacheClient.observeRealFrame(frame, tickDelta, field_4109);
		}
	}

	/**
	 * At RETURN the target's own drawing is finished, so cached frames are drawn afterwards, into
	 * the same vertexConsumers and with the same camera.
	 */
	@Inject(method = "method_62207", at = @At("RETURN"))
	private void itemframecache$renderRetainedFrames(class_4587 matrices, class_4597.class_4598 vertexConsumers, class_4184 camera, class_9779 tickCounter, List<class_1297> entities, CallbackInfo ci) {
		ItemFrameCacheClient.renderCachedFrames(matrices, vertexConsumers, camera, field_27740);
	}
}

/*
 * Wraps the static class_1806.method_7997 lookup at RETURN. A non-null result is kept, and its id
 * is reported to PersistentMapCache.vanillaMapAvailable. A null result is replaced by
 * PersistentMapCache.getFallback's entry when one exists. The world argument plays no part in the
 * hook.
 */
package com.talvenia.itemframecache.mixin;

import com.talvenia.itemframecache.PersistentMapCache;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1806;
import net.minecraft.class_1937;
import net.minecraft.class_22;
import net.minecraft.class_9209;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1806.class)
public abstract class FilledMapItemMapCacheMixin {
	// Falls back to the cached map state when the world has none for this id.
	@Inject(method = "method_7997(Lnet/minecraft/class_9209;Lnet/minecraft/class_1937;)Lnet/minecraft/class_22;", at = @At("RETURN"), cancellable = true)
	private static void itemframecache$getPersistentMap(class_9209 id, class_1937 world, CallbackInfoReturnable<class_22> cir) {
		// Without an id there is nothing to key the cache by, so the original result passes
		// through unchanged.
		if (id == null) {
			return;
		}

		class_22 vanilla = cir.getReturnValue();
		// A result from the world always wins over the cache, and the cache is only notified.
		if (vanilla != null) {
			PersistentMapCache.vanillaMapAvailable(id);
			return;
		}

		class_22 cached = PersistentMapCache.getFallback(id);
		// If the cache has no entry either, the original null stays as the return value.
		if (cached != null) {
			cir.setReturnValue(cached);
		}
	}
}

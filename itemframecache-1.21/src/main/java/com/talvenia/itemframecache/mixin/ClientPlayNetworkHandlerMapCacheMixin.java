/*
 * Hooks the end of class_634.method_11088 so that, after each class_2683 packet with non-empty
 * comp_2274() content is handled, the class_22 stored under the packet's comp_2270 id is looked up
 * and passed to PersistentMapCache.saveServerMap.
 */
package com.talvenia.itemframecache.mixin;

import com.talvenia.itemframecache.PersistentMapCache;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_22;
import net.minecraft.class_2683;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMapCacheMixin {
	// Persists the map state once the client has applied an incoming map update.
	@Inject(method = "method_11088", at = @At("RETURN"))
	private void itemframecache$saveMapUpdate(class_2683 packet, CallbackInfo ci) {
		if (packet.comp_2274().isEmpty()) {
			return;
		}

		class_310 client = class_310.method_1551();
		// The lookup below dereferences field_1687, so with no value there nothing is saved.
		if (client.field_1687 == null) {
			return;
		}

		// Running at RETURN means the target method has already applied the packet, so the cache
		// receives the state as it stands after the update.
		class_22 state = client.field_1687.method_17891(packet.comp_2270());
		PersistentMapCache.saveServerMap(packet.comp_2270(), state);
	}
}

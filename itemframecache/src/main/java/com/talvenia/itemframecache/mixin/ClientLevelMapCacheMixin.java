/*
 * Lets the client level return cached map data for a map id when it has no live data for that id.
 */
package com.talvenia.itemframecache.mixin;

import com.talvenia.itemframecache.PersistentMapCache;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public abstract class ClientLevelMapCacheMixin {
    @Inject(method = "getMapData", at = @At("RETURN"), cancellable = true)
    private void itemframecache$loadPersistentMap(MapId id, CallbackInfoReturnable<MapItemSavedData> cir) {
        // Only a null vanilla result is replaced, and not while the cache suppresses fallback, so
        // live data always wins and a cache miss still returns null.
        if (cir.getReturnValue() == null && !PersistentMapCache.suppressFallback()) {
            MapItemSavedData cached = PersistentMapCache.getFallback(id);
            if (cached != null) {
                cir.setReturnValue(cached);
            }
        }
    }
}

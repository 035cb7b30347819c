// Stand-in for Minecraft's frame timer.
package net.minecraft.client;

/**
 * Unlike Minecraft's DeltaTracker, this declares no methods.
 */
public interface DeltaTracker {
}

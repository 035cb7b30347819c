// Stand-in for Minecraft's level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>();

    /**
     * Always the overworld; a real level returns its own.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
}

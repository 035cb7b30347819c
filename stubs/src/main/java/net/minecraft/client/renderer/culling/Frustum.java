// Stand-in for Minecraft's view frustum, cut down to its near plane.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private final double nearZ;

    public Frustum(double nearZ) { this.nearZ = nearZ; }
    public boolean isVisible(AABB box) { return box.maxZ() > nearZ; }
}

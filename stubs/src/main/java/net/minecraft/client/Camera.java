// Stand-in for Minecraft's camera.
package net.minecraft.client;

import net.minecraft.client.renderer.culling.Frustum;

public class Camera {
    private final Frustum cullFrustum;

    public Camera(Frustum cullFrustum) { this.cullFrustum = cullFrustum; }
    public Frustum getCullFrustum() { return cullFrustum; }
}

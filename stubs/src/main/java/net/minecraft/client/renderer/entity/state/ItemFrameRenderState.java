// Stand-in for Minecraft's item frame render state.
package net.minecraft.client.renderer.entity.state;

public class ItemFrameRenderState extends EntityRenderState {
}

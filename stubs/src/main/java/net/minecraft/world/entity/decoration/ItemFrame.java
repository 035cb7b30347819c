// Stand-in for Minecraft's item frame entity.
package net.minecraft.world.entity.decoration;

public record ItemFrame(double x, double y, double z) {
}

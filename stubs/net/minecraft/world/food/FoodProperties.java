// Stand-in for the host.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}

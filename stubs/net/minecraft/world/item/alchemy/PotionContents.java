// Stand-in for the host.
package net.minecraft.world.item.alchemy;

public record PotionContents(String potion) {
}

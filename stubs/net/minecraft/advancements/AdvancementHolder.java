// Stand-in for the host.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds title and criteria directly; the game's holder wraps an Advancement.
 */
public record AdvancementHolder(ResourceLocation id, Component title, Set<String> criteria) {
}

// Stand-in for the host.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltinStructures {
	public static final ResourceKey<Structure> PILLAGER_OUTPOST = register("pillager_outpost");
	public static final ResourceKey<Structure> VILLAGE_PLAINS = register("village_plains");

	private static ResourceKey<Structure> register(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		// Minecraft only creates the key here, while this stub also registers an empty Structure.
		Registry.register(BuiltInRegistries.STRUCTURE, id, new Structure());
		return ResourceKey.create(Registries.STRUCTURE, id);
	}
}

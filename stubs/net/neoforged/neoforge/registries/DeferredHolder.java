// Stand-in for the host (NeoForge): a registry entry that is there once the registries are filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
	private final ResourceKey<R> key;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	public ResourceLocation getId() {
		return key.location();
	}

	/**
	 * Looks the registry up on every call; NeoForge's holder binds once and reuses that.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T get() {
		Registry<R> registry = RegistryAccess.INSTANCE.registryOrThrow(ResourceKey.createRegistryKey(key.registry()));
		if (!registry.containsKey(key.location()))
			throw new NullPointerException("Trying to access unbound value: " + key.location());
		return (T) registry.get(key.location());
	}

	@Override
	public R value() {
		return get();
	}

	@Override
	public String getRegisteredName() {
		return key.location().toString();
	}
}

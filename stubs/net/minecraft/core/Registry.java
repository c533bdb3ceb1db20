// Stand-in for the host.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultKey;
	private final List<T> byId = new ArrayList<>();
	private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key, String defaultKey) {
		this.key = key;
		this.defaultKey = defaultKey == null ? null : ResourceLocation.withDefaultNamespace(defaultKey);
	}

	/**
	 * Registers at any time: the game's registries freeze after startup and then refuse new
	 * entries, which this stub never does.
	 */
	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		if (registry.byLocation.containsKey(id))
			throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
		Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
		registry.byId.add(value);
		registry.byLocation.put(id, holder);
		registry.byValue.put(value, holder);
		return value;
	}

	public T get(ResourceLocation id) {
		Holder.Reference<T> h = byLocation.get(id);
		if (h == null && defaultKey != null)
			h = byLocation.get(defaultKey);
		return h == null ? null : h.value();
	}

	public boolean containsKey(ResourceLocation id) {
		return byLocation.containsKey(id);
	}

	public ResourceLocation getKey(T value) {
		Holder.Reference<T> h = byValue.get(value);
		return h != null ? h.key().location() : defaultKey;
	}

	public Optional<ResourceKey<T>> getResourceKey(T value) {
		return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
	}

	public int getId(T value) {
		for (int i = 0; i < byId.size(); i++)
			if (byId.get(i) == value)
				return i;
		return -1;
	}

	public T byId(int id) {
		return id >= 0 && id < byId.size() ? byId.get(id) : (defaultKey == null ? null : get(defaultKey));
	}

	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
		return Optional.ofNullable(byLocation.get(key.location()));
	}

	public Stream<Holder.Reference<T>> holders() {
		return byLocation.values().stream();
	}

	@Override
	public Iterator<T> iterator() {
		return byId.iterator();
	}
}

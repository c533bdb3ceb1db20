// Stand-in for the host: the renderer of each entity kind, made once the providers are registered.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
	private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Entity> EntityRenderer<T> get(T entity) {
		EntityRendererProvider<?> provider = PROVIDERS.get(entity.getType());
		// Made lazily on first lookup here; the game makes all renderers together at resource
		// reload.
		return provider == null ? null : (EntityRenderer<T>) RENDERERS.computeIfAbsent(entity.getType(), t -> provider.create(new EntityRendererProvider.Context()));
	}
}

// Stand-in for the host (FML): finds the mod files (class path roots holding META-INF/neoforge.mods.toml),
// constructs each @Mod class with its own mod bus, registers the @EventBusSubscriber classes, fills the
// registries and posts the registration events; then starts the integrated server with one player.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
	private static boolean loaded;

	public static synchronized void load() {
		if (loaded) return;
		loaded = true;
		Bootstrap.bootStrap();
		List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
		for (String name : scanModFiles()) {
			try {
				Class<?> c = Class.forName(name, false, ModLoader.class.getClassLoader());
				if (c.isAnnotationPresent(Mod.class)) mods.add(c);
				if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		try {
			for (Class<?> mod : mods) {
				String id = mod.getAnnotation(Mod.class).value();
				IEventBus bus = BusBuilder.builder().build();
				MOD_BUSES.put(id, bus);
				Language.getInstance().load(id);
				// Only a constructor that takes just the mod bus is tried, while NeoForge also
				// accepts constructors with ModContainer or Dist parameters.
				mod.getConstructor(IEventBus.class).newInstance(bus);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Failed to construct a mod", e);
		}
		for (Class<?> c : subscribers) {
			EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
			if (!List.of(s.value()).contains(FMLEnvironment.dist)) continue;
			(s.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUSES.getOrDefault(s.modid(), MOD_BUSES.values().iterator().next()) : NeoForge.EVENT_BUS).register(c);
		}
		// Only these seven registries get a RegisterEvent, in this order, while NeoForge posts one
		// for every registry, so a listener for any other registry never runs here.
		for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB, Registries.SOUND_EVENT))
			postModEvent(new RegisterEvent(key));
		postModEvent(new EntityAttributeCreationEvent());
		postModEvent(new RegisterSpawnPlacementsEvent());
		postModEvent(new RegisterPayloadHandlersEvent());
		postModEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
		postModEvent(new EntityRenderersEvent.RegisterRenderers());
		postModEvent(new RegisterMenuScreensEvent());
	}

	private static void postModEvent(Event event) {
		MOD_BUSES.values().forEach(bus -> bus.post(event));
	}

	public static MinecraftServer startServer(Path gameDir) {
		FMLPaths.loadAbsolutePaths(gameDir);
		load();
		MinecraftServer server = new MinecraftServer(gameDir);
		server.joinPlayer("Dev");
		return server;
	}

	// Class names in the mod files whose bytes name @Mod or @EventBusSubscriber.
	private static List<String> scanModFiles() {
		List<String> found = new ArrayList<>();
		try {
			for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
				if (url.getProtocol().equals("jar")) {
					try (JarFile jar = new JarFile(Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toFile())) {
						for (var entry : Collections.list(jar.entries()))
							if (entry.getName().endsWith(".class") && names(jar.getInputStream(entry).readAllBytes()))
								found.add(entry.getName());
					}
				} else {
					Path root = Path.of(url.toURI()).getParent().getParent();
					try (Stream<Path> files = Files.walk(root)) {
						for (Path p : files.filter(p -> p.toString().endsWith(".class")).toList())
							if (names(Files.readAllBytes(p)))
								found.add(root.relativize(p).toString().replace('\\', '/'));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return found.stream().map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
	}

	private static boolean names(byte[] classFile) {
		String s = new String(classFile, StandardCharsets.ISO_8859_1);
		return s.contains("Lnet/neoforged/fml/common/Mod;") || s.contains("Lnet/neoforged/fml/common/EventBusSubscriber;");
	}
}

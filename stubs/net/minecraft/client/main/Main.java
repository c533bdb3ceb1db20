// Stand-in for the host: the console that plays the game's part. It loads the mods, starts the
// integrated server with one player and reads commands from standard input (see README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.core.config.Configurator;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Unlike the game's Main, which reads launch options and opens the client window, this one starts
 * a server with its first player and drives both sides from console lines until quit or end of
 * input.
 */
public class Main {
	public final MinecraftServer server;
	public final ServerLevel level;
	public final ServerPlayer player;
	private final Minecraft mc = Minecraft.getInstance();

	public Main(Path gameDir) {
		server = ModLoader.startServer(gameDir);
		level = server.overworld();
		player = server.getPlayerList().getPlayers().get(0);
	}

	public static void main(String[] args) throws IOException {
		Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
		Main console = new Main(Path.of(""));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && console.run(line); ) {
		}
		console.server.saveAll();
	}

	// Runs one line; false on quit.
	public boolean run(String line) {
		line = line.replaceAll("#(?!\\d).*$", "").trim();
		if (line.isEmpty()) return true;
		try {
			if (line.startsWith("/")) {
				server.getCommands().performPrefixedCommand(new CommandSourceStack(player), line);
				return true;
			}
			String[] a = line.split("\\s+");
			switch (a[0]) {
				case "quit" -> { return false; }
				case "save" -> server.saveAll();
				case "tick" -> {
					for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
						server.tickServer();
						mc.tick();
						printParticles();
					}
				}
				// Only the third word is read, as a number, so time set 6000 works, but named
				// times such as day, which the game's /time accepts, throw and are reported as
				// errors.
				case "time" -> level.setDayTime(Long.parseLong(a[2]));
				case "weather" -> level.setRaining(a[1].equals("rain"));
				case "setblock" -> level.setBlock(pos(a, 1), parseState(a[4]), 3);
				case "summon" -> summon(a);
				// Unlike the game's /tp, only absolute coordinates are read; a ~ makes parseDouble
				// throw, which run reports as an error.
				case "tp" -> player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
				case "give" -> player.getInventory().add(stack(a));
				case "hold" -> player.getInventory().setItem(0, stack(a));
				case "put" -> put(pos(a, 1), new ItemStack(item(a[4]), a.length > 5 ? Integer.parseInt(a[5]) : 1));
				case "use" -> {
					mc.level.mirror();
					Entity copy = mc.level.getEntity(entity(a[1]).getId());
					if (copy != null) copy.interact(mc.player, InteractionHand.MAIN_HAND);
					entity(a[1]).interact(player, InteractionHand.MAIN_HAND);
				}
				case "useon" -> {
					BlockPos pos = pos(a, 1);
					if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos)).isCanceled()) {
						System.out.println("useon: the click was taken by a listener");
					} else {
						List<Entity> before = level.getAllEntities();
						InteractionResult result = player.getMainHandItem().getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, pos));
						System.out.println("useon " + result + ": " + pos.above() + " is " + level.getBlockState(pos.above())
								+ (level.getBlockEntity(pos.above()) != null ? " with its block entity" : ""));
						level.getAllEntities().stream().filter(e -> !before.contains(e)).forEach(e -> System.out.println(describe(e)));
					}
				}
				// Unlike a player's attack in the game, only the attack damage attribute counts:
				// there is no cooldown, critical hit, enchantment bonus or knockback.
				case "attack" -> entity(a[1]).hurt(new DamageSource(player), (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE));
				case "op" -> player.setPermissionLevel(4);
				case "place" -> placeStructure(a);
				case "entities" -> level.getAllEntities().forEach(e -> System.out.println(describe(e)));
				case "data" -> System.out.println(a[1] + " " + entity(a[1]).saveWithoutId(new CompoundTag()));
				case "inv" -> {
					for (int i = 0; i < player.getInventory().getContainerSize(); i++)
						if (!player.getInventory().getItem(i).isEmpty())
							System.out.println("slot " + i + ": " + player.getInventory().getItem(i));
				}
				case "player" -> System.out.printf("%s health %.1f/%.1f at %.2f %.2f %.2f%n", player.getName().getString(), player.getHealth(), player.getMaxHealth(),
						player.getX(), player.getY(), player.getZ());
				case "creative" -> {
					for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB)
						System.out.println(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\": "
								+ tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList());
				}
				case "click" -> screen().mouseClicked(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0);
				case "scroll" -> screen().mouseScrolled(0, 0, 0, Double.parseDouble(a[1]));
				case "close" -> {
					screen();
					mc.setScreen(null);
					mc.player.closeContainer();
					player.closeContainer();
				}
				case "screenshot" -> {
					GuiGraphics gui = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
					screen().render(gui, a.length > 3 ? Integer.parseInt(a[2]) : -1, a.length > 3 ? Integer.parseInt(a[3]) : -1, 0);
					ImageIO.write(gui.getImage(), "png", Path.of(a[1]).toFile());
					System.out.println("saved " + a[1]);
				}
				case "render" -> render(a[1]);
				default -> System.out.println("[error] unknown command: " + a[0]);
			}
			printParticles();
		} catch (Exception e) {
			System.out.println("[error] " + e);
		}
		return true;
	}

	private void printParticles() {
		for (Map.Entry<String, Integer> e : mc.level.takeParticles().entrySet())
			System.out.println("[particles] " + e.getKey() + " x" + e.getValue());
	}

	private net.minecraft.client.gui.screens.Screen screen() {
		if (mc.screen == null) throw new IllegalStateException("no screen is open");
		return mc.screen;
	}

	private static BlockPos pos(String[] a, int i) {
		return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private static Item item(String id) {
		return get(BuiltInRegistries.ITEM, id);
	}

	private static ItemStack stack(String[] a) {
		return new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
	}

	private static <T> T get(Registry<T> registry, String id) {
		ResourceLocation rl = ResourceLocation.parse(id);
		if (!registry.containsKey(rl)) throw new IllegalArgumentException("unknown id " + id);
		return registry.get(rl);
	}

	private Entity entity(String ref) {
		Entity e = level.getEntity(Integer.parseInt(ref.replace("#", "")));
		if (e == null) throw new IllegalArgumentException("no entity " + ref);
		return e;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static BlockState parseState(String text) {
		int b = text.indexOf('[');
		Block block = get(BuiltInRegistries.BLOCK, b < 0 ? text : text.substring(0, b));
		BlockState state = block.defaultBlockState();
		if (b >= 0) {
			for (String kv : text.substring(b + 1, text.length() - 1).split(",")) {
				String[] p = kv.split("=");
				Property<?> prop = block.getStateDefinition().getProperties().stream().filter(x -> x.getName().equals(p[0])).findFirst()
						.orElseThrow(() -> new IllegalArgumentException("no property " + p[0]));
				Object value = prop.getValue(p[1]).orElseThrow(() -> new IllegalArgumentException("bad value " + p[1]));
				state = state.setValue((Property) prop, (Comparable) value);
			}
		}
		return state;
	}

	private void summon(String[] a) {
		Entity e = get(BuiltInRegistries.ENTITY_TYPE, a[1]).create(level);
		if (e == null) throw new IllegalArgumentException("can't summon " + a[1]);
		e.setPos(coord(a[2]), Double.parseDouble(a[3]), coord(a[4]));
		CompoundTag tag = new CompoundTag();
		for (int i = 5; i < a.length; i++) {
			String[] kv = a[i].split("=", 2);
			// Values are typed from their text, e.g. 5b a byte, 5 an int, 0.5 a double, true a
			// boolean, anything else a string; unlike the SNBT the game's /summon reads, there are
			// no compounds or lists, and a value cannot hold spaces.
			String v = kv[1].replace("\"", "");
			if (v.matches("true|false")) tag.putBoolean(kv[0], v.equals("true"));
			else if (v.matches("-?\\d+b")) tag.putByte(kv[0], Byte.parseByte(v.substring(0, v.length() - 1)));
			else if (v.matches("-?\\d+")) tag.putInt(kv[0], Integer.parseInt(v));
			else if (v.matches("-?\\d*\\.\\d+")) tag.putDouble(kv[0], Double.parseDouble(v));
			else tag.putString(kv[0], v);
		}
		e.load(tag);
		level.addFreshEntity(e);
		System.out.println("#" + e.getId());
	}

	// Whole block coordinates stand for the block's centre, as the game's /summon reads them.
	private static double coord(String s) {
		return s.contains(".") ? Double.parseDouble(s) : Integer.parseInt(s) + 0.5;
	}

	private void put(BlockPos pos, ItemStack stack) {
		if (!(level.getBlockEntity(pos) instanceof Container c)) throw new IllegalArgumentException("no container at " + pos);
		for (int i = 0; i < c.getContainerSize(); i++) {
			if (c.getItem(i).isEmpty()) {
				c.setItem(i, stack);
				return;
			}
		}
		throw new IllegalStateException("the container is full");
	}

	private void placeStructure(String[] a) {
		Structure structure = get(BuiltInRegistries.STRUCTURE, a[2]);
		BlockPos p = pos(a, 3);
		// Unlike a generated structure, the start has one piece with a fixed box, 7 blocks each
		// side in x and z and 20 up; e.g. place at 100 64 -20 gives 93 64 -27 to 107 84 -13 in
		// chunk 6 -2.
		BoundingBox box = new BoundingBox(p.getX() - 7, p.getY(), p.getZ() - 7, p.getX() + 7, p.getY() + 20, p.getZ() + 7);
		ChunkPos chunk = new ChunkPos(p.getX() >> 4, p.getZ() >> 4);
		level.getChunk(chunk.x(), chunk.z()).setStartForStructure(structure, new StructureStart(structure, chunk, box, List.of(new StructurePiece(box))));
		System.out.println("structure " + a[2] + " in chunk " + chunk.x() + " " + chunk.z() + " box " + box);
	}

	private static String describe(Entity e) {
		List<String> parts = new ArrayList<>(List.of("#" + e.getId(), String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType())),
				String.format("at %.2f %.2f %.2f", e.getX(), e.getY(), e.getZ())));
		if (e.getCustomName() != null) parts.add("name=\"" + e.getCustomName().getString() + "\"");
		if (e instanceof LivingEntity l) {
			parts.add(String.format("health=%.1f", l.getHealth()));
			l.getSleepingPos().ifPresent(bed -> parts.add("sleeping=" + bed));
		}
		if (e instanceof Mob m && m.getTarget() != null) parts.add("target=#" + m.getTarget().getId());
		return String.join(" ", parts);
	}

	private void render(String ref) {
		mc.level.mirror();
		Entity copy = mc.level.getEntity(entity(ref).getId());
		EntityRenderer<Entity> renderer = EntityRenderers.get(copy);
		if (renderer == null) throw new IllegalStateException("no renderer for " + ref);
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource(null);
		renderer.render(copy, 0.0F, 1.0F, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
		for (Map.Entry<RenderType, BufferBuilder> e : buffers.buffers.entrySet()) {
			DoubleSummaryStatistics y = e.getValue().vertices().stream().mapToDouble(v -> v.pos.y).summaryStatistics();
			System.out.printf("texture %s quads %d lowest y %.3f highest y %.3f%n", e.getKey().texture(), e.getValue().quads(), y.getMin(), y.getMax());
		}
	}
}

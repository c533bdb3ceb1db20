package net.mcreator.advtraders;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

/** Loads the mod as the console does (once a JVM) and gives each test a fresh world in its own game folder. */
public abstract class WorldTest {
	@TempDir
	protected Path gameDir;
	protected Main console;
	protected ServerLevel level;
	protected ServerPlayer player;

	@BeforeEach
	void startWorld() {
		// New console in each test's temporary folder, so no world carries over.
		console = new Main(gameDir);
		level = console.level;
		player = console.player;
	}

	/** A trader summoned with these NBT pairs beside a post of the player's at 6 64 0, untied by the player and housed there. */
	protected TiedTraderEntity housedTrader(String type, String nbt) {
		run("hold advtraders:test_block", "useon 6 63 0", "summon advtraders:" + type + " 4 64 0 " + nbt);
		// get(0) throws if the summon made no trader there.
		TiedTraderEntity t = level.getEntitiesOfClass(TiedTraderEntity.class, new AABB(new BlockPos(4, 64, 0))).get(0);
		t.becomeFreeTrader(player.getStringUUID());
		run("tick 20");
		return t;
	}

	/** Runs console lines and returns what they printed. */
	protected String run(String... lines) {
		// Restored in finally so a failing line does not leave System.out captured.
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			for (String line : lines)
				console.run(line);
		} finally {
			System.setOut(out);
		}
		return captured.toString();
	}
}

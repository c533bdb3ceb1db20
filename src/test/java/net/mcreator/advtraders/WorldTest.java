package net.mcreator.advtraders;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Loads the mod as the console does (once a JVM) and gives each test a fresh world in its own game folder. */
public abstract class WorldTest {
	@TempDir
	protected Path gameDir;
	protected Main console;
	protected ServerLevel level;
	protected ServerPlayer player;

	@BeforeEach
	void startWorld() {
		console = new Main(gameDir);
		level = console.level;
		player = console.player;
	}

	/** Runs console lines and returns what they printed. */
	protected String run(String... lines) {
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

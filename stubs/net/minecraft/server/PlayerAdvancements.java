// Stand-in for the host: the criteria a player has met.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;

public class PlayerAdvancements {
	private final Set<String> done = new HashSet<>();

	public boolean award(AdvancementHolder advancement, String criterion) {
		if (!advancement.criteria().contains(criterion) || !done.add(advancement.id() + "/" + criterion))
			return false;
		// Printed per criterion; the game announces finished advancements.
		System.out.println("[advancement] " + advancement.title().getString());
		return true;
	}
}

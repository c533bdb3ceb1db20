// Stand-in for the host: the client's player, the copy of the server player with the same id.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level, String name, int id) {
		super(level, name);
		setId(id);
	}
}

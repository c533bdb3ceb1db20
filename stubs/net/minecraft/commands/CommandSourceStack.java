// Stand-in for the host: a command run by a player, with the player's permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer getPlayer) {
	public boolean hasPermission(int level) {
		return getPlayer.hasPermissions(level);
	}

	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		getPlayer.sendSystemMessage(message.get());
	}
}

// Stand-in for the host: the server's command dispatcher.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.ChatFormatting;

public class Commands {
	/**
	 * Starts with no commands here, unlike the game, which registers its built-in commands first.
	 */
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}

	public void performPrefixedCommand(CommandSourceStack source, String command) {
		try {
			dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException e) {
			source.getPlayer().sendSystemMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
		}
	}
}

// Stand-in for the host (Brigadier): walks the words of a command through the registered literals;
// a node the source may not use is unknown to it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		roots.put(command.getLiteral(), command);
		return command;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		String[] words = input.trim().split("\\s+");
		LiteralArgumentBuilder<S> node = roots.get(words[0]);
		for (int i = 1; node != null && i < words.length; i++)
			node = node.canUse(source) ? node.getChild(words[i]) : null;
		if (node == null || !node.canUse(source) || node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source));
	}
}

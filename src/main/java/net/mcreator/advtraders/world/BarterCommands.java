package net.mcreator.advtraders.world;

import com.mojang.brigadier.CommandDispatcher;

import net.mcreator.advtraders.AdvtradersMod;
import net.mcreator.advtraders.client.barter.BarterTextureStore;
import net.mcreator.advtraders.config.CustomTraderData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Admin command to reload the custom barter traders without restarting the server.
 *
 * <pre>
 *   /barter reload      re-read the custom trader data
 * </pre>
 *
 * <p>Permission level 2 (op).</p>
 */
public final class BarterCommands {

	private BarterCommands() {
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
		// The permission check on the root covers every subcommand.
		d.register(Commands.literal("barter")
				.requires(src -> src.hasPermission(2))
				.then(Commands.literal("reload")
						.executes(ctx -> {
							int count = CustomTraderData.reload().size();
							// The texture cache exists only in a client install, where the server
							// runs in the same process. A dedicated server skips this block.
							if (FMLEnvironment.dist == Dist.CLIENT) {
								// On the client side, drop cached barter textures as well.
								BarterTextureStore.clearCache();
							}
							AdvtradersMod.LOGGER.info("Barter traders reloaded: {} custom trader(s).", count);
							// Passing true also broadcasts the message to other operators.
							ctx.getSource().sendSuccess(() -> Component.literal(
									"Barter traders reloaded: " + count + " custom trader(s)."), true);
							// A return of 1 reports one successful execution to Brigadier.
							return 1;
						})));
	}
}

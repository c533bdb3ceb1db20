package net.mcreator.advtraders.world;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Skelet health debt on the player's max health.
 *
 * <p>Each debt entry removes 2 max-health points per heart from
 * the player until it expires. Multiple entries stack
 * additively: every active entry is summed into a single
 * ADD_VALUE attribute modifier with a fixed identifier, which
 * is rebuilt when a debt is added or entries expire.
 *
 * <p>Every {@code CHECK_INTERVAL} ticks expired entries are
 * pruned and the modifier is reapplied. Expiry days are
 * absolute in-game days, so debts also run out while the
 * player is offline.
 */
public final class SkeletDebtHandler {
	// Server ticks between expiry / resync checks.
	private static final int CHECK_INTERVAL = 20;

	// Identifier of the debt's permanent modifier.
	private static final ResourceLocation DEBT_MODIFIER = ResourceLocation.fromNamespaceAndPath("advtraders", "skeleton_debt");


	private SkeletDebtHandler() {
	}

	/**
	 * Adds a new debt to {@code player} and reapplies the health
	 * modifier. Fails when {@code hearts}/{@code days} are
	 * non-positive, or when the total debt would leave the player
	 * with less than one heart of base max health.
	 */
	public static boolean tryAddDebt(ServerPlayer player, int hearts, int days) {
		if (hearts <= 0 || days <= 0)
			return false;
		MinecraftServer server = player.server;
		// Overworld day index. For example, dayTime 50000 gives day 2. The debt expires on day +
		// days.
		int day = (int) (server.overworld().getDayTime() / 24000L);
		AttributeInstance attribute = player.getAttribute(Attributes.MAX_HEALTH);
		if (attribute == null)
			return false;
		// Cap on the base hearts — keeps the player at
		// least 1 base heart (= 2 health) after the maximum debt
		// is applied.
		int baseHearts = (int) Math.floor(attribute.getBaseValue() / 2.0);
		// For example, a base of 20 gives 10 hearts and a cap of 9. A base below 4 gives a cap of
		// 0, so every debt is rejected.
		int maxTotal = Math.max(0, baseHearts - 1);
		SkeletDebtSavedData data = SkeletDebtSavedData.get(server);
		// On rejection nothing is stored and the modifier is left as it was.
		if (!data.addDebt(player.getStringUUID(), hearts, day + days, maxTotal))
			return false;
		applyModifiers(player, data.totalHearts(player.getStringUUID()));
		return true;
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		// Uses the server's own tick count, so checks land on every 20th server tick.
		if (server.getTickCount() % CHECK_INTERVAL != 0)
			return;
		int day = (int) (server.overworld().getDayTime() / 24000L);
		SkeletDebtSavedData data = SkeletDebtSavedData.get(server);
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			String uuid = player.getStringUUID();
			data.pruneExpired(uuid, day);
			// Reapplied on every check, even when nothing expired. This also restores the modifier
			// on players who have just joined.
			applyModifiers(player, data.totalHearts(uuid));
		}
	}

	/**
	 * Replaces the permanent debt modifier with one of
	 * {@code -2 * totalHearts} health as a single ADD_VALUE entry
	 * and clamps the player's current health down if needed.
	 */
	private static void applyModifiers(ServerPlayer player, int totalHearts) {
		AttributeInstance attribute = player.getAttribute(Attributes.MAX_HEALTH);
		if (attribute == null)
			return;
		// Drop the previous aggregated modifier so the new total
		// starts from a clean slate.
		attribute.removeModifier(DEBT_MODIFIER);
		if (totalHearts > 0) {
			// For example, 3 hearts of debt gives -6 max health.
			attribute.addPermanentModifier(new AttributeModifier(DEBT_MODIFIER, -2 * totalHearts,
					AttributeModifier.Operation.ADD_VALUE));
		}
		// Clamp current health to the lowered maximum.
		if (player.getHealth() > player.getMaxHealth())
			player.setHealth(player.getMaxHealth());
	}
}

// Stand-in for the host (NeoForge).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
	private final Player player;
	private final InteractionHand hand;
	private final BlockPos pos;

	protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
		this.player = player;
		this.hand = hand;
		this.pos = pos;
	}

	public Player getEntity() { return player; }
	public InteractionHand getHand() { return hand; }
	public BlockPos getPos() { return pos; }
	public Level getLevel() { return player.level(); }

	/**
	 * Gives no hit result or face, unlike NeoForge's event.
	 */
	public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
			super(player, hand, pos);
		}
	}
}

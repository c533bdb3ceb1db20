// Stand-in for the host: a player with an offline UUID from its name, an inventory and the open menu.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final String name;
	public AbstractContainerMenu containerMenu;

	protected Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Inventory getInventory() { return inventory; }
	/**
	 * The hand is ignored, so the off hand also gives the selected stack, unlike the game.
	 */
	public ItemStack getItemInHand(InteractionHand hand) { return inventory.getSelected(); }
	public ItemStack getMainHandItem() { return inventory.getSelected(); }

	@Override
	public Component getName() {
		return Component.literal(name);
	}

	public OptionalInt openMenu(MenuProvider provider) {
		// Opens nothing here; the game's server player opens the menu and returns its id.
		return OptionalInt.empty();
	}

	public void closeContainer() {
		if (containerMenu != null)
			containerMenu.removed(this);
		containerMenu = null;
	}
}

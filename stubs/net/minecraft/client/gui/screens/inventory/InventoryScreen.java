// Stand-in for the host: the entity in a frame, drawn as its renderer's texture (this host records
// models instead of drawing them).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
	public static void renderEntityInInventoryFollowsMouse(GuiGraphics gui, int x1, int y1, int x2, int y2, int scale, float yOffset, float mouseX, float mouseY,
			LivingEntity entity) {
		EntityRenderer<LivingEntity> renderer = EntityRenderers.get(entity);
		if (renderer != null)
			gui.blit(renderer.getTextureLocation(entity), x1 + 4, y1 + 4, x2 - x1 - 8, y2 - y1 - 8, 0, 0, 64, 64, 64, 64);
	}
}

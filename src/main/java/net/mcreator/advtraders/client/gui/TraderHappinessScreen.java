/*
 * Client-side screen for a trader menu. The left pane shows the trader's portrait with happiness
 * and hunger bars, and the right pane shows a scrollable list of offers that is re-read from the
 * TraderMenu getters on every frame. Opening the screen sends a catalogue request to the server,
 * and left-clicking a visible offer row sends a trade request carrying that offer's catalogue
 * index. Hovering picks one of three tooltips: the thought icon, the bars region or an offer's
 * result item. The only mutable state is scrollOffset, which drawing, hover testing and clicking
 * all share, and each of them clamps it against the current offer count before using it.
 */
package net.mcreator.advtraders.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.advtraders.menu.TraderMenu;
import net.mcreator.advtraders.network.TradeCatalogRequestPayload;
import net.mcreator.advtraders.network.TradeRequestPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Draws the whole UI itself and does not call super.render, so no vanilla slots or labels appear;
 * input handlers also skip super and consume every event.
 */
public class TraderHappinessScreen extends AbstractContainerScreen<TraderMenu> {

    /**
     * The three faces are chosen by iconFor: above 80 is happy, 40 to 80 is mid, below 40 is sad.
     */
    private static final ResourceLocation SAD_ICON = ResourceLocation.fromNamespaceAndPath("advtraders", "textures/gui/happiness1.png");
    private static final ResourceLocation MID_ICON = ResourceLocation.fromNamespaceAndPath("advtraders", "textures/gui/happiness3.png");
    private static final ResourceLocation HAPPY_ICON = ResourceLocation.fromNamespaceAndPath("advtraders", "textures/gui/happiness5.png");
    /**
     * Drawn into a 16x16 box whose position must stay in step with thoughtIconRect, which the
     * hover test uses.
     */
    private static final ResourceLocation HOTICON = ResourceLocation.fromNamespaceAndPath("advtraders", "textures/gui/hoticon.png");
    /**
     * Vanilla full-heart HUD sprite, drawn once per heart of a skeleton trader's cost.
     */
    private static final ResourceLocation HEART_SPRITE = ResourceLocation.withDefaultNamespace("hud/heart/full");

    /**
     * Indexed by the three-bit personality field of the happiness flags (bits 7 to 9). There are
     * six entries, so values 6 and 7 are clamped to the last entry by the Math.min at every
     * lookup. All four POS arrays must keep the same length and order.
     */
    private static final String[] POS_NAME_KEYS = {
            "gui.advtraders.pos.name.campfire", "gui.advtraders.pos.name.music", "gui.advtraders.pos.name.pets",
            "gui.advtraders.pos.name.space", "gui.advtraders.pos.name.plants", "gui.advtraders.pos.name.luxury"};
    private static final String[] POS_THOUGHT_KEYS = {
            "gui.advtraders.pos.thought.campfire", "gui.advtraders.pos.thought.music", "gui.advtraders.pos.thought.pets",
            "gui.advtraders.pos.thought.space", "gui.advtraders.pos.thought.plants", "gui.advtraders.pos.thought.luxury"};
    /**
     * Shown when flag bit 0x40 is set; the bars tooltip reuses it to list an active trait.
     */
    private static final String[] POS_OK_KEYS = {
            "gui.advtraders.pos.ok.campfire", "gui.advtraders.pos.ok.music", "gui.advtraders.pos.ok.pets",
            "gui.advtraders.pos.ok.space", "gui.advtraders.pos.ok.plants", "gui.advtraders.pos.ok.luxury"};
    /**
     * Shown in the thought tooltip when flag bit 0x40 is clear.
     */
    private static final String[] POS_MISS_KEYS = {
            "gui.advtraders.pos.miss.campfire", "gui.advtraders.pos.miss.music", "gui.advtraders.pos.miss.pets",
            "gui.advtraders.pos.miss.space", "gui.advtraders.pos.miss.plants", "gui.advtraders.pos.miss.luxury"};

    /**
     * Indexed by the two three-bit debuff fields (bits 12 to 14 and 16 to 18). There are five
     * entries, so values 5 to 7 clamp to the last key. All four NEG arrays must stay aligned.
     */
    private static final String[] NEG_NAME_KEYS = {
            "gui.advtraders.neg.name.rain", "gui.advtraders.neg.name.ascetic", "gui.advtraders.neg.name.light",
            "gui.advtraders.neg.name.dark", "gui.advtraders.neg.name.dogs"};
    private static final String[] NEG_THOUGHT_KEYS = {
            "gui.advtraders.neg.thought.rain", "gui.advtraders.neg.thought.ascetic", "gui.advtraders.neg.thought.light",
            "gui.advtraders.neg.thought.dark", "gui.advtraders.neg.thought.dogs"};
    private static final String[] NEG_OK_KEYS = {
            "gui.advtraders.neg.ok.rain", "gui.advtraders.neg.ok.ascetic", "gui.advtraders.neg.ok.light",
            "gui.advtraders.neg.ok.dark", "gui.advtraders.neg.ok.dogs"};
    private static final String[] NEG_MISS_KEYS = {
            "gui.advtraders.neg.miss.rain", "gui.advtraders.neg.miss.ascetic", "gui.advtraders.neg.miss.light",
            "gui.advtraders.neg.miss.dark", "gui.advtraders.neg.miss.dogs"};

    /**
     * Pixel pitch of one offer row; each row's box is ROW_H - 2 tall, leaving a 2px gap.
     * mouseClicked divides by this to map a click to a row.
     */
    private static final int ROW_H = 34;
    /**
     * Four rows starting at topPos + 36 end at topPos + 172, which is inside the 180px panel.
     */
    private static final int MAX_ROWS = 4;

    /**
     * Index of the first offer shown. It persists across frames and is pulled back into
     * 0..count-visible by clampScroll whenever the list is drawn, hovered or scrolled.
     */
    private int scrollOffset = 0;

    public TraderHappinessScreen(TraderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The panel size must be set here because AbstractContainerScreen.init centres leftPos and
        // topPos from imageWidth and imageHeight.
        this.imageWidth = 230;
        this.imageHeight = 180;
    }

    @Override
    public void init() {
        super.init();
        // Ask the server for the trade catalogue.
        PacketDistributor.sendToServer(new TradeCatalogRequestPayload());
    }

    @Override
    public void renderBackground(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Replaces the default dimming with a flat black overlay at alpha 0x99 over the whole
        // screen.
        gui.fill(0, 0, this.width, this.height, 0x99000000);
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        // Draw order matters: each later call paints over earlier ones, so the portrait and
        // thought icon end up on top.
        int x = this.leftPos, y = this.topPos, w = this.imageWidth, h = this.imageHeight;

        // A 1px dark border comes from filling the full rect first, then a lighter rect inset by
        // one pixel.
        gui.fill(x, y, x + w, y + h, 0xFF3C3C3C);
        gui.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF6C6C6C);

        Component heading = Component.translatable("gui.advtraders.title");
        // Centred on x + w/2, which is 115px into the 230px panel, minus half the text width.
        gui.drawString(this.font, heading, x + w / 2 - this.font.width(heading) / 2, y + 6, 0x55FFFFFF);

        // Separates the left pane (portrait, bars) from the offers list, whose rows begin 4px
        // further right at x + 100.
        int divider = x + 96;
        gui.fill(divider, y + 22, divider + 1, y + h - 6, 0xFF000000);
        drawHappinessBars(gui);
        gui.drawString(this.font, Component.translatable("gui.advtraders.offers"), divider + 6, y + 24, 0xFFDDDDDD);
        drawTradeList(gui, mouseX);
        // The thought icon is drawn last because its box (x+76..92, y+20..36) overlaps the
        // portrait's top-right corner, which starts at y+26.
        drawPortrait(gui, mouseX, mouseY);
        drawThoughtIcon(gui);
    }

    // Thought icon at the top-right corner of the entity portrait.
    private void drawThoughtIcon(GuiGraphics gui) {
        // Must match thoughtIconRect: 16px square at leftPos+76, topPos+20.
        int s = 16;
        int hx = this.leftPos + 76;
        int hy = this.topPos + 20;
        gui.fill(hx - 1, hy - 1, hx + s + 1, hy + s + 1, 0xFF3C3C3C);
        gui.fill(hx, hy, hx + s, hy + s, 0xFF555555);
        gui.blit(HOTICON, hx, hy, s, s, 0, 0, 16, 16, 16, 16);
    }

    private void drawTradeList(GuiGraphics gui, int mouseX) {
        // With no offers, a single fallback row built from getEmeraldCost is shown instead.
        int count = this.menu.getOfferCount();
        if (count <= 0) {
            drawFallbackTrade(gui);
            return;
        }
        int x = this.leftPos, y = this.topPos;
        int listX = x + 100;
        int listX2 = x + this.imageWidth - 6;
        int topY = y + 36;
        // Clamping before the loop keeps an offset left over from a longer list from pointing past
        // the end of the current one.
        int visible = Math.min(MAX_ROWS, count);
        clampScroll(count, visible);

        for (int r = 0; r < visible; r++) {
            int idx = scrollOffset + r;
            if (idx >= count)
                break;
            // Row r starts r * 34px below topY; for example, r = 2 gives topY + 68.
            int ry1 = topY + r * ROW_H;
            int ry2 = ry1 + ROW_H - 2;
            gui.fill(listX, ry1, listX2, ry2, 0xFF4C4C4C);
            gui.fill(listX + 1, ry1 + 1, listX2 - 1, ry2 - 1, 0xFF5E5E5E);

            drawRarityLabel(gui, idx, ry1, listX, listX2);

            boolean buy = this.menu.getOfferIsBuy(idx);
            int cost = this.menu.getOfferCost(idx);
            int baseCost = this.menu.getOfferBaseCost(idx);
            boolean skeleton = this.menu.isSkeletonTrader();
            // A struck-through old price is shown only for emerald sell trades of a non-skeleton
            // trader whose base cost differs from the current cost.
            boolean priceChanged = !buy && !skeleton && baseCost != cost;
            ItemStack costStack = costStackFor(idx);
            ItemStack result = stackFor(idx);
            int box = 16;
            int costX = listX + 6;
            int iconY = ry1 + 12;

            // Width of the price area, used to place the arrow: one 16px box normally, 9px per
            // heart for skeletons.
            int priceW = box;
            if (skeleton) {
                // Skeleton traders are paid in hearts, plus a debt length in days.
                int hearts = Math.max(1, cost);
                priceW = hearts * 9;
                gui.fill(costX - 2, iconY - 2, costX + priceW + 2, iconY + box + 2, 0xFF3C3C3C);
                int hx = costX;
                for (int h = 0; h < hearts; h++) {
                    gui.blitSprite(HEART_SPRITE, hx, iconY + 3, 10, 10);
                    hx += 9;
                }
                int days = this.menu.getSkeletonDebtDays(idx);
                // The debt-days line sits at ry1 + 3, above the heart strip at ry1 + 15.
                gui.drawString(this.font, Component.translatable("gui.advtraders.skeleton.days", days), costX, ry1 + 3, 0xFFFF6A6A);
            } else {
                gui.fill(costX - 1, iconY - 1, costX + box + 1, iconY + box + 1, 0xFF3C3C3C);
                gui.renderItem(costStack, costX, iconY);
                // Buy trades show only the cost item; costStackFor gives it count 1, so no number
                // would appear anyway.
                if (!buy) {
                    if (priceChanged) {
                        drawChangedPrice(gui, cost, baseCost, costX, iconY);
                    } else {
                        gui.renderItemDecorations(this.font, costStack, costX, iconY);
                    }
                }
            }
            // Arrow offset past costX: skeleton → heart strip + 2 (cost 3 → 29); buy or unchanged
            // price → 24; changed price → 36, leaving room for the new price number.
            // hoveredResultStack repeats this formula, so both must change together.
            int arrowX = costX + (skeleton ? priceW + 2 : box + (buy ? 8 : (priceChanged ? 20 : 8)));
            gui.drawString(this.font, "->", arrowX, iconY + 4, 0xFFE0E0E0);

            // The result box is 22px right of the arrow; the hover hit-box uses the same offset.
            int resultX = arrowX + 22;
            gui.fill(resultX - 1, iconY - 1, resultX + box + 1, iconY + box + 1, 0xFF3C3C3C);
            gui.renderItem(result, resultX, iconY);
            gui.renderItemDecorations(this.font, result, resultX, iconY);
        }
    }

    /** Right-aligned rarity tag at the row's top-right; ordinary (0) trades stay untagged. */
    private void drawRarityLabel(GuiGraphics gui, int idx, int ry1, int listX, int listX2) {
        int rarity = this.menu.getOfferRarity(idx);
        // Only 2 and 3 have their own tags; 1 and any value above 3 fall through to the rare tag.
        if (rarity <= 0)
            return;
        String key;
        int color;
        switch (rarity) {
            case 2 -> {
                key = "gui.advtraders.rarity.epic";
                color = 0xFFC04EFF;
            }
            case 3 -> {
                key = "gui.advtraders.rarity.unique";
                color = 0xFFD4AF37;
            }
            default -> {
                key = "gui.advtraders.rarity.rare";
                color = 0xFF55FFFF;
            }
        }
        Component label = Component.translatable(key);
        int w = this.font.width(label);
        // Right-aligned 5px inside the row's right edge, on an 8px-high translucent backdrop
        // padded 2px each side.
        int lx = listX2 - 5 - w;
        int ly = ry1 + 2;
        gui.fill(lx - 2, ly, lx + w + 2, ly + 8, 0x66000000);
        gui.drawString(this.font, label, lx, ly, color);
    }

    /** Original price with a strikethrough, current price drawn beside it. */
    private void drawChangedPrice(GuiGraphics gui, int cost, int baseCost, int x, int y) {
        // The original price is drawn as the vanilla count decoration of an emerald stack of
        // baseCost. Passing "1" explicitly makes a count of 1 visible, which vanilla otherwise
        // hides.
        gui.renderItemDecorations(this.font, new ItemStack(Items.EMERALD, Math.max(1, baseCost)), x, y,
                Math.max(1, baseCost) == 1 ? "1" : null);
        gui.pose().pushPose();
        // Lifting to z 200 puts the new price above the item and its decoration.
        gui.pose().translate(0.0F, 0.0F, 200.0F);
        // Costs at or below 1 display as "1", matching the Math.max floor used for the stacks.
        String count = Math.max(1, cost) == 1 ? "1" : String.valueOf(cost);
        // Right-aligned so the text ends at x + 31, inside the extra 20px reserved before the
        // arrow, and drawn 9px down with shadow at full brightness.
        this.font.drawInBatch(count, x + 14 + 19.0F - 2.0F - this.font.width(count), y + 6.0F + 3.0F, 0xFFFFFF,
                true, gui.pose().last().pose(), gui.bufferSource(),
                Font.DisplayMode.NORMAL, 0, net.minecraft.client.renderer.LightTexture.FULL_BRIGHT, false);
        gui.pose().popPose();
        gui.pose().pushPose();
        // At z 300 the strikethrough sprite (9x2 at x+7, y+12) lies over the original count rather
        // than under it.
        gui.pose().translate(0.0F, 0.0F, 300.0F);
        gui.blitSprite(ResourceLocation.withDefaultNamespace("container/villager/discount_strikethrough"),
                x + 7, y + 12, 0, 9, 2);
        gui.pose().popPose();
    }

    /**
     * Shown when the menu reports no offers: one emerald-cost row with an unknown result "?".
     * Nothing is drawn when the cost is zero or less; clicking this row sends index 0.
     */
    private void drawFallbackTrade(GuiGraphics gui) {
        int x = this.leftPos, y = this.topPos;
        int listX = x + 100;
        int listX2 = x + this.imageWidth - 6;
        int ry1 = y + 36;
        int ry2 = ry1 + ROW_H - 2;
        int cost = this.menu.getEmeraldCost();
        if (cost <= 0)
            return;
        gui.fill(listX, ry1, listX2, ry2, 0xFF4C4C4C);
        gui.fill(listX + 1, ry1 + 1, listX2 - 1, ry2 - 1, 0xFF5E5E5E);
        int box = 16, costX = listX + 6, iconY = ry1 + 12;
        ItemStack emerald = new ItemStack(Items.EMERALD, cost);
        gui.fill(costX - 1, iconY - 1, costX + box + 1, iconY + box + 1, 0xFF3C3C3C);
        gui.renderItem(emerald, costX, iconY);
        gui.renderItemDecorations(this.font, emerald, costX, iconY);
        int arrowX = costX + box + 8;
        gui.drawString(this.font, "->", arrowX, iconY + 4, 0xFFE0E0E0);
        int resultX = arrowX + 22;
        gui.fill(resultX - 1, iconY - 1, resultX + box + 1, iconY + box + 1, 0xFF3C3C3C);
        gui.drawString(this.font, "?", resultX + 5, iconY + 3, 0xFFAAAAAA);
    }

    /**
     * Builds the result item. A stack parsed from the stored NBT comes first, keeping its own
     * count and data; otherwise the item id is used with at least one item. Any exception, such as
     * a malformed id or a null level, is swallowed and falls through to the barrier.
     */
    private ItemStack stackFor(int index) {
        int count = this.menu.getOfferItemCount(index);
        try {
            CompoundTag nbt = this.menu.getOfferNbt(index);
            if (nbt != null) {
                // The offer's item count is applied only on the id path; a parsed stack keeps the
                // count stored in its NBT.
                ItemStack parsed = ItemStack.parse(this.minecraft.level.registryAccess(), nbt).orElse(ItemStack.EMPTY);
                if (!parsed.isEmpty())
                    return parsed;
            }
            ResourceLocation rl = ResourceLocation.parse(this.menu.getOfferItemId(index));
            Item item = BuiltInRegistries.ITEM.get(rl);
            // The item registry resolves unknown ids to its default, air, so the air check also
            // catches ids that don't exist.
            if (item != null && item != Items.AIR)
                return new ItemStack(item, Math.max(1, count)); // no stored stack → build one from the id
        } catch (Exception ignored) {
        }
        return new ItemStack(Items.BARRIER, 1); // sentinel only when both paths fail
    }

    /**
     * Cost icon: buy trades show their cost item with count 1, sell trades an emerald stack sized
     * by the cost (at least 1). Any exception yields one emerald.
     */
    private ItemStack costStackFor(int index) {
        try {
            if (this.menu.getOfferIsBuy(index)) {
                ResourceLocation rl = ResourceLocation.parse(this.menu.getOfferCostItemId(index));
                Item item = BuiltInRegistries.ITEM.get(rl);
                if (item != null && item != Items.AIR)
                    return new ItemStack(item, 1);
                return new ItemStack(Items.BARRIER, 1);
            }
            // Sell trades are paid in emeralds.
            return new ItemStack(Items.EMERALD, Math.max(1, this.menu.getOfferCost(index)));
        } catch (Exception e) {
            return new ItemStack(Items.EMERALD, 1);
        }
    }

    /**
     * Only the left button acts; the geometry mirrors drawTradeList. It always returns true and
     * never calls super, so vanilla slot click handling never runs.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int x = this.leftPos, y = this.topPos;
            int listX = x + 100, listX2 = x + this.imageWidth - 6, topY = y + 36;
            int count = this.menu.getOfferCount();
            // There is no lower y bound here; rows past the visible ones are rejected by the r <
            // visible check.
            if (mouseX >= listX && mouseX <= listX2 && mouseY >= topY) {
                if (count > 0) {
                    int visible = Math.min(MAX_ROWS, count);
                    // Integer division maps y to a row, so the 2px gap counts as the row above it.
                    // For example, topY + 40 gives r = 1.
                    int r = (int) ((mouseY - topY) / ROW_H);
                    if (r >= 0 && r < visible) {
                        int idx = scrollOffset + r;
                        // The sent index is the catalogue index after adding the scroll offset,
                        // not the on-screen row.
                        if (idx >= 0 && idx < count)
                            PacketDistributor.sendToServer(new TradeRequestPayload(idx));
                    }
                } else if (this.menu.getEmeraldCost() > 0 && mouseY < topY + ROW_H) {
                    // The fallback row always maps to catalogue index 0, and only its top ROW_H
                    // pixels respond.
                    PacketDistributor.sendToServer(new TradeRequestPayload(0));
                }
            }
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        int count = this.menu.getOfferCount();
        int visible = Math.min(MAX_ROWS, count);
        scrollOffset -= (int) vertical;
        clampScroll(count, visible);
        return true;
    }

    /**
     * With 7 offers and 4 visible, the offset is kept within 0..3; with 0 offers, max is 0, so the
     * offset stays 0.
     */
    private void clampScroll(int count, int visible) {
        int max = Math.max(0, count - visible);
        if (scrollOffset < 0)
            scrollOffset = 0;
        if (scrollOffset > max)
            scrollOffset = max;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Tooltips are checked in priority order: thought icon, then the bars region, then a
        // hovered result item.
        this.renderBackground(gui, mouseX, mouseY, partialTick);
        this.renderBg(gui, partialTick, mouseX, mouseY);
        if (isHoveringThoughtIcon(mouseX, mouseY)) {
            renderThoughtTooltip(gui, mouseX, mouseY);
        } else if (isHoveringHappinessBars(mouseX, mouseY)) {
            List<Component> lines = happinessTooltipLines();
            List<FormattedCharSequence> formatted = new ArrayList<>();
            for (Component line : lines)
                formatted.add(line.getVisualOrderText());
            gui.renderTooltip(this.font, formatted, mouseX, mouseY);
        } else {
            ItemStack hovered = hoveredResultStack(mouseX, mouseY);
            if (!hovered.isEmpty())
                gui.renderTooltip(this.font, hovered, mouseX, mouseY);
        }
    }

    /**
     * Recomputes each visible row's result-box position with the same formulas as drawTradeList
     * and returns that offer's stack when the mouse is inside it. Layout changes must be made in
     * both places.
     */
    private ItemStack hoveredResultStack(double mouseX, double mouseY) {
        int count = this.menu.getOfferCount();
        if (count <= 0)
            return ItemStack.EMPTY;
        int x = this.leftPos, y = this.topPos;
        int listX = x + 100, topY = y + 36;
        int visible = Math.min(MAX_ROWS, count);
        clampScroll(count, visible);
        for (int r = 0; r < visible; r++) {
            int idx = scrollOffset + r;
            if (idx >= count)
                break;
            int ry1 = topY + r * ROW_H;
            boolean buy = this.menu.getOfferIsBuy(idx);
            boolean skeleton = this.menu.isSkeletonTrader();
            int cost = this.menu.getOfferCost(idx);
            int baseCost = this.menu.getOfferBaseCost(idx);
            boolean priceChanged = !buy && !skeleton && baseCost != cost;
            int box = 16, costX = listX + 6, iconY = ry1 + 12;
            int arrowX;
            if (skeleton)
                arrowX = costX + Math.max(1, cost) * 9 + 2;
            else
                arrowX = costX + box + (buy ? 8 : (priceChanged ? 20 : 8));
            int resultX = arrowX + 22;
            // The hit-box includes the 1px border, with inclusive edges on every side.
            if (mouseX >= resultX - 1 && mouseX <= resultX + box + 1 && mouseY >= iconY - 1 && mouseY <= iconY + box + 1)
                return stackFor(idx);
        }
        return ItemStack.EMPTY;
    }

    // [x1, y1, x2, y2] of the thought icon drawn above.
    private int[] thoughtIconRect() {
        int x = this.leftPos, y = this.topPos;
        return new int[]{x + 76, y + 20, x + 92, y + 36};
    }

    private boolean isHoveringThoughtIcon(double mx, double my) {
        int[] r = thoughtIconRect();
        // Inclusive on both edges, so the hover area is 17x17 pixels.
        return mx >= r[0] && mx <= r[2] && my >= r[1] && my <= r[3];
    }

    /** Hover tooltip for the thought icon: the trader's positive trait and two negative traits, each with its current state. */
    private void renderThoughtTooltip(GuiGraphics gui, int mouseX, int mouseY) {
        // Flag layout as read here: bit 6 means the positive trait is satisfied, bits 7 to 9 hold
        // the personality, bits 10 and 11 mark each debuff active, and bits 12 to 14 and 16 to 18
        // hold the debuff kinds. For example, 0x1C0 gives personality 3, satisfied.
        int flags = this.menu.getHappinessFlags();
        List<Component> lines = new ArrayList<>();

        int personality = (flags >> 7) & 7;
        boolean satisfied = (flags & 0x40) != 0;
        lines.add(Component.translatable(POS_NAME_KEYS[Math.min(personality, POS_NAME_KEYS.length - 1)]).withStyle(ChatFormatting.YELLOW));
        lines.add(Component.translatable(POS_THOUGHT_KEYS[Math.min(personality, POS_THOUGHT_KEYS.length - 1)]).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable(satisfied ? POS_OK_KEYS[Math.min(personality, POS_OK_KEYS.length - 1)]
                        : POS_MISS_KEYS[Math.min(personality, POS_MISS_KEYS.length - 1)])
                .withStyle(satisfied ? ChatFormatting.GREEN : ChatFormatting.RED));

        // Colours are inverted relative to the positive trait: an active debuff is red and an
        // inactive one gray.
        boolean debuff1Active = (flags & 0x400) != 0;
        // For example, flags with 4 in bits 12 to 14 select the fifth NEG key set.
        int debuff1 = (flags >> 12) & 7;
        lines.add(Component.translatable(NEG_NAME_KEYS[Math.min(debuff1, NEG_NAME_KEYS.length - 1)]).withStyle(ChatFormatting.RED));
        lines.add(Component.translatable(NEG_THOUGHT_KEYS[Math.min(debuff1, NEG_THOUGHT_KEYS.length - 1)]).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable(debuff1Active ? NEG_OK_KEYS[Math.min(debuff1, NEG_OK_KEYS.length - 1)]
                        : NEG_MISS_KEYS[Math.min(debuff1, NEG_MISS_KEYS.length - 1)])
                .withStyle(debuff1Active ? ChatFormatting.RED : ChatFormatting.GRAY));

        boolean debuff2Active = (flags & 0x800) != 0;
        // The second debuff kind starts at bit 16, not bit 15.
        int debuff2 = (flags >> 16) & 7;
        lines.add(Component.translatable(NEG_NAME_KEYS[Math.min(debuff2, NEG_NAME_KEYS.length - 1)]).withStyle(ChatFormatting.RED));
        lines.add(Component.translatable(NEG_THOUGHT_KEYS[Math.min(debuff2, NEG_THOUGHT_KEYS.length - 1)]).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable(debuff2Active ? NEG_OK_KEYS[Math.min(debuff2, NEG_OK_KEYS.length - 1)]
                        : NEG_MISS_KEYS[Math.min(debuff2, NEG_MISS_KEYS.length - 1)])
                .withStyle(debuff2Active ? ChatFormatting.RED : ChatFormatting.GRAY));

        // The multi-line tooltip overload takes visual-order text, so each Component is converted
        // first.
        List<FormattedCharSequence> formatted = new ArrayList<>();
        for (Component line : lines)
            formatted.add(line.getVisualOrderText());
        gui.renderTooltip(this.font, formatted, mouseX, mouseY);
    }

    // [x1, y1, x2, y2] of the region that shows the happiness/hunger bars (where the tooltip applies).
    private int[] happinessBarsRect() {
        int x = this.leftPos, y = this.topPos;
        // Covers both labels and bars, from y+106 down to the hunger bar's bottom at y+156; the
        // right edge is the divider at x+96.
        return new int[]{x + 6, y + 104, x + 96, y + 160};
    }

    private boolean isHoveringHappinessBars(double mx, double my) {
        int[] r = happinessBarsRect();
        return mx >= r[0] && mx <= r[2] && my >= r[1] && my <= r[3];
    }

    // Housing and food state first, then active traits, then the discounts.
    private List<Component> happinessTooltipLines() {
        int flags = this.menu.getHappinessFlags();
        // The low five bits carry housing, food and potion state; bits 0, 1 and 3 show red when
        // clear, while painting shows gray.
        boolean room = (flags & 0b00001) != 0;
        boolean bed = (flags & 0b00010) != 0;
        boolean painting = (flags & 0b00100) != 0;
        boolean fed = (flags & 0b01000) != 0;
        boolean potion = (flags & 0b10000) != 0;

        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(room ? "gui.advtraders.room.yes" : "gui.advtraders.room.no")
                .withStyle(room ? ChatFormatting.GREEN : ChatFormatting.RED));
        lines.add(Component.translatable(bed ? "gui.advtraders.bed.yes" : "gui.advtraders.bed.no")
                .withStyle(bed ? ChatFormatting.GREEN : ChatFormatting.RED));
        lines.add(Component.translatable(painting ? "gui.advtraders.painting.yes" : "gui.advtraders.painting.no")
                .withStyle(painting ? ChatFormatting.GREEN : ChatFormatting.GRAY));
        lines.add(Component.translatable(fed ? "gui.advtraders.fed.yes" : "gui.advtraders.fed.no")
                .withStyle(fed ? ChatFormatting.GREEN : ChatFormatting.RED));
        if (potion)
            lines.add(Component.translatable("gui.advtraders.potion.buff").withStyle(ChatFormatting.GREEN));

        // Only traits that are currently active are listed.
        if ((flags & 0x40) != 0) {
            int personality = (flags >> 7) & 7;
            // Only the satisfied line is listed here, unlike the three lines the thought tooltip
            // shows.
            lines.add(Component.translatable(POS_OK_KEYS[Math.min(personality, POS_OK_KEYS.length - 1)]).withStyle(ChatFormatting.GREEN));
        }
        boolean debuff1Active = (flags & 0x400) != 0;
        if (debuff1Active) {
            int debuff1 = (flags >> 12) & 7;
            lines.add(Component.translatable(NEG_OK_KEYS[Math.min(debuff1, NEG_OK_KEYS.length - 1)]).withStyle(ChatFormatting.RED));
        }
        boolean debuff2Active = (flags & 0x800) != 0;
        if (debuff2Active) {
            int debuff2 = (flags >> 16) & 7;
            lines.add(Component.translatable(NEG_OK_KEYS[Math.min(debuff2, NEG_OK_KEYS.length - 1)]).withStyle(ChatFormatting.RED));
        }

        // Skeleton traders show no discounts. Happiness above 80 → 30%, 40 or more → 20%, else none.
        if (!this.menu.isSkeletonTrader()) {
            int happiness = this.menu.getHappiness();
            // These thresholds match iconFor, so the face agrees with the discount; happiness 80
            // gives 20% because only values above 80 reach 30%.
            int happyDisc = happiness > 80 ? 30 : (happiness >= 40 ? 20 : 0);
            lines.add(happyDisc > 0
                    ? Component.translatable("gui.advtraders.discount.happy.value", happyDisc).withStyle(ChatFormatting.GRAY)
                    : Component.translatable("gui.advtraders.discount.happy.none").withStyle(ChatFormatting.GRAY));

            // Given in tenths of a percent; 125 is shown as 12.5.
            int loyalTenths = this.menu.getLoyaltyDiscountTenths();
            if (loyalTenths > 0)
                lines.add(Component.translatable("gui.advtraders.discount.loyalty", formatPercent(loyalTenths)).withStyle(ChatFormatting.GRAY));
        }

        return lines;
    }

    // Tenths of a percent → "12" or "12.5".
    private static String formatPercent(int tenths) {
        // Assumes a non-negative value; the caller passes only positive ones. For example, 5 →
        // "0.5" and 30 → "3".
        if (tenths % 10 == 0)
            return String.valueOf(tenths / 10);
        return (tenths / 10) + "." + (tenths % 10);
    }

    /** Happiness and hunger bars below the entity portrait. */
    private void drawHappinessBars(GuiGraphics gui) {
        int x = this.leftPos, y = this.topPos;
        int iconX = x + 8;
        int barX = iconX + 18;
        int barW = 64;
        int barH = 12;

        // Happiness row: label + face + bar.
        gui.drawString(this.font, Component.translatable("gui.advtraders.happiness"), iconX, y + 106, 0xFF55FF55);
        // Happiness drives both the face and the bar; the hunger row below reuses the same bar
        // textures.
        ResourceLocation face = iconFor(this.menu.getHappiness());
        gui.blit(face, iconX, y + 117, 14, 14, 0, 0, 16, 16, 16, 16);
        gui.blit(barTexture(barLevel(this.menu.getHappiness())), barX, y + 118, barW, barH, 0, 0, 16, 16, 16, 16);

        // Hunger row: label + cooked-chicken icon + bar.
        gui.drawString(this.font, Component.translatable("gui.advtraders.hunger"), iconX, y + 132, 0xFFC0522A);
        gui.renderItem(new ItemStack(Items.COOKED_CHICKEN), iconX, y + 143);
        // Hunger is scaled like happiness; barLevel clamps the food level into 0..100 before
        // mapping it.
        gui.blit(barTexture(barLevel(this.menu.getFoodLevel())), barX, y + 144, barW, barH, 0, 0, 16, 16, 16, 16);
    }

    // 0..100 value → bar texture level 1..12.
    private static int barLevel(int value) {
        // Out-of-range input is clamped first. Examples: 0 → 1, 9 → 99/100 + 1 = 1, 50 → 5 + 1 =
        // 6, 100 → 11 + 1 = 12.
        int v = Math.max(0, Math.min(100, value));
        return Math.max(1, v * 11 / 100 + 1);
    }

    private static ResourceLocation barTexture(int level) {
        // Clamping keeps the path within the twelve textures hungry1 to hungry12.
        int l = Math.max(1, Math.min(12, level));
        return ResourceLocation.fromNamespaceAndPath("advtraders", "textures/gui/hungry" + l + ".png");
    }

    private static ResourceLocation iconFor(int happiness) {
        // The boundaries are inclusive at 40 and exclusive at 80: 80 gives the mid face, 81 the
        // happy one.
        if (happiness > 80)
            return HAPPY_ICON;
        if (happiness >= 40)
            return MID_ICON;
        return SAD_ICON;
    }

    private void drawPortrait(GuiGraphics gui, int mouseX, int mouseY) {
        // The entity is looked up by id in the client level on every frame; if it is missing or
        // not a LivingEntity, the portrait box is left undrawn.
        Entity entity = (this.minecraft != null && this.minecraft.level != null)
                ? this.minecraft.level.getEntity(this.menu.getEntityId())
                : null;
        if (entity instanceof LivingEntity living) {
            int x1 = this.leftPos + 8;
            int y1 = this.topPos + 26;
            int x2 = this.leftPos + 92;
            int y2 = this.topPos + 106;
            gui.fill(x1, y1, x2, y2, 0xFF4C4C4C);
            // Scale 30 and a small vertical offset; the model turns to follow the mouse.
            InventoryScreen.renderEntityInInventoryFollowsMouse(gui, x1, y1, x2, y2, 30, 0.0625F, mouseX, mouseY, living);
            // Flushes the buffered entity draw so it is committed before the thought icon is
            // painted over the portrait corner.
            gui.flush();
        }
    }
}

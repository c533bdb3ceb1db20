/*
 * Encodes a trader's entity id followed by a length-prefixed list of OfferLine records. write and
 * read handle the fields of each line in one fixed order, so a field added or moved in one must be
 * matched in the other. The decoded list goes into a new record on the receiving side.
 */
package net.mcreator.advtraders.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload: server -> client with a trader's current catalog:
 * items * count, cost in the given item.
 */
@SuppressWarnings("null")
public record TraderOffersPayload(int entityId, List<OfferLine> offers) implements CustomPacketPayload {

	/**
	 * One trader offer. {@code nbt} is the offered stack's NBT (enchantments, etc.).
	 */
	public record OfferLine(String itemId, String costItemId, int count, int cost, int baseCost, byte rarity, boolean buy, CompoundTag nbt) {}

	public static final Type<TraderOffersPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("advtraders", "trader_offers"));
	public static final StreamCodec<FriendlyByteBuf, TraderOffersPayload> CODEC = StreamCodec.of(
			(buf, pkt) -> write(buf, pkt),
			buf -> read(buf)
	);

	private static void write(FriendlyByteBuf buf, TraderOffersPayload pkt) {
		// The entity id uses a fixed 4-byte int, and the offer count is a VarInt that tells read
		// how many lines follow.
		buf.writeInt(pkt.entityId());
		buf.writeVarInt(pkt.offers().size());
		for (OfferLine l : pkt.offers()) {
			buf.writeUtf(l.itemId());
			buf.writeUtf(l.costItemId());
			buf.writeVarInt(l.count());
			buf.writeVarInt(l.cost());
			buf.writeVarInt(l.baseCost());
			// Rarity is a byte in the record, so it fits in one byte on the wire.
			buf.writeByte(l.rarity());
			buf.writeBoolean(l.buy());
			buf.writeNbt(l.nbt());
		}
	}

	private static TraderOffersPayload read(FriendlyByteBuf buf) {
		int entityId = buf.readInt();
		int n = buf.readVarInt();
		// A fresh ArrayList is filled for every decoded packet.
		List<OfferLine> offers = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			// Java evaluates arguments left to right, so the reads run in the same order as the
			// writes in write.
			offers.add(new OfferLine(buf.readUtf(), buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readByte(), buf.readBoolean(), buf.readNbt()));
		}
		return new TraderOffersPayload(entityId, offers);
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}

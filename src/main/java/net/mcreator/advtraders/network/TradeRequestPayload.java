/*
 * Carries one buy request: the offer index, encoded as a VarInt and decoded back into a new
 * record.
 */
package net.mcreator.advtraders.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload: client -> server "the player wants to buy the trade at this index".
 */
@SuppressWarnings("null")
public record TradeRequestPayload(int index) implements CustomPacketPayload {

	/**
	 * Channel id under the advtraders namespace; both sides must register the same id for the
	 * payload to be routed.
	 */
	public static final Type<TradeRequestPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("advtraders", "buy_trade"));
	public static final StreamCodec<FriendlyByteBuf, TradeRequestPayload> CODEC = StreamCodec.of(
			(buf, pkt) -> write(buf, pkt),
			buf -> read(buf)
	);

	private static void write(FriendlyByteBuf buf, TradeRequestPayload pkt) {
		// A VarInt takes 1 byte for indices 0 to 127, while any negative index takes 5 bytes.
		buf.writeVarInt(pkt.index());
	}

	private static TradeRequestPayload read(FriendlyByteBuf buf) {
		return new TradeRequestPayload(buf.readVarInt());
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}

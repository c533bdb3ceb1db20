package net.mcreator.advtraders.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload: client asks the server for the trader catalog of the currently open trade menu.
 */
@SuppressWarnings("null")
public record TradeCatalogRequestPayload() implements CustomPacketPayload {

	/**
	 * This id names the channel and must be the same on client and server.
	 */
	public static final Type<TradeCatalogRequestPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("advtraders", "catalog_request"));
	/**
	 * There are no fields, so the codec writes no bytes and always decodes to this single shared
	 * instance.
	 */
	public static final StreamCodec<FriendlyByteBuf, TradeCatalogRequestPayload> CODEC = StreamCodec.unit(new TradeCatalogRequestPayload());

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}

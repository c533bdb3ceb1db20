// Stand-in for the host (NeoForge): a payload is encoded through its codec when sent, then decoded and
// handled on the other side's next tick.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	private static final List<Runnable> TO_SERVER = new ArrayList<>();
	private static final List<Runnable> TO_CLIENT = new ArrayList<>();

	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		ServerPlayer sender = Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers().stream()
				.filter(p -> p.getUUID().equals(Minecraft.getInstance().player.getUUID())).findFirst().orElseThrow();
		queue(TO_SERVER, sender, true, payload);
		for (CustomPacketPayload p : payloads) queue(TO_SERVER, sender, true, p);
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		// The player argument is ignored and the payload goes to the local client, while NeoForge
		// sends it only to that player.
		queue(TO_CLIENT, null, false, payload);
		for (CustomPacketPayload p : payloads) queue(TO_CLIENT, null, false, p);
	}

	private static void queue(List<Runnable> queue, Player receiver, boolean toServer, CustomPacketPayload payload) {
		PayloadRegistrar.Registration<CustomPacketPayload> r = PayloadRegistrar.find(payload, toServer);
		FriendlyByteBuf buf = new FriendlyByteBuf();
		r.codec().encode(buf, payload);
		queue.add(() -> {
			Player player = receiver != null ? receiver : Minecraft.getInstance().player;
			r.handler().handle(r.codec().decode(buf), () -> player);
		});
	}

	public static void handleServerbound() { drain(TO_SERVER); }
	public static void handleClientbound() { drain(TO_CLIENT); }

	private static void drain(List<Runnable> queue) {
		List<Runnable> now = new ArrayList<>(queue);
		queue.clear();
		now.forEach(Runnable::run);
	}
}

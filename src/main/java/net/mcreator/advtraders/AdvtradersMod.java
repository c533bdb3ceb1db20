/*
 * Entry point of the mod. The constructor attaches the deferred registries to the mod bus, puts
 * the gameplay handlers on the NeoForge game bus, and adds the listener that declares the trade
 * payloads. A client asks for the open trader's catalog or buys an offer by index, and the server
 * answers a catalog request with an offers payload that the client applies to its open menu. A
 * static queue runs scheduled Runnables a given number of server ticks later.
 */
package net.mcreator.advtraders;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.mcreator.advtraders.init.AdvtradersModBlockEntities;
import net.mcreator.advtraders.init.AdvtradersModBlocks;
import net.mcreator.advtraders.init.AdvtradersModEntities;
import net.mcreator.advtraders.init.AdvtradersModItems;
import net.mcreator.advtraders.init.AdvtradersModMenus;
import net.mcreator.advtraders.init.AdvtradersModTabs;
import net.mcreator.advtraders.menu.TraderMenu;
import net.mcreator.advtraders.network.TradeCatalogRequestPayload;
import net.mcreator.advtraders.network.TradeRequestPayload;
import net.mcreator.advtraders.network.TraderOffersPayload;
import net.mcreator.advtraders.world.BarterCommands;
import net.mcreator.advtraders.world.BedWakeHandler;
import net.mcreator.advtraders.world.OutpostTraderHandler;
import net.mcreator.advtraders.world.PillagerTraderHostility;
import net.mcreator.advtraders.world.SkeletDebtHandler;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("advtraders")
public class AdvtradersMod {
	public static final Logger LOGGER = LogManager.getLogger(AdvtradersMod.class);
	public static final String MODID = "advtraders";

	public AdvtradersMod(IEventBus modEventBus) {
		// Registering this instance is what delivers ServerTickEvent.Post to tick. The handler
		// classes below are registered as classes, so only their static subscriber methods are
		// hooked; OutpostTraderHandler is registered as an object, so its instance methods are
		// hooked.
		NeoForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::registerNetworking);

		AdvtradersModBlocks.REGISTRY.register(modEventBus);
		AdvtradersModBlockEntities.REGISTRY.register(modEventBus);
		AdvtradersModItems.REGISTRY.register(modEventBus);
		AdvtradersModEntities.REGISTRY.register(modEventBus);
		AdvtradersModTabs.REGISTRY.register(modEventBus);
		AdvtradersModMenus.REGISTRY.register(modEventBus);

		NeoForge.EVENT_BUS.register(BarterCommands.class);
		NeoForge.EVENT_BUS.register(BedWakeHandler.class);
		NeoForge.EVENT_BUS.register(PillagerTraderHostility.class);
		NeoForge.EVENT_BUS.register(SkeletDebtHandler.class);
		NeoForge.EVENT_BUS.register(new OutpostTraderHandler());
	}

	private void registerNetworking(RegisterPayloadHandlersEvent event) {
		// Client and server must declare the same version string for these payloads to be
		// accepted.
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playToServer(TradeCatalogRequestPayload.TYPE, TradeCatalogRequestPayload.CODEC, (payload, context) -> {
			// No field of the request is read. A reply is sent only when the sender has a
			// TraderMenu open on a TiedTraderEntity; otherwise the request is ignored.
			if (context.player() instanceof ServerPlayer player && player.containerMenu instanceof TraderMenu menu && menu.getTrader() instanceof TiedTraderEntity trader)
				PacketDistributor.sendToPlayer(player, trader.createOffersPayload());
		});
		registrar.playToServer(TradeRequestPayload.TYPE, TradeRequestPayload.CODEC, (payload, context) -> {
			if (context.player().containerMenu instanceof TraderMenu menu)
				menu.doBuyIndex(context.player(), payload.index());
		});
		registrar.playToClient(TraderOffersPayload.TYPE, TraderOffersPayload.CODEC, (payload, context) -> {
			// Comparing entity ids drops offers meant for a trader other than the one whose menu
			// is open now.
			if (context.player().containerMenu instanceof TraderMenu menu && menu.getEntityId() == payload.entityId())
				menu.setOfferLines(payload.offers());
		});
	}

	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * The count is in server ticks. With tick 3 the counter goes 2, 1, 0 and the action runs at
	 * the end of the third tick. A tick of 0 or less is decremented below zero before it is first
	 * checked, so that entry does not run on the following ticks and stays queued.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		// Due entries are gathered during the walk and run only after it, then removed by
		// equality. A task queued while they run is added to the concurrent queue without breaking
		// this pass.
		List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			work.setValue(work.getValue() - 1);
			if (work.getValue() == 0)
				actions.add(work);
		});
		actions.forEach(e -> e.getKey().run());
		workQueue.removeAll(actions);
	}
}

// Stand-in for the host (NeoForge): the game bus, a real bus of net.neoforged:bus; it refuses mod-bus events.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
	public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
		if (IModBusEvent.class.isAssignableFrom(type))
			throw new IllegalArgumentException(type.getName() + " is a mod-bus event: listen to it on the mod bus");
	}).build();
}

// Stand-in for the host (NeoForge): where natural spawns may happen; this host spawns nothing naturally.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
}

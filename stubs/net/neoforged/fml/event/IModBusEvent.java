// Stand-in for the host (FML): events posted on the mod buses.
package net.neoforged.fml.event;

public interface IModBusEvent {
}

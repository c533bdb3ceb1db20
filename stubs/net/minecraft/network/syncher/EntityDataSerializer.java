// Stand-in for the host.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(String name) {
}

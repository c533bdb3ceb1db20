// Stand-in for the host.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	T value();

	String getRegisteredName();

	static <T> Holder<T> direct(T value) {
		return new Holder<>() {
			public T value() { return value; }
			public String getRegisteredName() { return "[unregistered]"; }
		};
	}

	record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
		public String getRegisteredName() { return key.location().toString(); }
	}
}

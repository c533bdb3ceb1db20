// Stand-in for the host.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
	@Override
	public void close() {
	}
}

// Stand-in for the host: a growable byte buffer with separate read and write positions.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(written);
	private DataInputStream in;

	private interface Read<T> { T read(DataInputStream in) throws IOException; }
	private interface Write { void write(DataOutputStream out) throws IOException; }

	private FriendlyByteBuf put(Write w) {
		try { w.write(out); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}

	private <T> T get(Read<T> r) {
		// The read stream is built once, from the bytes written so far, so anything written after
		// the first read is never seen, unlike a Netty buffer.
		if (in == null) in = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
		try { return r.read(in); } catch (IOException e) { throw new UncheckedIOException(e); }
	}

	public FriendlyByteBuf writeVarInt(int value) {
		return put(o -> {
			int v = value;
			while ((v & ~0x7F) != 0) { o.writeByte((v & 0x7F) | 0x80); v >>>= 7; }
			o.writeByte(v);
		});
	}

	public int readVarInt() {
		return get(i -> {
			int v = 0, shift = 0;
			byte b;
			// There is no cap on the byte count, while the game rejects a VarInt longer than five
			// bytes.
			do { b = i.readByte(); v |= (b & 0x7F) << shift; shift += 7; } while ((b & 0x80) != 0);
			return v;
		});
	}

	public FriendlyByteBuf writeInt(int v) { return put(o -> o.writeInt(v)); }
	public int readInt() { return get(DataInputStream::readInt); }
	public FriendlyByteBuf writeByte(int v) { return put(o -> o.writeByte(v)); }
	public byte readByte() { return get(DataInputStream::readByte); }
	public FriendlyByteBuf writeBoolean(boolean v) { return put(o -> o.writeBoolean(v)); }
	public boolean readBoolean() { return get(DataInputStream::readBoolean); }

	public FriendlyByteBuf writeUtf(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(b.length);
		return put(o -> o.write(b));
	}

	public String readUtf() {
		int n = readVarInt();
		return get(i -> new String(i.readNBytes(n), StandardCharsets.UTF_8));
	}

	public FriendlyByteBuf writeNbt(CompoundTag tag) {
		// Writes a presence flag and then this stub's own tag layout, so the bytes differ from the
		// game's network NBT.
		writeBoolean(tag != null);
		return tag == null ? this : put(tag::write);
	}

	public CompoundTag readNbt() {
		return readBoolean() ? get(CompoundTag::read) : null;
	}
}

// Stand-in for the host: NBT values as Java values, written in a plain binary form (type, name, payload).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Object> tags = new LinkedHashMap<>();

	public Set<String> getAllKeys() { return tags.keySet(); }
	public boolean contains(String key) { return tags.containsKey(key); }

	public void put(String key, Tag tag) { tags.put(key, tag); }
	public void putBoolean(String key, boolean v) { tags.put(key, (byte) (v ? 1 : 0)); }
	public void putByte(String key, byte v) { tags.put(key, v); }
	public void putInt(String key, int v) { tags.put(key, v); }
	public void putLong(String key, long v) { tags.put(key, v); }
	public void putFloat(String key, float v) { tags.put(key, v); }
	public void putDouble(String key, double v) { tags.put(key, v); }
	public void putString(String key, String v) { tags.put(key, v); }
	public void putIntArray(String key, int[] v) { tags.put(key, v); }
	public void putLongArray(String key, long[] v) { tags.put(key, v); }

	private Number number(String key) { return tags.get(key) instanceof Number n ? n : 0; }
	public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
	public byte getByte(String key) { return number(key).byteValue(); }
	public int getInt(String key) { return number(key).intValue(); }
	public long getLong(String key) { return number(key).longValue(); }
	public float getFloat(String key) { return number(key).floatValue(); }
	public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
	public int[] getIntArray(String key) { return tags.get(key) instanceof int[] a ? a : new int[0]; }
	public long[] getLongArray(String key) { return tags.get(key) instanceof long[] a ? a : new long[0]; }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

	private static final Class<?>[] TYPES = {null, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class, null, String.class, null, CompoundTag.class, int[].class, long[].class};

	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Object> e : tags.entrySet()) {
			Object v = e.getValue();
			int type = Arrays.asList(TYPES).indexOf(v.getClass());
			out.writeByte(type);
			out.writeUTF(e.getKey());
			switch (type) {
				case 1 -> out.writeByte((Byte) v);
				case 2 -> out.writeShort((Short) v);
				case 3 -> out.writeInt((Integer) v);
				case 4 -> out.writeLong((Long) v);
				case 5 -> out.writeFloat((Float) v);
				case 6 -> out.writeDouble((Double) v);
				case 8 -> out.writeUTF((String) v);
				case 10 -> ((CompoundTag) v).write(out);
				case 11 -> { out.writeInt(((int[]) v).length); for (int i : (int[]) v) out.writeInt(i); }
				default -> { out.writeInt(((long[]) v).length); for (long l : (long[]) v) out.writeLong(l); }
			}
		}
		out.writeByte(0);
	}

	public static CompoundTag read(DataInput in) throws IOException {
		CompoundTag tag = new CompoundTag();
		for (int type = in.readByte(); type != 0; type = in.readByte()) {
			String key = in.readUTF();
			tag.tags.put(key, switch (type) {
				case 1 -> in.readByte();
				case 2 -> in.readShort();
				case 3 -> in.readInt();
				case 4 -> in.readLong();
				case 5 -> in.readFloat();
				case 6 -> in.readDouble();
				case 8 -> in.readUTF();
				case 10 -> read(in);
				case 11 -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield a; }
				case 12 -> { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); yield a; }
				// Byte arrays (type 7) and lists (type 9) land here and throw, though the game's
				// NBT reads both.
				default -> throw new IOException("Unknown NBT type " + type);
			});
		}
		return tag;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		tags.forEach((k, v) -> {
			if (sb.length() > 1) sb.append(',');
			sb.append(k).append(':');
			if (v instanceof String s) sb.append('"').append(s.replace("\"", "\\\"")).append('"');
			else if (v instanceof int[] a) sb.append("[I;").append(Arrays.toString(a), 1, Arrays.toString(a).length());
			else if (v instanceof long[] a) sb.append("[L;").append(Arrays.toString(a), 1, Arrays.toString(a).length());
			else sb.append(v).append(v instanceof Byte ? "b" : v instanceof Short ? "s" : v instanceof Long ? "L" : v instanceof Float ? "f" : v instanceof Double ? "d" : "");
		});
		return sb.append('}').toString();
	}

	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.toString().equals(toString()); }
	@Override public int hashCode() { return toString().hashCode(); }
}

// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with the game's value codings (varint, UTF, pos, item, NBT).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) { super(source); }

	public FriendlyByteBuf m_130130_(int v) {
		while ((v & ~0x7F) != 0) {
			writeByte(v & 0x7F | 0x80);
			v >>>= 7;
		}
		writeByte(v);
		return this;
	}

	public int m_130242_() {
		int v = 0, shift = 0;
		byte b;
		do {
			b = readByte();
			v |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return v;
	}

	public FriendlyByteBuf m_130070_(String s) {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		m_130130_(bytes.length);
		writeBytes(bytes);
		return this;
	}

	/**
	 * Checks no length limit, unlike Minecraft, which rejects strings over 32767 characters.
	 */
	public String m_130277_() {
		byte[] bytes = new byte[m_130242_()];
		readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) {
		writeLong(pos.m_121878_());
		return this;
	}

	public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

	public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

	public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

	public FriendlyByteBuf m_130055_(ItemStack stack) {
		writeBoolean(!stack.m_41619_());
		if (!stack.m_41619_()) {
			m_130085_(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
			writeByte(stack.m_41613_());
			m_130079_(stack.m_41720_().getShareTag(stack));
		}
		return this;
	}

	public ItemStack m_130267_() {
		if (!readBoolean()) return ItemStack.f_41583_;
		ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(m_130281_()), readByte());
		stack.m_41720_().readShareTag(stack, m_130260_());
		return stack;
	}

	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		if (tag == null) writeByte(0);
		else writeTag(tag);
		return this;
	}

	public CompoundTag m_130260_() {
		int id = readByte();
		return id == 0 ? null : (CompoundTag) readTag(id);
	}

	/**
	 * Writes this stub's own layout: varint counts, every number as a double, varint-prefixed
	 * UTF-8 strings and a type byte before each list entry. Minecraft writes standard NBT instead,
	 * with numbers at their own width, modified-UTF-8 strings, one element type per list and an
	 * end byte closing each compound.
	 */
	private void writeTag(Tag tag) {
		writeByte(tag.m_7060_());
		if (tag instanceof NumericTag n) writeDouble(n.m_8103_().doubleValue());
		else if (tag instanceof StringTag s) m_130070_(s.value());
		else if (tag instanceof IntArrayTag a) {
			m_130130_(a.m_128648_().length);
			for (int i : a.m_128648_()) writeInt(i);
		} else if (tag instanceof ListTag l) {
			m_130130_(l.size());
			for (Tag t : l) writeTag(t);
		} else {
			CompoundTag c = (CompoundTag) tag;
			m_130130_(c.m_128440_());
			for (String k : c.m_128431_()) {
				m_130070_(k);
				writeTag(c.m_128423_(k));
			}
		}
	}

	private Tag readTag(int id) {
		switch (id) {
			case 8: return new StringTag(m_130277_());
			case 11: {
				int[] a = new int[m_130242_()];
				for (int i = 0; i < a.length; i++) a[i] = readInt();
				return new IntArrayTag(a);
			}
			case 9: {
				ListTag l = new ListTag();
				for (int n = m_130242_(); n > 0; n--) l.add(readTag(readByte()));
				return l;
			}
			case 10: {
				CompoundTag c = new CompoundTag();
				for (int n = m_130242_(); n > 0; n--) c.m_128365_(m_130277_(), readTag(readByte()));
				return c;
			}
			default: {
				double d = readDouble();
				Number v = id == 1 ? (Number) (byte) d : id == 2 ? (Number) (short) d : id == 3 ? (Number) (int) d : id == 4 ? (Number) (long) d : id == 5 ? (Number) (float) d : d;
				return new NumericTag(id, v);
			}
		}
	}
}

// Stand-in for Minecraft's BlockEntity: data kept at a block position, saved to and loaded from NBT (with Forge's capability and sync hooks).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity implements ICapabilityProvider {
	private final BlockEntityType<?> type;
	@Nullable protected Level f_58857_;
	protected final BlockPos f_58858_;
	protected boolean f_58859_;
	private BlockState blockState;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; f_58858_ = pos.m_7949_(); blockState = state; }

	@Nullable public Level m_58904_() { return f_58857_; }
	public void m_142339_(Level level) { f_58857_ = level; }
	public BlockPos m_58899_() { return f_58858_; }
	public BlockState m_58900_() { return blockState; }
	public void m_155250_(BlockState state) { blockState = state; }
	public BlockEntityType<?> m_58903_() { return type; }
	/**
	 * Empty here, unlike Minecraft, which marks the chunk as needing a save and updates
	 * comparators.
	 */
	public void m_6596_() {}
	public void m_7651_() { f_58859_ = true; }
	public boolean m_58901_() { return f_58859_; }
	public boolean m_7531_(int id, int param) { return false; }

	public void m_142466_(CompoundTag tag) {}
	protected void m_183515_(CompoundTag tag) {}
	public CompoundTag m_187480_() { CompoundTag t = new CompoundTag(); m_183515_(t); return t; }
	public CompoundTag m_187482_() {
		CompoundTag t = m_187480_();
		t.m_128359_("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7981_(type).toString());
		t.m_128405_("x", f_58858_.m_123341_()); t.m_128405_("y", f_58858_.m_123342_()); t.m_128405_("z", f_58858_.m_123343_());
		return t;
	}

	public CompoundTag m_5995_() { return new CompoundTag(); }
	@Nullable public Packet<ClientGamePacketListener> m_58483_() { return null; }
	public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		if (pkt.m_131708_() != null) m_142466_(pkt.m_131708_());
	}
	/**
	 * Always empty here, whereas Forge's block entities return capabilities from attached
	 * providers.
	 */
	@Override public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) { return LazyOptional.empty(); }
}

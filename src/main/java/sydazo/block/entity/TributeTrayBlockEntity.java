/*
 * Holds one item for display on a tray and copies whatever is put into its single slot. Each
 * change calls syncToClient to mark the entity and send a block update. Saving and client sync
 * share the same ContainerHelper format: m_5995_ writes the item into the update tag, and
 * handleUpdateTag and onDataPacket read it back into a fresh list. clientTick turns the item 2
 * degrees per tick while it is shown, and getRotation blends the previous and current angles for
 * smooth drawing between ticks.
 */
package sydazo.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import sydazo.init.TraditionalCraftModBlockEntities;

public class TributeTrayBlockEntity extends BlockEntity implements WorldlyContainer {
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(1, ItemStack.f_41583_);
	/**
	 * Written only by clientTick and read by getRotation; prevRotation trails rotation by one
	 * tick's step.
	 */
	public float rotation = 0;
	public float prevRotation = 0;

	public TributeTrayBlockEntity(BlockPos pos, BlockState state) {
		super(TraditionalCraftModBlockEntities.TRIBUTE_TRAY.get(), pos, state);
	}

	public ItemStack getDisplayedItem() {
		return stacks.get(0);
	}

	public void setDisplayedItem(ItemStack item) {
		// The stack is copied, so later changes to the caller's stack do not alter the displayed
		// item.
		stacks.set(0, item.m_41619_() ? ItemStack.f_41583_ : item.m_41777_());
		syncToClient();
	}

	private void syncToClient() {
		this.m_6596_();
		// m_6596_ always runs; the m_7260_ update is sent only when a level is present and its
		// f_46443_ flag is false.
		if (f_58857_ != null && !f_58857_.f_46443_) {
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
		}
	}

	@Override
	public int m_6643_() {
		return 1;
	}

	@Override
	public boolean m_7983_() {
		return stacks.get(0).m_41619_();
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return slot == 0 ? stacks.get(0) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		if (slot == 0 && !stacks.get(0).m_41619_()) {
			// The split shrinks the stored stack in place. With 5 items and amount 2, 2 are
			// returned and 3 stay on the tray.
			ItemStack result = stacks.get(0).m_41620_(amount);
			syncToClient();
			return result;
		}
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		if (slot == 0) {
			ItemStack item = stacks.get(0);
			stacks.set(0, ItemStack.f_41583_);
			syncToClient();
			return item;
		}
		return ItemStack.f_41583_;
	}

	@Override
	public void m_6836_(int slot, ItemStack itemstack) {
		if (slot == 0) {
			stacks.set(0, itemstack.m_41619_() ? ItemStack.f_41583_ : itemstack.m_41777_());
			syncToClient();
		}
	}

	@Override
	public boolean m_6542_(Player player) {
		return true;
	}

	@Override
	public void m_6211_() {
		stacks.set(0, ItemStack.f_41583_);
		syncToClient();
	}

	@Override
	public int[] m_7071_(Direction side) {
		// Every side exposes the one slot.
		return new int[]{0};
	}

	@Override
	public boolean m_7155_(int slot, ItemStack itemStack, @Nullable Direction direction) {
		// Insertion is allowed only into an empty slot and extraction only from a filled one, so
		// automated input never adds to an item already shown.
		return slot == 0 && stacks.get(0).m_41619_();
	}

	@Override
	public boolean m_7157_(int slot, ItemStack stack, Direction direction) {
		return slot == 0 && !stacks.get(0).m_41619_();
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// A fresh list is used so that a tag with no items clears the slot rather than keeping the
		// previous item.
		stacks = NonNullList.m_122780_(1, ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, stacks);
	}

	@Override
	protected void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		ContainerHelper.m_18973_(compound, stacks);
	}

	@Override
	public CompoundTag m_5995_() {
		CompoundTag tag = super.m_5995_();
		// Adds the item to the update tag so a client loading the chunk can draw it.
		ContainerHelper.m_18973_(tag, stacks);
		return tag;
	}

	@Override
	public void handleUpdateTag(CompoundTag tag) {
		super.handleUpdateTag(tag);
		stacks = NonNullList.m_122780_(1, ItemStack.f_41583_);
		ContainerHelper.m_18980_(tag, stacks);
	}

	@Nullable
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		CompoundTag tag = pkt.m_131708_();
		// A packet without a tag leaves the current item unchanged.
		if (tag != null) {
			handleUpdateTag(tag);
		}
	}

	public static void clientTick(Level level, BlockPos pos, BlockState state, TributeTrayBlockEntity blockEntity) {
		if (level.f_46443_ && !blockEntity.getDisplayedItem().m_41619_()) {
			blockEntity.prevRotation = blockEntity.rotation;
			blockEntity.rotation += 2.0F;
			// Both angles drop by 360 together to keep their gap. From 358, rotation becomes 0 and
			// prevRotation -2, so half a tick gives -1 instead of 179.
			if (blockEntity.rotation >= 360.0F) {
				blockEntity.rotation -= 360.0F;
				blockEntity.prevRotation -= 360.0F;
			}
		} else if (level.f_46443_ && blockEntity.getDisplayedItem().m_41619_()) {
			// With no item shown, both angles reset, so the next item starts from 0.
			blockEntity.rotation = 0;
			blockEntity.prevRotation = 0;
		}
	}

	public float getRotation(float partialTick) {
		if (getDisplayedItem().m_41619_()) {
			// An empty tray always reports 0 whatever angles are stored.
			return 0;
		}
		return prevRotation + (rotation - prevRotation) * partialTick;
	}

	// Vanilla update packet hook, delegates to getUpdatePacket()
	@Override
	@Nullable
	public Packet m_58483_() {
		// Returns the same packet as getUpdatePacket, cast to the raw Packet type.
		return (Packet) getUpdatePacket();
	}
}

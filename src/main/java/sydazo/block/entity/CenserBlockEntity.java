/*
 * One-slot Container for the censer plus a ritualInProgress flag that outside code sets and reads
 * through the accessors. Every container call indexes the single-element list, and m_142466_ and
 * m_183515_ move only that list through ContainerHelper, leaving the flag out of the tag.
 */
package sydazo.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import sydazo.init.TraditionalCraftModBlockEntities;

/**
 * The censer's one-slot container and its ritual flag. The flag is not saved, so a reload never
 * leaves a censer locked.
 */
public class CenserBlockEntity extends BlockEntity implements Container {
	/**
	 * Size is fixed at 1, so only slot 0 is valid; this is why m_7983_ and m_6211_ look at slot 0
	 * alone.
	 */
	private final NonNullList<ItemStack> stacks = NonNullList.m_122780_(1, ItemStack.f_41583_);
	private boolean ritualInProgress = false;

	public CenserBlockEntity(BlockPos pos, BlockState state) {
		super(TraditionalCraftModBlockEntities.CENSER.get(), pos, state);
	}

	public boolean isRitualInProgress() {
		return ritualInProgress;
	}

	public void setRitualInProgress(boolean ritualInProgress) {
		this.ritualInProgress = ritualInProgress;
	}

	@Override
	public int m_6643_() {
		return stacks.size();
	}

	@Override
	public boolean m_7983_() {
		return stacks.get(0).m_41619_();
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return stacks.get(slot);
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack result = stacks.get(slot).m_41620_(amount);
		this.m_6596_();
		return result;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		// Returns the stack that was in the slot and leaves the empty stack in its place.
		ItemStack item = stacks.get(slot);
		stacks.set(slot, ItemStack.f_41583_);
		return item;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		stacks.set(slot, stack);
		this.m_6596_();
	}

	@Override
	public boolean m_6542_(Player player) {
		// Any player passes this check.
		return true;
	}

	@Override
	public void m_6211_() {
		stacks.set(0, ItemStack.f_41583_);
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// Reading fills the existing one-slot list rather than replacing it, which fits the field
		// being final.
		ContainerHelper.m_18980_(compound, stacks);
	}

	@Override
	protected void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		ContainerHelper.m_18973_(compound, stacks);
	}
}

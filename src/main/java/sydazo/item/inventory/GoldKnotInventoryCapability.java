/*
 * Attaches a fixed-size item handler to an item stack, with six slots by default and other sizes
 * open to subclasses. The handler is exposed only for ForgeCapabilities.ITEM_HANDLER, and NBT
 * saving and loading go straight through the handler's own format.
 */
package sydazo.item.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class GoldKnotInventoryCapability implements ICapabilitySerializable<CompoundTag> {
	private final ItemStackHandler inventory;
	private final LazyOptional<ItemStackHandler> holder;

	public GoldKnotInventoryCapability() {
		this(6);
	}

	protected GoldKnotInventoryCapability(int slots) {
		inventory = new ItemStackHandler(slots);
		// The holder always yields this one handler, so every lookup shares a single inventory;
		// nothing here invalidates it.
		holder = LazyOptional.of(() -> inventory);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// The facing argument is ignored, and any other capability gets an empty optional.
		return capability == ForgeCapabilities.ITEM_HANDLER ? holder.cast() : LazyOptional.empty();
	}

	@Override
	public CompoundTag serializeNBT() {
		return inventory.serializeNBT();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		inventory.deserializeNBT(nbt);
	}
}

/*
 * Runs a three-slot upgrade table. Slot 1 holds a bullet template and slot 2 holds one of two
 * materials. Slot 0 shows a preview copy of the template with its "DamageBonus" int or "Flytime"
 * float raised by the material count, capped at 64 and 1.0. Placing, taking or removing in slot 1
 * or 2 calls generatePreview, which rebuilds or clears slot 0. Taking from slot 0 through m_7407_
 * calls applyUpgrade, which uses up one template and only as much material as the capped bonus
 * needs, then returns the preview; canGeneratePreview gates both paths.
 */
package sydazo.block.entity;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import sydazo.init.TraditionalCraftModBlockEntities;
import sydazo.init.TraditionalCraftModItems;
import sydazo.world.inventory.CustomFireworkGUIMenu;

public class CustomFireworkTableBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	/**
	 * Slot layout: 0 is the preview/output, 1 the template, 2 the material; the slot checks below
	 * hard-code these indices.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(3, ItemStack.f_41583_);
	/**
	 * One sided wrapper per Direction, looked up by ordinal in getCapability and invalidated in
	 * m_7651_.
	 */
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());

	// 最大伤害加成上限
	private static final int MAX_DAMAGE_BONUS = 64;
	// 最大滞空时间加成上限
	private static final float MAX_FLYTIME_BONUS = 1.0f;

	public CustomFireworkTableBlockEntity(BlockPos position, BlockState state) {
		super(TraditionalCraftModBlockEntities.CUSTOM_FIREWORK_TABLE.get(), position, state);
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// When m_59631_ returns false, the list is rebuilt empty at the current size before
		// reading, so slots absent from the tag end up empty instead of keeping old stacks.
		if (!this.m_59631_(compound))
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		if (!this.m_59634_(compound)) {
			ContainerHelper.m_18973_(compound, this.stacks);
		}
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}

	@Override
	public int m_6643_() {
		return stacks.size();
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack itemstack : this.stacks) {
			if (!itemstack.m_41619_())
				return false;
		}
		return true;
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("custom_firework_table");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		// The menu is built from a fresh buffer holding only this block's position.
		return new CustomFireworkGUIMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("彩珠弹定制台");
	}

	@Override
	protected NonNullList<ItemStack> m_7086_() {
		return this.stacks;
	}

	@Override
	protected void m_6520_(NonNullList<ItemStack> stacks) {
		this.stacks = stacks;
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		// 第0个槽位是输出槽位，不允许直接放置
		if (index == 0) {
			return false;
		}
		// 第1个槽位只能放入彩珠弹模板
		else if (index == 1) {
			// Slot 1 takes only the template, and slot 2 only the two materials that
			// canGeneratePreview and generatePreview know how to apply.
			return stack.m_41720_() == TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get();
		}
		// 第2个槽位可以放入汞晶或升空火光
		else if (index == 2) {
			return stack.m_41720_() == TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER_INGOT.get() ||
					stack.m_41720_() == TraditionalCraftModItems.FLYTIME_SPARK_UP.get();
		}
		return false;
	}

	@Override
	public int[] m_7071_(Direction side) {
		return IntStream.range(0, this.m_6643_()).toArray();
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		// Insertion through any face follows the same rules, and slot 0 is never accepted.
		return index >= 1 && this.m_7013_(index, stack);
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		// Extraction is allowed from every slot, the preview slot included, through any face.
		return true;
	}

	// 检查是否可以生成预览
	public boolean canGeneratePreview() {
		// No preview unless slot 1 holds the template item and slot 2 is non-empty.
		ItemStack bulletModel = this.stacks.get(1);
		ItemStack materialStack = this.stacks.get(2);

		if (bulletModel.m_41619_() || bulletModel.m_41720_() != TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get() ||
				materialStack.m_41619_()) {
			return false;
		}

		if (materialStack.m_41720_() == TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER_INGOT.get()) {
			// 检查是否超过最大值
			int currentDamage = getCurrentDamageBonus(bulletModel);
			int materialCount = materialStack.m_41613_();
			// At the cap nothing more can be added; below it any non-empty stack passes. For
			// example, a bonus of 60 with 10 ingots gives 70 > 60, and generatePreview later trims
			// it to 64.
			int potentialDamage = currentDamage + materialCount;

			// 如果当前伤害已经是最大值，不能继续添加
			if (currentDamage >= MAX_DAMAGE_BONUS) {
				return false;
			}

			return potentialDamage > currentDamage; // 只有增加才显示
		} else if (materialStack.m_41720_() == TraditionalCraftModItems.FLYTIME_SPARK_UP.get()) {
			// 检查滞空时间加成是否超过最大值
			float currentFlytime = getCurrentFlytime(bulletModel);
			int materialCount = materialStack.m_41613_();
			// Each spark adds 0.2, so 3 sparks on a template at 0.8 give 1.4, which passes here
			// and is capped to 1.0 later.
			float potentialFlytime = currentFlytime + materialCount * 0.2f;

			// 如果当前滞空时间已经是最大值，不能继续添加
			if (currentFlytime >= MAX_FLYTIME_BONUS) {
				return false;
			}

			return potentialFlytime > currentFlytime; // 只有增加才显示
		}

		return false;
	}

	// 获取当前滞空时间加成
	private float getCurrentFlytime(ItemStack bulletModel) {
		// A missing tag or a missing "Flytime" key both read as 0, so a fresh template starts with
		// no bonus.
		if (bulletModel.m_41782_()) {
			CompoundTag nbt = bulletModel.m_41783_();
			if (nbt.m_128441_("Flytime")) {
				return nbt.m_128457_("Flytime");
			}
		}
		return 0f;
	}

	// 计算考虑上限后的实际滞空时间加成
	private float calculateActualFlytimeBonus(ItemStack bulletModel, int materialCount) {
		float currentFlytime = getCurrentFlytime(bulletModel);
		// Example: a template at 0.6 with 5 sparks gives 1.6 > 1.0, so only 0.4 is returned, and
		// applyUpgrade turns that back into 2 sparks used.
		float potentialFlytime = currentFlytime + materialCount * 0.2f;

		// 如果添加后超过最大值，只添加到最大值
		if (potentialFlytime > MAX_FLYTIME_BONUS) {
			return MAX_FLYTIME_BONUS - currentFlytime;
		} else {
			return materialCount * 0.2f;
		}
	}

	// 获取当前伤害加成
	private int getCurrentDamageBonus(ItemStack bulletModel) {
		if (bulletModel.m_41782_()) {
			CompoundTag nbt = bulletModel.m_41783_();
			if (nbt.m_128441_("DamageBonus")) {
				return nbt.m_128451_("DamageBonus");
			}
		}
		return 0;
	}

	// 计算考虑上限后的实际伤害加成
	private int calculateActualDamageBonus(ItemStack bulletModel, int materialCount) {
		int currentDamage = getCurrentDamageBonus(bulletModel);
		// Example: a template at 60 with 10 ingots gives 70 > 64, so 4 is returned; each ingot
		// adds 1, so this is also the number of ingots applyUpgrade removes.
		int potentialDamage = currentDamage + materialCount;

		// 如果添加后超过最大值，只添加到最大值
		if (potentialDamage > MAX_DAMAGE_BONUS) {
			return MAX_DAMAGE_BONUS - currentDamage;
		} else {
			return materialCount;
		}
	}

	// 生成预览
	public void generatePreview() {
		// When inputs no longer qualify, slot 0 is emptied so an old preview cannot be taken.
		if (!canGeneratePreview()) {
			// 不满足生成条件时，清空预览槽位
			this.stacks.set(0, ItemStack.f_41583_);
			this.m_6596_();
			return;
		}

		ItemStack bulletModel = this.stacks.get(1);
		ItemStack materialStack = this.stacks.get(2);

		// 创建预览物品（彩珠弹模板副本）
		ItemStack previewStack = bulletModel.m_41777_();
		previewStack.m_41764_(1);
		CompoundTag nbt = previewStack.m_41784_();

		if (materialStack.m_41720_() == TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER_INGOT.get()) {
			// 获取当前伤害加成
			int currentDamage = getCurrentDamageBonus(bulletModel);
			// 获取汞晶物品数量
			int materialCount = materialStack.m_41613_();
			// 计算考虑上限后的实际加成
			int actualBonus = calculateActualDamageBonus(bulletModel, materialCount);
			// 计算新的总加成
			int newDamage = currentDamage + actualBonus;

			// 设置NBT标签
			nbt.m_128405_("DamageBonus", newDamage);
		} else if (materialStack.m_41720_() == TraditionalCraftModItems.FLYTIME_SPARK_UP.get()) {
			// 获取当前滞空时间加成
			float currentFlytime = getCurrentFlytime(bulletModel);
			// 获取升空火光物品数量
			int materialCount = materialStack.m_41613_();
			// 计算考虑上限后的实际加成
			float actualBonus = calculateActualFlytimeBonus(bulletModel, materialCount);
			// 计算新的总加成
			float newFlytime = currentFlytime + actualBonus;

			// 设置NBT标签
			nbt.m_128350_("Flytime", newFlytime);
		}

		// 设置预览
		this.stacks.set(0, previewStack);
		this.m_6596_();
		this.m_6596_();
	}

	// 应用效果到第一个槽位
	public void applyUpgrade() {
		// Without a valid preview nothing is used up.
		if (!canGeneratePreview()) {
			return;
		}

		ItemStack bulletModel = this.stacks.get(1);
		ItemStack materialStack = this.stacks.get(2);
		// The result is the preview already in slot 0, copied before the inputs shrink, so it must
		// have been built by generatePreview from these same inputs.
		ItemStack result = this.stacks.get(0).m_41777_();

		// 获取实际消耗的材料数量
		int materialCount = materialStack.m_41613_();
		int actualConsumed = 0;

		if (materialStack.m_41720_() == TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER_INGOT.get()) {
			actualConsumed = calculateActualDamageBonus(bulletModel, materialCount);
		} else if (materialStack.m_41720_() == TraditionalCraftModItems.FLYTIME_SPARK_UP.get()) {
			float actualBonus = calculateActualFlytimeBonus(bulletModel, materialCount);
			// Math.round turns the float bonus back into an item count: 0.4 / 0.2 gives 2 even
			// when the float division lands slightly off.
			actualConsumed = Math.round(actualBonus / 0.2f); // 转换为对应的物品数量
		}

		// 消耗实际使用的材料
		bulletModel.m_41774_(1);
		// One template is used up per upgrade, and slot 1 is cleared once it runs out.
		if (bulletModel.m_41619_()) {
			this.stacks.set(1, ItemStack.f_41583_);
		}

		// If all the material was needed the slot is cleared directly; otherwise only the used
		// part is removed, so taking 4 of 10 ingots leaves 6.
		if (actualConsumed < materialCount) {
			materialStack.m_41774_(actualConsumed);
			if (materialStack.m_41619_()) {
				this.stacks.set(2, ItemStack.f_41583_);
			}
		} else {
			this.stacks.set(2, ItemStack.f_41583_);
		}

		// 更新输出槽位
		this.stacks.set(0, result);
		this.m_6596_();

		// 播放效果（如果是在服务器端）
		if (this.f_58857_ != null && !this.f_58857_.m_5776_()) {
			// Plays only when a level exists and m_5776_ is false.
			this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_11671_, SoundSource.BLOCKS, 1.0F, 1.0F);
		}
	}

	@Override
	public void m_6836_(int index, ItemStack stack) {
		// generatePreview writes slot 0 through the list itself, so it does not re-enter this
		// method.
		super.m_6836_(index, stack);
		// 当修改输入槽位时，尝试生成预览
		if (index == 1 || index == 2) {
			generatePreview();
		}
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		// 如果要取出第一个槽位的物品，先应用效果
		if (slot == 0 && !this.stacks.get(0).m_41619_()) {
			// For slot 0 the amount is ignored and the whole upgraded stack is returned.
			applyUpgrade();
			// 返回效果应用后的物品
			ItemStack result = this.stacks.get(0).m_41777_();
			this.stacks.set(0, ItemStack.f_41583_);
			// The preview is rebuilt from what is left, so a further template plus the 6 leftover
			// ingots show the next preview at once.
			generatePreview();
			return result;
		}

		// Other slots are handled by super; input slots then refresh the preview.
		ItemStack result = super.m_7407_(slot, amount);
		// 当取出输入槽位时，更新预览
		if (slot == 1 || slot == 2) {
			generatePreview();
		}
		return result;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		ItemStack result = super.m_8016_(slot);
		// 当取出输入槽位时，更新预览
		if (slot == 1 || slot == 2) {
			generatePreview();
		}
		return result;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		if (!this.f_58859_ && facing != null && capability == ForgeCapabilities.ITEM_HANDLER)
			return handlers[facing.ordinal()].cast();
		return super.getCapability(capability, facing);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		// Each handler returned by getCapability is invalidated here.
		for (LazyOptional<? extends IItemHandler> handler : handlers)
			handler.invalidate();
	}

	@Override
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}
}

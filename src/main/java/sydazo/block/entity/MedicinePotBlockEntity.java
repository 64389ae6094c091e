/*
 * Holds a pot's herb slots and a water tank, pulls in dropped items from the block above, and
 * turns a full pot plus a full tank into one pill item whose tag carries potion effects. Every
 * path that changes contents ends in the overridden m_6596_. On the server, that method resizes
 * the slot list to the block state's potItemSize. When every slot is filled and the tank holds
 * 1000, it then calls checkAndCraftPill. That check queues 30 particle bursts and a delayed
 * craftPill, which re-checks the pot, drains the tank, clears the slots and puts the pill in slot
 * 0. The pill's effects come from three stages in applyHerbEffectsToPill: configured herbs, then
 * random picks for minecraft:nether_wart and glistering nether wart, each adjusted by licorice,
 * placenta or snow lotus in the pot.
 */
package sydazo.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.registries.ForgeRegistries;

import sydazo.TraditionalCraftMod;
import sydazo.init.TraditionalCraftModBlockEntities;
import sydazo.init.TraditionalCraftModItems;
import sydazo.util.HerbEffectManager;

public class MedicinePotBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
    /**
     * Set only by tryInsertItem when a player inserts by hand; items pulled from the world leave
     * it unchanged, so craftPill's advancement goes to whoever last inserted by hand, if m_46003_
     * still finds them.
     */
    @Nullable
    private UUID lastPlayerUUID; // 存储最后触发合成的玩家的UUID
    /**
     * The list's length should match the block state's potItemSize, and it is replaced rather than
     * edited in place when the size changes, so don't hold a reference across calls. A slot counts
     * as empty when its stack's m_41619_ is true; getItemCount and every insert path use that
     * test.
     */
    private NonNullList<ItemStack> stacks;
    /**
     * Re-entry guard for m_6596_: while it is true, nested calls still resize the list but skip
     * the craft check and the block update.
     */
    private boolean isUpdating = false; // 防止递归更新的标志

    // 获取允许放入的药材数量（默认5个）
    private int getPotItemSize() {
        // Tries three sources in order: this entity's cached state, then the world's state at this
        // position when f_58857_ is set and m_46749_ accepts the position, and finally 5. A source
        // counts only if its block is a MedicinePotBlock, so an entity with no world and a foreign
        // state yields 5.
        BlockState state = this.m_58900_();
        if (state.m_60734_() instanceof sydazo.block.MedicinePotBlock) {
            return state.m_61143_(sydazo.block.MedicinePotBlock.potItemSize);
        }
        // 如果方块状态不可用，尝试从世界中重新获取方块状态
        if (this.f_58857_ != null && this.f_58857_.m_46749_(this.f_58858_)) {
            BlockState currentState = this.f_58857_.m_8055_(this.f_58858_);
            if (currentState.m_60734_() instanceof sydazo.block.MedicinePotBlock) {
                return currentState.m_61143_(sydazo.block.MedicinePotBlock.potItemSize);
            }
        }
        return 5;
    }

    // 动态生成罐子可以放药材的数量
    public void adjustStacksSize(int newSize) {
        // An equal size returns early without flagging a change. Otherwise the first min(old, new)
        // slots are copied by index: shrinking 5→3 keeps slots 0–2 and drops whatever sat in 3 and
        // 4, while growing pads with f_41583_. On the server, the m_6596_ call below resizes again
        // to getPotItemSize, so a newSize that differs from the block state's property does not
        // last there.
        if (newSize == this.stacks.size()) return;
        
        NonNullList<ItemStack> newStacks = NonNullList.m_122780_(newSize, ItemStack.f_41583_);
        for (int i = 0; i < Math.min(this.stacks.size(), newSize); i++) {
            newStacks.set(i, this.stacks.get(i));
        }
        this.stacks = newStacks;
        
        // 标记数据已更改
        this.m_6596_();
        
        // 向客户端发送更新
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    /**
     * A capacity of 1000 equals the amount that hasEnoughWater and craftPill require, so crafting
     * needs a completely full tank. Every content change routes into m_6596_, so filling the tank
     * last is enough to start crafting a pot already full of herbs.
     */
    private final FluidTank fluidTank = new FluidTank(1000) {
        @Override
        protected void onContentsChanged() {
            super.onContentsChanged();
            MedicinePotBlockEntity.this.m_6596_();

        }
    };

    public MedicinePotBlockEntity(BlockPos position, BlockState state) {
        super(TraditionalCraftModBlockEntities.MEDICINE_POT.get(), position, state);
        
        // 从方块状态获取容量大小，确保客户端和服务器端容量一致
        int slotCount = 5; // 默认值
        
        // 直接从方块状态获取容量大小
        if (state.m_60734_() instanceof sydazo.block.MedicinePotBlock) {
            // Reading the property straight from the constructor's state sizes the list before any
            // world is attached. The else branch falls to getPotItemSize, which with no world
            // yields 5 unless its cached state is a MedicinePotBlock.
            slotCount = state.m_61143_(sydazo.block.MedicinePotBlock.potItemSize);
        } else {
            // 回退到getPotItemSize方法
            slotCount = this.getPotItemSize();
        }
        
        this.stacks = NonNullList.m_122780_(slotCount, ItemStack.f_41583_);
    }

    // 服务器端
    public static void tick(Level level, BlockPos pos, BlockState state, MedicinePotBlockEntity blockEntity) {
        // Acts only when f_46443_ is false. The modulo test passes on every call, so suckItems
        // runs each time this ticker is invoked.
        if (level != null && !level.f_46443_) {
            // 每1tick尝试吸取药锅上方的物品
            if (level.m_46467_() % 1 == 0) {
                blockEntity.suckItems();
            }
        }
    }
    
    // 吸取物品逻辑
    private void suckItems() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;
        
        // 检查罐子是否已满
        if (this.getItemCount() >= this.m_6643_()) {
            return; // 罐子已满，不再吸取物品
        }
        
        // 定义吸取范围：药锅上方1格内
        AABB searchArea = new AABB(
            this.f_58858_.m_123341_(), this.f_58858_.m_123342_() + 1, this.f_58858_.m_123343_(),
            this.f_58858_.m_123341_() + 1, this.f_58858_.m_123342_() + 2, this.f_58858_.m_123343_() + 1
        );
        
        // The box covers exactly the one block space above the pot, from y+1 to y+2. Only live
        // entities whose stack is not m_41619_ are tried. The loop stops at the first entity
        // trySuckItem accepts, so at most one entity is drained per tick.
        List<ItemEntity> items = this.f_58857_.m_45976_(ItemEntity.class, searchArea);
        
        for (ItemEntity item : items) {
            if (item.m_6084_() && !item.m_32055_().m_41619_()) {
                // 尝试将物品放入罐子中
                if (this.trySuckItem(item)) {
                    break; // 只吸取一个物品实体，避免一次性吸取太多
                }
            }
        }
    }
    
    /**
     * Moves one item per outer pass into the first empty slot, until the entity's stack runs out
     * or the pot is full. Example: an entity holding 3 herbs and a 5-slot pot with 3 filled slots
     * moves 2, leaving 1 on the entity, which stays in the world.
     */
    private boolean trySuckItem(ItemEntity item) {
        ItemStack stack = item.m_32055_();
        // m_7013_ returns true for every slot and stack, so this guard lets everything through;
        // whether the contents are herbs is judged only at craft time by isValidHerb.
        if (!this.m_7013_(0, stack)) return false;
        
        // 尝试将物品放入罐子的空槽位，每次放入1药材
        while (!stack.m_41619_() && this.getItemCount() < this.m_6643_()) {
            // 找到第一个空槽位
            for (int i = 0; i < this.stacks.size(); i++) {
                if (this.stacks.get(i).m_41619_()) {
                    // 只复制1个物品给药锅，而不是整个stack
                    ItemStack singleItemStack = stack.m_41777_();
                    singleItemStack.m_41764_(1);
                    this.stacks.set(i, singleItemStack);
                    
                    // 从原stack中只移除1个物品
                    stack.m_41774_(1);
                    
                    // Flagging after each item means the craft check in m_6596_ runs as soon as
                    // the last slot fills, even while the entity still holds items.
                    this.m_6596_();
                    
                    // 播放放入物品的音效
                    if (this.f_58857_ != null) {
                        this.f_58857_.m_5594_(null, this.f_58858_, net.minecraft.sounds.SoundEvents.f_12019_, net.minecraft.sounds.SoundSource.BLOCKS, 0.2f, ((this.f_58857_.f_46441_.m_188501_() - this.f_58857_.f_46441_.m_188501_()) * 0.7f + 1.0f) * 2.0f);
                    }
                    break;
                }
            }
            
            // 如果物品已经全部放入，删除物品实体
            if (stack.m_41619_()) {
                // The entity is removed only once its stack is used up; a partly drained entity
                // stays with the rest.
                item.m_146870_();
                return true;
            }
        }
        
        return true;
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        // Each entry is read only when its key exists, so a tag without "Items" leaves the current
        // slots as they are. Items are read into the existing list, whose length was already set
        // from the block state.
        super.m_142466_(compound);
        // 读取最后玩家的UUID
        if (compound.m_128441_("LastPlayer")) {
            this.lastPlayerUUID = compound.m_128342_("LastPlayer");
        }
        
        // 读取物品
        if (compound.m_128441_("Items")) {
            ContainerHelper.m_18980_(compound, this.stacks);
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                this.getItemCount();
            }
        }
        
        if (compound.m_128441_("fluidTank")) {
            fluidTank.readFromNBT(compound.m_128469_("fluidTank"));
        }
    }

    @Override
    public void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        // 保存最后玩家的UUID
        if (this.lastPlayerUUID != null) {
            compound.m_128362_("LastPlayer", this.lastPlayerUUID);
        }
        
        // Slots and tank are always written, while LastPlayer is written only after a hand
        // insertion. m_5995_ reuses the same keys, so load and client sync read one layout.
        ContainerHelper.m_18973_(compound, this.stacks);
        compound.m_128365_("fluidTank", fluidTank.writeToNBT(new CompoundTag()));
        
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.getItemCount();
        }
    }

    /**
     * Returns the live tank; changes made through it reach onContentsChanged and therefore
     * m_6596_.
     */
    public FluidTank getFluidTank() { return fluidTank; }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // Sends the packet's tag through handleUpdateTag, so packet updates get the same slot
        // rebuild.
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) {
            this.handleUpdateTag(tag);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // Adds the slots and tank under the keys that handleUpdateTag reads back; LastPlayer is
        // not included.
        CompoundTag tag = super.m_5995_();
        ContainerHelper.m_18973_(tag, this.stacks);
        tag.m_128365_("fluidTank", fluidTank.writeToNBT(new CompoundTag()));
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        // 按当前方块状态的容量重建槽位
        this.stacks = NonNullList.m_122780_(this.getPotItemSize(), ItemStack.f_41583_);
        if (tag.m_128441_("Items")) {
            ContainerHelper.m_18980_(tag, this.stacks);
        }
        if (tag.m_128441_("fluidTank")) {
            fluidTank.readFromNBT(tag.m_128469_("fluidTank"));
        }
        // 当收到方块实体更新时，强制刷新渲染
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }
    
    /**
     * Counts filled slots, not items. Since the insert paths put one item per slot, a value of 5
     * in a 5-slot pot means full.
     */
    public int getItemCount() {
        int count = 0;
        for (ItemStack stack : this.stacks) {
            if (!stack.m_41619_()) {
                count++;
            }
        }
        return count;
    }

    @Override public int m_6643_() { return this.stacks.size(); }
    @Override public boolean m_7983_() {
        for (ItemStack stack : this.stacks) {
            if (!stack.m_41619_()) return false;
        }
        return true;
    }
    public Component m_6820_() { return Component.m_237113_("medicine_pot"); }

    @Override public int m_6893_() { return 1; }
    @Override public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return ChestMenu.m_39255_(id, inventory);
    }
    @Override public Component m_5446_() { return Component.m_237113_("药锅"); }

    @Override
    protected NonNullList<ItemStack> m_7086_() { return this.stacks; }

    /**
     * Swaps in the given list as it is, even at another length; the next server-side m_6596_
     * brings it back to potItemSize.
     */
    @Override
    protected void m_6520_(NonNullList<ItemStack> stacks) { this.stacks = stacks; }

    @Override
    public ItemStack m_8020_(int index) {
        // Out-of-range indices return f_41583_ instead of throwing, which covers callers still
        // holding an index from before a resize.
        if (index >= 0 && index < this.stacks.size()) {
            return this.stacks.get(index);
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6596_() {
        // The super call runs on both sides. Resizing and crafting run only when f_58857_ is set
        // and f_46443_ is false.
        super.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            // 确保容器大小正确
            int expectedSize = this.getPotItemSize();
            // Uses the same copy-by-index resize as adjustStacksSize, without a nested m_6596_
            // call; shrinking drops the trailing slots.
            if (expectedSize != this.stacks.size()) {
                NonNullList<ItemStack> newStacks = NonNullList.m_122780_(expectedSize, ItemStack.f_41583_);
                for (int i = 0; i < Math.min(this.stacks.size(), expectedSize); i++) {
                    newStacks.set(i, this.stacks.get(i));
                }
                this.stacks = newStacks;
            }
            
            if (!isUpdating) {
                isUpdating = true;
                try {
                    // Both conditions are checked again inside checkAndCraftPill and once more
                    // when the queued craft runs, because contents can change in between.
                    if (this.getItemCount() == this.getPotItemSize() && this.hasEnoughWater()) {
                        checkAndCraftPill();
                    }
                    this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
                } finally {
                    // Resetting in finally keeps an exception in the craft check from leaving the
                    // guard set and silencing every later check.
                    isUpdating = false;
                }
            }
        }
    }
    
    private boolean hasEnoughWater() {
        // Requires the full 1000 the tank can hold; for example, 999 returns false.
        return fluidTank.getFluidAmount() >= 1000; // 1桶水 = 1000mB
    }
    
    public void setItem(ItemStack itemStack) {
        // Writes slot 0 whenever m_7013_ agrees, which is always, replacing whatever sat there,
        // including a finished pill.
        if (this.m_7013_(0, itemStack)) {
            this.stacks.set(0, itemStack);
            this.m_6596_();
        }
    }

    @Override
    public boolean m_7013_(int index, ItemStack stack) {
        return true;
    }

    /**
     * Empty slots and slots holding a finished pill are exposed.
     */
    @Override
    public int[] m_7071_(Direction side) {
        // 返回所有空槽位的索引，允许从任何空槽位放入物品
        List<Integer> emptySlots = new ArrayList<>();
        // Listing pill slots lets automation reach slot 0 after crafting, while slots holding
        // herbs stay hidden. Example: slot 0 pill, slot 1 herb, slot 2 empty gives [0, 2].
        for (int i = 0; i < this.m_6643_(); i++) {
            if (this.m_8020_(i).m_41619_() || this.m_8020_(i).m_41720_() == TraditionalCraftModItems.PILL.get()) {
                emptySlots.add(i);
            }
        }
        return emptySlots.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Insertion needs the target slot to be empty, so one automated insert fills one slot; m_7013_
     * adds no further condition.
     */
    @Override
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        // 允许物品自动化系统放置到任何空槽位，但确保槽位确实为空
        return this.m_8020_(index).m_41619_() && this.m_7013_(index, stack);
    }

    /**
     * Extraction is allowed from any filled slot, whatever the stack or side.
     */
    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        // 只允许自动化系统从非空槽位取出物品
        return !this.m_8020_(index).m_41619_();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction direction) {
        return super.getCapability(cap, direction);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
    }

    // 右键点击交互逻辑
    public boolean onRightClick(net.minecraft.world.entity.player.Player player) {
        // Returns true without acting when there is no world or f_46443_ is true. Otherwise an
        // empty main hand takes an item and any held stack inserts one item, since m_7013_ accepts
        // everything.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return true;
        
        ItemStack heldItem = player.m_21120_(net.minecraft.world.InteractionHand.MAIN_HAND);
        
        // 如果手持物品为空，尝试取出
        if (heldItem.m_41619_()) {
            return this.tryTakeItem(player);
        }
        
        // 如果手持药材，尝试放入
        if (this.m_7013_(0, heldItem)) {
            return this.tryInsertItem(heldItem, player);
        }
        
        return false; // 不处理其他物品
    }

    /**
     * Takes one item from the held stack into the first empty slot and records the player's UUID
     * for the advancement in craftPill. Returns false with the hand untouched when no slot is
     * empty.
     */
    private boolean tryInsertItem(ItemStack heldItem, net.minecraft.world.entity.player.Player player) {
        // 每次放入1药材，而不是整堆
        for (int i = 0; i < this.stacks.size(); i++) {
            ItemStack slotStack = this.stacks.get(i);
            if (slotStack.m_41619_()) {
                // 创建要放入的单个物品的副本
                ItemStack singleItemStack = heldItem.m_41777_();
                singleItemStack.m_41764_(1); // 设置数量为1
                
                // 放入空槽位
                this.stacks.set(i, singleItemStack);
                
                // 从玩家手中减少1个物品
                heldItem.m_41774_(1);
                
                // 记录触发合成的玩家UUID
                this.lastPlayerUUID = player.m_20148_();

                this.m_6596_();
                return true;
            }
        }
        
        return false;
    }

    // 获取最后触发合成的玩家
    @Nullable
    private net.minecraft.world.entity.player.Player getLastPlayer() {
        if (this.f_58857_ == null || this.lastPlayerUUID == null) return null;
        return this.f_58857_.m_46003_(this.lastPlayerUUID);
    }

    private boolean tryTakeItem(net.minecraft.world.entity.player.Player player) {
        // 取出第一个非空槽位中的物品
        for (int i = 0; i < this.stacks.size(); i++) {
            ItemStack itemInPot = this.stacks.get(i);
            if (!itemInPot.m_41619_()) {
                // 复制一份给玩家
                ItemStack toGive = itemInPot.m_41777_();
                // Hands over the whole stack from the first filled slot, so a finished pill in
                // slot 0 comes out before any herb. The slot is cleared right after m_36356_
                // receives the copy.
                player.m_36356_(toGive);
                
                // 清空槽位
                this.stacks.set(i, ItemStack.f_41583_);
                this.m_6596_();
                return true;
            }
        }
        
        return false;
    }

    /**
     * Empty stacks always fail, and checkAndCraftPill tests every slot. Five fixed items pass
     * without any config, one of them vanilla Items.f_42588_. Any other item passes only when
     * HerbEffectManager has a config for its registry id with at least one effect.
     */
    private boolean isValidHerb(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        
        // 检查是否为特定的药材物品
        if (stack.m_41720_() == TraditionalCraftModItems.SNOW_LOTUS.get()) {
            return true;
        }
        if (stack.m_41720_() == TraditionalCraftModItems.LICORICE_SLICE.get()) {
            return true;
        }
        if (stack.m_41720_() == TraditionalCraftModItems.PLACENTA.get()) {
            return true;
        }
        if (stack.m_41720_() == net.minecraft.world.item.Items.f_42588_) {
            return true;
        }
        if (stack.m_41720_() == TraditionalCraftModItems.GLISTERING_NETHER_WART.get()) {
            return true;
        }
        
        // 检查是否在HerbEffectManager的配置中
        String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
        sydazo.util.HerbEffectManager.HerbEffectConfig config = sydazo.util.HerbEffectManager.getHerbEffects(itemId);
        
        // 如果有配置且有至少一个效果，就认为是有效药材
        return config != null && config.effects != null && config.effects.length > 0;
    }

    private void checkAndCraftPill() {
        // If any slot fails isValidHerb, the craft is cancelled with no message, leaving the pot
        // full and the tank untouched.
        if (this.getItemCount() != this.getPotItemSize() || !this.hasEnoughWater()) return;
        
        // 检查是否所有物品都是有效的药材
        boolean allValidHerbs = true;
        for (int i = 0; i < this.stacks.size(); i++) {
            ItemStack stack = this.stacks.get(i);
            if (!isValidHerb(stack)) {
                allValidHerbs = false;
                break;
            }
        }
        
        if (allValidHerbs) {
            // 生成30次粒子（每2tick一次），之后执行合成
            int craftingTicks = 30;
            // Bursts are queued at delays 0, 2, …, 58 and the craft at 60, so the particles run
            // until just before the craft.
            this.spawnCraftingParticles(craftingTicks);
            
            // 定时器 - craftingTicks * 2 tick后执行合成
            TraditionalCraftMod.queueServerWork(craftingTicks * 2, () -> {
                // This re-check at run time covers herbs taken out or water drained during the
                // delay. If m_6596_ queued this work more than once, a later run finds the slots
                // cleared and the tank drained by the first run.
                if (this.getItemCount() == this.getPotItemSize() && this.hasEnoughWater()
                        && this.stacks.stream().allMatch(this::isValidHerb)) {
                    this.craftPill();
                }
            });
        }
    }

    private void craftPill() {
        // 消耗1桶水
        fluidTank.drain(1000, net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
        
        // 记录使用的药材
        List<String> usedHerbs = new ArrayList<>();
        // usedHerbs keeps one entry per filled slot, duplicates included, while herbCounts totals
        // the slots per id. Example: three licorice slices and two snow lotus give five list
        // entries and counts of 3 and 2.
        Map<String, Integer> herbCounts = new HashMap<>();
        // Looked up before anything changes. It may be null if no one inserted by hand or m_46003_
        // cannot find the player.
        net.minecraft.world.entity.player.Player lastPlayer = this.getLastPlayer();

        // 统计药材使用情况
        for (int i = 0; i < this.stacks.size(); i++) {
            ItemStack herbStack = this.stacks.get(i);
            if (!herbStack.m_41619_()) {
                String herbId = ForgeRegistries.ITEMS.getKey(herbStack.m_41720_()).toString();
                usedHerbs.add(herbId);
                herbCounts.put(herbId, herbCounts.getOrDefault(herbId, 0) + 1);
            }
        }

        // 清空所有槽位
        for (int i = 0; i < this.stacks.size(); i++) {
            // Clearing happens before the pill is placed, so slot 0 ends up holding the pill and
            // every other slot is empty.
            this.stacks.set(i, ItemStack.f_41583_);
        }

        // 创建丸药
        ItemStack pillStack = new ItemStack(TraditionalCraftModItems.PILL.get(), 1);
        CompoundTag tag = pillStack.m_41784_();
        
        // 在创建丸药时就应用药材效果
        applyHerbEffectsToPill(tag, usedHerbs, herbCounts);
        pillStack.m_41751_(tag); // 更新ItemStack的tag
        
        // 检查是否获得了+2或更高的药水效果
        boolean hasHighAmplifier = false;
        // Only a tag marked IsCustomPill, meaning at least one effect was produced, is scanned.
        // Any effect at amplifier 2 or more, whether from snow lotus, placenta or a configured
        // base, makes the pill quality 1.
        if (tag.m_128471_("IsCustomPill")) {
            ListTag effectsList = tag.m_128437_("CustomPotionEffects", 10);
            for (int i = 0; i < effectsList.size(); i++) {
                CompoundTag effectTag = effectsList.m_128728_(i);
                int amplifier = effectTag.m_128451_("Amplifier");
                if (amplifier >= 2) {
                    hasHighAmplifier = true;
                    break;
                }
            }
        }
        
        // 如果获得了+2或更高的药水效果，设置丸药品质为1（完美丹药）
        if (hasHighAmplifier) {
            sydazo.item.PillItem.setQuality(pillStack, 1);
            
            // 检查是否是ServerPlayer类型
            if (lastPlayer != null && lastPlayer instanceof net.minecraft.server.level.ServerPlayer) {
                net.minecraft.server.level.ServerPlayer serverPlayer = (net.minecraft.server.level.ServerPlayer) lastPlayer;
                // If sydazo:get_golden_pill exists and m_8193_ reports it unfinished, every
                // criterion name from m_8219_ is passed to m_135988_ for this player.
                net.minecraft.advancements.Advancement advancement = serverPlayer.m_20194_().m_129889_().m_136041_(new net.minecraft.resources.ResourceLocation("sydazo", "get_golden_pill"));
                if (advancement != null) {
                    net.minecraft.advancements.AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);
                    if (!progress.m_8193_()) {
                        for (String criterion : progress.m_8219_()) {
                            serverPlayer.m_8960_().m_135988_(advancement, criterion);
                        }
                    }
                }
            }
        }
        
        // 放置丸药
        this.stacks.set(0, pillStack);

        this.m_6596_();
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    private void spawnCraftingParticles(int craftingTicks) {
        // The centre sits half a block in on x and z and 0.8 up from the pot's corner. Each burst
        // is queued with its own delay and checks f_58857_ again when it runs.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;
            
        // 在药锅周围生成魔法粒子效果
        double centerX = this.f_58858_.m_123341_() + 0.5;
        double centerY = this.f_58858_.m_123342_() + 0.8;
        double centerZ = this.f_58858_.m_123343_() + 0.5;
            
        // 根据合成时间调整粒子效果
        for (int i = 0; i < craftingTicks; i++) {
            final int delayTicks = i * 2; // 使用final变量解决lambda表达式问题
            // 每2tick生成一次粒子
            TraditionalCraftMod.queueServerWork(delayTicks, () -> {
                if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                    spawnParticlesAtTime(centerX, centerY, centerZ, delayTicks);
                }
            });
        }
    }
        
    private void spawnParticlesAtTime(double centerX, double centerY, double centerZ, int time) {
        if (this.f_58857_ == null) return;
            
        // Three calls per burst with a count of 2 each. The ServerLevel cast relies on the caller
        // having passed the f_46443_ check.
        for (int i = 0; i < 3; i++) {
            double offsetX = (this.f_58857_.f_46441_.m_188500_() - 0.5) * 0.8;
            double offsetZ = (this.f_58857_.f_46441_.m_188500_() - 0.5) * 0.8;
            double offsetY = this.f_58857_.f_46441_.m_188500_() * 0.3;
                
            ((net.minecraft.server.level.ServerLevel)this.f_58857_).m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123796_,
                centerX + offsetX, centerY + offsetY, centerZ + offsetZ,
                2, 0.1, 0.2, 0.1, 0.02
            );
        }
    }

    private void applyHerbEffectsToPill(CompoundTag pillTag, List<String> usedHerbs, Map<String, Integer> herbCounts) {
        // Builds effects in three stages and stores them only if the list is non-empty. A pot
        // holding only snow lotus, licorice and placenta therefore yields a pill without
        // IsCustomPill.
        ListTag effectsList = new ListTag();

        // Keyed by effect id, so the first herb in slot order that supplies an effect fixes its
        // values. A later herb giving the same effect is ignored, and a herb repeated across slots
        // is visited again but adds nothing new.
        Set<String> appliedEffects = new HashSet<>();

        // 检查特殊药材组合效果
        boolean hasSnowLotus = usedHerbs.contains("sydazo:snow_lotus");
        boolean hasLicorice = usedHerbs.contains("sydazo:licorice_slice");
        boolean hasPlacenta = usedHerbs.contains("sydazo:placenta");
        boolean hasNetherWart = usedHerbs.contains("minecraft:nether_wart");
        boolean hasGlisteringNetherWart = usedHerbs.contains("sydazo:glistering_nether_wart");

        // 获取地狱疣数量
        int netherWartCount = herbCounts.getOrDefault("minecraft:nether_wart", 0);
        int glisteringNetherWartCount = herbCounts.getOrDefault("sydazo:glistering_nether_wart", 0);

        // 第一步：添加普通药材的效果
        for (String herbId : usedHerbs) {
            // 跳过特殊药材（地狱疣和发光地狱疣单独处理）
            if (herbId.equals("sydazo:snow_lotus") || 
                herbId.equals("sydazo:licorice_slice") || 
                herbId.equals("sydazo:placenta") || 
                herbId.equals("minecraft:nether_wart") ||
                herbId.equals("sydazo:glistering_nether_wart")) {
                continue;
            }

            HerbEffectManager.HerbEffectConfig config = HerbEffectManager.getHerbEffects(herbId);

            if (config != null && config.effects != null) {
                for (HerbEffectManager.HerbEffectConfig.EffectConfig effectConfig : config.effects) {
                    String effectId = effectConfig.effect;
                    if (effectId != null && !appliedEffects.contains(effectId)) {
                        appliedEffects.add(effectId);

                        CompoundTag effectTag = new CompoundTag();
                        effectTag.m_128359_("Effect", effectId);

                        // 根据该药材数量决定效果
                        int herbCount = herbCounts.getOrDefault(herbId, 1);
                        int baseDuration = effectConfig.duration;
                        int baseAmplifier = effectConfig.amplifier;

                        int finalDuration = baseDuration;
                        int finalAmplifier = baseAmplifier;

                        // 雪莲效果：增加药效
                        if (hasSnowLotus && herbCount > 1) {
                            int levelIncrease = calculateLevelIncrease(herbCount);
                            finalAmplifier = baseAmplifier + levelIncrease;
                            finalDuration = baseDuration;
                        } else {
                            // 普通效果：持续时间按药材数量叠加
                            finalDuration = baseDuration * herbCount;
                            finalAmplifier = baseAmplifier;
                        }

                        // 甘草效果：增加药效持续时间50%
                        if (hasLicorice) {
                            // Scales whatever the branch above produced and truncates: 600 becomes
                            // 900, and 201 becomes 301.
                            finalDuration = (int)(finalDuration * 1.5);
                        }

                        // 胞衣效果：获得药水效果时有50%几率提升药水等级
                        if (hasPlacenta && this.f_58857_.f_46441_.m_188503_(2) == 0) {
                            finalAmplifier = finalAmplifier + 1;
                        }

                        effectTag.m_128405_("Duration", finalDuration);
                        effectTag.m_128405_("Amplifier", finalAmplifier);
                        effectsList.add(effectTag);
                    }
                }
            }
        }

        // 第二步：处理地狱疣（独立池模式）
        if (hasNetherWart && netherWartCount > 0) {
            // 创建一个独立的已应用效果集合（从普通药材的效果开始）
            Set<String> existingEffects = new HashSet<>(appliedEffects);
            // The copy makes these picks skip step-one effects without adding to appliedEffects.
            // The glistering stage copies appliedEffects again, so the two random stages can draw
            // the same effect.
            List<CompoundTag> netherWartEffects = generateNetherWartEffects(this.f_58857_.f_46441_, netherWartCount, existingEffects, false);
            
            for (CompoundTag effectTag : netherWartEffects) {
                // Each generated effect starts at 600 duration and amplifier 0. With licorice it
                // becomes 900, and placenta can lift the amplifier to 1.
                int baseDuration = effectTag.m_128451_("Duration");
                int baseAmplifier = effectTag.m_128451_("Amplifier");
                
                int finalDuration = baseDuration;
                int finalAmplifier = baseAmplifier;
                
                // 甘草效果
                if (hasLicorice) {
                    finalDuration = (int)(finalDuration * 1.5);
                }
                
                // 胞衣效果
                if (hasPlacenta && this.f_58857_.f_46441_.m_188503_(2) == 0) {
                    finalAmplifier = finalAmplifier + 1;
                }
                
                effectTag.m_128405_("Duration", finalDuration);
                effectTag.m_128405_("Amplifier", finalAmplifier);
                effectsList.add(effectTag);
            }
        }

        // 第三步：处理发光地狱疣（增益池模式）
        if (hasGlisteringNetherWart && glisteringNetherWartCount > 0) {
            // 创建一个独立的已应用效果集合（从普通药材的效果开始）
            Set<String> existingEffects = new HashSet<>(appliedEffects);
            List<CompoundTag> glisteringEffects = generateGlisteringNetherWartEffects(this.f_58857_.f_46441_, glisteringNetherWartCount, existingEffects);
            
            for (CompoundTag effectTag : glisteringEffects) {
                int baseDuration = effectTag.m_128451_("Duration");
                int baseAmplifier = effectTag.m_128451_("Amplifier");
                
                int finalDuration = baseDuration;
                int finalAmplifier = baseAmplifier;
                
                // 甘草效果
                if (hasLicorice) {
                    finalDuration = (int)(finalDuration * 1.5);
                }
                
                // 胞衣效果
                if (hasPlacenta && this.f_58857_.f_46441_.m_188503_(2) == 0) {
                    finalAmplifier = finalAmplifier + 1;
                }
                
                // 发光地狱疣额外效果：持续时间50%
                finalDuration = (int)(finalDuration * 1.5);
                
                // Glistering wart always gets a further ×1.5 after licorice: 600 becomes 900
                // without licorice, and 600 becomes 900 then 1350 with it.
                effectTag.m_128405_("Duration", finalDuration);
                effectTag.m_128405_("Amplifier", finalAmplifier);
                effectsList.add(effectTag);
            }
        }

        // 设置效果到丸药
        if (!effectsList.isEmpty()) {
            // The list and the IsCustomPill flag are set together, and craftPill reads the flag
            // before scanning amplifiers.
            pillTag.m_128365_("CustomPotionEffects", effectsList);
            pillTag.m_128379_("IsCustomPill", true);

        }
    }

    // 生成地狱疣的效果（独立池模式，平等机会）
    private List<CompoundTag> generateNetherWartEffects(net.minecraft.util.RandomSource random, int netherWartCount, Set<String> existingEffects, boolean onlyBeneficial) {
        List<CompoundTag> result = new ArrayList<>();
        
        // 收集所有可用的药水效果（可选择只收集有利效果）
        List<net.minecraft.world.effect.MobEffect> allEffects = new ArrayList<>();
        // Candidates are every entry of BuiltInRegistries.f_256974_, narrowed to BENEFICIAL when
        // onlyBeneficial is set, then stripped of ids already in existingEffects.
        for (net.minecraft.world.effect.MobEffect effect : net.minecraft.core.registries.BuiltInRegistries.f_256974_) {
            if (onlyBeneficial && effect.m_19483_() != net.minecraft.world.effect.MobEffectCategory.BENEFICIAL) {
                continue; // 跳过有害效果（增益池只选择有利效果）
            }
            allEffects.add(effect);
        }
        
        if (allEffects.isEmpty()) {
            return result;
        }
        
        // 过滤掉已存在的效果，确保不重复
        List<net.minecraft.world.effect.MobEffect> availableEffects = new ArrayList<>();
        for (net.minecraft.world.effect.MobEffect effect : allEffects) {
            String effectId = net.minecraft.core.registries.BuiltInRegistries.f_256974_.m_7981_(effect).toString();
            if (!existingEffects.contains(effectId)) {
                availableEffects.add(effect);
            }
        }
        
        // 确定要生成的效果数量（不能超过可用的不同效果数量）
        int actualCount = Math.min(netherWartCount, availableEffects.size());
        
        // actualCount is min(count, available), so 5 wart slots with 3 candidates yield 3 effects,
        // and no candidates yield an empty list.
        if (actualCount <= 0) {
            return result;
        }
        
        // 随机打乱列表
        Collections.shuffle(availableEffects, new java.util.Random(random.m_188505_()));
        
        // 选择前actualCount个不同的效果
        for (int i = 0; i < actualCount; i++) {
            // Shuffling with a java.util.Random seeded from the given RandomSource ties the draw
            // to that source. Taking the first actualCount entries guarantees distinct effects.
            net.minecraft.world.effect.MobEffect selectedEffect = availableEffects.get(i);
            String effectId = net.minecraft.core.registries.BuiltInRegistries.f_256974_.m_7981_(selectedEffect).toString();
            
            CompoundTag effectTag = new CompoundTag();
            effectTag.m_128359_("Effect", effectId);
            effectTag.m_128405_("Duration", 600);      // 30秒 = 600 ticks
            effectTag.m_128405_("Amplifier", 0);   // 1级
            
            result.add(effectTag);
            // This adds to the caller's set, which applyHerbEffectsToPill passes as a copy.
            existingEffects.add(effectId);
        }
        
        return result;
    }
    
    // 生成发光地狱疣的效果（独立池模式，只选择有利效果）
    private List<CompoundTag> generateGlisteringNetherWartEffects(net.minecraft.util.RandomSource random, int count, Set<String> existingEffects) {
        // Runs the same routine with onlyBeneficial true, so only BENEFICIAL effects are drawn.
        return generateNetherWartEffects(random, count, existingEffects, true);
    }

    // 计算雪莲效果增幅
    private int calculateLevelIncrease(int snowLotusCount) {
        // Maps a herb's slot count to bonus levels: 1 gives 0, 2–3 give 1, and 4 or more give 2. A
        // 5-slot pot with four of one herb and one snow lotus gives +2.
        if (snowLotusCount >= 4) {
            return 2; // +2级
        } else if (snowLotusCount >= 2) {
            return 1; // +1级
        }
        return 0;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Returns the same packet as getUpdatePacket, so both routes carry the m_5995_ contents.
        return this.getUpdatePacket();
    }

}

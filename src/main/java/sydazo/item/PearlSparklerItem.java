/*
 * Implements a single-slot-stack item that carries its own item-handler inventory (from
 * PearlSparklerInventoryCapability) and fires a FireworkBulletEntity built from a copy of slot 0.
 * In m_7203_, when m_6144_() is true, the server player gets a PearlSparklerGUIMenu through
 * NetworkHooks.openScreen. Otherwise, on the server only, it checks damage with canShoot, may
 * reset damage by spending one ACTIVE_GLOW_GUNPOWER from slot 1, requires ammo in slot 0, applies
 * one damage, shoots, sets a 10-tick cooldown and plays a sound. getShareTag and readShareTag
 * carry the handler contents under "Inventory" so the client sees the same slots.
 */
package sydazo.item;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import sydazo.entity.FireworkBulletEntity;
import sydazo.init.TraditionalCraftModItems;
import sydazo.item.inventory.PearlSparklerInventoryCapability;
import sydazo.world.inventory.PearlSparklerGUIMenu;

public class PearlSparklerItem extends Item {
    
    public PearlSparklerItem() {
        // The 64 here becomes the limit canShoot compares against: firing is allowed while damage
        // is 0 to 62 and refused at 63.
        super(new Item.Properties()
                .m_41487_(1) // 不可堆叠
                .m_41503_(64) // 64点耐久
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        // Every later change (damage, slot extraction, share tag) applies to this held stack, not
        // to a copy.
        ItemStack itemstack = entity.m_21120_(hand);
        
        // This branch runs on both sides, but only a ServerPlayer opens the screen; on the client
        // it falls straight through to the final return.
        if (entity.m_6144_()) {
            // Shift右键打开GUI
            if (entity instanceof ServerPlayer serverPlayer) {
                // The lambda writes the data sent to the client: the player's block position, then
                // one byte for the hand.
                NetworkHooks.openScreen(serverPlayer,
                    new MenuProvider() {
                        @Override
                        public Component m_5446_() {
                            return Component.m_237113_("彩珠筒");
                        }

                        @Override
                        public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                            // The server-side menu is built from a local buffer with the same
                            // layout as the one sent to the client, so both sides'
                            // PearlSparklerGUIMenu constructors read identical data; the two
                            // writes must stay in the same order in both places.
                            FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
                            packetBuffer.m_130064_(entity.m_20183_());
                            // 0 marks the main hand and 1 the other hand; the menu uses this to
                            // find which held stack it edits.
                            packetBuffer.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
                            return new PearlSparklerGUIMenu(id, inventory, packetBuffer);
                        }
                    }, (Consumer<FriendlyByteBuf>) buf -> {
                        buf.m_130064_(entity.m_20183_());
                        buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
                    });
            }
        } else if (!world.m_5776_()) { // 服务端
            // 检查耐久度是否可以继续发射
            if (!canShoot(itemstack)) {
                // 如果耐久度已满（不能发射），尝试消耗活火药药粉来修复耐久
                if (itemstack.m_41773_() != itemstack.m_41776_() - 1) {
                    // 无法发射且无法通过活火药药粉修复耐久，不执行发射
                    return InteractionResultHolder.m_19100_(itemstack);
                } else {
                    // 耐久度已满，尝试消耗活火药药粉修复耐久
                    if (!tryRepairWithActiveGlowGunpower(itemstack, entity)) {
                        // 无法修复耐久，不执行发射
                        return InteractionResultHolder.m_19100_(itemstack);
                    }
                    // 成功修复耐久后，继续正常发射
                }
            }
            
            // 检查物品栏格子0是否装填着烟花弹模型
            // 并且在装填开始前获取当前物品栏内的物品
            ItemStack ammoStack = null;
            // By here the damage gate has passed, either directly or after a repair. hasAmmo is
            // true only when the capability exists, has at least one slot, and slot 0 holds
            // FIREWORK_BULLET_MODEL; a missing capability yields false via orElse.
            boolean hasAmmo = itemstack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).map(handler -> {
                if (handler.getSlots() > 0) {
                    ItemStack slotStack = handler.getStackInSlot(0);
                    return slotStack.m_41720_() == TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get();
                }
                return false;
            }).orElse(false);
            if (hasAmmo) {
                // The second lookup takes a copy of slot 0 for the shot, so this method leaves the
                // ammo itself in the slot.
                ammoStack = itemstack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).map(handler -> {
                    return handler.getStackInSlot(0).m_41777_(); // 复制栈以避免直接引用
                }).orElse(ItemStack.f_41583_);
            }
            // Either failed check sends the reload message and returns before any durability is
            // consumed.
            if (!hasAmmo || ammoStack == null) {
                // 没有装填烟花弹模型，显示提示
                entity.m_5661_(Component.m_237113_("彩珠筒需要装填烟花弹模型！"), true);
                return InteractionResultHolder.m_19100_(itemstack);
            }
            
            // 消耗耐久度（如果不是创造模式）
            if (!entity.m_7500_()) {
                // Damage is applied before the shot; the callback passed inside consumeDurability
                // reports the hand when the stack breaks.
                consumeDurability(itemstack, entity, hand);
            }
            
            // 直接使用物品栏中的烟花弹模型作为子弹
            FireworkBulletEntity.shoot(world, entity, RandomSource.m_216327_(), ammoStack);
            
            // 设置10 tick（半秒）的冷却时间，防止连续射击
            entity.m_36335_().m_41524_(this, 10);
            
            // 播放音效
            world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        
        // The sneaking path, a successful shot and the client's non-sneaking call all end here
        // with the same result.
        return InteractionResultHolder.m_19098_(itemstack);
    }
    
    /**
     * 检查彩珠筒是否可以发射
     * @param stack 彩珠筒物品堆
     * @return 如果可以发射返回true，否则返回false
     */
    private boolean canShoot(ItemStack stack) {
        // 检查耐久度，当耐久度达到最大值时无法发射
        int currentDamage = stack.m_41773_();
        // Example with a maximum of 64: damage 62 returns true, damage 63 returns false. In
        // m_7203_ a false result leads to a repair attempt only when damage equals exactly maximum
        // − 1; any other value makes it return fail.
        int maxDamage = stack.m_41776_();
        // 当耐久度小于最大值时可以发射
        return currentDamage < maxDamage - 1;
    }
    
    /**
     * 消耗耐久度
     * @param stack 彩珠筒物品堆
     * @param player 玩家
     * @param hand 手部
     */
    private void consumeDurability(ItemStack stack, Player player, InteractionHand hand) {
        // 消耗1点耐久度
        stack.m_41622_(1, player, (entity) -> {
            // The callback receives the entity holding the stack and reports which hand broke it.
            entity.m_21190_(hand);
        });
    }
    
    /**
     * 尝试使用活火药药粉修复耐久度
     * @param stack 彩珠筒物品堆
     * @param player 玩家
     * @return 如果成功修复返回true，否则返回false
     */
    private boolean tryRepairWithActiveGlowGunpower(ItemStack stack, Player player) {
        // 检查物品栏格子1是否装填着活火药药粉
        return stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).map(handler -> {
            // The handler needs at least two slots, and slot 1 must hold ACTIVE_GLOW_GUNPOWER.
            if (handler.getSlots() > 1) {
                ItemStack slotStack = handler.getStackInSlot(1);
                if (!slotStack.m_41619_() && slotStack.m_41720_() == TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get()) {
                    // 消耗一枚活火药药粉
                    ItemStack extracted = handler.extractItem(1, 1, false);
                    // Only a non-empty extraction (simulate = false, so one item is really
                    // removed) resets damage to 0. From damage 63 that restores 63 more shots.
                    if (!extracted.m_41619_()) {
                        // 修复耐久度
                        stack.m_41721_(0);
                        
                        // 播放修复音效
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5F, 1.2F);
                        
                        // Returning true lets m_7203_ continue to the ammo check and fire in the
                        // same call.
                        return true;
                    }
                }
            }
            return false;
        }).orElse(false);
    }
    
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag compound) {
        // Each stack gets its own capability instance; the compound argument is not used.
        return new PearlSparklerInventoryCapability();
    }
    
    // 处理物品的NBT数据同步
    @Override
    public CompoundTag getShareTag(ItemStack stack) {
        // The base share tag is kept and extended; null is replaced by an empty tag so the
        // inventory can still be attached.
        CompoundTag resultNbt = super.getShareTag(stack);
        if (resultNbt == null) {
            resultNbt = new CompoundTag();
        }
        // The effectively-final alias lets the lambda below write into the tag. "Inventory" is
        // written only when the handler is an ItemStackHandler and its serialized tag is
        // non-empty.
        CompoundTag finalNbt = resultNbt;
        // 同步物品栏数据到客户端
        stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
            .filter(handler -> handler instanceof ItemStackHandler)
            .map(cap -> (ItemStackHandler) cap)
            .map(ItemStackHandler::serializeNBT)
            .filter(tag -> tag != null && !tag.m_128456_())
            .ifPresent(tag -> finalNbt.m_128365_("Inventory", tag));
        return resultNbt;
    }
    
    @Override
    public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
        super.readShareTag(stack, nbt);
        // Type 10 is the NBT compound id. When the key is missing or empty, nothing is
        // deserialized and the handler keeps its current contents.
        if (nbt != null && nbt.m_128425_("Inventory", 10)) {
            CompoundTag inventoryTag = nbt.m_128469_("Inventory");
            if (!inventoryTag.m_128456_()) {
                // 从NBT数据恢复物品栏
                stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
                    .filter(handler -> handler instanceof ItemStackHandler)
                    .ifPresent(cap -> ((ItemStackHandler) cap).deserializeNBT(inventoryTag));
            }
        }
    }
}

/*
 * Defines a wearable knot item that holds ball items in a per-stack item handler and turns them
 * into buffs and active skills. Right-click equips the knot into the first free accepting Curios
 * slot, or swaps it with the knot already worn. Shift-right-click opens a storage menu. While
 * worn, curioTick and onEquip scan the handler for each of the six ball types and keep the
 * matching effect topped up, and onUnequip strips all six. triggerSkill runs the skill of every
 * ball present. All skills check and set the same cooldown entry, keyed by the knot's item, so the
 * first skill that sets it puts every later skill in that call on cooldown.
 */
package sydazo.item;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import org.apache.commons.lang3.tuple.ImmutableTriple;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import sydazo.TraditionalCraftMod;
import sydazo.entity.FrictionListShootEntity;
import sydazo.entity.GoatBlackThrowEntity;
import sydazo.entity.GoatGreenThrowEntity;
import sydazo.entity.GoatRedThrowEntity;
import sydazo.entity.GoatWhiteThrowEntity;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.item.inventory.GoldKnotInventoryCapability;
import sydazo.potion.FloatingMobEffect;
import sydazo.world.inventory.GoldKnotGUIMenu;

/**
 * 金结物品，作为球类物品的容器
 * 继承自Curio Item，提供饰品栏功能
 */
public class GoldKnotItem extends Item implements ICurioItem {
	/**
	 * Period, in entity ticks, between effect checks in curioTick. It is also the
	 * remaining-duration threshold below which an effect is refreshed.
	 */
	private static final int CHECK_INTERVAL = 100;
	/**
	 * Duration of each refreshed passive effect, in ticks. It is twice CHECK_INTERVAL, so a
	 * refresh made at one check still has 100 ticks left at the next check.
	 */
	private static final int EFFECT_DURATION = 200;

	/**
	 * Builds the item with UNCOMMON rarity. The other two property calls are fixed settings of the
	 * item type.
	 */
	public GoldKnotItem() {
		super(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.UNCOMMON));
	}

	/**
	 * Returns false for every stack. This runs on the client only.
	 */
	@OnlyIn(Dist.CLIENT)
	public boolean m_5812_(ItemStack itemstack) {
		return false;
	}

	/**
	 * 添加物品tooltip信息
	 * 显示当前存放的第一个匹配球的名称，如果空则显示空状态文本
	 */
	@Override
	@OnlyIn(Dist.CLIENT)
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
		// Keeps the superclass tooltip lines before the knot's own status line.
		super.m_7373_(stack, world, tooltip, flag);

		stack.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
			// Starts as the empty stack. It is left empty when no slot holds one of the six ball
			// types.
			ItemStack firstBall = ItemStack.f_41583_;

			// 遍历所有槽位，找到第一个匹配球类物品
			for (int i = 0; i < handler.getSlots(); i++) {
				// Slots are scanned in index order, so the tooltip names the lowest-indexed ball,
				// even when several are stored.
				ItemStack storedStack = handler.getStackInSlot(i);
				// The empty check comes first, so an empty slot never reaches the six instanceof
				// tests.
				if (!storedStack.m_41619_() && (storedStack.m_41720_() instanceof NaturalBallItem
						|| storedStack.m_41720_() instanceof EtherealBallItem
						|| storedStack.m_41720_() instanceof EnderBallItem
						|| storedStack.m_41720_() instanceof TCMBallItem
						|| storedStack.m_41720_() instanceof GoatBallItem
						|| storedStack.m_41720_() instanceof FireworkBallItem)) {
					// Keeps the first match and stops scanning. Later balls never appear in the
					// tooltip.
					firstBall = storedStack;
					break;
				}
			}

			// 创建"状态"标签的文本组件
			Component stateText = Component.m_237115_("tooltip.sydazo.gold_knot.state")
					.m_130940_(ChatFormatting.GOLD);

			// 找到球类物品时显示其名称，否则显示空状态文本
			if (!firstBall.m_41619_()) {
				// 显示球的名称（使用getHoverName()获取名称）
				Component ballName = firstBall.m_41786_().m_6881_();
				// Appends to a copy of stateText rather than to stateText itself, so the shared
				// label component is not mutated.
				tooltip.add(stateText.m_6881_().m_7220_(ballName));
			} else {
				// 创建"null"标签的文本组件
				Component emptyText = Component.m_237115_("tooltip.sydazo.gold_knot.null")
						.m_130940_(ChatFormatting.GRAY);
				// Same copy-then-append pattern, with the gray empty-state text in place of a ball
				// name.
				tooltip.add(stateText.m_6881_().m_7220_(emptyText));
			}
		});
	}

	/**
	 * 右键使用金结时触发
	 * Shift+右键：打开GUI存取球类物品
	 * 普通右键：穿戴到Curios饰品栏，或者与已穿戴的金结交换
	 */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		// The held stack. It is returned unchanged on the shift path and on every client-side
		// path.
		ItemStack itemstack = entity.m_21120_(hand);

		// Shift+右键：打开GUI
		if (entity.m_6144_()) {
			// Only the server opens the menu. The client gets the screen through the network hooks
			// call.
			if (entity instanceof ServerPlayer serverPlayer) {
				// The second argument to openScreen writes the extra data sent to the client. The
				// menu built here on the server gets a buffer filled with the same two fields in
				// the same order.
				NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
					@Override
					public Component m_5446_() {
						// The menu title is a fixed literal, not a translation key.
						return Component.m_237113_("金钱扣");
					}

					@Override
					public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
						// Builds a fresh buffer for the server-side menu. The menu reads it as if
						// it were the client payload.
						FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
						// First field: the player's block position.
						packetBuffer.m_130064_(entity.m_20183_());
						// Second field: 0 for the main hand, 1 for the off hand, so the menu can
						// locate the knot stack.
						packetBuffer.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
						return new GoldKnotGUIMenu(id, inventory, packetBuffer);
					}
				}, buf -> {
					buf.m_130064_(entity.m_20183_());
					// Must match the order and encoding of the server-side buffer above.
					buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
				});
			}
			// Same result on both sides. The boolean passed in is whether the world is
			// client-side.
			return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
		}

		// 普通右键：穿戴/交换逻辑
		// 查找玩家是否已装备金结
		Optional<ImmutableTriple<String, Integer, ItemStack>> equippedResult = CuriosApi.getCuriosHelper()
				.findEquippedCurio(this, entity);

		// findEquippedCurio matches any worn stack of this item. The branch therefore only asks
		// whether some knot is already worn.
		if (!equippedResult.isPresent()) {
			// 没有装备 -> 手持 -> 尝试穿戴到Curios栏位
			if (!world.m_5776_()) {
				// Equipping happens on the server only. If the Curios handler cannot be resolved,
				// the orElse result returns the held stack.
				return CuriosApi.getCuriosHelper().getCuriosHandler(entity).resolve().map(handler -> {
					// 遍历所有Curios槽位类型
					for (String identifier : handler.getCurios().keySet()) {
						// The stacks handler for this slot type. A null entry is skipped.
						ICurioStacksHandler curios = handler.getCurios().get(identifier);
						if (curios != null) {
							// 在该槽位类型中查找空槽位
							for (int i = 0; i < curios.getSlots(); i++) {
								// A slot qualifies only when it is empty and Curios accepts this
								// stack there. The first such slot, in keySet iteration order,
								// wins.
								if (curios.getStacks().getStackInSlot(i).m_41619_() && CuriosApi.getCuriosHelper()
										.isStackValid(new SlotContext(identifier, entity, i, false, true), itemstack)) {
									// 找到空槽位，执行穿戴操作
									entity.m_21008_(hand, ItemStack.f_41583_);
									// Stores the same stack object that was in the hand, without
									// copying it.
									curios.getStacks().setStackInSlot(i, itemstack);
									world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
											SoundEvents.f_11676_, SoundSource.PLAYERS, 1, 1);
									SlotContext slotContext = new SlotContext(identifier, entity, i, false, true);
									// Calls onEquip directly with an empty previous stack, so the
									// passive effects start at once instead of at the next
									// 100-tick check.
									onEquip(slotContext, ItemStack.f_41583_, itemstack);
									// Returns an empty stack as the new hand contents.
									return InteractionResultHolder.m_19092_(ItemStack.f_41583_, false);
								}
							}
						}
					}
					// 没有可用的Curios槽位，显示提示消息
					entity.m_5661_(Component.m_237113_("§6没有可用的Curios栏位").m_130940_(ChatFormatting.YELLOW), true);
					// No empty accepting slot exists in any slot type. The action-bar message
					// above has already told the player.
					return InteractionResultHolder.m_19100_(itemstack);
				}).orElse(InteractionResultHolder.m_19100_(itemstack));
			}

			// Client-side result for the equip branch. The actual move happens only on the server.
			return InteractionResultHolder.m_19092_(itemstack, true);
		} else {
			// 已装备 -> 手持 -> 将手中的金结与当前穿戴的这一个金结交换
			if (!world.m_5776_()) {
				return CuriosApi.getCuriosHelper().getCuriosHandler(entity).resolve().map(handler -> {
					// Safe to read here, because this branch runs only when findEquippedCurio
					// returned a value.
					ImmutableTriple<String, Integer, ItemStack> result = equippedResult.get();
					String identifier = result.getLeft();
					int slotIndex = result.getMiddle();
					// Copies the worn stack before the slot is cleared, so the hand can receive it
					// after the slot is overwritten.
					ItemStack equippedStack = result.getRight().m_41777_();

					// 执行取出操作
					SlotContext slotContext = new SlotContext(identifier, entity, slotIndex, false, true);
					// Strips all six ball effects and any floating state before the new knot's
					// effects are applied.
					onUnequip(slotContext, itemstack, equippedStack);

					// 只移除当前穿戴的这一个金结，而不是查找所有金结
					CuriosApi.getCuriosHelper().getCuriosHandler(entity).ifPresent(curiosHandler -> {
						// Looks up the slot type recorded in the triple. A null handler leaves the
						// slot untouched.
						ICurioStacksHandler curios = curiosHandler.getCurios().get(identifier);
						if (curios != null) {
							// Clears only the slot index reported by findEquippedCurio. Any other
							// knots worn in other slots stay in place.
							curios.getStacks().setStackInSlot(slotIndex, ItemStack.f_41583_);
						}
					});

					// 直接替换当前穿戴的金结，而不是移除所有金结后再添加
					CuriosApi.getCuriosHelper().getCuriosHandler(entity).ifPresent(curiosHandler -> {
						ICurioStacksHandler curios = curiosHandler.getCurios().get(identifier);
						if (curios != null) {
							// Puts a copy of the held knot into the same slot, so the worn stack
							// and the returned hand stack are separate objects.
							curios.getStacks().setStackInSlot(slotIndex, itemstack.m_41777_());
						}
					});

					// Applies the effects of the balls inside the newly worn knot, with the old
					// worn stack as the previous stack.
					onEquip(slotContext, equippedStack, itemstack);
					// The hand now holds the copy of the knot that was worn, completing the swap.
					entity.m_21008_(hand, equippedStack);
					world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
							SoundEvents.f_11676_, SoundSource.PLAYERS, 1, 1);
					// Returns the previously worn knot as the new hand contents.
					return InteractionResultHolder.m_19092_(equippedStack, false);
				}).orElse(InteractionResultHolder.m_19100_(itemstack));
			}

			// Client-side result for the swap branch.
			return InteractionResultHolder.m_19092_(itemstack, true);
		}
	}

	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag compound) {
		// Each stack gets its own capability instance. The ball inventory therefore belongs to
		// that stack alone.
		return new GoldKnotInventoryCapability();
	}

	// 客户端和服务器物品同步：当物品更新时，从Capability同步数据到NBT
	@Override
	public CompoundTag getShareTag(ItemStack stack) {
		// Gets or creates the stack's tag, so the handler contents are written into the stack's
		// own tag and not into a detached copy.
		CompoundTag nbt = stack.m_41784_();
		// Casts to ItemStackHandler. This assumes the capability from initCapabilities exposes
		// that type.
		stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
			// Serialized under the key "Inventory". readShareTag reads the same key back.
			nbt.m_128365_("Inventory", ((ItemStackHandler) handler).serializeNBT());
		});
		// Returns the stack's own tag, now carrying the inventory.
		return nbt;
	}

	// 客户端和服务器物品同步：当收到同步包时，将NBT数据写入Capability
	@Override
	public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
		// The superclass call stores the tag on the stack first. The handler contents are then
		// restored from the "Inventory" entry.
		super.readShareTag(stack, nbt);
		// A null tag skips the inventory restore entirely.
		if (nbt != null) {
			stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
				((ItemStackHandler) handler).deserializeNBT((CompoundTag) nbt.m_128423_("Inventory"));
			});
		}
	}

	// ========== Curios API 实现 ==========

	/**
	 * Curios tick方法，每100tick应用一次检查
	 */
	@Override
	public void curioTick(SlotContext slotContext, ItemStack stack) {
		// 只在服务端执行
		if (slotContext.entity().m_9236_().m_5776_())
			return;

		// The wearer. It can be any living entity, not only a player.
		LivingEntity entity = slotContext.entity();
		// 检查存放的球体
		if (entity.f_19797_ % CHECK_INTERVAL == 0) {
			// 检查并应用natural球的效果
			if (hasNaturalBallInKnot(stack)) {
				// Each of the six ball types is tested on its own. A knot holding several types
				// refreshes several effects in one check.
				applyNaturalEffect(entity);
			}

			// 检查并应用ethereal球的效果
			if (hasEtherealBallInKnot(stack)) {
				// Same refresh pattern for the ethereal ball's effect.
				applyEtherealEffect(entity);
			}

			// 检查并应用ender球的效果
			if (hasEnderBallInKnot(stack)) {
				// Same refresh pattern for the ender ball's effect.
				applyEnderEffect(entity);
			}

			// 检查并应用TCM球的效果
			if (hasTCMBallInKnot(stack)) {
				// Same refresh pattern for the TCM ball's effect.
				applyTCMEffect(entity);
			}

			// 检查并应用Goat球的效果
			if (hasGoatBallInKnot(stack)) {
				// Same refresh pattern for the goat ball's effect.
				applyGoatEffect(entity);
			}

			// 检查并应用Firework球的效果
			if (hasFireworkBallInKnot(stack)) {
				// Same refresh pattern for the firework ball's effect.
				applyFireworkEffect(entity);
			}
		}
	}

	/**
	 * 佩戴到Curios栏位时应用效果
	 */
	@Override
	public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
		// 只在服务端执行
		if (slotContext.entity().m_9236_().m_5776_())
			return;

		// The same six checks as curioTick, run once at equip time. This covers the gap until the
		// wearer's tick count next reaches a multiple of 100.
		LivingEntity entity = slotContext.entity();
		// 检查并应用natural球的效果
		if (hasNaturalBallInKnot(stack)) {
			// Applies immediately. The apply helpers skip the refresh if the effect already has
			// more than 100 ticks left.
			applyNaturalEffect(entity);
		}

		// 检查并应用ethereal球的效果
		if (hasEtherealBallInKnot(stack)) {
			// Applies the ethereal effect at equip time.
			applyEtherealEffect(entity);
		}

		// 检查并应用ender球的效果
		if (hasEnderBallInKnot(stack)) {
			// Applies the ender effect at equip time.
			applyEnderEffect(entity);
		}

		// 检查并应用TCM球的效果
		if (hasTCMBallInKnot(stack)) {
			// Applies the TCM effect at equip time.
			applyTCMEffect(entity);
		}

		// 检查并应用Goat球的效果
		if (hasGoatBallInKnot(stack)) {
			// Applies the goat effect at equip time.
			applyGoatEffect(entity);
		}

		// 检查并应用Firework球的效果
		if (hasFireworkBallInKnot(stack)) {
			// Applies the firework effect at equip time.
			applyFireworkEffect(entity);
		}
	}

	/**
	 * 从Curios栏位移除时移除效果
	 */
	@Override
	public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
		// 只在服务端执行
		if (slotContext.entity().m_9236_().m_5776_())
			return;

		// Every one of the six effects is removed, whatever the knot holds, including effects
		// given by other sources.
		LivingEntity entity = slotContext.entity();
		// 移除自然效果
		entity.m_21195_(TraditionalCraftModMobEffects.NATURAL.get());

		// 移除飘渺效果
		entity.m_21195_(TraditionalCraftModMobEffects.ETHEREAL.get());

		// 移除末影效果
		entity.m_21195_(TraditionalCraftModMobEffects.ENDER.get());

		// 移除TCM效果
		entity.m_21195_(TraditionalCraftModMobEffects.TCM.get());

		// 移除Goat效果
		entity.m_21195_(TraditionalCraftModMobEffects.GOAT_SOUL.get());

		// 移除Firework效果
		entity.m_21195_(TraditionalCraftModMobEffects.FIREWORK.get());

		// 如果脱下的是玩家，尝试清理FloatingMobEffect的飞行缓存
		if (entity instanceof Player player) {
			// Called for players only. The static helper receives the player whose floating state
			// is being cleared.
			FloatingMobEffect.cleanupFloatingEffect(player);
		}
	}

	/**
	 * Curios query answered with true for every slot and stack.
	 */
	@Override
	public boolean makesPiglinsNeutral(SlotContext slotContext, ItemStack stack) {
		// Returns true unconditionally.
		return true;
	}

	// ========== 辅助方法 ==========

	/**
	 * 检查金结中是否存放了自然球
	 */
	private static boolean hasNaturalBallInKnot(ItemStack knotStack) {
		// An absent item-handler capability maps to false. Otherwise all slots are scanned and the
		// first NaturalBallItem stack ends the scan with true. The five other has*BallInKnot
		// methods follow this same pattern with a different class.
		return knotStack.getCapability(ForgeCapabilities.ITEM_HANDLER).map(handler -> {
			for (int i = 0; i < handler.getSlots(); i++) {
				ItemStack slotStack = handler.getStackInSlot(i);
				// The item type is tested before emptiness. Empty slots fail the empty check after
				// the instanceof.
				if (slotStack.m_41720_() instanceof sydazo.item.NaturalBallItem && !slotStack.m_41619_()) {
					return true;
				}
			}
			return false;
		}).orElse(false);
	}

	/**
	 * 检查金结中是否存放了飘渺球
	 */
	private static boolean hasEtherealBallInKnot(ItemStack knotStack) {
		// Same scan as hasNaturalBallInKnot, matching EtherealBallItem.
		return knotStack.getCapability(ForgeCapabilities.ITEM_HANDLER).map(handler -> {
			for (int i = 0; i < handler.getSlots(); i++) {
				ItemStack slotStack = handler.getStackInSlot(i);
				if (slotStack.m_41720_() instanceof sydazo.item.EtherealBallItem && !slotStack.m_41619_()) {
					return true;
				}
			}
			return false;
		}).orElse(false);
	}

	/**
	 * 检查金结中是否存放了末影球
	 */
	private static boolean hasEnderBallInKnot(ItemStack knotStack) {
		// Same scan, matching EnderBallItem.
		return knotStack.getCapability(ForgeCapabilities.ITEM_HANDLER).map(handler -> {
			for (int i = 0; i < handler.getSlots(); i++) {
				ItemStack slotStack = handler.getStackInSlot(i);
				if (slotStack.m_41720_() instanceof sydazo.item.EnderBallItem && !slotStack.m_41619_()) {
					return true;
				}
			}
			return false;
		}).orElse(false);
	}

	/**
	 * 检查金结中是否存放了TCM球
	 */
	private static boolean hasTCMBallInKnot(ItemStack knotStack) {
		// Same scan, matching TCMBallItem.
		return knotStack.getCapability(ForgeCapabilities.ITEM_HANDLER).map(handler -> {
			for (int i = 0; i < handler.getSlots(); i++) {
				ItemStack slotStack = handler.getStackInSlot(i);
				if (slotStack.m_41720_() instanceof sydazo.item.TCMBallItem && !slotStack.m_41619_()) {
					return true;
				}
			}
			return false;
		}).orElse(false);
	}

	/**
	 * 检查金结中是否存放了Goat球
	 */
	private static boolean hasGoatBallInKnot(ItemStack knotStack) {
		// Same scan, matching GoatBallItem.
		return knotStack.getCapability(ForgeCapabilities.ITEM_HANDLER).map(handler -> {
			for (int i = 0; i < handler.getSlots(); i++) {
				ItemStack slotStack = handler.getStackInSlot(i);
				if (slotStack.m_41720_() instanceof sydazo.item.GoatBallItem && !slotStack.m_41619_()) {
					return true;
				}
			}
			return false;
		}).orElse(false);
	}

	/**
	 * 检查金结中是否存放了Firework球
	 */
	private static boolean hasFireworkBallInKnot(ItemStack knotStack) {
		// Same scan, matching FireworkBallItem.
		return knotStack.getCapability(ForgeCapabilities.ITEM_HANDLER).map(handler -> {
			for (int i = 0; i < handler.getSlots(); i++) {
				ItemStack slotStack = handler.getStackInSlot(i);
				if (slotStack.m_41720_() instanceof sydazo.item.FireworkBallItem && !slotStack.m_41619_()) {
					return true;
				}
			}
			return false;
		}).orElse(false);
	}

	/**
	 * 应用自然效果（每5秒检查一次，刷新10秒效果）
	 */
	private static void applyNaturalEffect(LivingEntity entity) {
		// 创建效果实例：持续时间200 tick（10秒），amplifier为0（等级1）
		MobEffectInstance effect = new MobEffectInstance(TraditionalCraftModMobEffects.NATURAL.get(), EFFECT_DURATION,
				0);

		// 检查现有效果的剩余时间
		if (!entity.m_21023_(TraditionalCraftModMobEffects.NATURAL.get())
				|| entity.m_21124_(TraditionalCraftModMobEffects.NATURAL.get()).m_19557_() <= CHECK_INTERVAL) {
			// 如果没有效果或效果持续时间已减少到5秒以下，则刷新效果
			entity.m_7292_(effect);
		}
	}

	/**
	 * 应用飘渺效果（每5秒检查一次，刷新10秒效果）
	 */
	private static void applyEtherealEffect(LivingEntity entity) {
		// 创建效果实例：持续时间200 tick（10秒），amplifier为0（等级1）
		MobEffectInstance effect = new MobEffectInstance(TraditionalCraftModMobEffects.ETHEREAL.get(), EFFECT_DURATION,
				0);

		// 检查现有效果的剩余时间
		if (!entity.m_21023_(TraditionalCraftModMobEffects.ETHEREAL.get())
				|| entity.m_21124_(TraditionalCraftModMobEffects.ETHEREAL.get()).m_19557_() <= CHECK_INTERVAL) {
			// 如果没有效果或效果持续时间已减少到5秒以下，则刷新效果
			entity.m_7292_(effect);
		}
	}

	/**
	 * 应用末影效果（每5秒检查一次，刷新10秒效果）
	 */
	private static void applyEnderEffect(LivingEntity entity) {
		// 创建效果实例：持续时间200 tick（10秒），amplifier为0（等级1）
		MobEffectInstance effect = new MobEffectInstance(TraditionalCraftModMobEffects.ENDER.get(), EFFECT_DURATION, 0);

		// 检查现有效果的剩余时间
		if (!entity.m_21023_(TraditionalCraftModMobEffects.ENDER.get())
				|| entity.m_21124_(TraditionalCraftModMobEffects.ENDER.get()).m_19557_() <= CHECK_INTERVAL) {
			// 如果没有效果或效果持续时间已减少到5秒以下，则刷新效果
			entity.m_7292_(effect);
		}
	}

	/**
	 * 应用TCM效果（每5秒检查一次，刷新10秒效果）
	 */
	private static void applyTCMEffect(LivingEntity entity) {
		// 创建效果实例：持续时间200 tick（10秒），amplifier为0（等级1）
		MobEffectInstance effect = new MobEffectInstance(TraditionalCraftModMobEffects.TCM.get(), EFFECT_DURATION, 0);

		// 检查现有效果的剩余时间
		if (!entity.m_21023_(TraditionalCraftModMobEffects.TCM.get())
				|| entity.m_21124_(TraditionalCraftModMobEffects.TCM.get()).m_19557_() <= CHECK_INTERVAL) {
			// 如果没有效果或效果持续时间已减少到5秒以下，则刷新效果
			entity.m_7292_(effect);
		}
	}

	/**
	 * 应用Goat效果（每5秒检查一次，刷新10秒效果）
	 */
	private static void applyGoatEffect(LivingEntity entity) {
		// 创建效果实例：持续时间200 tick（10秒），amplifier为0（等级1）
		MobEffectInstance effect = new MobEffectInstance(TraditionalCraftModMobEffects.GOAT_SOUL.get(), EFFECT_DURATION,
				0);

		// 检查现有效果的剩余时间
		if (!entity.m_21023_(TraditionalCraftModMobEffects.GOAT_SOUL.get())
				|| entity.m_21124_(TraditionalCraftModMobEffects.GOAT_SOUL.get()).m_19557_() <= CHECK_INTERVAL) {
			// 如果没有效果或效果持续时间已减少到5秒以下，则刷新效果
			entity.m_7292_(effect);
		}
	}

	/**
	 * 应用Firework效果（每5秒检查一次，刷新10秒效果）
	 */
	private static void applyFireworkEffect(LivingEntity entity) {
		// 创建效果实例：持续时间200 tick（10秒），amplifier为0（等级1）
		MobEffectInstance effect = new MobEffectInstance(TraditionalCraftModMobEffects.FIREWORK.get(), EFFECT_DURATION,
				0);

		// 检查现有效果的剩余时间
		if (!entity.m_21023_(TraditionalCraftModMobEffects.FIREWORK.get())
				|| entity.m_21124_(TraditionalCraftModMobEffects.FIREWORK.get()).m_19557_() <= CHECK_INTERVAL) {
			// 如果没有效果或效果持续时间已减少到5秒以下，则刷新效果
			entity.m_7292_(effect);
		}
	}

	// ========== 技能触发方法 ==========

	/**
	 * 触发技能
	 * 遍历金结中的所有球类物品，为每个存在的球类物品触发对应的技能
	 * 
	 * @param knotStack
	 *            金结物品栈
	 * @param player
	 *            使用技能的玩家
	 */
	public static void triggerSkill(ItemStack knotStack, Player player) {
		// Client calls return at once. Every skill below may therefore cast the level to
		// ServerLevel.
		if (player.m_9236_().m_5776_())
			return;

		// 检查natural球并触发技能
		if (hasNaturalBallInKnot(knotStack)) {
			// Skills run in a fixed order: natural, ethereal, ender, TCM, goat, firework. Each one
			// that sets the shared item cooldown makes the later ones see a cooldown and print
			// their cooldown message.
			performNaturalSkill(player, knotStack);
		}

		// 检查ethereal球并触发技能
		if (hasEtherealBallInKnot(knotStack)) {
			// Runs after the natural skill. Natural always sets a 200-tick cooldown when it passes
			// its own cooldown check, so ethereal then reports that cooldown.
			performEtherealSkill(player, knotStack);
		}

		// 检查ender球并触发技能
		if (hasEnderBallInKnot(knotStack)) {
			// Ender sets the cooldown only when its teleport succeeds.
			performEnderSkill(player, knotStack);
		}

		// 检查TCM球并触发技能
		if (hasTCMBallInKnot(knotStack)) {
			// TCM sets the cooldown only when it enhanced at least one effect.
			performTCMSkill(player, knotStack);
		}

		// 检查Goat球并触发技能
		if (hasGoatBallInKnot(knotStack)) {
			// Goat looks for a target before it checks the cooldown.
			performGoatSkill(player, knotStack);
		}

		// 检查Firework球并触发技能
		if (hasFireworkBallInKnot(knotStack)) {
			// Firework runs last. It sets a 300-tick cooldown when it fires.
			performFireworkSkill(player, knotStack);
		}
	}

	/**
	 * 执行Natural球的技能：在玩家周围随机种下四到五棵树苗
	 * 技能：每10秒最多种下4-5棵随机种类的树苗在玩家周围半径3格内
	 */
	private static void performNaturalSkill(Player player, ItemStack knotStack) {
		// 检查冷却时间（每10秒触发一次）
		int totalCooldownTicks = 200; // 10秒 = 200 ticks
		// The cooldown is keyed by the knot's item, not by the ball, so it is shared with every
		// other skill.
		if (player.m_36335_().m_41519_(knotStack.m_41720_())) {
			// 获取剩余冷却时间（百分比），乘以总tick数得到剩余tick，再除以20转换为秒
			float cooldownPercent = player.m_36335_().m_41521_(knotStack.m_41720_(), 0);
			// The cooldown percentage is scaled by this skill's own total. For example, 0.5 × 200
			// = 100 ticks, shown as 5.0 seconds.
			int remainingTicks = (int) (cooldownPercent * totalCooldownTicks);
			// Converts ticks to seconds at 20 ticks per second.
			float remainingSeconds = remainingTicks / 20.0f;
			Component coolDownMessage = Component
					.m_237113_("§a自然之珠冷却中: " + String.format("%.1f", remainingSeconds) + "秒")
					.m_130940_(ChatFormatting.RED);
			player.m_5661_(coolDownMessage, true);
			// Returns without planting and without restarting the cooldown.
			return;
		}

		Level level = player.m_9236_();
		// Block position of the player's feet. Targets are offset from it horizontally.
		BlockPos playerPos = player.m_20183_();
		// Counts successful placements. It caps the loop and selects the final message.
		int treesPlanted = 0;

		// 随机种下四到五棵树
		int maxTrees = 4 + level.f_46441_.m_188503_(2); // 4-5棵（4 + 0或1）

		// 树苗列表
		List<ItemStack> saplings = getTreeSaplings();

		// Happens when the saplings item tag has no entries in the registry.
		if (saplings.isEmpty()) {
			Component errorMessage = Component.m_237113_("§a自然之珠: 未找到树苗物品").m_130940_(ChatFormatting.RED);
			player.m_5661_(errorMessage, true);
			return;
		}

		// 在玩家周围随机半径3格内尝试种植
		for (int attempt = 0; attempt < 30 && treesPlanted < maxTrees; attempt++) {
			// 随机偏移坐标（-3到3范围）
			int offsetX, offsetZ;
			// Draws offsets in -3..3 and redraws while both lie in -1..1. This excludes the 3×3
			// square under the player and accepts 40 of the 49 cells.
			do {
				offsetX = level.f_46441_.m_188503_(7) - 3; // -3到3
				offsetZ = level.f_46441_.m_188503_(7) - 3;
			} while (Math.abs(offsetX) <= 1 && Math.abs(offsetZ) <= 1); // 避免中心区域

			// The Y offset is zero. The vertical search happens in findPlantableGround.
			BlockPos targetPos = playerPos.m_7918_(offsetX, 0, offsetZ);

			// 寻找可种植的地面
			BlockPos groundPos = findPlantableGround(level, targetPos);
			// No position in the scanned column had plantable ground under two air blocks.
			if (groundPos == null)
				continue;

			// 检查是否可以在该位置种植树苗
			if (!isValidPlantingLocation(level, groundPos))
				continue;

			// 随机选择树苗
			ItemStack randomSapling = saplings.get(level.f_46441_.m_188503_(saplings.size()));

			// 种植树苗
			if (plantSapling(level, groundPos, randomSapling)) {
				// Only placements that succeeded count toward maxTrees. At most 30 attempts are
				// made, so fewer trees than maxTrees can be planted.
				treesPlanted++;

				// 播放种植音效
				level.m_5594_(null, groundPos, SoundEvents.f_11991_, SoundSource.BLOCKS, 1.0f,
						0.8f + level.f_46441_.m_188501_() * 0.4f);

				// 生成种植粒子
				spawnNaturalParticles(level, groundPos.m_123341_() + 0.5, groundPos.m_123342_() + 1,
						groundPos.m_123343_() + 0.5);
			}
		}

		// 发送技能激活消息
		if (treesPlanted > 0) {
			// Reports the actual planted count, which is 4 or 5 when every attempt up to the cap
			// succeeds.
			Component successMessage = Component.m_237113_("§a自然之珠: 种下了 " + treesPlanted + " 棵树苗")
					.m_130940_(ChatFormatting.GREEN);
			player.m_5661_(successMessage, true);
		} else {
			// Every attempt failed a position check or a placement.
			Component failMessage = Component.m_237113_("§a自然之珠: 没有找到合适的种植位置").m_130940_(ChatFormatting.YELLOW);
			player.m_5661_(failMessage, true);
		}

		// 设置冷却（10秒 = 200 tick）
		player.m_36335_().m_41524_(knotStack.m_41720_(), totalCooldownTicks);
	}

	/**
	 * 获取所有树苗物品列表
	 */
	private static List<ItemStack> getTreeSaplings() {
		// A new list is built on every call. Each entry is a one-item stack of a sapling from the
		// tag.
		List<ItemStack> saplings = new ArrayList<>();

		// 使用标签系统获取所有树苗
		TagKey<Item> saplingTag = ItemTags.create(new ResourceLocation("minecraft", "saplings"));

		// 从物品标签中获取所有树苗
		BuiltInRegistries.f_257033_.m_203431_(saplingTag).ifPresent(holders -> {
			// Tag order decides which index the random pick in performNaturalSkill maps to.
			for (Holder<Item> holder : holders) {
				saplings.add(new ItemStack(holder.m_203334_()));
			}
		});

		// Returns an empty list if the registry has no such tag.
		return saplings;
	}

	/**
	 * 寻找可种植树苗的地面
	 */
	private static BlockPos findPlantableGround(Level level, BlockPos pos) {
		// 从上到下寻找可种植的方块
		for (int y = 1; y >= -3; y--) {
			// Scans five levels, from one above the target down to three below. The first match is
			// the highest.
			BlockPos checkPos = pos.m_6630_(y);
			// The block under the candidate position must be plantable ground.
			BlockPos groundPos = checkPos.m_7495_();

			// 检查地面是否适合种植
			if (isPlantableGround(level, groundPos) &&
					level.m_46859_(checkPos) && // 当前位置为空气
					level.m_46859_(checkPos.m_7494_())) { // 上方为空气（至少有两格空间）
				// Returns the air position itself, not the ground block, which is where the
				// sapling is placed.
				return checkPos;
			}
		}
		// Null tells the caller to skip this attempt.
		return null;
	}

	/**
	 * 检查地面是否适合种植树苗
	 */
	private static boolean isPlantableGround(Level level, BlockPos pos) {
		// A match on either block tag or on any of the four listed blocks makes the position
		// plantable.
		BlockState state = level.m_8055_(pos);

		// 适合种植树苗的方块标签与方块 - 使用Minecraft内置标签
		return state.m_204336_(BlockTags.f_144274_) ||
				state.m_204336_(BlockTags.f_13029_) ||
				state.m_60734_() == Blocks.f_50440_ ||
				state.m_60734_() == Blocks.f_50493_ ||
				state.m_60734_() == Blocks.f_50546_ ||
				state.m_60734_() == Blocks.f_50599_;
	}

	/**
	 * 检查是否可以种植树苗
	 */
	private static boolean isValidPlantingLocation(Level level, BlockPos pos) {
		// 检查世界边界
		if (!level.m_46739_(pos))
			return false;

		// 检查位置是否为空气
		if (!level.m_46859_(pos))
			return false;

		// 检查下方是否为实心方块
		if (!level.m_8055_(pos.m_7495_()).m_280296_())
			return false;

		// 检查上方是否有足够空间（至少4格高）
		for (int i = 1; i <= 4; i++) {
			// Requires four more air blocks above the planting position. With the position itself,
			// that is five clear blocks, stricter than findPlantableGround's two.
			if (!level.m_46859_(pos.m_6630_(i)))
				return false;
		}

		// Passed all checks: inside the world bounds, air, a solid block below, and clear space
		// above.
		return true;
	}

	/**
	 * 种植树苗
	 */
	private static boolean plantSapling(Level level, BlockPos pos, ItemStack saplingStack) {
		// Non-block items are never placed. This returns false, and the attempt counts as a
		// failure.
		if (saplingStack.m_41720_() instanceof BlockItem) {
			// Cast for the BlockItem checked above.
			BlockItem blockItem = (BlockItem) saplingStack.m_41720_();
			// The block the sapling item places.
			Block block = blockItem.m_40614_();
			// The block's default state. No sapling stage or other property is set.
			BlockState saplingState = block.m_49966_();

			// 直接放置方块，不消耗物品
			if (level.m_7731_(pos, saplingState, 3)) {
				// 通知方块已更改
				level.m_46672_(pos, block);
				// Counts as planted only when the block set call returned true.
				return true;
			}
		}
		// Reached for non-block items or a rejected placement.
		return false;
	}

	/**
	 * 生成自然之珠的粒子效果
	 */
	private static void spawnNaturalParticles(Level level, double x, double y, double z) {
		// Client levels are skipped. The server sends the particles to clients.
		if (level.m_5776_())
			return;

		// 在服务端生成自然粒子效果
		ServerLevel serverLevel = (ServerLevel) level;

		// 使用服务端的发送粒子方法生成粒子
		serverLevel.m_8767_(ParticleTypes.f_123748_, x, y, z,
				// 粒子数量
				8,
				// 分布范围
				0.3, 0.5, 0.3,
				// 速度
				0.1);
	}

	/**
	 * 执行Ethereal球的技能：切换玩家的飘浮效果
	 * 技能：没有飘浮效果时施加永久飘浮效果，已有时移除，冷却1秒
	 */
	private static void performEtherealSkill(Player player, ItemStack knotStack) {
		// 检查冷却时间（1秒冷却，防止快速开关）
		int totalCooldownTicks = 20; // 1秒
		// Shares the knot item's cooldown entry with the other skills, but totals only 20 ticks
		// for the remaining-time display.
		if (player.m_36335_().m_41519_(knotStack.m_41720_())) {
			float cooldownPercent = player.m_36335_().m_41521_(knotStack.m_41720_(), 0);
			// For example, 0.5 × 20 = 10 ticks, shown as 0.5 seconds.
			int remainingTicks = (int) (cooldownPercent * totalCooldownTicks);
			float remainingSeconds = remainingTicks / 20.0f;
			Component coolDownMessage = Component
					.m_237113_("§f飘渺之珠冷却中: " + String.format("%.1f", remainingSeconds) + "秒")
					.m_130940_(ChatFormatting.RED);
			player.m_5661_(coolDownMessage, true);
			// Returns without toggling and without resetting the cooldown.
			return;
		}

		// 检查玩家是否已有飘浮效果
		boolean hasFloatingEffect = player.m_21023_(TraditionalCraftModMobEffects.FLOATING.get());

		// Toggles floating: adds it when absent, removes it when present.
		if (!hasFloatingEffect) {
			// 玩家没有飘浮效果，添加永久飘浮效果（无粒子）
			MobEffectInstance floatingEffect = new MobEffectInstance(
					TraditionalCraftModMobEffects.FLOATING.get(),
					Integer.MAX_VALUE, // 永久持续
					0, // 等级I
					false, // 非环境效果
					false, // 不显示粒子
					false); // 不显示图标

			// 施加永久飘浮效果
			player.m_7292_(floatingEffect);

			// 发送启用消息
			Component enableMessage = Component
					.m_237113_("§f飘渺之珠: 已启用飘浮效果。");
			// This enable message carries no explicit color style, unlike the disable message.
			player.m_5661_(enableMessage, true);
		} else {
			// 玩家已有飘浮效果，移除效果
			player.m_21195_(TraditionalCraftModMobEffects.FLOATING.get());
			// 清理玩家飞行状态
			FloatingMobEffect.cleanupFloatingEffect(player);

			// 发送禁用消息
			Component disableMessage = Component
					.m_237113_("§f飘渺之珠: 已禁用飘浮效果。")
					.m_130940_(ChatFormatting.GRAY);
			// The effect was removed and the floating cleanup ran before this message is sent.
			player.m_5661_(disableMessage, true);
		}

		// 设置冷却（1秒 = 20 ticks）
		player.m_36335_().m_41524_(knotStack.m_41720_(), totalCooldownTicks);
	}

	/**
	 * 执行Ender球的技能：传送玩家到视线所指方块上方并造成伤害
	 * 技能：传送玩家（最远16格），对路径上的实体造成10点伤害，仅当目标点安全时传送，冷却1秒
	 */
	private static void performEnderSkill(Player player, ItemStack knotStack) {
		// 检查冷却时间（1秒 = 20 ticks）
		int totalCooldownTicks = 20;
		// Ender uses a 20-tick total for the remaining-time display.
		if (player.m_36335_().m_41519_(knotStack.m_41720_())) {
			// 获取剩余冷却时间（百分比），乘以总tick数得到剩余tick，再除以20转换为秒
			float cooldownPercent = player.m_36335_().m_41521_(knotStack.m_41720_(), 0);
			// For example, 0.25 × 20 = 5 ticks, shown as 0.2 seconds after the int truncation to
			// ticks.
			int remainingTicks = (int) (cooldownPercent * totalCooldownTicks);
			float remainingSeconds = remainingTicks / 20.0f;
			Component coolDownMessage = Component
					.m_237113_("§5末影之珠冷却中: " + String.format("%.1f", remainingSeconds) + "秒")
					.m_130940_(ChatFormatting.RED);
			player.m_5661_(coolDownMessage, true);
			// Returns without teleporting.
			return;
		}

		// 获取玩家的视线方向和射线检测
		double maxDistance = 16; // 最大传送距离16格
		// The block pick reaches at most 16 blocks from the eye. Fluids are not hit, because the
		// last argument is false.
		HitResult hitResult = player.m_19907_(maxDistance, 1.0f, false);

		// 检查是否命中方块
		if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
			// Only a block hit leads to a teleport. A miss does nothing and sets no cooldown.
			BlockHitResult blockHit = (BlockHitResult) hitResult;
			// The position of the block that was hit. The landing spot is searched above it.
			BlockPos targetPos = blockHit.m_82425_();

			// 起始位置
			double startX = player.m_20185_();
			// Feet height. The path starts 0.5 above it.
			double startY = player.m_20186_();
			double startZ = player.m_20189_();

			// 目标方块中心的水平坐标
			double targetX = targetPos.m_123341_() + 0.5;
			// Centers the landing spot on the hit block horizontally.
			double targetZ = targetPos.m_123343_() + 0.5;

			// 寻找安全的目标Y坐标（在方块上方2格内寻找）
			double targetY = findSafeY(player.m_9236_(), targetPos);
			// NaN means both heights above the block were obstructed. The skill ends with no
			// sound, no damage and no cooldown.
			if (Double.isNaN(targetY)) {
				return; // 没有找到安全的Y坐标
			}

			// 播放传送音效和粒子（起点）
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
			// The departure effects are placed before the teleport, at the old position.
			spawnEnderParticles(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_());

			// 计算路径上的所有点和伤害范围
			Vec3 startVec = new Vec3(startX, startY + 0.5, startZ); // 脚部上方0.5格
			// The path ends 0.5 above the landing feet height, matching the start offset.
			Vec3 endVec = new Vec3(targetX, targetY + 0.5, targetZ);
			// Vector from the start of the path to its end.
			Vec3 direction = endVec.m_82546_(startVec);
			// Path length, used as the limit for the sampling loop.
			double distance = direction.m_82553_();
			// A unit direction scaled to 0.3. Each path point is this step times t/0.3.
			Vec3 step = direction.m_82541_().m_82490_(0.3); // 每0.3格一步

			// 记录路径上的点
			List<Vec3> pathPositions = new ArrayList<>();
			// Samples at t = 0, 0.3, 0.6, and so on while t ≤ distance. A 3.0-block path gives
			// about 11 points, and the last may be dropped by floating-point rounding.
			for (double t = 0; t <= distance; t += 0.3) {
				// Equivalent to start plus direction × t. It recomputes the point from t rather
				// than accumulating steps.
				Vec3 point = startVec.m_82549_(step.m_82490_(t / 0.3));
				// The stored points are reused by the delayed damage task.
				pathPositions.add(point);

				// 在路径上生成传送粒子
				spawnEnderPathParticle((ServerLevel) player.m_9236_(), point.f_82479_, point.f_82480_, point.f_82481_);
			}

			// 对路径上的实体造成伤害
			// 延迟2 tick执行伤害，以便让粒子完整显示
			int finalDamage = 10; // 伤害值设为10点
			// Runs two ticks later, after the teleport below has moved the player. The player is
			// still skipped by identity.
			TraditionalCraftMod.queueServerWork(2, () -> {
				// Boxes of neighbouring points overlap, because points are 0.3 apart and boxes 1.6
				// wide. One entity can be found, and passed to the damage call, once per point it
				// lies near.
				for (Vec3 point : pathPositions) {
					// 检查路径点附近的实体
					AABB area = new AABB(
							point.f_82479_ - 0.8, point.f_82480_ - 0.8, point.f_82481_ - 0.8,
							point.f_82479_ + 0.8, point.f_82480_ + 1.8, point.f_82481_ + 0.8);

					// Each box spans ±0.8 horizontally and from 0.8 below to 1.8 above the point.
					List<LivingEntity> entities = player.m_9236_().m_45976_(LivingEntity.class, area);
					// Entities are queried at the time the task runs, not at the time the skill
					// fired.
					for (LivingEntity entity : entities) {
						// The player is skipped by identity.
						if (entity == player)
							continue; // 不对自己造成伤害
						// Deals 10 damage with a damage source built from the player's damage
						// sources.
						entity.m_6469_(player.m_269291_().m_269425_(), finalDamage);

						// 对被伤害的实体生成粒子效果
						spawnEnderDamageParticle((ServerLevel) player.m_9236_(), entity);
					}
				}
			});

			// 传送玩家
			player.m_6021_(targetX, targetY, targetZ);

			// 播放传送音效和粒子（终点）
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
			// Uses the player's position after the teleport, so these effects mark the arrival
			// point.
			spawnEnderParticles(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_());

			// 设置冷却（1秒 = 20 ticks）
			player.m_36335_().m_41524_(knotStack.m_41720_(), totalCooldownTicks);
		}
	}

	/**
	 * 在玩家路径上生成末影粒子
	 */
	private static void spawnEnderPathParticle(ServerLevel level, double x, double y, double z) {
		// 生成末影粒子（紫色）
		level.m_8767_(ParticleTypes.f_123760_, x, y, z,
				1, // 每点1个粒子
				0.05, 0.05, 0.05, // 轻微扩散
				0.01); // 慢速
	}

	/**
	 * 在被伤害的实体上生成粒子效果
	 */
	private static void spawnEnderDamageParticle(ServerLevel level, LivingEntity entity) {
		// 生成爆炸粒子
		level.m_8767_(ParticleTypes.f_235902_,
				entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0f, entity.m_20189_(),
				1, // 数量
				0.3, 0.5, 0.3, // 扩散范围
				0.05); // 速度

		// 生成末影粒子
		level.m_8767_(ParticleTypes.f_123760_,
				entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0f, entity.m_20189_(),
				8, // 数量
				0.5, 0.5, 0.5, // 扩散范围
				0.1); // 速度
	}

	/**
	 * 寻找安全的Y坐标（目标方块上方2格内寻找可站立位置）
	 */
	private static double findSafeY(Level level, BlockPos pos) {
		// 从目标方块的Y坐标开始，向上寻找2格
		for (int i = 1; i <= 2; i++) {
			// Tries one, then two blocks above the hit block. The first clear height wins.
			double checkY = pos.m_123342_() + i;

			// 检查该位置是否可以站立（需要约2格高空间）
			AABB bounds = new AABB(
					pos.m_123341_() + 0.3, checkY, pos.m_123343_() + 0.3,
					pos.m_123341_() + 0.7, checkY + 1.8, pos.m_123343_() + 0.7);

			// A 0.4-wide, 1.8-tall box centered on the block must have no collision. For example,
			// a block at Y 64 yields 65.0 when Y 65–66.8 is clear.
			if (level.m_45772_(bounds)) { // 检查是否无碰撞
				// The landing feet Y.
				return checkY;
			}
		}

		// NaN is the "no spot" signal, which performEnderSkill tests with Double.isNaN.
		return Double.NaN; // 没有找到安全位置
	}

	/**
	 * 生成末影之珠的粒子效果
	 */
	private static void spawnEnderParticles(Level level, double x, double y, double z) {
		// Client levels are skipped. This is the same server-only guard used by the other particle
		// helpers.
		if (level.m_5776_())
			return;

		// 在服务端生成末影粒子效果
		ServerLevel serverLevel = (ServerLevel) level;

		// 使用服务端的发送粒子方法生成粒子
		// 生成紫色末影粒子效果
		serverLevel.m_8767_(ParticleTypes.f_123760_, x, y + 1.0, z,
				30, // 数量
				0.5, 1.0, 0.5, // 扩散范围
				0.1); // 速度
	}

	/**
	 * 执行TCM球的技能：所有正向效果等级上升1级
	 * 技能：玩家身上所有正向状态效果等级上升1级
	 */
	private static void performTCMSkill(Player player, ItemStack knotStack) {
		// 检查冷却时间（30秒 = 600 ticks）
		int totalCooldownTicks = 600;
		// TCM uses a 600-tick total for the remaining-time display.
		if (player.m_36335_().m_41519_(knotStack.m_41720_())) {
			// 获取剩余冷却时间（百分比），乘以总tick数得到剩余tick，再除以20转换为秒
			float cooldownPercent = player.m_36335_().m_41521_(knotStack.m_41720_(), 0);
			// For example, 0.5 × 600 = 300 ticks, shown as 15.0 seconds.
			int remainingTicks = (int) (cooldownPercent * totalCooldownTicks);
			float remainingSeconds = remainingTicks / 20.0f;
			Component coolDownMessage = Component
					.m_237113_("§d灵药之珠冷却中: " + String.format("%.1f", remainingSeconds) + "秒")
					.m_130940_(ChatFormatting.RED);
			player.m_5661_(coolDownMessage, true);
			// Returns without enhancing any effect.
			return;
		}

		// Used for the per-effect sound and the particle helper.
		Level level = player.m_9236_();
		// Counts effects enhanced. It decides the message and whether a cooldown is set.
		int buffsEnhanced = 0;

		// 获取玩家身上所有药水效果
		Collection<MobEffectInstance> effects = player.m_21220_();

		// 检查每个效果，如果是增益效果则等级上升1级
		for (MobEffectInstance effectInstance : effects) {
			// The effect type of this instance. Only its category is tested.
			MobEffect effect = effectInstance.m_19544_();

			// 检查是否是正向效果（好处效果）
			if (effect.m_19483_() == MobEffectCategory.BENEFICIAL) {
				// 获取当前效果等级和剩余时间
				int currentAmplifier = effectInstance.m_19564_();
				// Read before re-adding, so the new duration can keep any longer remaining time.
				int currentDuration = effectInstance.m_19557_();

				// 确保等级上升1级，不超过最大值
				int newAmplifier = Math.min(currentAmplifier + 1, 255); // Minecraft最大效果等级是255

				// 持续时间至少保持600 tick
				int newDuration = Math.max(currentDuration, 600); // 至少30秒 = 600 ticks

				// 创建新的效果实例
				MobEffectInstance enhancedEffect = new MobEffectInstance(
						effect,
						newDuration,
						newAmplifier,
						effectInstance.m_19571_(), // ambient
						effectInstance.m_19572_(), // visible
						effectInstance.m_19575_()); // showIcon

				// 应用新效果
				player.m_7292_(enhancedEffect);
				// Counted once per beneficial effect, whether or not the amplifier was already at
				// the cap.
				buffsEnhanced++;

				// 对每个增强的效果播放音效并生成粒子效果
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
						SoundEvents.f_11772_, SoundSource.PLAYERS, 0.7f, 1.0f);
				// The sound and particle helper run once per enhanced effect, not once per use.
				spawnTCMParticles(level, player.m_20185_(), player.m_20186_(), player.m_20189_());
			}
		}

		// 发送技能激活消息
		if (buffsEnhanced > 0) {
			// Reached only when at least one beneficial effect was present.
			Component successMessage = Component
					.m_237113_("§6灵药之珠: 增强了 " + buffsEnhanced + " 个正向效果")
					.m_130940_(ChatFormatting.LIGHT_PURPLE);
			player.m_5661_(successMessage, true);

			// 设置冷却（30秒 = 600 ticks）
			player.m_36335_().m_41524_(knotStack.m_41720_(), totalCooldownTicks);
		} else {
			// No beneficial effect was found. The cooldown is not set, so the skill can be tried
			// again at once.
			Component failMessage = Component
					.m_237113_("§6灵药之珠: 没有可增强的正向效果")
					.m_130940_(ChatFormatting.DARK_PURPLE);
			player.m_5661_(failMessage, true);
		}
	}

	/**
	 * TCM球的粒子效果（只计算光环上的位置）
	 */
	private static void spawnTCMParticles(Level level, double centerX, double centerY, double centerZ) {
		// Client levels are skipped.
		if (level.m_5776_())
			return;

		// 计算环绕光环上的粒子位置
		double radius = 1.0;
		// Points are spaced 2π/15 apart, 24 degrees, on a circle of radius 1.
		int particleCount = 15;
		// The ring sits at the center height, which is the player's feet.
		double height = 0.0;

		// Computes each ring position. No particle is sent from inside this loop.
		for (int i = 0; i < particleCount; i++) {
			// Angle of point i, for example 24° for i = 1.
			double angle = 2 * Math.PI * i / particleCount;
			double offsetX = Math.cos(angle) * radius;
			double offsetZ = Math.sin(angle) * radius;

			// Ring point X, the center plus cos(angle) × radius.
			double particleX = centerX + offsetX;
			double particleY = centerY + height;
			double particleZ = centerZ + offsetZ;
		}
	}

	/**
	 * 执行Goat球的技能：向玩家视线方向第一个实体投掷羊
	 * 技能：向玩家视线方向第一个实体投掷羊，玩家每损失两颗心多投一个羊
	 */
	private static void performGoatSkill(Player player, ItemStack knotStack) {
		// The level the player is in.
		Level world = player.m_9236_();
		// Repeats the client check already made in triggerSkill.
		if (world.m_5776_())
			return; // 服务端检查

		// 检测玩家视线方向第一个实体
		LivingEntity target = getPlayerLookingAtEntity(player, 32.0);
		// The target search runs before the cooldown check. With no target, this message is shown
		// even while the skill is on cooldown.
		if (target == null) {
			Component failMessage = Component
					.m_237113_("§d羊灵之珠: 没有找到目标实体")
					.m_130940_(ChatFormatting.YELLOW);
			player.m_5661_(failMessage, true);
			// Returns without a cooldown.
			return;
		}

		// 计算发射位置（玩家位置上方2.5格）
		double centerX = player.m_20185_();
		// Goats launch from a ring centered 2.5 blocks above the player's feet.
		double centerY = player.m_20186_() + 2.5; // 在正上方2.5格
		double centerZ = player.m_20189_();

		// 计算羊的数量 - 基础4个，每损失2颗心多扔1个羊
		int baseCount = 4;
		// Maximum and current health set the extra goat count.
		float maxHealth = player.m_21233_();
		float currentHealth = player.m_21223_();
		float lostHealth = maxHealth - currentHealth;
		float lostHearts = lostHealth / 2.0f; // 每2点生命值为1颗心
		// One extra goat per 4 health lost, truncated. For example, 20 max with 8 current loses
		// 12, that is 6 hearts, giving 3 extra and 7 goats in total.
		int extraCount = (int) (lostHearts / 2.0f); // 每损失2颗心多1个羊

		// Four goats at full health.
		int totalCount = baseCount + extraCount;

		// 计算发射时间间隔（在3秒内均匀发射，间隔至少7 tick）
		int totalDuration = 60; // ticks (3秒)
		// Spreads launches over 60 ticks with at least 7 ticks between them. For example, 7 goats
		// give max(7, 8) = 8, and 10 goats give max(7, 6) = 7.
		int intervalTick = Math.max(7, totalDuration / Math.max(1, totalCount));
		// Delay of the last launch. For 7 goats at 8 ticks this is 48.
		int lastDelay = (totalCount - 1) * intervalTick; // 计算最后一项的delay

		// 检查玩家是否在冷却时间内
		if (player.m_36335_().m_41519_(knotStack.m_41720_())) {
			float cooldownPercent = player.m_36335_().m_41521_(knotStack.m_41720_(), 0);
			// The total used here comes from the current health, which may differ from the health
			// when the cooldown was set.
			int remainingTicks = (int) (cooldownPercent * (lastDelay + 60));
			float remainingSeconds = remainingTicks / 20.0f;
			Component coolDownMessage = Component
					.m_237113_("§d羊灵之珠冷却中: " + String.format("%.1f", remainingSeconds) + "秒")
					.m_130940_(ChatFormatting.RED);
			player.m_5661_(coolDownMessage, true);
			// Returns without launching.
			return;
		}

		// 开始均匀发射羊
		startGoatSkillProjectileSpawn(world, player, centerX, centerY, centerZ, target, totalCount);

		// 设置冷却时间（发射时长再加3秒）
		player.m_36335_().m_41524_(knotStack.m_41720_(), lastDelay + 60);

		// 发送技能激活消息
		Component successMessage = Component
				.m_237113_("§d羊灵之珠: 锁定目标 " + target.m_5446_().getString())
				.m_130940_(ChatFormatting.GOLD);
		// Sent after the cooldown is set and the launches are queued.
		player.m_5661_(successMessage, true);
	}

	/**
	 * 检测玩家视线方向第一个实体
	 */
	private static LivingEntity getPlayerLookingAtEntity(Player player, double maxDistance) {
		// 使用射线检测获取视线方向上的第一个实体
		Vec3 eyePos = player.m_146892_();
		// The look vector scaled to the search distance of 32.
		Vec3 reach = player.m_20154_().m_82490_(maxDistance);
		// Ray-casts entities along the look vector within the swept, inflated box. Spectators are
		// filtered out and only pickable entities pass. The last argument caps the squared
		// distance at the block the same ray would hit, so entities behind a block are not picked.
		HitResult hitResult = ProjectileUtil.m_37287_(player, eyePos, eyePos.m_82549_(reach),
				player.m_20191_().m_82369_(reach).m_82400_(1.0), e -> !e.m_5833_() && e.m_6087_(),
				player.m_19907_(maxDistance, 1.0F, false).m_82450_().m_82557_(eyePos));

		// A null result or a non-entity hit falls through to the box search.
		if (hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY) {
			EntityHitResult entityHit = (EntityHitResult) hitResult;
			if (entityHit.m_82443_() instanceof LivingEntity livingEntity) {
				// This check excludes the player itself. Other players can still be returned from
				// the ray hit.
				if (livingEntity != player) { // 不针对自己
					return livingEntity;
				}
			}
		}

		// 如果没有找到实体，检查视线方向范围内的最近实体
		List<LivingEntity> entities = player.m_9236_().m_6443_(LivingEntity.class,
				player.m_20191_().m_82369_(player.m_20154_().m_82490_(maxDistance)).m_82400_(2.0),
				entity -> entity != player && entity.m_6084_() && canTargetEntity(player, entity));

		// 返回最近的实体
		if (!entities.isEmpty()) {
			// Picks the smallest squared distance to the player.
			return entities.stream()
					.min((e1, e2) -> {
						double dist1 = player.m_20280_(e1);
						double dist2 = player.m_20280_(e2);
						return Double.compare(dist1, dist2);
					})
					.orElse(null);
		}

		// No candidate was found. The caller shows the no-target message.
		return null;
	}

	/**
	 * 检查是否可以针对该实体（排除玩家）
	 */
	private static boolean canTargetEntity(Player player, LivingEntity entity) {
		// 排除所有玩家
		if (entity instanceof Player) {
			// Players are excluded, but only in the box-search fallback.
			return false;
		}

		// 可以针对所有其他生物
		return true;
	}

	/**
	 * 开始发射羊弹幕（按固定间隔依次发射）
	 */
	private static void startGoatSkillProjectileSpawn(Level world, Player player, double centerX, double centerY,
			double centerZ, LivingEntity target, int totalCount) {
		// 使用玩家朝向作为环形对齐方向
		float yaw = player.m_146908_() * ((float) Math.PI / 180.0f);

		// 环形半径，随数量增大适度放大
		double wallRadius = Math.min(2.5, 1.2 + totalCount * 0.25);

		// 预先计算每个投掷物在环上的固定站位，避免重叠
		double[][] positions = new double[totalCount][2];
		// Angles are spread evenly around a full circle. For example, 4 goats sit at 0°, 90°, 180°
		// and 270°.
		for (int i = 0; i < totalCount; i++) {
			double angle = 2 * Math.PI * i / totalCount; // 周向均匀，避免重叠
			// The lateral component, later laid along the yaw direction in the XZ plane.
			positions[i][0] = Math.cos(angle) * wallRadius; // lateral
			// The vertical component. The ring therefore stands upright rather than lying flat.
			positions[i][1] = Math.sin(angle) * wallRadius; // up
		}

		// 按时间间隔依次发射
		for (int i = 0; i < totalCount; i++) {
			// The index into the precomputed positions for the queued task.
			final int index = i; // 创建final变量供lambda使用

			// 使用传入的totalCount参数重新计算delay
			int totalDuration = 60; // 3秒
			// Same formula as performGoatSkill, so launch times line up with the cooldown that
			// method set.
			int intervalTick = Math.max(7, totalDuration / Math.max(1, totalCount));
			// Goat i launches at tick i × interval. The first launches at once, at tick 0.
			int tick = i * intervalTick; // 均匀分布时间间隔

			// Each goat gets its own delayed task on the server work queue.
			sydazo.TraditionalCraftMod.queueServerWork(tick, () -> {
				// Server-level check inside the task.
				if (world instanceof net.minecraft.server.level.ServerLevel serverWorld) {
					// A goat whose target has died by its launch tick is skipped. The remaining
					// goats still run.
					if (target != null && target.m_6084_()) {
						// This goat's ring offset.
						double[] offset = positions[index];
						// 根据玩家朝向旋转横向轴
						double spawnX = centerX + offset[0] * Math.cos(yaw);
						double spawnY = centerY + offset[1];
						double spawnZ = centerZ + offset[0] * Math.sin(yaw);

						// 随机选择要投掷的羊类型（白、绿、红、黑）
						int randomType = world.f_46441_.m_188503_(5);
						// Set by every switch branch, including the default.
						ThrowableProjectile throwEntity = null;

						switch (randomType) {
							case 1 -> throwEntity = new GoatBlackThrowEntity(world, spawnX, spawnY, spawnZ, target);
							case 2 -> throwEntity = new GoatRedThrowEntity(world, spawnX, spawnY, spawnZ, target);
							case 3 -> throwEntity = new GoatGreenThrowEntity(world, spawnX, spawnY, spawnZ, target);
							default -> throwEntity = new GoatWhiteThrowEntity(world, spawnX, spawnY, spawnZ, target);
						}

						// Always true after the switch, since every case assigns an entity.
						if (throwEntity != null) {
							// 设置投掷物属性
							throwEntity.m_5602_(player);
							// 生成投掷物实体
							world.m_7967_(throwEntity);
						}
					}
				}
			});
		}
	}

	/**
	 * 执行Firework球的技能：向朝向发射烟花弹幕
	 * 技能：以玩家朝向前方5格为中心、水平半径4格的范围内，每5 tick发射1-3个烟花弹幕，持续约8秒
	 */
	private static void performFireworkSkill(Player player, ItemStack knotStack) {
		// Firework球检查冷却时间（15秒 = 300 ticks）
		int totalCooldownTicks = 300;
		// Firework uses a 300-tick total for the remaining-time display.
		if (player.m_36335_().m_41519_(knotStack.m_41720_())) {
			// 获取剩余冷却时间（百分比），乘以总tick数得到剩余tick，再除以20转换为秒
			float cooldownPercent = player.m_36335_().m_41521_(knotStack.m_41720_(), 0);
			// For example, 0.5 × 300 = 150 ticks, shown as 7.5 seconds.
			int remainingTicks = (int) (cooldownPercent * totalCooldownTicks);
			float remainingSeconds = remainingTicks / 20.0f;
			Component coolDownMessage = Component
					.m_237113_("§c烟火之珠冷却中: " + String.format("%.1f", remainingSeconds) + "秒")
					.m_130940_(ChatFormatting.RED);
			player.m_5661_(coolDownMessage, true);
			// Returns without firing.
			return;
		}

		// The level the player is in.
		Level world = player.m_9236_();
		// A second client guard. It comes after the cooldown check, so on the client it only
		// returns.
		if (world.m_5776_())
			return; // 服务端检查

		// 计算中心位置：玩家朝向前侧5格
		Vec3 lookVec = player.m_20154_();
		// Only the horizontal look components move the center. Looking straight up puts the center
		// almost on the player.
		double spawnX = player.m_20185_() + lookVec.f_82479_ * 5.0;
		// The center sits 0.5 below eye height, from feet height plus eye height.
		double spawnY = player.m_20186_() + player.m_20192_() - 0.5;
		// Center Z, moved by the Z look component times five.
		double spawnZ = player.m_20189_() + lookVec.f_82481_ * 5.0;

		// 发射烟花弹幕
		startFireworkProjectileRain((ServerLevel) world, player, spawnX, spawnY, spawnZ, lookVec);

		// 设置冷却时间（15秒 = 300 ticks）
		player.m_36335_().m_41524_(knotStack.m_41720_(), totalCooldownTicks);
	}

	/**
	 * 开始发射烟花弹幕（每5 tick一批，持续160 tick）
	 */
	private static void startFireworkProjectileRain(ServerLevel world, Player player, double centerX, double centerY,
			double centerZ, Vec3 direction) {
		// 总持续时间：160 ticks = 8秒
		final int TOTAL_DURATION = 160;
		// 最大发射批次数
		final int PROJECTILE_COUNT = 90;

		// 发射间隔：每5 tick发射一批
		final int INTERVAL_TICKS = 5;

		// 按固定间隔分批发射
		for (int i = 0; i < PROJECTILE_COUNT; i++) {
			// Batches run at ticks 0, 5, 10 and so on.
			int delay = i * INTERVAL_TICKS;

			// 如果延迟超过总时长，提前结束
			if (delay > TOTAL_DURATION)
				break;

			// Each batch is a separate delayed task.
			TraditionalCraftMod.queueServerWork(delay, () -> {
				// Batches queued before the player died are skipped once the player is no longer
				// alive.
				if (!player.m_6084_() || world.m_5776_())
					return;

				// 每次发射的烟花数量：1-3个（随机）
				int batchCount = 1 + world.f_46441_.m_188503_(3);

				// Fires 1–3 projectiles in this batch.
				for (int j = 0; j < batchCount; j++) {
					// 计算位置偏移：水平分布（XZ平面）
					double radius = 4.0 * Math.sqrt(world.f_46441_.m_188500_());
					// A uniform angle around the center.
					double angle = world.f_46441_.m_188500_() * 2.0 * Math.PI;
					// Horizontal offset from the center, X component.
					double dx = radius * Math.cos(angle);
					// Horizontal offset from the center, Z component.
					double dz = radius * Math.sin(angle);
					// A vertical jitter within ±0.75.
					double dyOffset = (world.f_46441_.m_188500_() - 0.5) * 1.5;

					// Spawn X for this projectile.
					double spawnX = centerX + dx;
					double spawnY = centerY + dyOffset;
					double spawnZ = centerZ + dz;

					// 创建摩擦发射器烟花弹幕
					FrictionListShootEntity projectile = new FrictionListShootEntity(
							TraditionalCraftModEntities.FRICTION_LIST_SHOOT.get(), player, world,
							false);

					// 设置位置
					projectile.m_6034_(spawnX, spawnY, spawnZ);

					// 设置发射方向（向前随机散布）
					double speed = 0.8 + world.f_46441_.m_188500_() * 0.4; // 速度随机
					// Each direction component gets a random addition within ±0.15 before
					// normalizing.
					double spread = 0.3; // 散布范围

					// 计算方向向量
					double dirX = direction.f_82479_ + (world.f_46441_.m_188500_() - 0.5) * spread;
					// The Y direction is jittered the same way as X and Z.
					double dirY = direction.f_82480_ + (world.f_46441_.m_188500_() - 0.5) * spread;
					// The Z direction, jittered the same way.
					double dirZ = direction.f_82481_ + (world.f_46441_.m_188500_() - 0.5) * spread;

					// 归一化并应用速度
					Vec3 shootDir = new Vec3(dirX, dirY, dirZ).m_82541_();
					// The normalized direction times a speed of 0.8–1.2.
					projectile.m_20256_(shootDir.m_82490_(speed));

					// 设置投掷者
					projectile.m_5602_(player);

					// 生成投掷物实体
					world.m_7967_(projectile);

					// 生成粒子效果
					spawnFireworkParticles(world, spawnX, spawnY, spawnZ);
				}
			});
		}
	}

	/**
	 * 生成烟花粒子效果
	 */
	private static void spawnFireworkParticles(ServerLevel world, double x, double y, double z) {
		// 生成一些粒子效果增强视觉体验
		world.m_8767_(ParticleTypes.f_123815_, x, y, z, 8, 0.3, 0.3, 0.3, 0.1);
		// A coin flip adds a second, smaller particle burst about half the time.
		if (world.f_46441_.m_188499_()) {
			// The extra burst at the same point: 5 particles.
			world.m_8767_(ParticleTypes.f_123744_, x, y, z, 5, 0.2, 0.2, 0.2, 0.05);
		}
	}
}

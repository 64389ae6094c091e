/*
 * Runs an incense burner block whose STAGE value moves from 0 (empty) to 1 (stick inserted) to 2–4
 * (burning) and back to 0. Player use drives the first steps, and scheduled ticks spaced 8000
 * ticks apart drive the rest; brightness and smoke particles are read from the same value. While
 * the censer burns, a ritual paper first needs checkStructure to accept the slab-and-stair
 * platform under it. A yellow paper gathers the items shown on tribute trays in the surrounding
 * 3×3×3 cube, matches them against censer recipes through a read-only ContainerWrapper, deducts
 * them from the trays and plays a timed sequence that ends by dropping the result; a red paper is
 * handed to CenserRitualUtil. The block entity's ritualInProgress flag keeps rituals from
 * overlapping and is cleared by the last task of the sequence.
 */
package sydazo.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.TraditionalCraftMod;
import sydazo.block.entity.CenserBlockEntity;
import sydazo.block.entity.TributeTrayBlockEntity;
import sydazo.commonutils.CenserRitualUtil;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModParticleTypes;
import sydazo.init.TraditionalCraftModRecipeTypes;
import sydazo.recipe.CenserRecipe;

/**
 * 熏香炉方块类
 * 是燃香仪式系统的核心方块，作为多方块结构的中心枢纽
 * 实现了多阶段的交互逻辑，包括点燃香柱、检查结构完整性以及触发仪式
 * 同时包含烟雾粒子效果
 */
public class CenserBlock extends Block implements EntityBlock {
	// 定义朝向属性，指示熏香炉面向的方向
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	// 定义阶段属性，从 0 到 4：0 空，1 已插香未点燃，2~4 燃烧中
	public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, 4);

	/**
	 * 熏香炉构造函数
	 * 设置基本的采掘属性、声音效果以及不透明度检查
	 */
	public CenserBlock() {
		// The light function at the end of this chain reads only STAGE, so brightness changes as
		// soon as the stage is set and needs no block entity; the other lambda in the chain
		// answers false for every state.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(1f, 10f).m_60955_()
				.m_60924_((bs, br, bp) -> false).m_60953_(state -> {
					int stage = state.m_61143_(STAGE);
					// 根据当前的阶段动态返回不同的发光等级
					switch (stage) {
						case 2:
							return 15; // 刚点燃时发最亮的光
						case 3:
							return 12; // 燃烧中发中等亮度的光
						case 4:
							return 9; // 将要燃尽时发较暗的光
						default:
							return 0; // 阶段 0 和 1 不发光
					}
				}));
		// 注册默认的方块状态，包括默认朝向、默认阶段等
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(FACING, Direction.NORTH).m_61124_(STAGE, 0));
	}

	/**
	 * 获取光照不透明度
	 * 
	 * @param state 方块状态
	 * @param worldIn 世界
	 * @param pos 方块位置
	 * @return 光照不透明度
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Always 0, whatever the state or position, so the stage never changes this value.
		return 0;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// A fixed box from 4 to 12 on both horizontal axes and 0 to 6 upward, in sixteenths of a
		// block: half a block wide and centred. FACING does not affect it because the box is
		// symmetric.
		return m_49796_(4, 0, 4, 12, 6, 12);
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Unlike the override above, this ignores the box and returns one fixed shape from Shapes
		// for every state.
		return Shapes.m_83040_();
	}

	/**
	 * 定义可用的属性
	 * 
	 * @param builder 状态定义构建器
	 */
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// Both properties must be registered here, otherwise the default state in the constructor
		// and every m_61124_ call on FACING or STAGE would throw for lack of the property.
		builder.m_61104_(FACING, STAGE);
	}

	/**
	 * 获取放置该方块时的初始状态
	 * 
	 * @param context 放置方块的环境上下文
	 * @return 方块的初始状态
	 */
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// 放置时面向玩家
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_())
				.m_61124_(STAGE, 0);
	}

	/**
	 * 处理方块旋转时朝向的更新
	 * 
	 * @param state 当前方块状态
	 * @param rot 旋转方向
	 * @return 旋转后的方块状态
	 */
	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Only FACING is rotated; STAGE is carried over, so a burning censer keeps burning after
		// rotation.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	/**
	 * 处理方块镜像时朝向的更新
	 * 
	 * @param state 当前方块状态
	 * @param mirrorIn 镜像方式
	 * @return 镜像后的方块状态
	 */
	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		// The mirror converts the current FACING into a Rotation, and the state applies it, so
		// mirroring goes through the same rotation path instead of setting FACING directly.
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	/**
	 * 获取菜单提供者
	 * 
	 * @param state 方块状态
	 * @param worldIn 世界
	 * @param pos 方块位置
	 * @return 菜单提供者，方块实体不提供菜单时为 null
	 */
	@Override
	public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.m_7702_(pos);
		// Whether a menu is offered depends only on this instanceof test on the block entity at
		// pos; anything else gives null.
		return tileEntity instanceof MenuProvider ? (MenuProvider) tileEntity : null;
	}

	/**
	 * 创建方块实体
	 * 
	 * @param pos 方块位置
	 * @param state 方块状态
	 * @return 方块实体
	 */
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new CenserBlockEntity(pos, state);
	}

	/**
	 * 触发方块事件
	 * 
	 * @param state 方块状态
	 * @param world 世界
	 * @param pos 方块位置
	 * @param eventID 事件 ID
	 * @param eventParam 事件参数
	 * @return 是否触发成功
	 */
	@Override
	public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
		// The super result is discarded; the answer comes from the block entity at pos, or false
		// when there is none.
		super.m_8133_(state, world, pos, eventID, eventParam);
		BlockEntity blockEntity = world.m_7702_(pos);
		return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
	}

	/**
	 * 删除方块
	 * 
	 * @param state 方块状态
	 * @param world 世界
	 * @param pos 方块位置
	 * @param newState 新方块状态
	 * @param isMoving 是否正在移动
	 */
	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Only a change to a different block counts as removal; a state change within the censer,
		// such as a STAGE advance, keeps the block entity and its items.
		if (state.m_60734_() != newState.m_60734_()) {
			BlockEntity blockEntity = world.m_7702_(pos);
			if (blockEntity instanceof CenserBlockEntity be) {
				// 掉落容器中的物品
				Containers.m_19002_(world, pos, be);
				// Contents drop while the block entity still exists, before super runs; a
				// neighbour update for this block is then sent from pos because the container has
				// just been emptied.
				world.m_46717_(pos, this);
			}
			// Same-block state changes never reach super, since the call sits inside this branch.
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}

	/**
	 * 是否有比较器信号输出
	 * 
	 * @param state 方块状态
	 * @return 是否有比较器信号输出
	 */
	@Override
	public boolean m_7278_(BlockState state) {
		// Always true, so comparators read m_6782_ below at every stage.
		return true;
	}

	/**
	 * 获取比较器信号强度
	 * 
	 * @param blockState 方块状态
	 * @param world 世界
	 * @param pos 方块位置
	 * @return 比较器信号强度
	 */
	@Override
	public int m_6782_(BlockState blockState, Level world, BlockPos pos) {
		BlockEntity tileentity = world.m_7702_(pos);
		if (tileentity instanceof CenserBlockEntity be) {
			// The signal comes from how full the block entity's slots are, using the shared
			// container-menu helper, so an empty container gives 0.
			return AbstractContainerMenu.m_38938_(be);
		} else {
			return 0;
		}
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		super.m_213897_(state, level, pos, random);

		// Only schedule auto-advance for incense states (2, 3, 4)
		int currentStage = state.m_61143_(STAGE);
		// Stages 0 and 1 never advance here; an empty censer or an unlit stick stays as it is
		// until a player acts or setStage is called.
		if (currentStage >= 2 && currentStage <= 4) {
			// Auto-advance to next state: 2 -> 3 -> 4 -> 0
			int newStage;
			if (currentStage == 4) {
				newStage = 0; // Burnout -> Reset to empty
			} else {
				newStage = currentStage + 1; // Advance to next incense state
			}

			// Flag 3 notifies neighbours and sends the change to clients, so light and smoke
			// follow the new stage.
			level.m_7731_(pos, state.m_61124_(STAGE, newStage), 3);

			// After stage 4 the new stage is 0 and no tick is scheduled. Without other
			// rescheduling, a lit stick burns out in three 8000-tick steps: stage 2 at tick 0, 3
			// at 8000, 4 at 16000 and 0 at 24000.
			if (newStage >= 2 && newStage <= 4) {
				scheduleAutoAdvance(level, pos, state.m_61124_(STAGE, newStage));
			}
		}
	}

	/**
	 * Every path that sets or refreshes the stage goes through here; only stages 2 to 4 get a
	 * tick, so calls for 0 or 1 do nothing.
	 */
	private void scheduleAutoAdvance(ServerLevel level, BlockPos pos, BlockState state) {
		int stage = state.m_61143_(STAGE);
		if (stage >= 2 && stage <= 4) {
			// Schedule the next state advance after 8000 ticks (400 seconds)
			level.m_186460_(pos, this, 8000);
		}
	}

	// Called when block is placed
	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
		// Server side only; a state of 0 or 1 schedules nothing, so only a state that already
		// burns gets a timer here.
		super.m_6807_(state, level, pos, oldState, isMoving);
		if (level instanceof ServerLevel serverLevel) {
			scheduleAutoAdvance(serverLevel, pos, state);
		}
	}

	// Called when neighbor blocks change
	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
		// While the censer burns, each neighbour change asks for another 8000-tick advance,
		// counted from this moment.
		super.m_6861_(state, level, pos, block, fromPos, isMoving);
		if (level instanceof ServerLevel serverLevel) {
			scheduleAutoAdvance(serverLevel, pos, state);
		}
	}

	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
		super.m_214162_(state, level, pos, random);

		// Draws particles only and changes no state; stages 0 and 1 emit nothing.
		int stage = state.m_61143_(STAGE);
		if (stage >= 2 && stage <= 4) {
			// 根据阶段计算Y偏移
			double yCount = (stage - 1) * 0.1;

			// 基础粒子位置
			double x = pos.m_123341_() + 0.5;
			// Particles start at y minus yCount: stage 2 subtracts 0.1 (0.7 above the block base),
			// stage 3 subtracts 0.2 (0.6) and stage 4 subtracts 0.3 (0.5), so the smoke starts
			// lower as the stick burns down.
			double y = pos.m_123342_() + 0.8;
			double z = pos.m_123343_() + 0.5;

			// 随机横向偏移
			double offsetX = (random.m_188500_() - 0.5) * 0.2;
			// Offsets lie within ±0.1 of the centre and apply only to the custom particle; the
			// vanilla smoke (1-in-3 chance) rises from the exact centre, the custom one on a
			// 1-in-5 chance.
			double offsetZ = (random.m_188500_() - 0.5) * 0.2;

			// 使用原版SMOKE粒子
			if (random.m_188503_(3) == 0) {
				level.m_7106_(ParticleTypes.f_175834_, x, y - yCount, z, 0, 0, 0);
			}

			// 使用自定义SMALL_SMOKE粒子
			if (random.m_188503_(5) == 0) {
				level.m_7106_(TraditionalCraftModParticleTypes.SMALL_SMOKE.get(),
						x + offsetX, y - yCount, z + offsetZ, 0, 0, 0);
			}
		}
	}

	/**
	 * Dispatches on held item and STAGE in a fixed order: stick on 0, lighter on 1, then ritual
	 * papers only during 2 to 4. Any other item while burning is absorbed with SUCCESS, and only
	 * stages 0 and 1 fall through to super after a hint.
	 */
	@SuppressWarnings("null")
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
			BlockHitResult hit) {
		ItemStack itemInHand = player.m_21120_(hand);
		int currentStage = state.m_61143_(STAGE);
		// --- 0. 放置香柱 ---
		if (itemInHand.m_41720_() == TraditionalCraftModItems.INCENSE_STICK.get() && currentStage == 0) {
			// Item use, the state change and the sound happen only on the server; both sides still
			// swing and return SUCCESS so they agree the click was used.
			if (!level.f_46443_) {
				if (!player.m_7500_()) {
					itemInHand.m_41774_(1);
				}
				// Stage 1 does not burn, so the scheduling call below sets no timer; the stick
				// waits for the lighter.
				level.m_7731_(pos, state.m_61124_(STAGE, 1), 3);

				// 添加自动推进调度器
				if (level instanceof ServerLevel serverLevel) {
					scheduleAutoAdvance(serverLevel, pos, state.m_61124_(STAGE, 1));
				}

				level.m_5594_(null, pos, SoundEvents.f_11839_, SoundSource.BLOCKS, 0.5F, 1.0F);
			}
			player.m_6674_(hand);
			return InteractionResult.SUCCESS;
		}
		// --- 1. 点燃香柱 ---
		if (itemInHand.m_41720_() == Items.f_42409_ && currentStage == 1) {
			if (!level.f_46443_) {
				if (!player.m_7500_()) {
					// Lighting costs one durability point rather than an item; the callback
					// receives the hand that was used.
					itemInHand.m_41622_(1, player, p -> p.m_21190_(hand));
				}
				// Stage 2 is the brightest state, and the scheduling call below starts the first
				// of the three burn steps.
				level.m_7731_(pos, state.m_61124_(STAGE, 2), 3);

				// 添加自动推进调度器
				if (level instanceof ServerLevel serverLevel) {
					scheduleAutoAdvance(serverLevel, pos, state.m_61124_(STAGE, 2));
				}

				level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 0.8F, 1.0F);
			}
			player.m_6674_(hand);
			return InteractionResult.SUCCESS;
		}
		// --- 燃香过程中禁止插入新香柱 ---
		if (currentStage >= 2 && currentStage <= 4) {
			// --- 黄色祭文：按配方合成 ---
			if (itemInHand.m_41720_() == TraditionalCraftModItems.YELLOW_RITUAL_PAPER.get()) {
				// The cast relies on m_142194_ having created a CenserBlockEntity at this
				// position.
				CenserBlockEntity blockEntity = (CenserBlockEntity) level.m_7702_(pos);
				// Runs on both sides before anything is consumed, so a paper used during a running
				// ritual only shows the message.
				if (blockEntity.isRitualInProgress()) {
					player.m_5661_(Component.m_237115_("censer.ritual.progressing"), true);
					player.m_6674_(hand);
					return InteractionResult.SUCCESS;
				}
				Direction facing = state.m_61143_(FACING);
				// A missing or wrongly turned platform ends the click with SUCCESS, no message and
				// no swing, and the paper is kept.
				if (!checkStructure(level, pos, facing))
					return InteractionResult.SUCCESS;
				if (!level.f_46443_) {
					ServerLevel serverLevel = (ServerLevel) level;
					// 1. 找出所有祭品
					List<ItemStack> nearbyItems = new java.util.ArrayList<>();
					Map<BlockPos, TributeTrayBlockEntity> trayMap = new HashMap<>();
					// Scans all 27 positions around the censer, its own included; a tray is
					// recorded only when its displayed stack is non-empty, so each tray adds at
					// most one stack and empty trays are invisible to the recipe.
					for (int dx = -1; dx <= 1; dx++) {
						for (int dy = -1; dy <= 1; dy++) {
							for (int dz = -1; dz <= 1; dz++) {
								BlockPos checkPos = pos.m_7918_(dx, dy, dz);
								BlockState checkState = level.m_8055_(checkPos);
								if (checkState.m_60734_() instanceof TributeTrayBlock) {
									BlockEntity be = level.m_7702_(checkPos);
									if (be instanceof TributeTrayBlockEntity tray) {
										ItemStack displayedItem = tray.getDisplayedItem();
										if (!displayedItem.m_41619_()) {
											nearbyItems.add(displayedItem);
											trayMap.put(checkPos, tray);
										}
									}
								}
							}
						}
					}
					// 2. 遍历配方，找到能被当前输入物集合满足的那一个
					RecipeManager recipeManager = serverLevel.m_7465_();
					// The wrapper exposes nearbyItems as slots in scan order; Container calls
					// cannot change them.
					ContainerWrapper container = new ContainerWrapper(nearbyItems);
					List<CenserRecipe> allRecipes = recipeManager
							.m_44013_(TraditionalCraftModRecipeTypes.CENSER_TYPE.get());
					CenserRecipe matchedRecipe = null;
					List<net.minecraft.world.item.ItemStack> consumedItems = new ArrayList<>();
					// Recipes are tried in the order the manager returns them. The first one that
					// matches gives the offerings it claims, one per ingredient; they are the
					// trays' own displayed stacks, so each consumed count equals a full tray count.
					for (CenserRecipe recipe : allRecipes) {
						List<ItemStack> claimed = recipe.claimedStacks(container);
						if (claimed == null)
							continue;
						matchedRecipe = recipe;
						consumedItems.addAll(claimed);
						break;
					}
					// A recipe that matches but claims nothing is treated as no match and falls to
					// the failure messages.
					if (matchedRecipe != null && !consumedItems.isEmpty()) {
						// 扣除祭文
						if (!player.m_7500_())
							itemInHand.m_41774_(1);
						// 扣除输入物：遍历托盘，哪个托盘有就扣它的
						CenserRitualUtil.spawnPoofParticles(serverLevel, trayMap);
						// Each claimed stack is taken from the first tray, in map iteration order,
						// holding the same item with at least that count; the break stops one
						// claim from draining two trays. For example, a tray of 3 with a claim of
						// 3 is set to the empty stack, while a claim of 2 leaves 1 shown.
						for (ItemStack consumed : consumedItems) {
							for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
								// 比较对象类型与数量即可
								if (entry.getValue().getDisplayedItem().m_41720_() == consumed.m_41720_()
										&& entry.getValue().getDisplayedItem().m_41613_() >= consumed.m_41613_()) {
									// The displayed stack is copied, shrunk and written back
									// through setDisplayedItem, so the tray's own setter applies
									// the change.
									ItemStack remaining = entry.getValue().getDisplayedItem().m_41777_();
									remaining.m_41774_(consumed.m_41613_());
									if (remaining.m_41619_()) {
										entry.getValue().setDisplayedItem(net.minecraft.world.item.ItemStack.f_41583_);
									} else {
										entry.getValue().setDisplayedItem(remaining);
									}
									break;
								}
							}
						}
						// 生成结果物品
						RegistryAccess registryAccess = serverLevel.m_9598_();
						// The recipe's result is copied, so the dropped item is separate from the
						// stack the recipe returns.
						ItemStack result = matchedRecipe.m_8043_(registryAccess).m_41777_();
						// Set before the sequence is queued; until the final task clears it, both
						// paper branches refuse to start another ritual.
						blockEntity.setRitualInProgress(true);
						playRitualPaperParticlesAndResult(serverLevel, pos, result, level, blockEntity);
					} else {
						// No trays found means no offering; trays found but no recipe claiming
						// them means a wrong combination.
						if (nearbyItems.isEmpty()) {
							player.m_5661_(Component.m_237115_("censer.ritual.fail.no_offering"), true);
						} else {
							player.m_5661_(Component.m_237115_("censer.ritual.fail.wrong_combination"), true);
						}
					}
				}
				player.m_6674_(hand);
				return InteractionResult.SUCCESS;
			}
			// 红色香折：触发祭祀仪式
			if (itemInHand.m_41720_() == TraditionalCraftModItems.RED_RITUAL_PAPER.get()) {
				CenserBlockEntity blockEntity = (CenserBlockEntity) level.m_7702_(pos);
				if (blockEntity.isRitualInProgress()) {
					player.m_5661_(Component.m_237115_("censer.ritual.progressing"), true);
					player.m_6674_(hand);
					return InteractionResult.SUCCESS;
				}
				Direction facing = state.m_61143_(FACING);
				if (!checkStructure(level, pos, facing))
					return InteractionResult.SUCCESS;
				// Consumption and all effects of the red paper are left to executeRitual, which
				// receives the held stack, FACING and this block entity with its ritualInProgress
				// flag.
				CenserRitualUtil.executeRitual(level, pos, player, itemInHand, facing, blockEntity);
				player.m_6674_(hand);
				return InteractionResult.SUCCESS;
			}
			// Any other item while burning ends here, so a second stick cannot be inserted and
			// super is never reached.
			return InteractionResult.SUCCESS;
		}
		// --- 其它消息 ---
		if (!level.f_46443_) {
			// Hints go out only from the server and only for stages 0 and 1, since the burning
			// stages have already returned.
			if (currentStage == 0)
				player.m_5661_(Component.m_237113_("可以插一柱香。"), true);
			if (currentStage == 1)
				player.m_5661_(Component.m_237113_("香尚未点燃，请先使用打火石点燃。"), true);
		}
		return super.m_6227_(state, level, pos, player, hand, hit);
	}

	// 处理仪式的粒子效果和结果物品生成
	// 注意：需要确保 ritualInProgress 标志在开始时设置，在结束时清除
	private static void playRitualPaperParticlesAndResult(ServerLevel serverLevel, BlockPos pos, ItemStack resultItem,
			Level level, CenserBlockEntity blockEntity) {
		// 仪式总共持续60 ticks (3秒)
		int tickDelay = 0; // 上次任务的延迟时间

		// 粒子效果共触发21次
		for (int i = 0; i <= 20; i++) {
			// i runs from 0 to 20, giving bursts at ticks 0, 3, … 60; after the loop tickDelay
			// holds 60, so the result task below is queued with the same delay as the last burst.
			tickDelay = i * 3; // 每3 ticks触发一次
			TraditionalCraftMod.queueServerWork(tickDelay, () -> {
				// Each burst is skipped if the level check on pos fails when it runs; the result
				// task has no such check.
				if (serverLevel.m_46749_(pos)) {
					// 主要粒子：纸张飞舞效果
					for (int particleCount = 0; particleCount < 6; particleCount++) {
						double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.0;
						double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.0;
						double offsetY = serverLevel.f_46441_.m_188500_() * 0.5;
						double velX = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.5;
						double velZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.5;

						// Six yellow-paper item particles per burst, placed within ±0.5
						// horizontally and 0 to 0.5 above the block's middle; 21 bursts send 126
						// in all.
						serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_,
								new ItemStack(TraditionalCraftModItems.YELLOW_RITUAL_PAPER.get())),
								pos.m_123341_() + 0.5 + offsetX, pos.m_123342_() + 0.5 + offsetY,
								pos.m_123343_() + 0.5 + offsetZ, 1, velX, 0, velZ, 0.03);
					}

					// 次要粒子：烟雾效果
					for (int particleCount = 0; particleCount < 3; particleCount++) {
						double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.6;
						double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.6;
						// Three smoke particles per burst start 0.6 above the base, within ±0.3 of
						// the centre.
						serverLevel.m_8767_(ParticleTypes.f_175834_, pos.m_123341_() + 0.5 + offsetX, pos.m_123342_() + 0.6,
								pos.m_123343_() + 0.5 + offsetZ, 1, 0, 0.08 + serverLevel.f_46441_.m_188500_() * 0.1, 0, 0.02);
					}

					// 音效
					level.m_5594_(null, pos, SoundEvents.f_11936_, SoundSource.BLOCKS, 0.5F, 1.0F);
				}
			});
		}

		// 仪式完成后：清除进行中的标志，并生成结果物品
		TraditionalCraftMod.queueServerWork(tickDelay, () -> {
			// 清除仪式进行中的标志位
			blockEntity.setRitualInProgress(false);

			// 生成结果物品（在方块顶部）
			ItemEntity itemEntity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.2,
					pos.m_123343_() + 0.5, resultItem);
			// The drop appears 1.2 above the base, clear of the 6/16-tall box, and cannot be
			// picked up for 20 ticks.
			itemEntity.m_32010_(20);
			level.m_7967_(itemEntity);
			// 完成音效
			level.m_5594_(null, pos, SoundEvents.f_11871_, SoundSource.BLOCKS, 0.8F, 1.0F);
		});
	}

	/**
	 * 静态辅助方法：用于从外部修改熏香炉香柱状态
	 * 
	 * @param level 世界
	 * @param pos 熏香炉位置
	 * @param stage 新的阶段值
	 */
	public static void setStage(Level level, BlockPos pos, int stage) {
		// Does nothing when pos holds another block or already has this stage, so repeated calls
		// with the same value add no update or timer. The stage must be within 0 to 4, or the
		// property rejects the value.
		BlockState state = level.m_8055_(pos);
		if (state.m_60734_() instanceof CenserBlock && state.m_61143_(STAGE) != stage) {
			level.m_7731_(pos, state.m_61124_(STAGE, stage), 3);

			// 添加自动推进调度器
			if (level instanceof ServerLevel serverLevel) {
				CenserBlock block = (CenserBlock) state.m_60734_();
				// The block instance is read from the state so this static method can schedule; as
				// elsewhere, only stages 2 to 4 get a timer.
				block.scheduleAutoAdvance(serverLevel, pos, state.m_61124_(STAGE, stage));
			}
		}
	}

	/**
	 * 静态辅助方法：获取熏香炉香柱当前阶段
	 * 
	 * @param level 世界
	 * @param pos 熏香炉位置
	 * @return 当前阶段值
	 */
	public static int getStage(Level level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		if (state.m_60734_() instanceof CenserBlock) {
			return state.m_61143_(STAGE);
		}
		// A non-censer position reads as 0, the same as an empty censer, so callers cannot tell
		// the two apart from this value.
		return 0;
	}

	// 辅助类：将ItemStack列表包装成Container
	private static class ContainerWrapper implements Container {
		/**
		 * Holds the list it is given without copying it; the remove and set methods are no-ops, so
		 * recipe matching can read the offerings but cannot change trays through this view.
		 */
		private final List<ItemStack> items;

		public ContainerWrapper(List<ItemStack> items) {
			this.items = items;
		}

		@Override
		public int m_6643_() {
			return items.size();
		}

		@Override
		public boolean m_7983_() {
			return items.isEmpty();
		}

		@Override
		public net.minecraft.world.item.ItemStack m_8020_(int slot) {
			// Out-of-range slots, negative ones included, give the empty stack instead of
			// throwing.
			if (slot >= 0 && slot < items.size()) {
				return items.get(slot);
			}
			return net.minecraft.world.item.ItemStack.f_41583_;
		}

		@Override
		public net.minecraft.world.item.ItemStack m_7407_(int slot, int amount) {
			return net.minecraft.world.item.ItemStack.f_41583_;
		}

		@Override
		public net.minecraft.world.item.ItemStack m_8016_(int slot) {
			return net.minecraft.world.item.ItemStack.f_41583_;
		}

		@Override
		public void m_6836_(int slot, net.minecraft.world.item.ItemStack stack) {
		}

		@Override
		public void m_6596_() {
		}

		@Override
		public boolean m_6542_(Player player) {
			return true;
		}

		@Override
		public void m_6211_() {
		}
	}

	/**
	 * Checks six blocks one layer below the censer in a 3-by-2 layout: under the censer and one
	 * step toward FACING, each row reads left stair, top slab, right stair. It only reads blocks
	 * and runs before the server check, so the client evaluates it too.
	 */
	private boolean checkStructure(Level level, BlockPos pos, Direction facing) {
		// 坐标系
		Direction forward = facing;
		Direction left = forward.m_122428_();
		Direction right = forward.m_122427_();
		// 1. 香炉下方必须是顶砖
		BiPredicate<Level, BlockPos> isTopSlab = (l, p) -> {
			// True only for a block in the checked slab tag whose slab type is TOP; a bottom or
			// double slab, or a tagged block without that property, fails.
			BlockState state = l.m_8055_(p);
			// 只识别木质台阶
			if (!state.m_204336_(BlockTags.f_13031_)) {
				return false;
			}
			// 确认是上砖（检查方块状态）
			if (state.m_61138_(BlockStateProperties.f_61397_)) {
				return state.m_61143_(BlockStateProperties.f_61397_) == SlabType.TOP;
			}
			return false;
		};
		// 2. 用于判断一个方块是否为倒扣的木质楼梯（用于手性校验）
		BiPredicate<Level, BlockPos> isUpsideDownStair = (l, p) -> {
			BlockState state = l.m_8055_(p);
			// 只识别木质楼梯
			if (!state.m_204336_(BlockTags.f_13030_)) {
				return false;
			}
			// 楼梯的半边必须为顶部（HALF == TOP即倒扣）
			if (state.m_61138_(BlockStateProperties.f_61402_)) {
				return state.m_61143_(BlockStateProperties.f_61402_) == Half.TOP;
			}
			// A tagged stair without a half property passes, unlike the slab test, which fails in
			// the same case.
			return true;
		};
		// 3. 用于判断方块的朝向（对比左右方向是否正确）
		Function<BlockPos, Direction> getFacing = p -> {
			BlockState state = level.m_8055_(p);
			if (state.m_61138_(BlockStateProperties.f_61374_)) {
				return state.m_61143_(BlockStateProperties.f_61374_);
			}
			// A block with no facing property gives null, which never equals left or right, so the
			// orientation checks below reject it.
			return null;
		};
		// 从香炉底部中心开始检测
		if (!isTopSlab.test(level, pos.m_7495_()))
			return false;
		// The two slabs are checked first; left1 and right1 sit beside the slab under the censer,
		// left2 and right2 beside the one in front.
		if (!isTopSlab.test(level, pos.m_7495_().m_121945_(forward)))
			return false;
		// 左侧检测（必须是木质倒扣楼梯且朝左）
		BlockPos left1 = pos.m_7495_().m_121945_(left);
		BlockPos left2 = pos.m_7495_().m_121945_(left).m_121945_(forward);
		if (!isUpsideDownStair.test(level, left1))
			return false;
		if (!isUpsideDownStair.test(level, left2))
			return false;
		// The stairs must face away from the censer, left ones toward left and right ones toward
		// right; a stair turned inward fails even when upside down.
		if (getFacing.apply(left1) != left)
			return false;
		if (getFacing.apply(left2) != left)
			return false;
		// 右侧检测（必须是木质倒扣楼梯且朝右）
		BlockPos right1 = pos.m_7495_().m_121945_(right);
		BlockPos right2 = pos.m_7495_().m_121945_(right).m_121945_(forward);
		if (!isUpsideDownStair.test(level, right1))
			return false;
		if (!isUpsideDownStair.test(level, right2))
			return false;
		if (getFacing.apply(right1) != right)
			return false;
		if (getFacing.apply(right2) != right)
			return false;
		return true;
	}
}

/*
 * Holds nine item slots and, after startReleasing on the server, runs a timed show. While
 * releasing, each server-side tick adds one to lifeTicks, spawns one rising jellyfish entity every
 * 80 ticks and emits ambient particles. After 1600 ticks the show stops and the block is removed.
 * isReleasing and lifeTicks are saved and loaded with the inventory, so a running show resumes at
 * the same tick. getProgress reports lifeTicks as a 0–1 fraction.
 */
package sydazo.block.entity;

import java.util.Random;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import sydazo.entity.JellyfishFireworkCoreEntity;
import sydazo.init.TraditionalCraftModBlockEntities;

public class JellyfishFireworkBoxBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	/**
	 * Nine slots, matching the one-row chest menu in m_6555_.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(9, ItemStack.f_41583_);
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());

	/**
	 * Both fields are written in m_183515_ and read back in m_142466_.
	 */
	private boolean isReleasing = false;
	private int lifeTicks = 0;
	
	// 优化参数
	private static final int TOTAL_DURATION = 20 * 80; // 总共80秒
	/**
	 * Spawns fall on ticks 80, 160, … 1600, so one release makes 20 spawns of SPAWN_COUNT each.
	 */
	private static final int SPAWN_INTERVAL = 80; // 每80刻生成一次
	private static final int SPAWN_COUNT = 1; // 每次生成1个
	private static final double BASE_VERTICAL_SPEED = 0.5; // 基础垂直速度
	/**
	 * Scales vertical speed by a factor between 0.9 and 1.1, giving 0.45 to 0.55.
	 */
	private static final double SPEED_VARIATION = 0.1; // 速度变化范围
	
	private final Random random = new Random();

	public JellyfishFireworkBoxBlockEntity(BlockPos position, BlockState state) {
		super(TraditionalCraftModBlockEntities.JELLYFISH_FIREWORK_BOX.get(), position, state);
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// When m_59631_ returns false, the list is rebuilt empty at the current size before
		// reading, so absent slots end up empty.
		if (!this.m_59631_(compound))
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
		this.isReleasing = compound.m_128471_("IsReleasing");
		this.lifeTicks = compound.m_128451_("LifeTicks");
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		if (!this.m_59634_(compound)) {
			ContainerHelper.m_18973_(compound, this.stacks);
		}
		compound.m_128379_("IsReleasing", this.isReleasing);
		compound.m_128405_("LifeTicks", this.lifeTicks);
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
		return Component.m_237113_("jellyfish_firework_box");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		// The row count of 1 gives the menu 9 slots, the size of stacks.
		return new ChestMenu(MenuType.f_39957_, id, inventory, this, 1);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("水母烟花盒");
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
		// Any item fits any slot; nothing in this class reads the slot contents.
		return true;
	}

	@Override
	public int[] m_7071_(Direction side) {
		return IntStream.range(0, this.m_6643_()).toArray();
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		return this.m_7013_(index, stack);
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return true;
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
		for (LazyOptional<? extends IItemHandler> handler : handlers)
			handler.invalidate();
	}
	
	public void tick() {
		// Returns when there is no level or f_46443_ is set; the ServerLevel cast below relies on
		// that check.
		if (f_58857_ == null || f_58857_.f_46443_) {
			return;
		}
		if (!isReleasing) {
			return;
		}

		ServerLevel serverLevel = (ServerLevel) f_58857_;
		BlockPos pos = m_58899_();
		// Spawn coordinates are the block's horizontal centre at its bottom face, unlike the +0.5
		// height used in startReleasing and stopReleasing.
		double x = pos.m_123341_() + 0.5;
		// 生成高度取方块底部
		double y = pos.m_123342_();
		double z = pos.m_123343_() + 0.5;

		// 增加计时
		lifeTicks++;
		// Marked changed every tick so the growing lifeTicks is saved.
		this.m_6596_();
		
		// 检查是否达到总时长
		if (lifeTicks > TOTAL_DURATION) {
			// 时长结束后停止释放
			stopReleasing();
			// 移除盒子方块
			f_58857_.m_7471_(pos, false);
			return;
		}
		
		// 每隔SPAWN_INTERVAL刻释放一次水母
		if (lifeTicks % SPAWN_INTERVAL == 0) {
			// Sound pitch varies between 1.0 and 1.5 per spawn.
			spawnJellyfishFireworks(serverLevel, x, y, z);
			
			// 播放音效
			serverLevel.m_5594_(null, pos, SoundEvents.f_11932_, SoundSource.BLOCKS, 0.5f, 1.0f + random.nextFloat() * 0.5f);
		}
		
		// 添加持续的视觉效果
		spawnAmbientParticles(serverLevel, x, y, z);
		
		// 计算红石信号强度并通知相邻方块
		serverLevel.m_46672_(pos, m_58900_().m_60734_());
	}

	public void startReleasing() {
		if (f_58857_ == null || f_58857_.f_46443_) {
			return;
		}
		// A second call while running is ignored, so lifeTicks is not reset in the middle of a
		// show.
		if (isReleasing) {
			return;
		}
		isReleasing = true;
		lifeTicks = 0;

		// 播放开启效果
		ServerLevel serverLevel = (ServerLevel) f_58857_;
		BlockPos pos = m_58899_();
		double x = pos.m_123341_() + 0.5;
		double y = pos.m_123342_() + 0.5;
		double z = pos.m_123343_() + 0.5;
		serverLevel.m_8767_(ParticleTypes.f_123815_, x, y, z, 30, 1.0, 0.5, 1.0, 0.2);
		serverLevel.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
		serverLevel.m_5594_(null, pos, SoundEvents.f_11928_, SoundSource.BLOCKS, 1.0f, 1.0f);

		// 标记数据已更改
		this.m_6596_();
	}

	public void stopReleasing() {
		// Does nothing when idle, so the closing effects play once; the flag is cleared even
		// without a server level.
		if (!isReleasing) {
			return;
		}
		isReleasing = false;

		// 其他停止效果
		if (f_58857_ != null && !f_58857_.f_46443_) {
			ServerLevel serverLevel = (ServerLevel) f_58857_;
			BlockPos pos = m_58899_();
			double x = pos.m_123341_() + 0.5;
			double y = pos.m_123342_() + 0.5;
			double z = pos.m_123343_() + 0.5;
			serverLevel.m_8767_(ParticleTypes.f_123815_, x, y, z, 50, 2.0, 1.0, 2.0, 0.3);
			serverLevel.m_5594_(null, pos, SoundEvents.f_11928_, SoundSource.BLOCKS, 1.5f, 0.8f);
		}
		
		this.m_6596_();
	}
	
	private void spawnJellyfishFireworks(ServerLevel world, double x, double y, double z) {
		// 每次生成SPAWN_COUNT个水母烟花
		for (int i = 0; i < SPAWN_COUNT; i++) {
			// 使用极坐标产生在以盒子为中心的水平范围内生成
			double angle = random.nextDouble() * 2 * Math.PI;
			// Random angle and a radius of 0.3 to 1.5 blocks place the entity on a ring around the
			// centre, 1.0 to 1.8 blocks above the block's bottom.
			double radius = 0.3 + random.nextDouble() * 1.2; // 0.3到1.5格的半径
			double offsetX = Math.cos(angle) * radius;
			double offsetZ = Math.sin(angle) * radius;
			
			// 随机的生成高度偏移
			double offsetY = random.nextDouble() * 0.8;
			
			// 在盒子周围创建实体
			JellyfishFireworkCoreEntity jellyfish = new JellyfishFireworkCoreEntity(
				world,
				x + offsetX,
				y + 1.0 + offsetY,
				z + offsetZ
			);
			
			// 设置速度 - 垂直为主，水平为辅

			// 垂直速度有微小变化
			double speedVariation = 1.0 + (random.nextDouble() - 0.5) * SPEED_VARIATION * 2;
			// Example: a draw of 0.75 gives 1.0 + 0.25 * 0.2 = 1.05, so a vertical speed of 0.525.
			double verticalSpeed = BASE_VERTICAL_SPEED * speedVariation;
				
			// 水平方向使用较小的随机速度
			double horizontalSpeed = (random.nextDouble() * 0.1);
			// Drift outward along the spawn angle of up to 0.1, then noise of ±0.05 per axis,
			// keeps each horizontal component within about ±0.15.
			double hx = Math.cos(angle) * horizontalSpeed;
			double hz = Math.sin(angle) * horizontalSpeed;
				
			// 添加微小随机扰动
			hx += (random.nextDouble() - 0.5) * 0.1;
			hz += (random.nextDouble() - 0.5) * 0.1;

			jellyfish.m_20334_(hx, verticalSpeed, hz);
			
			world.m_7967_(jellyfish);
		}

		// 添加初始释放的视觉效果
		world.m_8767_(ParticleTypes.f_123815_, x, y + 0.5, z, 15, 0.5, 0.3, 0.5, 0.1);
	}
	
	private void spawnAmbientParticles(ServerLevel world, double x, double y, double z) {
		// 持续的环境粒子
		if (lifeTicks % 2 == 0) {
			// Every second tick, 3 particles spread up to ±1 block horizontally around the centre.
			world.m_8767_(
				ParticleTypes.f_123810_,
				x + (random.nextDouble() - 0.5) * 2,
				y + 0.5 + (random.nextDouble() - 0.5) * 0.5,
				z + (random.nextDouble() - 0.5) * 2,
				3, 0.1, 0.1, 0.1, 0.05
			);
		}
		
		// 发射管附近的特殊效果
		if (lifeTicks % 5 == 0) {
			// On every fifth tick a 40% roll adds a burst of 5, about one burst per 12.5 ticks on
			// average.
			if (random.nextFloat() < 0.4) {
				// 发射管闪烁
				world.m_8767_(ParticleTypes.f_123815_, 
					x + (random.nextDouble() - 0.5) * 1.5,
					y + 0.5 + random.nextDouble() * 0.5,
					z + (random.nextDouble() - 0.5) * 1.5,
					5, 0.2, 0.1, 0.2, 0.02);
			}
		}
	}
	
	public float getProgress() {
		// Clamped to 1 because lifeTicks reaches 1601 on the removal tick; 800 ticks reads 0.5.
		return Math.min(1.0f, (float)lifeTicks / TOTAL_DURATION);
	}

	public boolean isReleasing() {
		return isReleasing;
	}

	@Override
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}
}

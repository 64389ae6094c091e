// Stand-in for Minecraft's ItemEntity: a dropped stack that falls, ages, and is picked up by players after its pickup delay.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.f_41583_;
	private int age;
	private int pickupDelay;
	private UUID thrower;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
		this(EntityType.f_20461_, level);
		m_6034_(x, y, z);
		m_20334_(dx, dy, dz);
		item = stack;
	}

	@Override
	protected void m_8097_() {
	}

	public ItemStack m_32055_() {
		return item;
	}

	public void m_32045_(ItemStack stack) {
		item = stack;
	}

	public void m_32010_(int ticks) {
		pickupDelay = ticks;
	}

	public void m_32060_() {
		pickupDelay = 10;
	}

	public void m_32052_(UUID thrower) {
		this.thrower = thrower;
	}

	public Entity m_19749_() {
		return thrower != null && m_9236_() instanceof ServerLevel level ? level.m_8791_(thrower) : null;
	}

	@Override
	public void m_8119_() {
		if (item.m_41619_()) {
			m_146870_();
			return;
		}
		if (item.m_41720_().onEntityItemUpdate(item, this)) return;
		super.m_8119_();
		if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
		if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
		m_6478_(MoverType.SELF, m_20184_());
		// Ground drag is fixed here; Minecraft multiplies the block's friction by 0.98, so items
		// slide farther on ice.
		double f = m_20096_() ? 0.588 : 0.98;
		m_20256_(m_20184_().m_82542_(f, 0.98, f));
		// Despawns at 6000 ticks outright; Forge uses the item's lifespan and lets ItemExpireEvent
		// extend it.
		if (!m_9236_().f_46443_ && ++age >= 6000) m_146870_();
	}

	// A player touching the item takes what fits into its inventory once the delay is over.
	public void m_6123_(Player player) {
		// Any player may take it here; Minecraft first checks the item's owner when one is set.
		if (m_9236_().f_46443_ || pickupDelay > 0 || m_213877_()) return;
		if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
		player.m_150109_().m_36054_(item);
		if (item.m_41619_()) m_146870_();
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128376_("Age", (short) age);
		tag.m_128376_("PickupDelay", (short) pickupDelay);
		if (thrower != null) tag.m_128362_("Thrower", thrower);
		if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		age = tag.m_128448_("Age");
		pickupDelay = tag.m_128448_("PickupDelay");
		if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
		item = ItemStack.m_41712_(tag.m_128469_("Item"));
	}
}

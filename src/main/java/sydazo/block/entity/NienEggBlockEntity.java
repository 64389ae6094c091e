/*
 * Tracks an egg block's owner and placement time and hatches it once HATCH_DELAY ticks have passed
 * since placedTime. tick drives everything: it returns early when level.f_46443_ is true or the
 * egg has hatched, writes the remaining whole seconds into the block state's HATCH_TIME, emits
 * particles, and finally calls hatch. hatch removes the block and spawns a NienEntity carrying the
 * stored owner. getHatchProgress reads the same elapsed time as a 0 to 100 value. placedTime stays
 * 0 until setPlacedTime is called, and all three fields persist under the "Owner", "PlacedTime"
 * and "HasHatched" tag keys.
 */
package sydazo.block.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import sydazo.block.NienEggBlock;
import sydazo.entity.NienEntity;
import sydazo.init.TraditionalCraftModBlockEntities;
import sydazo.init.TraditionalCraftModEntities;

public class NienEggBlockEntity extends BlockEntity {
	private UUID ownerUUID;
	private long placedTime;
	/**
	 * Set once by hatch and saved, so a reloaded egg that already hatched stays inert in both tick
	 * and getHatchProgress.
	 */
	private boolean hasHatched = false;
	private static final int HATCH_DELAY = 12000; // 10 MINUTES

	public NienEggBlockEntity(BlockPos pos, BlockState state) {
		super(TraditionalCraftModBlockEntities.NIEN_EGG.get(), pos, state);
	}

	public void setOwnerUUID(UUID uuid) {
		this.ownerUUID = uuid;
		m_6596_();
	}

	public UUID getOwnerUUID() {
		return ownerUUID;
	}

	public void setPlacedTime(long time) {
		this.placedTime = time;
		m_6596_();
	}

	public int getHatchProgress() {
		if (f_58857_ == null || hasHatched)
			return 0;
		long timeElapsed = f_58857_.m_46467_() - placedTime;
		// Elapsed ticks are scaled to a percentage and clamped. For example, 3000 elapsed ticks
		// give 3000*100/12000 = 25, and any value past 12000 gives 100.
		return (int) Math.min(100, (timeElapsed * 100) / HATCH_DELAY);
	}

	public void tick(Level level, BlockPos pos, BlockState state) {
		if (level.f_46443_ || hasHatched)
			return;

		long timeElapsed = level.m_46467_() - placedTime;

		// Update hatch time in blockstate every second (20 ticks)
		if (timeElapsed % 20 == 0) {
			// Clamped so the stored seconds never go negative. For example, 100 elapsed ticks
			// leave 11900, which is 595 seconds, and 12000 or more gives 0.
			long remainingTicks = Math.max(0, HATCH_DELAY - timeElapsed);
			int remainingSeconds = (int) (remainingTicks / 20);
			int currentHatchTime = state.m_61143_(NienEggBlock.HATCH_TIME);

			// Only update if value changed (avoid unnecessary block updates)
			if (currentHatchTime != remainingSeconds) {
				level.m_7731_(pos, state.m_61124_(NienEggBlock.HATCH_TIME, remainingSeconds), 3);
			}
		}

		// Spawn particles every second while waiting
		if (timeElapsed % 20 == 0 && timeElapsed < HATCH_DELAY && level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_175834_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5, 3, 0.2,
					0.1, 0.2, 0.0);
		}

		// Hatch after HATCH_DELAY
		if (timeElapsed >= HATCH_DELAY) {
			hatch(level, pos);
		}
	}

	private void hatch(Level level, BlockPos pos) {
		if (hasHatched)
			return;
		// Set before any world change, so a second call returns early and only one entity is
		// spawned.
		hasHatched = true;

		// hatch is only called from tick, after its f_46443_ check.
		ServerLevel serverLevel = (ServerLevel) level;

		// Spawn particles at egg position
		serverLevel.m_8767_(ParticleTypes.f_123813_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1,
				0.0, 0.0, 0.0, 0.0);

		// Remove the egg block
		level.m_7471_(pos, false);

		// Spawn Nien entity
		NienEntity nien = new NienEntity(TraditionalCraftModEntities.NIEN.get(), level);

		// Set position
		nien.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

		// Mark as tamed
		nien.m_7105_(true);

		// Assign owner if available
		if (ownerUUID != null) {
			nien.m_21816_(ownerUUID);
		}

		// Set max health to 150
		nien.m_21051_(Attributes.f_22276_).m_22100_(150.0);
		// Runs after the base value is raised to 150, so the new entity starts at the new m_21233_
		// value rather than the old one.
		nien.m_21153_(nien.m_21233_());

		level.m_7967_(nien);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		// Owner is written only when present, and load checks m_128403_ before reading it, so an
		// ownerless egg reloads with ownerUUID null.
		if (ownerUUID != null) {
			tag.m_128362_("Owner", ownerUUID);
		}
		tag.m_128356_("PlacedTime", placedTime);
		tag.m_128379_("HasHatched", hasHatched);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		if (tag.m_128403_("Owner")) {
			ownerUUID = tag.m_128342_("Owner");
		}
		placedTime = tag.m_128454_("PlacedTime");
		hasHatched = tag.m_128471_("HasHatched");
	}
}

// Stand-in for Minecraft's Particle: position, motion with gravity and friction, simple ground collision, age and lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;

public abstract class Particle {
	protected final ClientLevel f_107208_;
	protected double f_107212_, f_107213_, f_107214_;
	protected double f_107215_, f_107216_, f_107217_;
	protected boolean f_107218_;
	protected boolean f_107219_ = true;
	protected boolean f_107220_;
	protected final RandomSource f_107223_ = RandomSource.m_216327_();
	protected int f_107224_;
	protected int f_107225_;
	protected float f_107226_;
	protected float f_107230_ = 1.0F;
	protected float f_107231_, f_107204_;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.f_107208_ = level;
		m_107264_(x, y, z);
		// Fixed at 20 here; Minecraft picks a random lifetime.
		f_107225_ = 20;
	}

	public abstract ParticleRenderType m_7556_();

	/**
	 * No friction is applied here; Minecraft also scales the motion by friction each tick.
	 */
	public void m_5989_() {
		if (f_107224_++ >= f_107225_) {
			m_107274_();
			return;
		}
		f_107216_ -= 0.04D * f_107226_;
		m_6257_(f_107215_, f_107216_, f_107217_);
	}

	public void m_6257_(double dx, double dy, double dz) {
		f_107218_ = false;
		if (f_107219_ && dy < 0) {
			BlockPos below = BlockPos.m_274561_(f_107212_, f_107213_ + dy, f_107214_);
			if (!f_107208_.m_8055_(below).m_60795_()) {
				dy = below.m_123342_() + 1 - f_107213_;
				f_107218_ = true;
				f_107216_ = 0;
			}
		}
		m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
	}

	public void m_107264_(double x, double y, double z) {
		f_107212_ = x;
		f_107213_ = y;
		f_107214_ = z;
	}

	/**
	 * Size is ignored here; Minecraft resizes the bounding box.
	 */
	public void m_107250_(float width, float height) {
	}

	public int m_6355_(float partialTick) {
		BlockPos pos = BlockPos.m_274561_(f_107212_, f_107213_, f_107214_);
		return LightTexture.m_109885_(f_107208_.m_45517_(LightLayer.BLOCK, pos), f_107208_.m_45517_(LightLayer.SKY, pos));
	}

	public void m_107274_() {
		f_107220_ = true;
	}

	public boolean m_107276_() {
		return !f_107220_;
	}
}

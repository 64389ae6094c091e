// Stand-in for Minecraft's SoundType: the sounds of a block (sounds do nothing here).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
	public static final SoundType f_56736_ = new SoundType(), f_56739_ = new SoundType(), f_56740_ = new SoundType(), f_56742_ = new SoundType(),
		f_56743_ = new SoundType(), f_56744_ = new SoundType(), f_56745_ = new SoundType(), f_56746_ = new SoundType(), f_56752_ = new SoundType(),
		f_56757_ = new SoundType(), f_56758_ = new SoundType(), f_56760_ = new SoundType(), f_56762_ = new SoundType(), f_154669_ = new SoundType();

	/**
	 * Every type here gives the same fixed sound, where Minecraft's types differ.
	 */
	public SoundEvent m_56777_() { return SoundEvents.f_12054_; }
}

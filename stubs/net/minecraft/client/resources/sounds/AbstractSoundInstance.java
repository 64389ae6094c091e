// Stand-in for Minecraft's AbstractSoundInstance: a sound with its volume, looping and delay settings.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected float f_119573_ = 1.0F;
	protected boolean f_119578_;
	protected int f_119579_;
	protected boolean f_119582_;

	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
	}
}

/*
 * Client-side looping music tied to one entity: the sound keeps playing only while that entity is
 * alive and not removed. It also silences the game's own background music when it is built and
 * again on every update while the entity lives, so the two tracks do not overlap.
 */
package sydazo.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class NienBGMSoundInstance extends AbstractTickableSoundInstance {
    private final Entity entity;

    public NienBGMSoundInstance(SoundEvent soundEvent, Entity entity, RandomSource randomSource) {
        super(soundEvent, SoundSource.MUSIC, randomSource);
        this.entity = entity;
        this.f_119578_ = true;  // 循环播放
        this.f_119579_ = 0;
        this.f_119573_ = 1.0F;
        this.f_119582_ = false;  // 使用绝对坐标

        // 停止原版背景音乐
        Minecraft.m_91087_().m_91397_().m_120186_();
    }

    /**
     * Runs on each update of this tickable sound, so the liveness check and the music silencing
     * repeat for as long as the instance is active.
     */
    @Override
    public void m_7788_() {
        // 如果实体不存在或已死亡，停止播放
        if (this.entity == null || !this.entity.m_6084_() || this.entity.m_213877_()) {
            this.m_119609_();  // 停止播放
        }

        // This test differs from the one above: an entity that is removed but still reports alive
        // stops this sound yet still silences the background music on this update.
        if (this.entity != null && this.entity.m_6084_()) {
            // 持续停止原版背景音乐
            Minecraft.m_91087_().m_91397_().m_120186_();
        }
    }

    /**
     * Uses the same condition that stops playback during updates, so an entity that is already
     * dead or removed when this instance is built never lets it begin.
     */
    @Override
    public boolean m_7767_() {
        // 只有在实体存活时才继续播放
        return this.entity != null && this.entity.m_6084_() && !this.entity.m_213877_();
    }
}

/*
 * Declares the mod's sound events in the sydazo namespace through a deferred register.
 * SOUND_EVENTS must be registered with the mod event bus before NIEN_BGM or GOAT_EMPEROR_BGM can
 * be resolved with get().
 */
package sydazo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    // 创建一个 DeferredRegister 来管理所有的声音事件
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sydazo");

    /**
     * Each entry's registry name equals the path of the ResourceLocation it builds, so both use
     * the same id under sydazo.
     */
    public static final RegistryObject<SoundEvent> NIEN_BGM =
            SOUND_EVENTS.register("nien_bgm", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "nien_bgm")));

    public static final RegistryObject<SoundEvent> GOAT_EMPEROR_BGM =
            SOUND_EVENTS.register("goat_emperor_bgm", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "goat_emperor_bgm")));
}

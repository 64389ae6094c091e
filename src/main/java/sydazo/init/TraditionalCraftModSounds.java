/*
 * Registers six sound events under "sydazo". Each supplier builds its event from a
 * ResourceLocation with the same path it is registered under, so the registry ID and the sound's
 * own name match.
 */
package sydazo.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TraditionalCraftModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sydazo");
	/**
	 * Renaming a path changes the sound's ID, such as "sydazo:nien_bgm". Commands or
	 * data that name the old ID stop resolving.
	 */
	public static final RegistryObject<SoundEvent> NIEN_BGM = REGISTRY.register("nien_bgm", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "nien_bgm")));
	/**
	 * When adding or renaming an entry, change the register path and the ResourceLocation path
	 * together. If they differ, the registry ID and the sound's own name no longer match.
	 */
	public static final RegistryObject<SoundEvent> GOAT_EMPEROR_BGM = REGISTRY.register("goat_emperor_bgm", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "goat_emperor_bgm")));
	public static final RegistryObject<SoundEvent> POISON = REGISTRY.register("poison", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "poison")));
	public static final RegistryObject<SoundEvent> RAISE2 = REGISTRY.register("raise2", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "raise2")));
	public static final RegistryObject<SoundEvent> THUNDER9 = REGISTRY.register("thunder9", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "thunder9")));
	public static final RegistryObject<SoundEvent> COIN = REGISTRY.register("coin", () -> SoundEvent.m_262824_(new ResourceLocation("sydazo", "coin")));
}

// Stand-in for Minecraft's LootContextParamSets: chest and fishing parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
	public static final LootContextParamSet f_81411_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_), Set.of(LootContextParams.f_81455_));
	/**
	 * Unlike Minecraft's block set, this one does not allow an explosion radius.
	 */
	public static final LootContextParamSet f_81421_ = new LootContextParamSet(Set.of(LootContextParams.f_81461_, LootContextParams.f_81460_, LootContextParams.f_81463_), Set.of(LootContextParams.f_81455_, LootContextParams.f_81462_));
	public static final LootContextParamSet f_81414_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_, LootContextParams.f_81463_), Set.of(LootContextParams.f_81455_));
}

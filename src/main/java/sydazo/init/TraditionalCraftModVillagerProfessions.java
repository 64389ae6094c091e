/*
 * Registers a point-of-interest type made of every block state of FIRE_WORK_TABLE, plus a villager
 * profession tied to it. The two deferred registers are separate, so each one has to be attached
 * to the bus.
 */
package sydazo.init;

import com.google.common.collect.ImmutableSet;

import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TraditionalCraftModVillagerProfessions {
	public static final DeferredRegister<PoiType> POI_REGISTRY = DeferredRegister.create(ForgeRegistries.POI_TYPES, "sydazo");
	public static final DeferredRegister<VillagerProfession> REGISTRY = DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "sydazo");
	public static final RegistryObject<PoiType> FIRE_WORK_TABLE = POI_REGISTRY.register("fire_work_table",
			() -> new PoiType(ImmutableSet.copyOf(TraditionalCraftModBlocks.FIRE_WORK_TABLE.get().m_49965_().m_61056_()), 1, 1));
	/**
	 * Both predicates compare the holder's value with FIRE_WORK_TABLE by identity, so the
	 * profession claims no other point of interest; the two sets are empty and the last argument
	 * is null.
	 */
	public static final RegistryObject<VillagerProfession> FIRE_WORK_VILLAGER = REGISTRY.register("fire_work_villager",
			() -> new VillagerProfession("fire_work_villager", poi -> poi.get() == FIRE_WORK_TABLE.get(), poi -> poi.get() == FIRE_WORK_TABLE.get(), ImmutableSet.of(), ImmutableSet.of(), null));
}

/*
 * Declares the mod's block entity types in one deferred register under the sydazo namespace. Each
 * entry pairs a block entity constructor with exactly one block from TraditionalCraftModBlocks and
 * finishes the builder with m_58966_(null). None of these registry objects resolve until
 * BLOCK_ENTITIES has been filled by Forge.
 */
package sydazo.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.block.entity.CenserBlockEntity;
import sydazo.block.entity.CustomFireworkTableBlockEntity;
import sydazo.block.entity.JellyfishFireworkBoxBlockEntity;
import sydazo.block.entity.MedicinePotBlockEntity;
import sydazo.block.entity.NienEggBlockEntity;
import sydazo.block.entity.OsmanthusChestBlockEntity;
import sydazo.block.entity.TributeTrayBlockEntity;

/**
 * Each supplier reads its block's get() only when Forge fills this registry, so those blocks must
 * already be registered by then. Each type accepts only its own block.
 */
public class TraditionalCraftModBlockEntities {

    // 1. 创建方块实体类型延迟注册类
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "sydazo");

    // 2. 注册你的方块实体
    public static final RegistryObject<BlockEntityType<MedicinePotBlockEntity>> MEDICINE_POT =
            BLOCK_ENTITIES.register("medicine_pot_block_entity", () ->
                    BlockEntityType.Builder.m_155273_(MedicinePotBlockEntity::new, new Block[]{TraditionalCraftModBlocks.MEDICINE_POT.get()})
                            .m_58966_(null));

    /**
     * This and the later types are registered under the bare block name, while the medicine pot
     * uses a "_block_entity" suffix. Saved worlds store block entities under these ids, so
     * renaming one leaves existing saved block entities without a matching type.
     */
    public static final RegistryObject<BlockEntityType<?>> OSMANTHUS_CHEST =
            BLOCK_ENTITIES.register("osmanthus_chest", () ->
                    BlockEntityType.Builder.m_155273_(OsmanthusChestBlockEntity::new, new Block[]{TraditionalCraftModBlocks.OSMANTHUS_CHEST.get()})
                            .m_58966_(null));

    /**
     * From here on the fields are declared with a wildcard type, unlike MEDICINE_POT, so code that
     * needs the concrete block entity type has to cast the result of get().
     */
    public static final RegistryObject<BlockEntityType<?>> TRIBUTE_TRAY =
            BLOCK_ENTITIES.register("tribute_tray", () ->
                    BlockEntityType.Builder.m_155273_(TributeTrayBlockEntity::new, new Block[]{TraditionalCraftModBlocks.TRIBUTE_TRAY.get()})
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<?>> NIEN_EGG =
            BLOCK_ENTITIES.register("nien_egg", () ->
                    BlockEntityType.Builder.m_155273_(NienEggBlockEntity::new, new Block[]{TraditionalCraftModBlocks.NIEN_EGG.get()})
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<?>> JELLYFISH_FIREWORK_BOX =
            BLOCK_ENTITIES.register("jellyfish_firework_box", () ->
                    BlockEntityType.Builder.m_155273_(JellyfishFireworkBoxBlockEntity::new, new Block[]{TraditionalCraftModBlocks.JELLYFISH_FIREWORK_BOX.get()})
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<?>> CUSTOM_FIREWORK_TABLE =
            BLOCK_ENTITIES.register("custom_firework_table", () ->
                    BlockEntityType.Builder.m_155273_(CustomFireworkTableBlockEntity::new, new Block[]{TraditionalCraftModBlocks.CUSTOM_FIREWORK_TABLE.get()})
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<?>> CENSER =
            BLOCK_ENTITIES.register("censer", () ->
                    BlockEntityType.Builder.m_155273_(CenserBlockEntity::new, new Block[]{TraditionalCraftModBlocks.CENSER.get()})
                            .m_58966_(null));
}

package sydazo;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.block.entity.MedicinePotBlockEntity;
import sydazo.init.TraditionalCraftModBlocks;

/**
 * The supplier reads MEDICINE_POT.get() only when Forge fills this registry, so that block must
 * already be registered by then. The medicine pot is the only block this type accepts.
 */
public class BlockEntityRegistration {

    // 1. 创建方块实体类型延迟注册类
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "sydazo");

    // 2. 注册你的方块实体
    public static final RegistryObject<BlockEntityType<MedicinePotBlockEntity>> MEDICINE_POT_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("medicine_pot_block_entity", () ->
                    BlockEntityType.Builder.m_155273_(MedicinePotBlockEntity::new, new Block[]{(Block) TraditionalCraftModBlocks.MEDICINE_POT.get()})
                            .m_58966_(null));
}

/*
 * Drops one placenta item, with a sound, at a villager on the server when it joins a level with
 * m_6162_() true and a BREEDING spawn type. A boolean in its persistent data records that the drop
 * has happened.
 */
package sydazo.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModItems;

@Mod.EventBusSubscriber(modid = "sydazo")
public class VillagerBreedingEvent {

    private static final String PLACENTA_DROP_TAG = "sydazo.placenta_drop";

    @SubscribeEvent
    public static void onVillagerBreed(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Villager villager) {
            Level world = event.getLevel();
            
            if (!world.m_5776_() && villager.m_6162_()) {
                MobSpawnType spawnReason = villager.getSpawnType();
                
                if (spawnReason == MobSpawnType.BREEDING) {
                    CompoundTag persistentData = villager.getPersistentData();
                    
                    // EntityJoinLevelEvent can fire again for the same villager, for example when
                    // it is loaded back into a level. This flag stops a second placenta.
                    if (persistentData.m_128471_(PLACENTA_DROP_TAG)) {
                        return;
                    }
                    
                    // The flag is set before anything spawns, so this call counts as the one
                    // allowed drop.
                    persistentData.m_128379_(PLACENTA_DROP_TAG, true);
                    
                    // The item is placed at the villager's own coordinates, with no velocity set
                    // here.
                    ItemStack placenta = new ItemStack(TraditionalCraftModItems.PLACENTA.get());
                    ItemEntity itemEntity = new ItemEntity(
                        world,
                        villager.m_20185_(),
                        villager.m_20186_(),
                        villager.m_20189_(),
                        placenta
                    );
                    
                    itemEntity.m_32010_(10);
                    world.m_7967_(itemEntity);
                    world.m_6263_(
                        null,
                        villager.m_20185_(),
                        villager.m_20186_(),
                        villager.m_20189_(),
                        SoundEvents.f_12019_,
                        SoundSource.NEUTRAL,
                        0.5F,
                        1.0F
                    );
                }
            }
        }
    }
}

/*
 * Gives each bat a server-side dung timer kept in its Forge persistent data. On joining a level, a
 * bat without the timer gets a countdown and a fixed cooldown, each from 1200 to 2399 ticks. Each
 * living tick counts the timer down. At zero, bat dung drops half a block above the bat with a
 * sound, and the timer resets to the cooldown.
 */
package sydazo.events;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModItems;

@Mod.EventBusSubscriber(modid = "sydazo")
public class BatDungEvent {

    private static final String DUNG_TIMER_TAG = "sydazo.dung_timer";
    private static final String DUNG_COOLDOWN_TAG = "sydazo.dung_cooldown";
    /**
     * One Random is shared by all bats, and only the two join-time values come from it.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onBatSpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Bat bat) {
            Level world = event.getLevel();
            
            if (!world.m_5776_()) {
                CompoundTag persistentData = bat.getPersistentData();
                // Values are set only when absent, so a bat that joins a level again keeps its
                // running timer and its original cooldown.
                if (!persistentData.m_128441_(DUNG_TIMER_TAG)) {
                    // 随机初始化计时器（1-2分钟，即1200-2399 tick，1200 tick = 1分钟）
                    persistentData.m_128405_(DUNG_TIMER_TAG, 1200 + RANDOM.nextInt(1200));
                    persistentData.m_128405_(DUNG_COOLDOWN_TAG, 1200 + RANDOM.nextInt(1200));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBatTick(LivingEvent.LivingTickEvent event) {
        // LivingTickEvent fires for every living entity, so all non-bats are filtered out here.
        if (event.getEntity() instanceof Bat bat) {
            Level world = bat.m_9236_();
            
            if (!world.m_5776_() && !bat.m_21224_()) {
                CompoundTag persistentData = bat.getPersistentData();
                
                if (persistentData.m_128441_(DUNG_TIMER_TAG)) {
                    int timer = persistentData.m_128451_(DUNG_TIMER_TAG);
                    
                    // A timer of 1500 counts down to 0 over 1500 ticks and drops on the next tick.
                    // After that, drops are cooldown + 1 ticks apart, because the reset value
                    // counts down to 0 again.
                    if (timer > 0) {
                        persistentData.m_128405_(DUNG_TIMER_TAG, timer - 1);
                    } else {
                        dropBatDung(bat, world);
                        
                        // 按生成时确定的冷却时间重置计时器
                        int cooldown = persistentData.m_128451_(DUNG_COOLDOWN_TAG);
                        persistentData.m_128405_(DUNG_TIMER_TAG, cooldown);
                    }
                }
            }
        }
    }

    private static void dropBatDung(Bat bat, Level world) {
        ItemStack batDung = new ItemStack(TraditionalCraftModItems.BAT_DUNG.get());
        ItemEntity itemEntity = new ItemEntity(
            world,
            bat.m_20185_(),
            bat.m_20186_() + 0.5,
            bat.m_20189_(),
            batDung
        );
        
        itemEntity.m_32010_(10);
        world.m_7967_(itemEntity);
        
        world.m_6263_(
            null,
            bat.m_20185_(),
            bat.m_20186_(),
            bat.m_20189_(),
            SoundEvents.f_11731_,
            SoundSource.NEUTRAL,
            0.3F,
            1.5F
        );
    }
}

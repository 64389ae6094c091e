/*
 * Adds two pools to the vanilla abandoned mineshaft chest table as it loads. One pool gives
 * GINSENGSEED under a 0.3 random-chance condition and the other gives LICORICESEED under 0.4. Each
 * pool uses a set-count function that draws uniformly from 1 to 3.
 */
package sydazo.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModItems;

@Mod.EventBusSubscriber(modid = "sydazo")
public class LootTableEventHandler {
    
    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // 在矿井战利品表中添加人参种子和甘草种子
        if (event.getName().equals(new ResourceLocation("minecraft", "chests/abandoned_mineshaft"))) {
            // 添加人参种子
            LootPool.Builder ginsengPool = LootPool.m_79043_()
                .name("sydazo:ginsengseed")
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(LootItem.m_79579_(TraditionalCraftModItems.GINSENGSEED.get())
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))
                )
                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F)); // 30%几率
            
            // 添加甘草种子
            LootPool.Builder licoricePool = LootPool.m_79043_()
                .name("sydazo:licoriceseed")
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(LootItem.m_79579_(TraditionalCraftModItems.LICORICESEED.get())
                    .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))
                )
                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.4F)); // 40%几率
            
            // Each pool carries its own name, sydazo:ginsengseed or sydazo:licoriceseed, and is
            // built with m_79082_ only at the moment it is appended.
            event.getTable().addPool(ginsengPool.m_79082_());
            event.getTable().addPool(licoricePool.m_79082_());
        }
    }
}

/*
 * Adds the firework villager's trades when Forge fires a trade event for each profession. Only the
 * profession held by TraditionalCraftModVillagerProfessions.FIRE_WORK_VILLAGER gets entries; the
 * rest pass through untouched. Trades are appended to the existing lists for levels 1 through 5 of
 * the event's map, two or three per level.
 */
package sydazo.init;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.BasicItemListing;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

//注册商人交易
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TraditionalCraftModTrades {

	/**
	 * Listens on the FORGE bus, as the class annotation sets, because VillagerTradesEvent is
	 * posted there and not on the mod bus.
	 */
	@SubscribeEvent
	public static void registerTrades(VillagerTradesEvent event) {
		//烟花商人交易
		if (event.getType() == TraditionalCraftModVillagerProfessions.FIRE_WORK_VILLAGER.get()) {
			// BasicItemListing takes the price stack, the stack sold, the maximum uses, the
			// villager XP and the price multiplier. Here one f_42403_ buys one f_42616_, up to 16
			// times, for 2 XP.
			event.getTrades().get(1).add(new BasicItemListing(new ItemStack(Items.f_42403_), new ItemStack(Items.f_42616_), 16, 2, 0.05f));
			event.getTrades().get(1).add(new BasicItemListing(new ItemStack(TraditionalCraftModItems.RED_PAPER.get(), 4), new ItemStack(Items.f_42616_), 16, 2, 0.05f));
			event.getTrades().get(1).add(new BasicItemListing(new ItemStack(TraditionalCraftModItems.FIRE_STRING.get(), 3), new ItemStack(Items.f_42616_), 10, 2, 0.05f));
			// From level 2 on, f_42616_ is also used as the price. One buys one GLOW_GUNPOWER and
			// eight buy one FIREGLOWSEED, each up to 10 times for 4 XP.
			event.getTrades().get(2).add(new BasicItemListing(new ItemStack(Items.f_42616_), new ItemStack(TraditionalCraftModItems.GLOW_GUNPOWER.get()), 10, 4, 0.05f));
			event.getTrades().get(2).add(new BasicItemListing(new ItemStack(Items.f_42616_, 8), new ItemStack(TraditionalCraftModItems.FIREGLOWSEED.get()), 10, 4, 0.05f));
			event.getTrades().get(2).add(new BasicItemListing(new ItemStack(Items.f_42525_, 3), new ItemStack(Items.f_42616_), 10, 4, 0.05f));
			// Level 3 trades give 8 XP each, and the level 4 and 5 trades below give 10.
			event.getTrades().get(3).add(new BasicItemListing(new ItemStack(TraditionalCraftModItems.FRICTION_LIT.get(), 2), new ItemStack(Items.f_42616_), 10, 8, 0.05f));
			event.getTrades().get(3).add(new BasicItemListing(new ItemStack(Items.f_42616_, 9), new ItemStack(TraditionalCraftModItems.LANDREDITEM.get()), 10, 8, 0.05f));
			event.getTrades().get(4).add(new BasicItemListing(new ItemStack(Items.f_42616_, 9), new ItemStack(TraditionalCraftModBlocks.SILVER_LIGHT.get()), 10, 10, 0.05f));
			event.getTrades().get(4).add(new BasicItemListing(new ItemStack(Items.f_42616_, 9), new ItemStack(TraditionalCraftModBlocks.GOLD_LIGHT.get()), 10, 10, 0.05f));
			event.getTrades().get(5).add(new BasicItemListing(new ItemStack(Items.f_42616_, 9), new ItemStack(TraditionalCraftModBlocks.FIRE_FLOWER.get()), 10, 10, 0.05f));
			// One f_42616_ buys one FIRECRACKER, allowed 24 times, while the other level 4 and 5
			// trades allow 10.
			event.getTrades().get(5).add(new BasicItemListing(new ItemStack(Items.f_42616_, 1), new ItemStack(TraditionalCraftModBlocks.FIRECRACKER.get()), 24, 10, 0.05f));
		}
	}
}

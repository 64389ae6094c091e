// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
	public static final Item f_42399_ = reg("bowl", new Item(new Item.Properties()));
	public static final Item f_42403_ = reg("gunpowder", new Item(new Item.Properties()));
	public static final Item f_42405_ = reg("wheat", new Item(new Item.Properties()));
	public static final Item f_42406_ = reg("bread", new Item(new Item.Properties().m_41489_(new net.minecraft.world.food.FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
	public static final Item f_42409_ = reg("flint_and_steel", new Item(new Item.Properties().m_41503_(64)));
	public static final Item f_42415_ = reg("diamond", new Item(new Item.Properties()));
	public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties()));
	public static final Item f_42417_ = reg("gold_ingot", new Item(new Item.Properties()));
	public static final Item f_42418_ = reg("netherite_ingot", new Item(new Item.Properties().m_41486_()));
	/**
	 * Has no food properties here, so it cannot be eaten, unlike vanilla.
	 */
	public static final Item f_42437_ = reg("enchanted_golden_apple", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
	public static final Item f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
	public static final Item f_42447_ = reg("water_bucket", new Item(new Item.Properties().m_41487_(1)));
	public static final Item f_42454_ = reg("leather", new Item(new Item.Properties()));
	public static final Item f_42455_ = reg("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
	public static final Item f_42499_ = reg("bone_meal", new BoneMealItem(new Item.Properties()));
	public static final Item f_42523_ = reg("fishing_rod", new Item(new Item.Properties().m_41503_(64)));
	public static final Item f_42525_ = reg("glowstone_dust", new Item(new Item.Properties()));
	public static final Item f_42574_ = reg("shears", new Item(new Item.Properties().m_41503_(238)));
	public static final Item f_42584_ = reg("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
	public static final Item f_42588_ = reg("nether_wart", new Item(new Item.Properties()));
	public static final Item f_42616_ = reg("emerald", new Item(new Item.Properties()));
	public static final Item f_42655_ = reg("lead", new Item(new Item.Properties()));
	public static final Item f_42688_ = reg("firework_rocket", new Item(new Item.Properties()));
	public static final Item f_42692_ = reg("quartz", new Item(new Item.Properties()));
	/**
	 * Is a plain item here, while vanilla's is a block item that places the flower.
	 */
	public static final Item f_41939_ = reg("dandelion", new Item(new Item.Properties()));
	public static final Item f_42747_ = reg("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

	static {
		// These are plain inedible items with the default stack size, though in vanilla golden
		// apples, golden carrots, chorus fruit and mutton are foods and goat horns stack to 1.
		for (String id : new String[] { "golden_apple", "sugar", "magma_cream", "ghast_tear", "gold_nugget", "blaze_powder", "golden_carrot", "phantom_membrane", "chorus_fruit", "goat_horn", "mutton" })
			reg(id, new Item(new Item.Properties()));
		reg("iron_axe", new AxeItem(new Item.Properties().m_41503_(250)));
		reg("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
		for (net.minecraft.world.level.block.Block b : new net.minecraft.world.level.block.Block[] { Blocks.f_50069_, Blocks.f_49997_, Blocks.f_152505_, Blocks.f_49996_, Blocks.f_49995_, Blocks.f_50173_, Blocks.f_50059_, Blocks.f_50089_, Blocks.f_50264_, Blocks.f_50331_, Blocks.f_49998_, Blocks.f_50722_ })
			reg(BuiltInRegistries.f_256975_.m_7981_(b).m_135815_(), new BlockItem(b, new Item.Properties()));
	}

	private static Item reg(String id, Item item) {
		return Registry.register(BuiltInRegistries.f_257033_, "minecraft:" + id, item);
	}
}

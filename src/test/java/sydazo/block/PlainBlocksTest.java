/*
 * Checks blocks with no special behaviour: an axe strips osmanthus log and wood, and each listed
 * block item places its block from the item and drops exactly that item when broken. Items are
 * used the normal item way on the top face of the block below.
 */
package sydazo.block;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModBlocks;

class PlainBlocksTest extends ModTest {
	/**
	 * Puts the stack in the main hand, then uses it on the top face of pos, so a placed block
	 * appears one above pos.
	 */
	static void useItemOn(BlockPos pos, ServerPlayer p, ItemStack held) {
		p.m_21008_(InteractionHand.MAIN_HAND, held);
		held.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
	}

	@Test
	void axeStripsOsmanthusLogAndWoodKeepingTheAxis() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(0, 0, 3));
		ItemStack axe = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_axe")));
		level.m_46597_(pos, TraditionalCraftModBlocks.OSMANTHUS_LOG.get().m_49966_().m_61124_(BlockStateProperties.f_61365_, Direction.Axis.X));
		level.m_46597_(pos.m_122029_(), TraditionalCraftModBlocks.OSMANTHUS_WOOD.get().m_49966_());
		useItemOn(pos, p, axe);
		useItemOn(pos.m_122029_(), p, axe);
		assertEquals(TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_LOG.get().m_49966_().m_61124_(BlockStateProperties.f_61365_, Direction.Axis.X), level.m_8055_(pos));
		assertTrue(level.m_8055_(pos.m_122029_()).m_60713_(TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_WOOD.get()));
		assertEquals(2, axe.m_41773_());
	}

	@Test
	void plainBlocksPlaceFromTheirItemsAndDropThem() {
		BlockPos centre = area();
		ServerPlayer p = player(centre.m_7918_(0, 0, 10));
		// Each id must name a BlockItem, or the cast below fails.
		String[] ids = { "osmanthus_log", "osmanthus_wood", "stripped_osmanthus_log", "stripped_osmanthus_wood", "osmanthus_planks", "osmanthus_stairs", "osmanthus_door",
				"ginseng_fruit_log", "ginsengfruit_wood", "ginseng_fruit_vein_log", "big_gold", "big_block_of_gold", "big_ice", "ganoderma", "ganoderma_block", "glow_flower",
				"snow_lotus_flower", "glow_gunpower_ore", "glow_gunpower_sack", "lantern", "fire_cage", "fire_stone" };
		for (int i = 0; i < ids.length; i++) {
			// Lays the 22 blocks on a grid 3 apart in x and 4 apart in z: i = 12 gives x -15 + 3 =
			// -12 and z 4 - 6 = -2, and the widest x is -15 + 30 = 15, still on the floor.
			BlockPos pos = centre.m_7918_(-15 + i % 11 * 3, 0, i / 11 * 4 - 6);
			level.m_46597_(pos.m_7495_(), Blocks.f_50440_.m_49966_());
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("sydazo", ids[i]));
			useItemOn(pos.m_7495_(), p, new ItemStack(item));
			assertEquals(((BlockItem) item).m_40614_(), level.m_8055_(pos).m_60734_(), ids[i]);
			level.m_46961_(pos, true);
			// The space above must be empty too, which covers two-block-tall blocks such as the
			// door; the id is the failure message.
			assertTrue(level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_(), ids[i]);
			assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> e.m_32055_().m_150930_(item)).size(), ids[i]);
		}
	}
}

/*
 * Single-stack item that opens the mod's Patchouli guide book for the player who uses it.
 */
package sydazo.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import vazkii.patchouli.api.PatchouliAPI;

public class BookItem extends Item {

	/**
	 * Namespace and path must match the book registered with Patchouli.
	 */
	public static final ResourceLocation BOOK_ID = new ResourceLocation("sydazo", "book");

	public BookItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);

		// The GUI is opened only on the server and only for a server player; the client side just
		// reports success.
		if (!world.f_46443_ && player instanceof ServerPlayer serverPlayer) {
			PatchouliAPI.get().openBookGUI(serverPlayer, BOOK_ID);
		}

		// The stack is returned unchanged, so reading the book never consumes it.
		return InteractionResultHolder.m_19090_(stack);
	}
}

// Stand-in for Forge's NetworkHooks: opens a menu on the server and, from the same extra data, on the client with its screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
	private static int windowId;

	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
		return new Packet<>() {
		};
	}

	/**
	 * Unlike Forge, no open menu is closed first, no PlayerContainerEvent.Open is posted, and ids
	 * come from one static counter, not the player's.
	 */
	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
		int id = ++windowId;
		AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
		player.f_36096_ = menu;
		LocalPlayer local = Minecraft.m_91087_().f_91074_;
		if (local == null)
			return;
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(buf);
		AbstractContainerMenu clientMenu = menu.m_6772_().create(id, local.m_150109_(), buf);
		local.f_36096_ = clientMenu;
		MenuScreens.create(menu.m_6772_(), clientMenu, local.m_150109_(), provider.m_5446_());
	}
}

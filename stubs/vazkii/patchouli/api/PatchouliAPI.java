// Stand-in for Patchouli's PatchouliAPI: opening a book for a player is recorded.
package vazkii.patchouli.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PatchouliAPI {
	private static final IPatchouliAPI INSTANCE = new IPatchouliAPI();

	public static IPatchouliAPI get() {
		return INSTANCE;
	}

	public static class IPatchouliAPI {
		public final List<OpenedBook> opened = new ArrayList<>();

		public void openBookGUI(ServerPlayer player, ResourceLocation book) {
			opened.add(new OpenedBook(player, book));
		}
	}

	public record OpenedBook(ServerPlayer player, ResourceLocation book) {
	}
}

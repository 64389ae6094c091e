// Stand-in for Patchouli's PatchouliAPI: opening a book that exists (data/<ns>/patchouli_books/<name>/book.json) for a player is recorded.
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

		/**
		 * Sends the player no packet, unlike Patchouli, so no book screen ever opens.
		 */
		public void openBookGUI(ServerPlayer player, ResourceLocation book) {
			if (PatchouliAPI.class.getClassLoader().getResource("data/" + book.m_135827_() + "/patchouli_books/" + book.m_135815_() + "/book.json") != null)
				opened.add(new OpenedBook(player, book));
		}
	}

	public record OpenedBook(ServerPlayer player, ResourceLocation book) {
	}
}

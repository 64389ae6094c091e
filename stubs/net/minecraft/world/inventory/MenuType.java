// Stand-in for Minecraft's MenuType: builds a menu of one kind (with Forge's extra-data factory).
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
	public static final MenuType<ChestMenu> f_39957_ = Registry.register(BuiltInRegistries.MENU, "minecraft:generic_9x1", new MenuType<>(ChestMenu::m_39234_));
	public static final MenuType<ChestMenu> f_39959_ = Registry.register(BuiltInRegistries.MENU, "minecraft:generic_9x3", new MenuType<>(ChestMenu::m_39255_));
	private final MenuSupplier<T> constructor;

	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
	}

	public T m_39985_(int id, Inventory inv) {
		return constructor.m_39994_(id, inv);
	}

	public T create(int id, Inventory inv, FriendlyByteBuf buf) {
		return constructor instanceof IContainerFactory<T> f ? f.create(id, inv, buf) : m_39985_(id, inv);
	}

	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T m_39994_(int id, Inventory inv);
	}
}

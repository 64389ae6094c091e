/*
 * Keeps a static list of chest loot table ids. preloadLootTables rebuilds the list from the
 * running server's resources, and getAllChestLootTables reads it.
 */
package sydazo.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Caches the ids of the running server's chest loot tables once it has started, for the treasure
 * ritual.
 */
public class BrushItem extends Item {
    private static final List<ResourceLocation> CHEST_LOOT_TABLES = new ArrayList<>();

    public BrushItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    public static void preloadLootTables() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Without a running server the method returns before clearing, so the previous list stays
        // as it was.
        if (server == null) return;
        // Clearing first makes repeated calls replace the list rather than add duplicates.
        CHEST_LOOT_TABLES.clear();
        // "ns:loot_tables/chests/x.json" is the loot table "ns:chests/x".
        server.m_177941_().m_214159_("loot_tables/chests", file -> file.m_135815_().endsWith(".json")).keySet().forEach(file -> {
            String path = file.m_135815_();
            // Strips the 12-character prefix and the 5-character suffix and keeps subfolders, so
            // "ns:loot_tables/chests/village/x.json" becomes "ns:chests/village/x".
            CHEST_LOOT_TABLES.add(new ResourceLocation(file.m_135827_(), path.substring("loot_tables/".length(), path.length() - ".json".length())));
        });
    }

    /**
     * Returns the live list itself, not a copy, so later rebuilds show through it and callers can
     * change it.
     */
    public static List<ResourceLocation> getAllChestLootTables() {
        return CHEST_LOOT_TABLES;
    }
}

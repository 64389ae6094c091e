package sydazo.item;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/**
 * Utility class to extract trade items from villager professions
 */
public class VillagerTradeHelper {

    /**
     * Get all possible trade items for a given villager profession
     * 
     * @param profession The villager profession
     * @param world The world context
     * @return List of items that can be obtained from trading with this profession
     */
    public static List<ItemStack> getAllTradeItemsForProfession(VillagerProfession profession, Level world) {
        // A null profession or world gives an immutable empty list, while the later empty returns
        // give a fresh mutable one, so callers should not add to the result.
        if (profession == null || world == null) {
            return Collections.emptyList();
        }
        
        List<ItemStack> tradeItems = new ArrayList<>();
        
        // Get trades for this profession from standard villager trades
        Int2ObjectMap<VillagerTrades.ItemListing[]> professionTrades = VillagerTrades.f_35627_.get(profession);
        
        // A profession with no registered trades gives the fresh empty list.
        if (professionTrades == null || professionTrades.isEmpty()) {
            return tradeItems;
        }
        
        // Extract output items from trade listings
        // Only get RESULT items (what you get from trading), not INPUT items
        for (int level = 1; level <= 5; level++) {
            // Levels 1 through 5 are queried; a level with no entry gives null and is skipped.
            VillagerTrades.ItemListing[] levelTrades = professionTrades.get(level);
            if (levelTrades != null) {
                // One throwaway villager is built per level. If building it throws, that whole
                // level is skipped without notice.
                try {
                    // Create a mock villager to calculate trade results
                    Villager mockVillager = new Villager(EntityType.f_20492_, world);
                    mockVillager.m_34375_(
                        mockVillager.m_7141_()
                            .m_35565_(profession)
                            .m_35561_(level)
                    );
                    
                    for (VillagerTrades.ItemListing trade : levelTrades) {
                        try {
                            MerchantOffer offer = 
                                trade.m_213663_(mockVillager, mockVillager.m_217043_());
                            
                            if (offer != null && !offer.m_45368_().m_41619_()) {
                                ItemStack result = offer.m_45368_();
                                ItemStack itemStack = result.m_41777_();
                                tradeItems.add(itemStack);
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        
        // Duplicates are kept, so the same item appears once for every listing that yields it.
        return tradeItems;
    }
    
}

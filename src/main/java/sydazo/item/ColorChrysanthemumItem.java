/*
 * Consumable counterpart to the chrysanthemum box. Each server-side use spawns one
 * ColorChrysanthemumReleasingEntity in front of the player and, outside creative mode, removes one
 * item from the stack.
 */
package sydazo.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import sydazo.entity.ColorChrysanthemumReleasingEntity;
import sydazo.init.TraditionalCraftModEntities;

public class ColorChrysanthemumItem extends Item {
    
    private static final double THROW_SPEED = 1.2;
    private static final double THROW_OFFSET = 1.5;
    
    public ColorChrysanthemumItem() {
        super(new Item.Properties()
            .m_41487_(64)
            .m_41497_(Rarity.COMMON));
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Entity creation and stack shrinking run only on the server; the client only swings and
        // returns a sided success, so both sides agree the use happened.
        if (!level.f_46443_) {
            Vec3 lookAngle = player.m_20154_();
            
            // The offset uses only the X and Z look components, so the entity starts 1.5 blocks
            // ahead horizontally and 0.3 below eye level whatever the pitch.
            double spawnX = player.m_20185_() + lookAngle.f_82479_ * THROW_OFFSET;
            double spawnY = player.m_20186_() + player.m_20192_() - 0.3;
            double spawnZ = player.m_20189_() + lookAngle.f_82481_ * THROW_OFFSET;
            
            ColorChrysanthemumReleasingEntity chrysanthemum = new ColorChrysanthemumReleasingEntity(
                TraditionalCraftModEntities.COLOR_CHRYSANTHEMUM_RELEASING.get(), level);
            
            chrysanthemum.m_6034_(spawnX, spawnY, spawnZ);
            chrysanthemum.m_146922_(player.m_146908_());
            chrysanthemum.m_146926_(player.m_146909_());
            
            chrysanthemum.setOwner(player);
            
            // Velocity follows the full look vector scaled to 1.2, with a 0.1 upward boost; aiming
            // straight down with look (0,-1,0) yields (0,-1.1,0).
            Vec3 velocity = lookAngle.m_82490_(THROW_SPEED);
            velocity = velocity.m_82520_(0, 0.1, 0);
            chrysanthemum.m_20256_(velocity);
            
            level.m_7967_(chrysanthemum);
            
            // Creative players keep the item; otherwise a stack of one is emptied by this throw.
            if (!player.m_7500_()) {
                stack.m_41774_(1);
            }
        }
        
        player.m_6674_(hand);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

/*
 * Reusable launcher whose durability counts throws. Each server-side use spawns a
 * ColorChrysanthemumReleasingEntity ahead of the player and adds one point of damage. Damage is
 * clamped at the maximum of 16, so the box never breaks. A use on a full-damage box instead looks
 * for active glow gunpowder in the inventory; if it finds some, it consumes one and resets damage
 * to zero. Creative players throw without wear.
 */
package sydazo.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import sydazo.init.TraditionalCraftModItems;

public class ColorChrysanthemumBoxItem extends Item {
    
    /**
     * Same throw constants as ColorChrysanthemumItem, so both items launch identically.
     */
    private static final double THROW_SPEED = 1.2;
    private static final double THROW_OFFSET = 1.5;
    /**
     * Sixteen throws per refill: damage runs from 0 to 16, and a box at 16 is treated as empty.
     */
    private static final int MAX_DURABILITY = 16;
    
    public ColorChrysanthemumBoxItem() {
        super(new Item.Properties()
            .m_41503_(MAX_DURABILITY)
            .m_41497_(Rarity.UNCOMMON));
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // All state changes run on the server; the client skips straight to the swing and a sided
        // success.
        if (!level.f_46443_) {
            // On a depleted box, a use can only try a refill. A successful refill counts as the
            // use, so no chrysanthemum is thrown on that click. Without gunpowder the use fails
            // and returns before the hand swing.
            if (stack.m_41773_() >= stack.m_41776_()) {
                if (tryRepairWithActiveGlowGunpowder(player, stack)) {
                    return InteractionResultHolder.m_19090_(stack);
                }
                return InteractionResultHolder.m_19100_(stack);
            }
            
            spawnChrysanthemum(level, player, stack);
            
            // Damage is set directly rather than through the usual damage path, so reaching the
            // maximum leaves the box at 16 instead of breaking it. Example: at damage 15 with max
            // 16, newDamage is 16 and is stored as 16, so the next use goes to the refill branch.
            if (!player.m_7500_()) {
                int newDamage = stack.m_41773_() + 1;
                if (newDamage >= stack.m_41776_()) {
                    stack.m_41721_(stack.m_41776_());
                } else {
                    stack.m_41721_(newDamage);
                }
            }
        }
        
        player.m_6674_(hand);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
    
    /**
     * The spawn point lies 1.5 blocks out along only the horizontal parts of the look vector, at
     * 0.3 below eye height; the vertical look component affects only velocity. Looking straight
     * along +X gives spawn x+1.5 and velocity (1.2, 0.1, 0).
     */
    private void spawnChrysanthemum(Level level, Player player, ItemStack stack) {
        Vec3 lookAngle = player.m_20154_();
        
        double spawnX = player.m_20185_() + lookAngle.f_82479_ * THROW_OFFSET;
        double spawnY = player.m_20186_() + player.m_20192_() - 0.3;
        double spawnZ = player.m_20189_() + lookAngle.f_82481_ * THROW_OFFSET;
        
        ColorChrysanthemumReleasingEntity chrysanthemum = new ColorChrysanthemumReleasingEntity(
            TraditionalCraftModEntities.COLOR_CHRYSANTHEMUM_RELEASING.get(), level);
        
        chrysanthemum.m_6034_(spawnX, spawnY, spawnZ);
        chrysanthemum.m_146922_(player.m_146908_());
        chrysanthemum.m_146926_(player.m_146909_());
        
        chrysanthemum.setOwner(player);
        
        Vec3 velocity = lookAngle.m_82490_(THROW_SPEED);
        velocity = velocity.m_82520_(0, 0.1, 0);
        chrysanthemum.m_20256_(velocity);
        
        level.m_7967_(chrysanthemum);
        
        // The sound plays at the player's position, not the spawn point, and with no excluded
        // player.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_11932_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
    
    // Refills an emptied box by consuming one active glow gunpowder from the inventory.
    private boolean tryRepairWithActiveGlowGunpowder(Player player, ItemStack stack) {
        // The first matching slot in inventory order wins; -1 means none was found.
        int slotIndex = -1;
        
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack slotStack = player.m_150109_().m_8020_(i);
            if (!slotStack.m_41619_() && slotStack.m_41720_() == TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get()) {
                slotIndex = i;
                break;
            }
        }
        
        if (slotIndex == -1) {
            return false;
        }
        
        ItemStack gunpowderStack = player.m_150109_().m_8020_(slotIndex);
        gunpowderStack.m_41774_(1);
        // An emptied stack is replaced with the empty stack constant so the slot reads as vacant.
        if (gunpowderStack.m_41619_()) {
            player.m_150109_().m_6836_(slotIndex, ItemStack.f_41583_);
        }
        
        // Resetting to zero restores all 16 throws for a single gunpowder.
        stack.m_41721_(0);
        
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5F, 1.2F);
        
        return true;
    }
    
    /**
     * The durability bar appears only after the first throw, so a freshly filled box shows no bar.
     */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return stack.m_41773_() > 0;
    }
    
    @Override
    public boolean m_41465_() {
        return true;
    }
    
    /**
     * Empty override: nothing happens beyond the call.
     */
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
    }
}

/*
 * Curios necklace that, while switched on and worn, spawns an ActiveBombLanternEntity above the
 * wearer whenever isValidTarget accepts a mob within 16 blocks, and takes one damage point per
 * spawn. The on/off state is the NecklaceActive flag in the stack's tag, read by isActive for
 * curioTick, m_5812_ and the tooltip, and written by setActive from m_7203_ or when durability
 * runs out. Spawn times sit in a static map keyed by entity UUID, read by getRemainingCooldown and
 * isOnCooldown and cleared per UUID by clearCooldownForPlayer.
 */
package sydazo.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

import sydazo.entity.ActiveBombLanternEntity;
import sydazo.init.TraditionalCraftModEntities;

public class NecklaceOfBombLanternItem extends Item implements ICurioItem {

    /**
     * Static and keyed by entity UUID, so one cooldown applies per wearer across all necklace
     * stacks; only clearCooldownForPlayer removes entries.
     */
    private static final Map<UUID, Long> lastSpawnGameTime = new HashMap<>();
    /**
     * Compared against differences of m_46467_ values; getRemainingCooldown divides what remains
     * by 20, so a fresh spawn reports 3.0.
     */
    private static final int SPAWN_COOLDOWN = 60;
    private static final int DETECTION_RANGE = 16;
    /**
     * Used both in the m_41503_ property and as the value getMaxDamage returns.
     */
    private static final int MAX_DAMAGE = 100;
    private static final String TAG_ACTIVE = "NecklaceActive";

    public NecklaceOfBombLanternItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41503_(MAX_DAMAGE)
                .m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return true;
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return MAX_DAMAGE;
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    @Override
    public int getEnchantmentValue(ItemStack stack) {
        return 0;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return true;
    }

    /**
     * A stack whose damage has reached m_41776_ cannot be toggled and only reports a fixed
     * message; otherwise each use flips the NecklaceActive flag.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (stack.m_41773_() >= stack.m_41776_()) {
            if (!level.m_5776_()) {
                player.m_5661_(Component.m_237113_("§c爆爆灯笼项链已损坏，无法使用！"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        boolean isActive = isActive(stack);
        setActive(stack, !isActive);

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * A stack with no tag counts as inactive.
     */
    public static boolean isActive(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return false;
        return tag.m_128471_(TAG_ACTIVE);
    }

    public static void setActive(ItemStack stack, boolean active) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(TAG_ACTIVE, active);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(ItemStack itemstack) {
        return isActive(itemstack);
    }

    /**
     * Gates run in order: side, ServerLevel, active flag, remaining durability, per-UUID cooldown,
     * then the mob scan; a lantern is spawned only when all pass.
     */
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }

        LivingEntity entity = slotContext.entity();
        Level world = entity.m_9236_();

        if (!(world instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!isActive(stack)) {
            return;
        }

        if (stack.m_41773_() >= stack.m_41776_()) {
            return;
        }

        UUID playerId = entity.m_20148_();
        long currentGameTime = world.m_46467_();

        // With a last spawn at 100, time 150 gives 50 < 60 and returns; at 160 the difference is
        // 60 and the tick continues.
        if (lastSpawnGameTime.containsKey(playerId)) {
            long lastTime = lastSpawnGameTime.get(playerId);
            if (currentGameTime - lastTime < SPAWN_COOLDOWN) {
                return;
            }
        }

        if (hasHostileMobsInRange(serverLevel, entity)) {
            // spawnActiveBombLantern returns true on every path, so each spawn records the time
            // and adds a damage point.
            if (spawnActiveBombLantern(serverLevel, entity, stack)) {
                lastSpawnGameTime.put(playerId, currentGameTime);

                // From damage 99 with a maximum of 100 this becomes 100, which for a Player turns
                // the flag off with a message and sound; a non-player wearer keeps the flag on,
                // but the durability gate above stops further spawns.
                int newDamage = stack.m_41773_() + 1;
                if (newDamage <= stack.m_41776_()) {
                    stack.m_41721_(newDamage);

                    if (newDamage >= stack.m_41776_() && entity instanceof Player player) {
                        player.m_5661_(Component.m_237113_("§e爆爆灯笼项链耐久耗尽！"), true);
                        setActive(stack, false);
                        player.m_5496_(SoundEvents.f_12018_, 1.0f, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * The box reaches 16 each way from the wearer's position, and the result is only tested for
     * emptiness.
     */
    private boolean hasHostileMobsInRange(ServerLevel world, LivingEntity wearer) {
        AABB detectionArea = new AABB(
                wearer.m_20185_() - DETECTION_RANGE,
                wearer.m_20186_() - DETECTION_RANGE,
                wearer.m_20189_() - DETECTION_RANGE,
                wearer.m_20185_() + DETECTION_RANGE,
                wearer.m_20186_() + DETECTION_RANGE,
                wearer.m_20189_() + DETECTION_RANGE
        );

        List<LivingEntity> entities = world.m_6443_(LivingEntity.class, detectionArea,
                entity -> isValidTarget(entity, wearer));

        return !entities.isEmpty();
    }

    /**
     * Excludes the wearer and every Player; accepts any Monster, or any other Mob whose type's
     * m_20674_().m_21609_() is false.
     */
    private boolean isValidTarget(LivingEntity entity, LivingEntity wearer) {
        if (entity == wearer) return false;
        if (entity instanceof Player) return false;
        return entity instanceof Monster || (entity instanceof Mob &&
                !entity.m_6095_().m_20674_().m_21609_());
    }

    /**
     * Places the lantern 1.5 above the wearer, hands it the BonusChaseSpeed int from the necklace
     * tag (0 when the tag or key is absent), calls m_5602_ with the wearer, then adds it and plays
     * a sound there.
     */
    private boolean spawnActiveBombLantern(ServerLevel world, LivingEntity wearer, ItemStack necklace) {
        double spawnX = wearer.m_20185_();
        double spawnY = wearer.m_20186_() + 1.5;
        double spawnZ = wearer.m_20189_();

        ActiveBombLanternEntity bombLantern = new ActiveBombLanternEntity(
                TraditionalCraftModEntities.ACTIVE_BOMB_LANTERN.get(), world);
        bombLantern.m_6034_(spawnX, spawnY, spawnZ);

        int bonusSpeed = 0;
        if (necklace.m_41782_() && necklace.m_41783_().m_128441_("BonusChaseSpeed")) {
            bonusSpeed = necklace.m_41783_().m_128451_("BonusChaseSpeed");
        }
        bombLantern.setBonusChaseSpeed(bonusSpeed);

        bombLantern.m_5602_(wearer);
        world.m_7967_(bombLantern);

        world.m_6263_(null, spawnX, spawnY, spawnZ,
                SoundEvents.f_11936_, SoundSource.PLAYERS,
                0.5f, 1.0f);

        return true;
    }

    /**
     * Last spawn at 100 and time 130 gives (60 - 30) / 20 = 1.5; past 60 elapsed the result is
     * clamped to 0. Returns 0 for unrecorded entities and when m_5776_ is true, as the map is
     * written only past curioTick's m_5776_ check.
     */
    public static float getRemainingCooldown(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return 0.0f;
        }

        UUID playerId = entity.m_20148_();
        if (!lastSpawnGameTime.containsKey(playerId)) {
            return 0.0f;
        }

        long lastTime = lastSpawnGameTime.get(playerId);
        long currentTime = entity.m_9236_().m_46467_();
        long elapsed = currentTime - lastTime;

        return Math.max(0, (SPAWN_COOLDOWN - elapsed) / 20.0f);
    }

    public static boolean isOnCooldown(LivingEntity entity) {
        return getRemainingCooldown(entity) > 0.0f;
    }

    /**
     * Fraction of durability left: damage 25 of 100 gives 1 - 0.25 = 0.75.
     */
    public static float getDurabilityPercent(ItemStack stack) {
        return 1.0f - (float)stack.m_41773_() / stack.m_41776_();
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    /**
     * Damage drops by amount and is clamped at 0, so damage 10 repaired by 30 ends at 0.
     */
    public static void repairNecklace(ItemStack stack, int amount) {
        int newDamage = Math.max(0, stack.m_41773_() - amount);
        stack.m_41721_(newDamage);
    }

    public static void fullyRepairNecklace(ItemStack stack) {
        stack.m_41721_(0);
    }

    public static void clearCooldownForPlayer(UUID playerId) {
        lastSpawnGameTime.remove(playerId);
    }

    /**
     * After the parent's lines, adds a green open or gray closed status line from the active flag,
     * then the description line.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        boolean active = isActive(stack);
        if (active) {
            tooltip.add(Component.m_237115_("tooltip.sydazo.status.open")
                    .m_130940_(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.m_237115_("tooltip.sydazo.status.close")
                    .m_130940_(ChatFormatting.GRAY));
        }

        tooltip.add(Component.m_237115_("tooltip.sydazo.necklace_of_bomb_lantern.description")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}

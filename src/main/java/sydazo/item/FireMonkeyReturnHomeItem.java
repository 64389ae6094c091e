/*
 * Usable item that keeps a static map from each player to the f_19797_ value captured when m_7203_
 * starts a use. The per-tick callback m_5929_, the release callback m_5551_, getRemainingTime and
 * the nested FlightHandler all read or clear that map. While the use lasts, a sound and particles
 * play every 20 elapsed ticks. At 100 ticks one item is consumed and teleportToSpawn sends the
 * player via m_8999_ to a position it has checked, then endRocketFlight clears the entry. m_5922_
 * takes the same teleport path, and FlightHandler adds particles, a timeout and a sweep of stale
 * entries.
 */
package sydazo.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class FireMonkeyReturnHomeItem extends Item {

  // Players currently charging the item, mapped to the tick count at which they started
  private static final Map<Player, Integer> usingPlayers = new HashMap<>();
  /**
   * Serves both as the value m_8105_ reports and as the elapsed-tick threshold in m_5929_;
   * getRemainingTime divides the remainder by 20, so a fresh start reads 5.0.
   */
  private static final int MAX_USE_DURATION = 100;

  public FireMonkeyReturnHomeItem() {
    super(new Item.Properties()
        .m_41487_(64)
        .m_41497_(Rarity.COMMON));
  }

  @Override
  public UseAnim m_6164_(ItemStack stack) {
    return UseAnim.BOW;
  }

  @Override
  public int m_8105_(ItemStack stack) {
    return MAX_USE_DURATION;
  }

  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
    ItemStack stack = player.m_21120_(hand);

    if (!world.f_46443_) {
      // Storing the start tick lets elapsed time be measured as f_19797_ minus this value,
      // independent of any timeLeft argument; starting a use again overwrites the earlier start.
      usingPlayers.put(player, player.f_19797_);
      world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
          SoundEvents.f_11932_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }

    player.m_6672_(hand);
    return InteractionResultHolder.m_19096_(stack);
  }

  @Override
  public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int timeLeft) {
    if (!world.f_46443_ && entity instanceof Player player) {
      Integer startTick = usingPlayers.get(player);
      // A player with no entry gets no effects or teleport, for example after endRocketFlight or
      // the FlightHandler sweep has removed them.
      if (startTick == null) return;

      int usedTicks = player.f_19797_ - startTick;

      // Fires only when elapsed ticks are a multiple of 20, such as 20, 40, 60, 80 and 100; ticks
      // on which this callback does not run are not caught up.
      if (usedTicks % 20 == 0) {
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_11928_, SoundSource.PLAYERS, 0.3F, 1.0F);
        spawnRocketParticles(world, player);
      }

      // At 100 or more elapsed ticks one item is taken from the stack before the teleport, and
      // endRocketFlight then deletes the entry, so later calls return at the null check above.
      if (usedTicks >= MAX_USE_DURATION) {
        stack.m_41774_(1);
        teleportToSpawn(player);
        endRocketFlight(player);
        player.m_5810_();
      }
    }
  }

  @Override
  public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
    // Runs the same teleport and teardown as the threshold branch of m_5929_, but consumes nothing
    // here and returns the stack unchanged.
    if (!world.f_46443_ && entity instanceof Player player) {
      teleportToSpawn(player);
      endRocketFlight(player);
      world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
          SoundEvents.f_11934_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
    return stack;
  }

  @Override
  public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
    if (!world.f_46443_ && entity instanceof Player player) {
      // With m_8105_ at 100, a timeLeft of 40 gives 60 used ticks, inside the 1 to 99 window, so
      // the sound plays; a result of 0 or 100 plays nothing.
      int usedTicks = this.m_8105_(stack) - timeLeft;

      if (usedTicks > 0 && usedTicks < MAX_USE_DURATION) {
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 0.5F, 1.0F);
      }

      endRocketFlight(player);
      usingPlayers.remove(player);
    }
  }

  private void spawnRocketParticles(Level world, Player player) {
    double x = player.m_20185_();
    double y = player.m_20186_();
    double z = player.m_20189_();

    // Ten f_123815_ particles land on a radius-1 circle around the player at random angles, 0.5
    // above the feet; five f_123744_ particles with 0.2 spread follow at 1.5 above.
    for (int i = 0; i < 10; i++) {
      double angle = world.f_46441_.m_188500_() * Math.PI * 2;
      double radius = 1.0;
      double offsetX = Math.cos(angle) * radius;
      double offsetZ = Math.sin(angle) * radius;

      ((ServerLevel) world).m_8767_(
          ParticleTypes.f_123815_,
          x + offsetX, y + 0.5, z + offsetZ,
          1, 0, 0, 0, 0.1
      );
    }

    for (int i = 0; i < 5; i++) {
      ((ServerLevel) world).m_8767_(
          ParticleTypes.f_123744_,
          x, y + 1.5, z,
          1, 0.2, 0.2, 0.2, 0.05
      );
    }
  }

  private void teleportToSpawn(Player player) {
    // Other Player types return without moving, and their callers still run endRocketFlight
    // afterwards.
    if (!(player instanceof ServerPlayer serverPlayer)) return;

    ServerLevel departureWorld = serverPlayer.m_284548_();
    // The target level is looked up from m_8963_; when that lookup yields null, the server's
    // m_129783_ level is used instead.
    ServerLevel world = serverPlayer.m_20194_().m_129880_(serverPlayer.m_8963_());
    if (world == null) {
      world = serverPlayer.m_20194_().m_129783_();
    }
    BlockPos spawnPos = serverPlayer.m_8961_();
    // A null m_8961_ falls back to the target level's m_220360_ position.
    if (spawnPos == null) {
      spawnPos = world.m_220360_();
    }
    float spawnAngle = serverPlayer.m_8962_();

    // The checked position, not the raw one, is used for the move and the arrival sound; x and z
    // get +0.5 to stand in the block centre.
    BlockPos safePos = findSafeSpawnPosition(world, spawnPos);

    // spawnTeleportParticles reads the player's current coordinates, so calling it before and
    // after m_8999_ puts one burst at the departure point and one at the arrival point.
    spawnTeleportParticles(departureWorld, serverPlayer);
    serverPlayer.m_8999_(world,
        safePos.m_123341_() + 0.5,
        safePos.m_123342_(),
        safePos.m_123343_() + 0.5,
        spawnAngle, 0.0F);
    serverPlayer.f_19789_ = 0.0F;
    spawnTeleportParticles(world, serverPlayer);

    world.m_6263_(null, safePos.m_123341_(), safePos.m_123342_(), safePos.m_123343_(),
        SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
  }

  private BlockPos findSafeSpawnPosition(ServerLevel world, BlockPos spawnPos) {
    if (isSafeSpawn(world, spawnPos)) {
      return spawnPos;
    }

    // Scans upward one block at a time in the same column, from spawnPos's y up to but excluding
    // m_151558_. For example, if spawnPos is at y 64 and fails, y 65, 66 and so on are tried. When
    // nothing passes, the level's m_220360_ position is returned without being checked.
    for (int y = spawnPos.m_123342_(); y < world.m_151558_(); y++) {
      BlockPos checkPos = new BlockPos(spawnPos.m_123341_(), y, spawnPos.m_123343_());
      if (isSafeSpawn(world, checkPos)) {
        return checkPos;
      }
    }

    return world.m_220360_();
  }

  /**
   * Passes only when the block below fails m_60795_ while the block at pos and the one above both
   * satisfy it.
   */
  private boolean isSafeSpawn(ServerLevel world, BlockPos pos) {
    BlockPos feetPos = pos;
    BlockPos headPos = pos.m_7494_();
    BlockPos groundPos = pos.m_7495_();

    if (world.m_8055_(groundPos).m_60795_()) {
      return false;
    }
    if (!world.m_8055_(feetPos).m_60795_()) {
      return false;
    }
    if (!world.m_8055_(headPos).m_60795_()) {
      return false;
    }

    return true;
  }

  private void spawnTeleportParticles(ServerLevel world, Player player) {
    double x = player.m_20185_();
    double y = player.m_20186_();
    double z = player.m_20189_();

    for (int i = 0; i < 30; i++) {
      double offsetX = (world.f_46441_.m_188500_() - 0.5) * 1.5;
      double offsetY = world.f_46441_.m_188500_() * 2.0;
      double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 1.5;

      world.m_8767_(
          ParticleTypes.f_123760_,
          x + offsetX,
          y + offsetY,
          z + offsetZ,
          1, 0, 0, 0, 0.2
      );
    }
  }

  /**
   * Shared teardown that removes the map entry and zeroes f_19789_; removing a key that is already
   * gone changes nothing.
   */
  private void endRocketFlight(Player player) {
    usingPlayers.remove(player);
    player.f_19789_ = 0.0F;
  }

  /**
   * With 30 elapsed ticks this returns (100 - 30) / 20 = 3.5. Past 100 ticks it clamps at 0, and
   * players without an entry also get 0.
   */
  public static float getRemainingTime(Player player) {
    Integer startTick = usingPlayers.get(player);
    if (startTick == null) return 0;

    int usedTicks = player.f_19797_ - startTick;
    return Math.max(0, (MAX_USE_DURATION - usedTicks) / 20.0f);
  }

  /**
   * Static subscriber invoked for each player tick; only the START phase does any work.
   */
  @Mod.EventBusSubscriber
  public static class FlightHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.START) {
        Player player = event.player;

        // Work is limited to players whose level has f_46443_ false, who have a map entry and for
        // whom m_6117_ holds.
        if (!player.m_9236_().f_46443_ && usingPlayers.containsKey(player) && player.m_6117_()) {
          if (!player.m_9236_().f_46443_) {
            Integer startTick = usingPlayers.get(player);
            if (startTick != null) {
              int usedTicks = player.f_19797_ - startTick;

              // This tests the absolute f_19797_ rather than elapsed ticks, so particles come on
              // every fifth tick counted from zero, not from the start of the use.
              if (player.f_19797_ % 5 == 0) {
                spawnContinuousParticles((ServerLevel) player.m_9236_(), player);
              }

              // Safety timeout: stop the use a second after the normal duration
              if (usedTicks > MAX_USE_DURATION + 20) {
                // Reached at 121 or more elapsed ticks; the entry is removed and m_5810_ is called
                // on the player.
                usingPlayers.remove(player);
                player.m_5810_();
              }
            }
          }

          // Sweeps the whole map on the server side, dropping every player who has been removed,
          // fails m_6117_ or whose m_21211_ item is not this class.
          usingPlayers.entrySet().removeIf(entry -> {
            Player p = entry.getKey();
            return p.m_213877_() || !p.m_6117_() || !(p.m_21211_().m_41720_() instanceof FireMonkeyReturnHomeItem);
          });
        }
      }
    }

    /**
     * Each call places two f_123815_ particles on the radius-1 circle. When m_188503_(10) returns
     * 0, it adds a burst of five with 0.3 spread, 1.0 above the player.
     */
    private static void spawnContinuousParticles(ServerLevel world, Player player) {
      double x = player.m_20185_();
      double y = player.m_20186_();
      double z = player.m_20189_();

      for (int i = 0; i < 2; i++) {
        double angle = world.f_46441_.m_188500_() * Math.PI * 2;
        double radius = 1.0;
        double offsetX = Math.cos(angle) * radius;
        double offsetZ = Math.sin(angle) * radius;

        world.m_8767_(
            ParticleTypes.f_123815_,
            x + offsetX, y + 0.5, z + offsetZ,
            1, 0, 0, 0, 0.05
        );
      }

      if (world.f_46441_.m_188503_(10) == 0) {
        world.m_8767_(
            ParticleTypes.f_123815_,
            x, y + 1.0, z,
            5, 0.3, 0.3, 0.3, 0.1
        );
      }
    }
  }
}

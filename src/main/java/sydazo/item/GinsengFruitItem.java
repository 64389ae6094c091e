/*
 * Grants a one-time permanent bonus of 20.0 to the f_22276_ attribute and applies the HEAL and
 * IMMUNITY effects on every call to m_5922_. The bonus is an ADDITION modifier with a fixed UUID.
 * It is recorded as the boolean "ginseng_fruit_used" inside the "PlayerPersisted" compound of the
 * player's Forge persistent data. applyGinsengEffect is the shared path: m_5922_ calls it with
 * isFirstTime true to grant and mark the bonus, while the death-clone and login handlers call it
 * with false to put the modifier back for players already marked. The client tooltip checks the
 * same modifier or flag to decide whether to show the first-time line.
 */
package sydazo.item;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber(modid = "sydazo")
public class GinsengFruitItem extends Item {

	/**
	 * Builds a new instance per call, so no caller shares one effect object. 600 ticks is 30
	 * seconds at the 20-per-second rate formatDuration assumes, and amplifier 2 is shown in the
	 * tooltip as "enchantment.level.3".
	 */
	private static MobEffectInstance getHealEffect() {
		return new MobEffectInstance(TraditionalCraftModMobEffects.HEAL.get(), 600, 2);
	}

	private static MobEffectInstance getImmunityEffect() {
		return new MobEffectInstance(TraditionalCraftModMobEffects.IMMUNITY.get(), 600, 2);
	}

	/**
	 * The fixed UUID is the key used both for the lookups in the tooltip and login checks and for
	 * the re-add in applyHealthBonus, so all of them refer to the same modifier across sessions.
	 */
	private static final UUID GINSENG_HEALTH_MODIFIER_UUID = UUID
			.fromString("123e4567-e89b-12d3-a456-426614174000");
	private static final String GINSENG_HEALTH_MODIFIER_NAME = "sydazo:ginseng_health_bonus";
	/**
	 * Added with Operation.ADDITION, so the attribute gains a flat 20.0 rather than a proportion.
	 */
	private static final double HEALTH_BONUS = 20.0;

	public GinsengFruitItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON).m_41489_(
				new FoodProperties.Builder().m_38760_(10).m_38758_(0.8f).m_38765_().m_38767_()));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		if (level == null) {
			addDefaultTooltip(tooltip);
			return;
		}

		if (level.f_46443_) {
			Player player = getCurrentPlayer();
			if (player != null) {
				boolean hasEaten = checkIfPlayerHasEatenClientSide(player);
				addDynamicTooltip(tooltip, hasEaten);
			} else {
				addDefaultTooltip(tooltip);
			}
		} else {
			addDefaultTooltip(tooltip);
		}
	}

	@OnlyIn(Dist.CLIENT)
	private boolean checkIfPlayerHasEatenClientSide(Player player) {
		AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);

		if (attribute != null) {
			AttributeModifier modifier = attribute.m_22111_(GINSENG_HEALTH_MODIFIER_UUID);
			if (modifier != null) {
				return true;
			}
		}

		try {
			CompoundTag persistentData = player.getPersistentData();
			CompoundTag data = persistentData.m_128469_("PlayerPersisted");
			return data.m_128471_("ginseng_fruit_used");
		} catch (Exception e) {
			return false;
		}
	}

	private void addDynamicTooltip(List<Component> tooltip, boolean hasEaten) {
		if (!hasEaten) {
			tooltip.add(Component.m_237113_("首次食用可增长10颗心最大生命值。").m_130940_(ChatFormatting.YELLOW));
		}

		MobEffectInstance healEffect = getHealEffect();
		MutableComponent healText = Component.m_237115_(healEffect.m_19576_());
		// Assembles "<effect name> <level> (<m:ss>)": amplifier 2 plus 1 gives the key
		// "enchantment.level.3", and formatDuration turns 600 ticks into "0:30".
		healText.m_130946_(" ")
				.m_7220_(Component.m_237115_("enchantment.level." + (healEffect.m_19564_() + 1)));
		healText.m_130946_(" (").m_7220_(formatDuration(healEffect)).m_130946_(")");
		tooltip.add(healText.m_130940_(healEffect.m_19544_().m_19483_().m_19497_()));

		MobEffectInstance immunityEffect = getImmunityEffect();
		MutableComponent immunityText = Component.m_237115_(immunityEffect.m_19576_());
		immunityText.m_130946_(" ")
				.m_7220_(Component.m_237115_("enchantment.level." + (immunityEffect.m_19564_() + 1)));
		immunityText.m_130946_(" (").m_7220_(formatDuration(immunityEffect)).m_130946_(")");
		tooltip.add(immunityText.m_130940_(immunityEffect.m_19544_().m_19483_().m_19497_()));
	}

	private Component formatDuration(MobEffectInstance effect) {
		// Divides ticks by 20 and splits the result into minutes and zero-padded seconds: 600
		// ticks is 30 s, giving "0:30", and 1250 ticks truncates to 62 s, giving "1:02".
		int seconds = effect.m_19557_() / 20;
		return Component
				.m_237113_(String.format("%d:%02d", seconds / 60, seconds % 60));
	}

	private void addDefaultTooltip(List<Component> tooltip) {
		tooltip.add(Component.m_237113_("首次食用效果:增加10颗心最大生命值")
				.m_130940_(ChatFormatting.GOLD));
	}

	@OnlyIn(Dist.CLIENT)
	private Player getCurrentPlayer() {
		try {
			return Minecraft.m_91087_().f_91074_;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		// The one-time bonus is attempted only when f_46443_ is false and the user is a Player.
		// The effects below are added on both sides and to any living entity.
		if (!level.f_46443_ && entity instanceof Player player) {
			applyGinsengEffect(player, true);
		}

		entity.m_7292_(new MobEffectInstance(getHealEffect()));
		entity.m_7292_(new MobEffectInstance(getImmunityEffect()));

		return super.m_5922_(stack, level, entity);
	}

	private static void applyGinsengEffect(Player player, boolean isFirstTime) {
		CompoundTag persistentData = player.getPersistentData();
		CompoundTag data = persistentData.m_128469_("PlayerPersisted");
		String tagKey = "ginseng_fruit_used";

		// A first-time call when the flag is already set does nothing, so a second fruit grants no
		// second bonus. A reapply call acts only when the flag is already set.
		if (isFirstTime && !data.m_128471_(tagKey)) {
			applyHealthBonus(player);

			// The flag is written only after the modifier is added, and the compound is stored
			// back under "PlayerPersisted" so hasEatenGinsengFruit reads it later.
			data.m_128379_(tagKey, true);
			persistentData.m_128365_("PlayerPersisted", data);
			player.getPersistentData().m_128365_("PlayerPersisted", data);

			Level level = player.m_9236_();
			// Feedback runs only on a ServerLevel: a message through m_5661_ with true, a sound
			// whose pitch is 0.8 plus 0.4 times the m_188501_ value, and 20 f_123750_ particles
			// two blocks above the player.
			if (level instanceof ServerLevel serverLevel) {
				player.m_5661_(
						Component.m_237113_("生命上限永久提升了！"), true);

				serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
						SoundEvents.f_12275_, SoundSource.PLAYERS, 1f,
						0.8f + level.f_46441_.m_188501_() * 0.4f);

				serverLevel.m_8767_(ParticleTypes.f_123750_, player.m_20185_(),
						player.m_20186_() + 2.0, player.m_20189_(), 20, 1.0, 1.0, 1.0, 0.5);
			}
		} else if (!isFirstTime && data.m_128471_(tagKey)) {
			// This is the reapply path used by the login and death-clone handlers; it skips the
			// flag write and all feedback.
			applyHealthBonus(player);
		}
	}

	private static void applyHealthBonus(Player player) {
		AttributeInstance maxHealthAttribute = player.m_21051_(Attributes.f_22276_);
		if (maxHealthAttribute != null) {
			// The UUID is passed to m_22120_ before m_22125_ adds a new modifier under that same
			// UUID, so repeated reapplication works from one fixed identity.
			maxHealthAttribute.m_22120_(GINSENG_HEALTH_MODIFIER_UUID);

			AttributeModifier modifier = new AttributeModifier(
					GINSENG_HEALTH_MODIFIER_UUID,
					GINSENG_HEALTH_MODIFIER_NAME,
					HEALTH_BONUS,
					AttributeModifier.Operation.ADDITION);
			maxHealthAttribute.m_22125_(modifier);

			if (player.m_21223_() > player.m_21233_()) {
				player.m_21153_(player.m_21233_());
			} else {
				player.m_5634_(20.0f);
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerRespawn(
			net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
		// Acts only on clones caused by death. The flag is copied into the new player's data
		// before the reapply is queued, because applyGinsengEffect with false acts only when it
		// finds that flag set.
		if (event.isWasDeath()) {
			Player original = event.getOriginal();
			Player newPlayer = event.getEntity();

			if (hasEatenGinsengFruit(original)) {
				CompoundTag persistentData = newPlayer.getPersistentData();
				CompoundTag data = persistentData.m_128469_("PlayerPersisted");
				data.m_128379_("ginseng_fruit_used", true);
				persistentData.m_128365_("PlayerPersisted", data);

				Level level = newPlayer.m_9236_();
				if (!level.f_46443_) {
					// The call is queued on the executor from m_7654_ rather than run inside the
					// event, so the modifier is applied after this handler returns.
					level.m_7654_().execute(() -> {
						applyGinsengEffect(newPlayer, false);
					});
				}
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerLogin(
			net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		Level level = player.m_9236_();

		// Reapplies only when the flag is set but no modifier with the fixed UUID is found, so a
		// player who already has it is left unchanged.
		if (!level.f_46443_ && hasEatenGinsengFruit(player)) {
			AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);
			if (attribute != null) {
				AttributeModifier modifier = attribute.m_22111_(GINSENG_HEALTH_MODIFIER_UUID);
				if (modifier == null) {
					level.m_7654_().execute(() -> {
						applyGinsengEffect(player, false);
					});
				}
			}
		}
	}

	/**
	 * Acts only when f_46443_ is false and m_20096_ is true, and only if the block sampled 0.1
	 * below the entity is non-empty per m_60795_. It then spawns 20 particles of that block state
	 * and plays a sound (only on a ServerLevel), calls m_146870_ and returns true. Every other
	 * case returns false.
	 */
	public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
		Level level = entity.m_9236_();

		if (!level.f_46443_) {
			if (entity.m_20096_()) {
				double x = entity.m_20185_();
				double y = entity.m_20186_();
				double z = entity.m_20189_();

				BlockPos blockPos = BlockPos.m_274561_(x, y - 0.1, z);
				BlockState blockState = level.m_8055_(blockPos);

				if (!blockState.m_60795_()) {
					if (level instanceof ServerLevel serverLevel) {
						ParticleOptions particleOptions = new BlockParticleOption(
								ParticleTypes.f_123794_, blockState);

						serverLevel.m_8767_(particleOptions,
								x, y + 0.1, z,
								20,
								0.3, 0.1, 0.3,
								0.02);

						serverLevel.m_6263_(null, x, y, z,
								SoundEvents.f_12331_,
								SoundSource.BLOCKS, 0.5f,
								0.8f + level.f_46441_.m_188501_() * 0.4f);
					}

					entity.m_146870_();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Used by both event handlers; any exception while reading the tag is reported as false,
	 * meaning not eaten.
	 */
	public static boolean hasEatenGinsengFruit(Player player) {
		try {
			CompoundTag persistentData = player.getPersistentData();
			CompoundTag data = persistentData.m_128469_("PlayerPersisted");
			return data.m_128471_("ginseng_fruit_used");
		} catch (Exception e) {
			return false;
		}
	}
}

/*
 * Defines a hostile mob, animated with GeckoLib, that floats in water, wanders on land and looks
 * at nearby players. The entity registry builds it with the type constructor, and its client
 * factory builds it with the packet constructor. Its attributes come from createAttributes when
 * attributes are registered.
 */
package sydazo.entity;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

import sydazo.init.TraditionalCraftModEntities;

public class PiglinChiefEntity extends Monster implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation MOVE = RawAnimation.begin().thenLoop("move");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Client-side constructor that ignores the packet's contents and takes the type from the
     * registry object, so PIGLIN_CHIEF has to be resolved before any spawn reaches a client.
     */
    public PiglinChiefEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(TraditionalCraftModEntities.PIGLIN_CHIEF.get(), world);
    }

    public PiglinChiefEntity(EntityType<PiglinChiefEntity> type, Level world) {
        super(type, world);
    }

    /**
     * Sends Forge's spawn packet rather than the vanilla one, which is what makes the client use
     * the custom client factory and this class's packet constructor.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers take precedence when goals compete for the same controls; the look goal
        // reaches 8 blocks, and the stroll uses speed multiplier 1.0.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster base builder and sets one attribute to 0.25;
        // TraditionalCraftModEntities.registerAttributes finishes the builder.
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Uses zero transition ticks; on each animation tick it picks MOVE while the entity moves
        // and IDLE otherwise, and both clips loop until the choice changes.
        controllers.add(new AnimationController<>(this, "controller", 0,
                event -> event.setAndContinue(event.isMoving() ? MOVE : IDLE)));
    }
}

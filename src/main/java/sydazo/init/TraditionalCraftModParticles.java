/*
 * Binds each particle type from TraditionalCraftModParticleTypes to a client factory when
 * RegisterParticleProvidersEvent fires on the mod bus. Each registerSpriteSet call pairs a type
 * with a provider method that receives the sprite set loaded for that type, and the provider then
 * builds each particle the game spawns. The subscriber is limited to Dist.CLIENT, so a dedicated
 * server never loads these particle classes.
 */
package sydazo.init;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.client.particle.BlingParticle;
import sydazo.client.particle.FireSparkParticle;
import sydazo.client.particle.HealingParticle;
import sydazo.client.particle.IceSparkParticle;
import sydazo.client.particle.LightSplitParticle;
import sydazo.client.particle.OsmanthusFallParticle;
import sydazo.client.particle.SmallLavaParticle;
import sydazo.client.particle.SmallSmokeParticle;
import sydazo.client.particle.TongbaoFallParticle;
import sydazo.client.particle.YuanbaoFallParticle;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class TraditionalCraftModParticles {
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Calling get() is safe here because the registries have already fired by the time this
        // event is posted. A type registered in TraditionalCraftModParticleTypes but skipped in
        // this list gets no provider, so the client cannot render it.
        event.registerSpriteSet(TraditionalCraftModParticleTypes.BLING.get(), BlingParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.HEALING.get(), HealingParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.OSMANTHUS_FALL.get(), OsmanthusFallParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.SMALL_SMOKE.get(), SmallSmokeParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.YUANBAO_FALL.get(), YuanbaoFallParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.TONGBAO_FALL.get(), TongbaoFallParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.SMALL_LAVA.get(), SmallLavaParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.FIRE_SPARK.get(), FireSparkParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.ICE_SPARK.get(), IceSparkParticle::provider);
        event.registerSpriteSet(TraditionalCraftModParticleTypes.LIGHT_SPLIT.get(), LightSplitParticle::provider);
    }
}

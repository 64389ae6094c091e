/*
 * Owns the mod's SimpleChannel and registers GatlingStatePacket on it during common setup;
 * sendToClient is how the server pushes such packets to one player.
 */
package sydazo.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class NetworkManager {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Channel sydazo:main; the client and server acceptance checks both require the peer's version
     * string to equal PROTOCOL_VERSION, so changing it rejects peers that still use the old value.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sydazo", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids follow registration order starting at 0, so both sides must register the same messages
     * in the same order.
     */
    private static int packetId = 0;
    private static int nextId() {
        return packetId++;
    }

    @SubscribeEvent
    public static void registerMessages(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            INSTANCE.registerMessage(
                    nextId(),
                    GatlingStatePacket.class,
                    GatlingStatePacket::encode,
                    GatlingStatePacket::decode,
                    GatlingStatePacket::handle
            );
        });
    }

    // 发送到客户端的辅助方法
    public static void sendToClient(Object packet, ServerPlayer player) {
        // Sends nothing when the player or its f_8906_ is null.
        if (player != null && player.f_8906_ != null) {
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }

}

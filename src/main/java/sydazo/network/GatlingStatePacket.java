/*
 * Carries one boolean to the client and stores it in the static IS_ACTIVE flag that client code
 * reads. decode reads exactly what encode writes, a single boolean, and handle defers the
 * assignment to the client's main thread.
 */
package sydazo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class GatlingStatePacket {
    // 客户端状态变量
    public static boolean IS_ACTIVE = false;

    private final boolean isActive;

    public GatlingStatePacket(boolean isActive) {
        this.isActive = isActive;
    }

    // 编码方法
    public static void encode(GatlingStatePacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.isActive);
    }

    // 解码方法
    public static GatlingStatePacket decode(FriendlyByteBuf buffer) {
        return new GatlingStatePacket(buffer.readBoolean());
    }

    // 处理数据包
    public static void handle(GatlingStatePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Because of the DistExecutor wrapper, a dedicated server that receives this packet runs
        // nothing.
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> handleOnClient(message))
        );
        context.setPacketHandled(true);
    }

    // 客户端处理逻辑
    private static void handleOnClient(GatlingStatePacket message) {
        IS_ACTIVE = message.isActive;
    }

    // 初始化客户端状态
    public static void initClientState() {
        IS_ACTIVE = false;
    }
}

// Stand-in for Forge's SimpleChannel: messages by class, delivered in-process through a real FriendlyByteBuf encode/decode; a player's packet reaches the client only if it is joined as that player.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
	private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

	/**
	 * The index is ignored and messages are looked up by exact class; Forge writes the index as
	 * the discriminator byte.
	 */
	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		byClass.put(messageType, new Message<>(encoder, decoder, messageConsumer));
	}

	public <M> void sendToServer(M message) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		List<ServerPlayer> players = server.m_6846_().m_11314_();
		Minecraft mc = Minecraft.m_91087_();
		// Unlike Forge, the handler runs at once on the calling thread, and with no joined client
		// the first server player is passed as sender.
		ServerPlayer sender = mc.f_91074_ != null ? server.m_6846_().m_11259_(mc.f_91074_.m_20148_()) : null;
		deliver(message, NetworkDirection.PLAY_TO_SERVER, sender != null || players.isEmpty() ? sender : players.get(0));
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(target.player().m_20148_()))
			deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
		Message<M> m = (Message<M>) byClass.get(message.getClass());
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		m.encoder.accept(message, buf);
		M decoded = m.decoder.apply(buf);
		NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
		m.handler.accept(decoded, () -> context);
	}
}

// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; it keeps the packets sent to the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer f_9743_;
	public final List<Packet<?>> sent = new ArrayList<>();

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.f_9743_ = player;
	}

	public void m_9829_(Packet<?> packet) {
		sent.add(packet);
	}

	public void m_9780_(double x, double y, double z, float yRot, float xRot, Set<?> relative) {
		f_9743_.m_7678_(x, y, z, yRot, xRot);
	}
}

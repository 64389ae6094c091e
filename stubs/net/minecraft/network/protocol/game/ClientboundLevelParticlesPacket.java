// Stand-in for Minecraft's ClientboundLevelParticlesPacket: tells the client to show particles at a point.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z, int count) implements Packet<ClientGamePacketListener> {
}

// Stand-in for Minecraft's ServerPlayer: a player on the server with its connection, advancements and respawn point.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public ServerGamePacketListenerImpl f_8906_;
	private PlayerAdvancements advancements = new PlayerAdvancements(this);
	private BlockPos respawnPosition;
	private float respawnAngle;
	private ResourceKey<Level> respawnDimension = Level.f_46428_;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.f_8924_ = server;
		this.f_8906_ = new ServerGamePacketListenerImpl(this);
	}

	// As the game's effect packets: an effect added to or removed from this player is added to or removed from the client player joined as it.
	@Override
	public boolean m_7292_(MobEffectInstance inst) {
		if (!super.m_7292_(inst)) return false;
		LocalPlayer client = joinedClient();
		if (client != null) client.forceAddEffect(new MobEffectInstance(m_21124_(inst.m_19544_())));
		return true;
	}

	@Override
	public boolean m_21195_(MobEffect effect) {
		if (!super.m_21195_(effect)) return false;
		LocalPlayer client = joinedClient();
		if (client != null) client.removeEffectNoUpdate(effect);
		return true;
	}

	private LocalPlayer joinedClient() {
		LocalPlayer client = Minecraft.m_91087_().f_91074_;
		return client != null && client.m_20148_().equals(m_20148_()) ? client : null;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	public PlayerAdvancements m_8960_() {
		return advancements;
	}

	public BlockPos m_8961_() {
		return respawnPosition;
	}

	public ResourceKey<Level> m_8963_() {
		return respawnDimension;
	}

	public float m_8962_() {
		return respawnAngle;
	}

	public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean message) {
		respawnDimension = dimension;
		respawnPosition = pos;
		respawnAngle = angle;
	}

	// Takes over what a respawned (or returning) player keeps from its old self; everything when keepEverything.
	public void m_9015_(ServerPlayer old, boolean keepEverything) {
		if (keepEverything) {
			CompoundTag tag = new CompoundTag();
			old.m_7380_(tag);
			m_7378_(tag);
		}
		m_9158_(old.respawnDimension, old.respawnPosition, old.respawnAngle, false, false);
		advancements = old.advancements;
	}

	// Moves the player, into the given level if it is another one.
	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		if (level != m_9236_()) {
			m_284535_(level);
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yRot, xRot);
	}
}

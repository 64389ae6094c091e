// Stand-in for Minecraft's ServerLevel: the server's level, ticking weather, scheduled and random block ticks, block entities and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final Map<Tick, Long> scheduled = new LinkedHashMap<>();
	private final Map<Entity, java.util.Set<ServerPlayer>> seen = new java.util.HashMap<>();
	private int clearTime, rainTime = spell(), thunderTime = spell();

	private record Tick(BlockPos pos, Block block) {}

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }

	@Override public MinecraftServer m_7654_() { return server; }
	@Override public RegistryAccess m_9598_() { return server.m_206579_(); }
	@Override public RecipeManager m_7465_() { return server.m_129894_(); }
	@Override @SuppressWarnings("unchecked") public List<ServerPlayer> m_6907_() { return (List<ServerPlayer>) (List<?>) m_6443_(ServerPlayer.class, new net.minecraft.world.phys.AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true); }
	@Nullable public Entity m_8791_(UUID id) { return entityByUuid(id); }
	public void m_8834_(ServerPlayer player) { m_7967_(player); }
	public void m_8615_(long time) { dayTime = time; }
	public void m_8606_(int clear, int weather, boolean rain, boolean thunder) {
		clearTime = clear; rainTime = thunderTime = weather; raining = rain; thundering = thunder;
	}
	/**
	 * The offsets and speed are not passed on to the packet, unlike Minecraft's.
	 */
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		int sent = 0;
		for (ServerPlayer p : m_6907_())
			if (p.m_20275_(x, y, z) < 1024) { p.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(particle, x, y, z, count)); sent++; }
		return sent;
	}

	@Override public void m_186460_(BlockPos pos, Block block, int delay) { scheduled.putIfAbsent(new Tick(pos.m_7949_(), block), m_46467_() + delay); }

	public void m_8793_(BooleanSupplier hasTime) { tick(); }

	@Override public void tick() {
		gameTime++;
		dayTime++;
		if (clearTime > 0) { clearTime--; raining = thundering = false; }
		else {
			if (--rainTime <= 0) { raining = !raining; rainTime = spell(); }
			if (--thunderTime <= 0) { thundering = !thundering; thunderTime = spell(); }
		}
		List<Map.Entry<Tick, Long>> due = new ArrayList<>();
		for (Map.Entry<Tick, Long> e : scheduled.entrySet()) if (e.getValue() <= m_46467_()) due.add(e);
		due.sort(Map.Entry.comparingByValue());
		for (Map.Entry<Tick, Long> e : due) {
			Tick t = e.getKey();
			scheduled.remove(t);
			BlockState s = m_8055_(t.pos);
			if (s.m_60713_(t.block)) s.m_222963_(this, t.pos, f_46441_);
		}
		for (Map.Entry<BlockPos, BlockState> e : List.copyOf(blocks().entrySet()))
			if (e.getValue().m_60823_() && f_46441_.m_188503_(4096) < 3 && m_8055_(e.getKey()) == e.getValue()) e.getValue().m_222972_(this, e.getKey(), f_46441_);
		tickContents();
		seen.keySet().removeIf(e -> { if (e.m_213877_()) seen.get(e).forEach(e::m_6452_); return e.m_213877_(); });
		for (Entity e : m_6443_(Entity.class, new net.minecraft.world.phys.AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), e -> true))
			for (ServerPlayer p : m_6907_()) {
				java.util.Set<ServerPlayer> s = seen.computeIfAbsent(e, k -> new java.util.HashSet<>());
				// Every entity is seen within 64 blocks here, where Minecraft uses a tracking
				// range per entity type.
				boolean near = e != p && !p.m_213877_() && p.m_20280_(e) < 64 * 64;
				if (near && s.add(p)) e.m_6457_(p);
				else if (!near && s.remove(p)) e.m_6452_(p);
			}
	}

	/**
	 * Every rain and thunder spell and every gap lasts 12000 to 23999 ticks here, while Minecraft
	 * draws rain gaps from 12000 to 179999 ticks and thunder spells from 3600 to 15599.
	 */
	private int spell() { return 12000 + f_46441_.m_188503_(12000); }
}

package sydazo;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.BeforeAll;

/** Boots the mod once through the stand-in launcher; each test works in its own patch of the overworld. */
public abstract class ModTest {
	protected static MinecraftServer server;
	protected static ServerLevel level;
	private static int areas;

	@BeforeAll
	static void boot() throws Exception {
		server = Launcher.boot();
		level = server.m_129783_();
	}

	/** A fresh 32 x 32 stone floor at y 63; the returned position is the air block above its centre. */
	protected static BlockPos area() {
		BlockPos centre = new BlockPos(64 * ++areas, 64, 0);
		for (int x = -16; x < 16; x++)
			for (int z = -16; z < 16; z++)
				level.m_7731_(centre.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
		return centre;
	}

	protected static ServerPlayer player(BlockPos at) {
		ServerPlayer player = Launcher.addPlayer("Tester" + areas);
		player.m_6021_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
		return player;
	}

	protected static void tick(int ticks) {
		Launcher.runTicks(ticks);
	}
}

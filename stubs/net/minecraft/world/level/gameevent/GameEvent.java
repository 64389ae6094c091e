// Stand-in for Minecraft's GameEvent: a named vibration event (not listened to here).
package net.minecraft.world.level.gameevent;

public class GameEvent {
	public static final GameEvent f_157794_ = new GameEvent("block_change");
	public static final GameEvent f_157806_ = new GameEvent("eat");
	private final String name;

	public GameEvent(String name) { this.name = name; }

	@Override public String toString() { return name; }
}

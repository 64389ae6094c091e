// Stand-in for Minecraft's GoalSelector: runs goals by priority; a goal takes its flags from any running goal of lower priority.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;

/**
 * Unlike the game's selector, there is no way to disable a control flag; only locks held by
 * running goals block one.
 */
public class GoalSelector {
	private record Entry(int priority, Goal goal) {}

	private final List<Entry> goals = new ArrayList<>();
	private final Set<Entry> running = new LinkedHashSet<>();
	private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

	public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }

	public void m_262460_(Predicate<Goal> filter) {
		for (Entry e : new ArrayList<>(goals)) if (filter.test(e.goal)) { if (running.contains(e)) stop(e); goals.remove(e); }
	}

	private void stop(Entry e) {
		running.remove(e);
		locks.values().removeIf(l -> l == e);
		e.goal.m_8041_();
	}

	public void tick() {
		for (Entry e : new ArrayList<>(running)) if (!e.goal.m_8045_()) stop(e);
		List<Entry> sorted = new ArrayList<>(goals);
		sorted.sort(Comparator.comparingInt(Entry::priority));
		for (Entry e : sorted) {
			if (running.contains(e) || !goals.contains(e)) continue;
			boolean free = true;
			for (Goal.Flag f : e.goal.m_7684_()) {
				Entry l = locks.get(f);
				if (l != null && (l.priority <= e.priority || !l.goal.m_6767_())) free = false;
			}
			if (!free || !e.goal.m_8036_()) continue;
			for (Goal.Flag f : e.goal.m_7684_()) { Entry l = locks.get(f); if (l != null) stop(l); locks.put(f, e); }
			running.add(e);
			e.goal.m_8056_();
		}
		tickRunning(true);
	}

	public void tickRunning(boolean all) {
		for (Entry e : new ArrayList<>(running)) if (running.contains(e) && (all || e.goal.m_183429_())) e.goal.m_8037_();
	}
}

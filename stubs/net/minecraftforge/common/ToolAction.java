// Stand-in for Forge's ToolAction: an action a tool can perform, compared by identity.
package net.minecraftforge.common;

public final class ToolAction {
}

// Stand-in for Minecraft's Connection: the network link (in-process here, so nothing to carry).
package net.minecraft.network;

public class Connection {
}

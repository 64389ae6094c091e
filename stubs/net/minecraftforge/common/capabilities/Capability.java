// Stand-in for Forge's Capability: a named key for a kind of attached handler, compared by identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}

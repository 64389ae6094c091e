// Stand-in for Minecraft's DamageType: the data of a damage kind (message id, exhaustion), kept in the damage_type registry.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}

// Stand-in for Minecraft's DefaultAttributes: attribute suppliers by entity type (the launcher fills SUPPLIERS through EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
	public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	public static AttributeSupplier get(EntityType<?> type) { return SUPPLIERS.get(type); }
}

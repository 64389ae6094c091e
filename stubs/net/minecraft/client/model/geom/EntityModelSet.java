// Stand-in for Minecraft's EntityModelSet: the layer definitions registered by name, baked on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
	private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

	/**
	 * Layers reach this stub only through this call, and a later call for the same location
	 * replaces the earlier one, whereas Minecraft's set fills its roots from every registered
	 * layer definition on resource reload.
	 */
	public void register(ModelLayerLocation location, LayerDefinition definition) {
		roots.put(location, definition);
	}

	public ModelPart m_171103_(ModelLayerLocation location) {
		LayerDefinition definition = roots.get(location);
		if (definition == null)
			throw new IllegalArgumentException("No model for layer " + location);
		return definition.m_171564_();
	}
}

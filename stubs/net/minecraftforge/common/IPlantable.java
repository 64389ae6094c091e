// Stand-in for Forge's IPlantable: marks blocks that are planted on soil (passed to canSustainPlant).
package net.minecraftforge.common;

public interface IPlantable {
}

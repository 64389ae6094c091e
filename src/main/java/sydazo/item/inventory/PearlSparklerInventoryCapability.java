package sydazo.item.inventory;

public class PearlSparklerInventoryCapability extends GoldKnotInventoryCapability {
	public PearlSparklerInventoryCapability() {
		super(2); // 0 bullet model, 1 active glow gunpowder
	}
}

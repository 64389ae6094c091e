/*
 * Container screen for GoldKnotGUIMenu; beyond what AbstractContainerScreen does, it only sets the
 * panel size and paints gold_knot_gui.png.
 */
package sydazo.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import sydazo.world.inventory.GoldKnotGUIMenu;

/**
 * Shows the menu's slots and the player inventory over one background texture.
 */
public class GoldKnotGUIScreen extends AbstractContainerScreen<GoldKnotGUIMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("sydazo", "textures/screens/gold_knot_gui.png");

    public GoldKnotGUIScreen(GoldKnotGUIMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        // The 176 by 166 set here are read back in m_7286_, so changing them also resizes the
        // painted texture area, which must then match the image.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        guiGraphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }
}

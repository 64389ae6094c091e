// Stand-in for JEI's IDrawable: something a category shows (a texture region or an item icon).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}

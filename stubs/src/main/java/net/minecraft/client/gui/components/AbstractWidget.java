// Stand-in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    protected final int x, y, width, height;

    protected AbstractWidget(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }
    public boolean isMouseOver(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    /**
     * Always false here, while Minecraft's handles clicks on active, visible widgets.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public boolean charTyped(char c, int modifiers) { return false; }
    public abstract void render(GuiGraphics graphics);
}

// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress { void onPress(Button button); }
    public record Builder(Component message, OnPress onPress, int x, int y, int width, int height) {
        public Builder bounds(int x, int y, int width, int height) { return new Builder(message, onPress, x, y, width, height); }
        public Button build() { return new Button(this); }
    }

    private final Builder built;

    private Button(Builder built) { super(built.x, built.y, built.width, built.height); this.built = built; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress, 0, 0, 0, 0); }

    public boolean mouseClicked(double mouseX, double mouseY, int button) { if (button != 0 || !isMouseOver(mouseX, mouseY)) return false; built.onPress.onPress(this); return true; }
    /**
     * Prints the label in brackets rather than drawing the button.
     */
    public void render(GuiGraphics graphics) { graphics.drawString(null, "[" + built.message.getString() + "]", x, y, 0); }
}

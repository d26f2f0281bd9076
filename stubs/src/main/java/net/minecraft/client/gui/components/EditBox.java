// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder = s -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height); }
    public void setMaxLength(int maxLength) {}
    public void setBordered(boolean bordered) {}
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }

    /**
     * Appends every char, ignoring focus, cursor and max length, unlike Minecraft's EditBox.
     */
    public boolean charTyped(char c, int modifiers) { responder.accept(value += c); return true; }
    public void render(GuiGraphics graphics) { graphics.drawString(null, value + "_", x, y, 0); }
}

// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.util.*;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    /**
     * Records text, drawing nothing.
     */
    public void drawString(Font font, String text, int x, int y, int color) { lines.add(x + " " + y + " " + text); }
}

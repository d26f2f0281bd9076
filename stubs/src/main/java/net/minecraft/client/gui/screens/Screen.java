// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();
    protected Minecraft minecraft;
    public int width, height;

    protected Screen(Component title) {}
    public void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; this.width = width; this.height = height; widgets.clear(); init(); }
    protected void init() {}
    public void tick() {}
    protected void addRenderableWidget(AbstractWidget widget) { widgets.add(widget); }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) { widgets.forEach(widget -> widget.render(graphics)); }
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return widgets.stream().anyMatch(widget -> widget.mouseClicked(mouseX, mouseY, button)); }
    /**
     * Offers each char to the widgets until one accepts it, while Minecraft sends it only to the
     * focused one.
     */
    public boolean charTyped(char c, int modifiers) { return widgets.stream().anyMatch(widget -> widget.charTyped(c, modifiers)); }
}

// Stand-in for Create's ClipboardScreen.
package com.simibubi.create.content.equipment.clipboard;

import java.util.List;
import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ClipboardScreen extends AbstractSimiScreen {
    List<List<ClipboardEntry>> pages;
    List<ClipboardEntry> currentEntries;
    int currentPage;
    boolean readonly;

    /**
     * Takes the pages list directly, unlike Create's screen, which reads its entries from the
     * clipboard item.
     */
    public ClipboardScreen(List<List<ClipboardEntry>> pages, boolean readonly) { super(Component.literal("Clipboard")); this.pages = pages; this.readonly = readonly; currentEntries = pages.get(0); }

    protected void init() {
        setWindowSize(256, 256);
        super.init();
        for (boolean next : new boolean[] {false, true})
            addRenderableWidget(Button.builder(Component.literal(next ? ">" : "<"), b -> changePage(next)).bounds(guiLeft + (next ? 216 : 20), guiTop + 220, 20, 16).build());
    }

    private void changePage(boolean next) {
        currentPage = Math.max(0, Math.min(pages.size() - 1, currentPage + (next ? 1 : -1)));
        currentEntries = pages.get(currentPage);
    }

    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.drawString(minecraft.font, "Page " + (currentPage + 1) + " of " + pages.size(), guiLeft + 100, guiTop + 4, 0);
        int y = guiTop + 40;
        for (ClipboardEntry e : currentEntries)
            graphics.drawString(minecraft.font, (e.checked ? "[x] " : "[ ] ") + e.text.getString() + (e.itemAmount > 0 ? " x" + e.itemAmount : ""), guiLeft + 30, y += 20, 0);
    }

    public void tick() { super.tick(); }
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return super.mouseClicked(mouseX, mouseY, button); }
}

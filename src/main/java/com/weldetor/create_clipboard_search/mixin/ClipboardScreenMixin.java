/*
 * Adds a search box and three sort buttons to Create's clipboard screen when it is read-only, and
 * shows a filtered, re-sorted view of its entries. The view is a cached list of virtual pages. To
 * build it, the real pages are flattened and the ">>>" separators dropped. Unchecked entries are
 * then filtered by the query and sorted, and the result is paginated ahead of the checked entries.
 * Around renderWindow, tick and mouseClicked, each head hook swaps the virtual pages into the
 * screen's pages and currentEntries, and each return hook puts the real lists back, so the
 * screen's own code runs on the view. Typing, sort clicks and page turns only mark the cache
 * dirty, and the next swap rebuilds it.
 */
package com.weldetor.create_clipboard_search.mixin;

import com.weldetor.create_clipboard_search.Constants;
import com.simibubi.create.content.equipment.clipboard.ClipboardEntry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.simibubi.create.content.equipment.clipboard.ClipboardScreen", remap = false)
public abstract class ClipboardScreenMixin extends AbstractSimiScreen {

    protected ClipboardScreenMixin(Component title) { super(title); }

    /**
     * The hooks temporarily reassign pages and currentEntries, and the target's own methods read
     * them during that window.
     */
    @Shadow List<ClipboardEntry> currentEntries;
    @Shadow boolean readonly;
    @Shadow int currentPage;
    @Shadow List<List<ClipboardEntry>> pages;

    @Unique private EditBox searchBox;
    @Unique private Button sortAlphaAscBtn;
    @Unique private Button sortAlphaDescBtn;
    @Unique private Button sortCountBtn;

    @Unique private List<ClipboardEntry> filteredEntries = null;
    /**
     * Null means no sort has been chosen yet, so pending entries keep their original order.
     */
    @Unique private Constants.SortMode sortMode = null;

    @Unique private List<List<ClipboardEntry>> virtualPages;
    /**
     * Starts dirty so the first projection builds the cache.
     */
    @Unique private boolean pagesDirty = true;

    @Unique private void c_Search$markDirty() { pagesDirty = true; }

    @Unique
    private List<List<ClipboardEntry>> c_Search$getOrBuildVirtualPages() {
        // Rebuilds only when there is no cache or something marked it dirty, so repeated frames
        // and ticks reuse the same lists.
        if (virtualPages == null || pagesDirty) {
            virtualPages = c_Search$buildVirtualPages();
            pagesDirty = false;
        }
        return virtualPages;
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void c_Search$addSearchAndSort(CallbackInfo ci) {
        // Widgets exist only on read-only clipboards, and every head hook checks the same flag
        // before projecting.
        if (!readonly) return;
        int x = this.guiLeft;
        int y = this.guiTop - 8;
        int windowX = this.guiLeft + this.windowWidth / 2;

        // The box is 108 wide, so an offset of 54 from the window's horizontal centre centres it.
        searchBox = new EditBox(minecraft.font, windowX - 54, this.guiTop + 18, 108, 16, Component.literal("Search"));
        searchBox.setMaxLength(256);
        searchBox.setBordered(false);
        // A text change only marks the cache dirty; filtering happens lazily at the next
        // projection.
        searchBox.setResponder(s -> c_Search$markDirty());
        addRenderableWidget(this.searchBox);

        // All three buttons share the column at guiLeft + 234; with y = guiTop - 8 they land at
        // guiTop + 123, + 101 and + 79, 22 pixels apart.
        sortAlphaAscBtn = Button.builder(Component.literal("A→Z"), b -> { sortMode = Constants.SortMode.ALPHA_ASC; c_Search$markDirty(); })
            .bounds(x + 234, y + 131, 48, 16).build();
        addRenderableWidget(sortAlphaAscBtn);

        sortAlphaDescBtn = Button.builder(Component.literal("Z→A"), b -> { sortMode = Constants.SortMode.ALPHA_DESC; c_Search$markDirty(); })
            .bounds(x + 234, y + 109, 48, 16).build();
        addRenderableWidget(sortAlphaDescBtn);

        sortCountBtn = Button.builder(Component.literal("#→0"), b -> { sortMode = Constants.SortMode.COUNT_DESC; c_Search$markDirty(); })
            .bounds(x + 234, y + 87, 48, 16).build();
        addRenderableWidget(sortCountBtn);

        // Running init again creates a new, empty search box, so pages cached under the old query
        // must be rebuilt.
        pagesDirty = true;
    }

    @Unique
    private List<List<ClipboardEntry>> c_Search$buildVirtualPages() {
        // Flatten original pages (which include separators)
        List<ClipboardEntry> all = new ArrayList<>();
        // This reads the real pages because projectVirtual calls the builder before it assigns the
        // result to pages.
        for (List<ClipboardEntry> pg : pages) all.addAll(pg);

        List<ClipboardEntry> pending = new ArrayList<>();
        List<ClipboardEntry> completed = new ArrayList<>();

        // Trimming and lower-casing with the ROOT locale makes matching case-insensitive and
        // independent of the user's locale; with no search box yet, there is no filter.
        String q = (searchBox != null ? searchBox.getValue() : "").trim().toLowerCase(Locale.ROOT);
        boolean hasQ = !q.isEmpty();

        for (ClipboardEntry e : all) {
            if (c_Search$isSeparator(e)) continue;

            // Checked entries skip the query and keep their order, and they are paginated after
            // all pending ones.
            if (c_Search$isCompleted(e)) { completed.add(e); continue; }

            if (hasQ) {
                String name = c_Search$entryName(e).toLowerCase(Locale.ROOT);
                // Substring match, e.g. the query "iron" keeps "Iron Ingot".
                if (!name.contains(q)) continue;
            }
            pending.add(e);
        }

        // sort pending
        if (sortMode == Constants.SortMode.COUNT_DESC) {
            // Highest amount first; List.sort is stable, so equal counts keep their page order.
            Comparator<ClipboardEntry> byCount = Comparator.comparingInt(this::c_Search$entryCount).reversed();
            pending.sort(byCount);
        } else if (sortMode != null) {
            // Compares the display text case-insensitively.
            Comparator<ClipboardEntry> alpha = Comparator.comparing(this::c_Search$entryName, String.CASE_INSENSITIVE_ORDER);
            if (sortMode == Constants.SortMode.ALPHA_DESC) alpha = alpha.reversed();
            pending.sort(alpha);
        }

        // repaginate (cap 7), ending each page that has a continuation with a separator
        final int PAGE_CAP = 7;
        List<List<ClipboardEntry>> out = new ArrayList<>();

        c_Search$paginateInto(out, pending, PAGE_CAP);
        c_Search$paginateInto(out, completed, PAGE_CAP);

        // One empty page keeps page index 0 valid for projectVirtual when nothing matches.
        if (out.isEmpty()) out.add(new ArrayList<>());
        return out;
    }

    @Unique
    private void c_Search$paginateInto(List<List<ClipboardEntry>> dest, List<ClipboardEntry> items, int cap) {
        // An empty list adds no pages; the capacity end - i + 1 leaves room for the trailing
        // separator.
        for (int i = 0; i < items.size(); ) {
            int end = Math.min(i + cap, items.size());
            List<ClipboardEntry> page = new ArrayList<>(end - i + 1);
            page.addAll(items.subList(i, end));
            if (end < items.size()) {
                page.add(new ClipboardEntry(false, Component.literal(">>>")));
            }
            dest.add(page);
            i = end;
        }
    }

    @Inject(method = "changePage(Z)V", at = @At("HEAD"))
    private void c_Search$onPageChange(boolean next, CallbackInfo ci) {
        // Forces a rebuild at the next projection after any page turn.
        pagesDirty = true;
    }

    /**
     * Real lists held between a head hook and its return hook; they are null when no projection is
     * active.
     */
    @Unique private List<List<ClipboardEntry>> savedPages;
    @Unique private List<ClipboardEntry> savedCurrent;

    @Inject(method = "renderWindow(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"))
    private void c_Search$renderHead(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        if (!readonly) return;
        c_Search$projectVirtual();
    }

    @Inject(method = "renderWindow(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("RETURN"))
    private void c_Search$renderReturn(GuiGraphics g, int mx, int my, float dt, CallbackInfo ci) {
        // Runs whatever the readonly flag is; restoreReal does nothing when no projection was
        // saved.
        c_Search$restoreReal();
    }

    @Inject(method = "tick()V", at = @At("HEAD"))
    private void c_Search$tickHead(CallbackInfo ci) {
        if (!readonly) return;
        c_Search$projectVirtual();
    }

    @Inject(method = "tick()V", at = @At("RETURN"))
    private void c_Search$tickReturn(CallbackInfo ci) {
        c_Search$restoreReal();
    }

    @Inject(method = "mouseClicked(DDI)Z", at = @At("HEAD"))
    private void c_Search$clickHead(double pMouseX, double pMouseY, int pButton, CallbackInfoReturnable<Boolean> cir) {
        if (!readonly) return;
        // The click is handled against the virtual page, so entry and page-turn clicks use the
        // filtered layout.
        c_Search$projectVirtual();
    }

    @Inject(method = "mouseClicked(DDI)Z", at = @At("RETURN"))
    private void c_Search$clickReturn(double pMouseX, double pMouseY, int pButton, CallbackInfoReturnable<Boolean> cir) {
        c_Search$restoreReal();
    }

    /*
     * Helpers for ClipboardEntry & filtering
     */

    @Unique private boolean c_Search$isCompleted(ClipboardEntry entry) {
        // reads ClipboardEntry's 'checked' field reflectively
        try {
            // The field is looked up on each call; any failure counts the entry as unchecked,
            // placing it among the pending entries.
            Field f = ClipboardEntry.class.getDeclaredField("checked");
            f.setAccessible(true);
            return (boolean) f.get(entry);
        } catch (Throwable t) {
            return false;
        }
    }

    @Unique private boolean c_Search$isSeparator(ClipboardEntry entry) {
        // Separators are recognised by their text alone, so any entry whose text is exactly ">>>"
        // is dropped from the view.
        return ">>>".equals(c_Search$entryName(entry));
    }

    @Unique private String c_Search$entryName(ClipboardEntry entry) {
        try {
            Field f = ClipboardEntry.class.getDeclaredField("text");
            f.setAccessible(true);
            Object comp = f.get(entry);
            if (comp == null) return "";
            // A null text gives an empty name; any reflective failure falls back to the entry's
            // toString.
            return String.valueOf(comp.getClass().getMethod("getString").invoke(comp));
        } catch (Throwable t) {
            return String.valueOf(entry); // fallback
        }
    }

    @Unique private int c_Search$entryCount(ClipboardEntry entry) {
        try {
            Field f = ClipboardEntry.class.getDeclaredField("itemAmount");
            f.setAccessible(true);
            Object amount = f.get(entry);

            if (amount == null) {
                return 0;
            } else {
                // The cast unboxes an Integer; any other type throws and is handled by the catch
                // below.
                return (int) amount;
            }
        } catch (Throwable t) {
            // The logged -1 sorts below any count of zero or more when sorting by count.
            Constants.LOG.error("An error occurred while trying to sort by entry count.", t);
            return -1;
        }
    }

    @Unique private void c_Search$projectVirtual() {
        // save real
        savedPages = this.pages;
        savedCurrent = this.currentEntries;
        // swap in virtual
        this.pages = c_Search$getOrBuildVirtualPages();
        // Clamps currentPage when the view has fewer pages, e.g. page 3 with 2 virtual pages
        // becomes 1; this writes the real field, so the change persists after restore.
        if (this.currentPage >= this.pages.size()) {
            this.currentPage = Math.max(0, this.pages.size() - 1);
        }
        // currentEntries must come from the swapped pages so the screen draws and clicks the
        // virtual page.
        this.currentEntries = this.pages.get(this.currentPage);
    }

    @Unique private void c_Search$restoreReal() {
        // The guard makes this a no-op when the head hook returned early on an editable clipboard.
        if (savedPages != null) {
            this.pages = savedPages;
            this.currentEntries = savedCurrent;
            // Clearing the saves keeps a later restore with no projection from reinstating stale
            // lists.
            savedPages = null;
            savedCurrent = null;
        }
    }
}

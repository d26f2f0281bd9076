// Stand-in for Create's ClipboardEntry.
package com.simibubi.create.content.equipment.clipboard;

import net.minecraft.network.chat.Component;

public class ClipboardEntry {
    public boolean checked;
    public Component text;
    public int itemAmount;

    public ClipboardEntry(boolean checked, Component text) { this.checked = checked; this.text = text; }
}

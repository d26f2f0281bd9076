/*
 * Mod entry point registered under MOD_ID; its constructor takes the event bus and container but
 * registers nothing with them.
 */
package com.weldetor.create_clipboard_search;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(Constants.MOD_ID)
public class ClipboardSearch {

    public ClipboardSearch(IEventBus eventBus, ModContainer container) {}
}

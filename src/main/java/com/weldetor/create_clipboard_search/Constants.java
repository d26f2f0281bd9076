/*
 * Shared constants: the mod id, the display name, a logger named after the display name, and the
 * sort orders offered by the clipboard buttons.
 */
package com.weldetor.create_clipboard_search;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "create_clipboard_search";
    public static final String MOD_NAME = "Create: Clipboard Search";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {};

    /**
     * Only pending entries are sorted by these; a null mode leaves them in their page order.
     */
    public enum SortMode { ALPHA_ASC, ALPHA_DESC, COUNT_DESC }
}

package com.weldetor.create_clipboard_search;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.equipment.clipboard.ClipboardScreen;
import org.junit.jupiter.api.*;
import standin.Client;

class ClipboardSearchTest {
    @BeforeAll static void start() throws Exception { Client.start(); }

    // Object: JUnit's scan would load a ClipboardScreen parameter before start().
    static String pages(Object opened, String typed) {
        var screen = (ClipboardScreen) opened;
        for (char c : typed.toCharArray()) screen.charTyped(c, 0);
        // Clicks the > button, which sits at guiLeft 72 + 216 = 288 and guiTop 22 + 220 = 242 on
        // the 400 by 300 window.
        for (String shown = ""; ; shown += "/", screen.mouseClicked(288, 242, 0)) {
            var lines = Client.draw(screen);
            // Entries are drawn at x = 72 + 30 = 102, and stripping the [ ] prefix leaves [x] only
            // on checked entries.
            for (String line : lines) if (line.startsWith("102 ")) shown += line.split(" ", 3)[2].replace("[ ] ", "") + ";";
            // The backreference matches only on the last page, and the comma needs a line drawn
            // after the header, which the buttons provide.
            if (lines.toString().matches(".* Page (\\d+) of \\1,.*")) return shown;
        }
    }

    @Test
    void readOnlyClipboardsAloneGetSearchAndSort() {
        assertTrue(Client.draw(Client.open(true)).toString().endsWith("146 40 _, 306 145 [A→Z], 306 123 [Z→A], 306 101 [#→0]]"));
        assertEquals(3, Client.draw(Client.open(false)).size());
    }

    @Test
    void searchKeepsMatchingUncheckedEntriesThenTheChecked() {
        String[] clipboard = {"Ab", "c", ">>>", "/", "+d", "aB"};
        // AB matches ignoring case, the >>> entry is gone, and the checked d follows on a later
        // page.
        assertEquals("Ab;aB;/[x] d;", pages(Client.open(true, clipboard), "AB"));
        assertEquals("Ab;c;aB;/[x] d;", pages(Client.open(true, clipboard), "  "));
    }

    @Test
    void sortButtonsOrderTheUncheckedEntries() {
        // Each case pairs a sort button's y with the expected order: A→Z ignoring case, then Z→A,
        // then item amount with the highest first.
        for (String sort : new String[] {"145 a x1;b x9;C x5;", "123 C x5;b x9;a x1;", "101 b x9;C x5;a x1;"}) {
            var screen = Client.open(true, "b*9", "C*5", "a*1", "+d");
            screen.mouseClicked(306, Integer.parseInt(sort.substring(0, 3)), 0);
            assertEquals(sort.substring(4) + "/[x] d;", pages(screen, ""));
        }
    }

    @Test
    void pagesHoldSevenAndLeaveTheSavedPagesAlone() throws Exception {
        var screen = Client.open(true, "1 2 3 4 5 6 7 8 9 +c".split(" "));
        var field = ClipboardScreen.class.getDeclaredField("pages");
        field.setAccessible(true);
        var given = field.get(screen);
        String before = given.toString();
        assertEquals("1;2;3;4;5;6;7;>>>;/8;9;/[x] c;", pages(screen, ""));
        assertEquals("[x] c;", pages(screen, "8"));
        assertSame(given, field.get(screen));
        assertEquals(before, given.toString());
    }
}

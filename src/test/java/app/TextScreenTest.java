/*
 * Opens About and Help from the main menu and checks that every wrapped line fits the screen
 * width. It also checks Help's scrolling and where the wrapper breaks lines.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class TextScreenTest {
    /** Selects the main menu's item at index, checks that the text screen's lines fit it, and returns them. */
    private static String open(int index) {
        choose(index);
        Vector lines = (Vector) field(screen(), "lines");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            assertTrue(line, MainCanvas.titleFont.stringWidth(line) <= screen().getWidth());
            // Lines are joined with '\n', so a contains check framed by newlines matches one whole
            // line, trailing space included.
            text.append(line).append('\n');
        }
        return text.toString();
    }

    @Test
    public void aboutShowsTheAboutTextAndBackKeepsItsMenuItem() {
        String text = open(2);
        assertTrue(text.contains("\nLicence Version 2.0 \n"));
        assertTrue(text.contains("\nEmail: info@harborlabs.example \n"));
        press(BACK);
        assertSame(start(), screen());
        assertEquals(2, start().menu.selectedIndex);
    }

    @Test
    public void helpShowsTheRulesAndScrollsOnlyBetweenItsEnds() {
        String text = open(3);
        assertTrue(text.contains("\nRules: \n"));
        TextScreen help = (TextScreen) screen();
        // scrollRange is the last top line; scrolling stops at 0 going up and at scrollRange going
        // down.
        int lastTop = (Integer) field(help, "scrollRange");
        assertTrue(lastTop > 0);
        press(UP);
        assertEquals(0, field(help, "topLine"));
        for (int i = 0; i < lastTop; i++) {
            press(DOWN);
        }
        assertEquals(lastTop, field(help, "topLine"));
        press(DOWN);
        // One DOWN past the end keeps topLine at scrollRange, and UP then moves it back by one.
        assertEquals(lastTop, field(help, "topLine"));
        press(UP);
        assertEquals(lastTop - 1, field(help, "topLine"));
        press(BACK);
        assertEquals(3, start().menu.selectedIndex);
    }

    @Test
    public void wrapBreaksAtTheLastSpaceThatFitsAndAtEachNewline() {
        start();
        Font font = MainCanvas.titleFont;
        TextWrapper wrapper = new TextWrapper();
        // With the width set to that of "one two", "one two" fits exactly, since only a wider line
        // breaks. "three" starts a new line, and the '\n' ends it before "four".
        wrapper.wrap("one two three\nfour", font.stringWidth("one two"), font);
        assertEquals(Arrays.asList("one two", "three", "four"), wrapper.getLines());
    }
}

package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Breaks a text into lines that fit a width, at spaces and at each '\n'.
 ***/
public final class TextWrapper {
    private Vector lines = new Vector();

    public final void wrap(String text, int width, Font font) {
        lines = new Vector();
        String line = "";
        int wordStart = 0;
        // Running i up to text.length() lets the end of the text close the last word and line as a
        // '\n' does, so "a \n" gives "a " and then an empty line.
        for (int i = 0; i <= text.length(); i++) {
            boolean lineEnd = i == text.length() || text.charAt(i) == '\n';
            if (!lineEnd && text.charAt(i) != ' ') {
                continue;
            }
            String word = text.substring(wordStart, i);
            // The first word of a line is placed even when it alone is wider than width, so no
            // word is ever split.
            if (line.length() == 0) {
                line = word;
            } else if (font.stringWidth(line + " " + word) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = line + " " + word;
            }
            if (lineEnd) {
                lines.addElement(line);
                line = "";
            }
            wordStart = i + 1;
        }
    }

    public final Vector getLines() {
        return lines;
    }
}

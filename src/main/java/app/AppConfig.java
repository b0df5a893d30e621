/*
 * Holds the game's shared static settings, all set once in the static initializer: the title, two
 * small monospace fonts, the number of targets per level, the labels of the main and resume menus,
 * and the text of the about screen.
 */
package app;

import javax.microedition.lcdui.Font;

public final class AppConfig {
    public static String title;
    public static final Font smallFont;
    public static final Font boldFont;
    public static int[] targetCounts;
    public static final String[] menuItems;
    public static final String[] continueItems;
    public static final String aboutText;

    static {
        title = "Brain Teasers";
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // GameCanvas.startLevel reads entry level - 1, so level 1 hides 2 targets and level 10
        // hides 14.
        targetCounts = new int[]{2, 3, 4, 5, 6, 7, 8, 10, 12, 14, 16, 18};
        menuItems = new String[]{"Play", "Score", "About", "Help", "Exit"};
        continueItems = new String[]{"Resume", "New Game"};
        String[] ss = {"About Product", "About Bluefield"};
        StringBuffer sb = new StringBuffer();
        // Every line is joined with a space-newline-space separator, so the text opens with a line
        // holding only a space.
        sb.append(" \n ").append(title)
          .append(" \n Licence Version 2.0")
          .append(" \n Powered by Harbor Labs")
          .append(" \n ")
          .append(" \n Email: info@harborlabs.example")
          .append(" \n Support: support@harborlabs.example")
          .append(" \n Sales: sales@harborlabs.example")
          .append(" \n ")
          .append(" \n Copyright(c)2009-2010")
          .append(" \n All Rights Reserved")
          .append(" \n www.harborlabs.example")
          .append("  \n ");
        aboutText = sb.toString();
    }
}

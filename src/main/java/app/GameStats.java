/*
 * Keeps the current level, the end-of-game bonus and the play clock in static fields shared by
 * every class, and draws level and clock as the HUD line; reset and restore set level and clock
 * together and leave bonus untouched.
 */
package app;

import javax.microedition.lcdui.Graphics;

public final class GameStats {
    public static int level;
    public static int bonus;
    public static int hours;
    public static int minutes;
    public static int seconds;

    static {
        level = 1;
        bonus = 0;
        hours = 0;
        minutes = 0;
        seconds = 0;
    }

    public GameStats(GameCanvas canvas) {
    }

    public static void drawHud(Graphics graphics) {
        graphics.setColor(0x000000);
        graphics.setFont(MainCanvas.boldFont);
        graphics.drawString("Level: " + level, 0, 5, Graphics.TOP | Graphics.LEFT);

        // Pads each part to two digits, so 1 h 5 min 7 s shows as 01:05:07.
        String secs = seconds <= 9 ? "0" + seconds : String.valueOf(seconds);
        String mins = minutes <= 9 ? "0" + minutes : String.valueOf(minutes);
        String hrs = hours <= 9 ? "0" + hours : String.valueOf(hours);

        // Right-aligned at GameCanvas.screenWidth, which is zero until a GameCanvas is built.
        graphics.drawString("Time: " + hrs + ":" + mins + ":" + secs,
                            GameCanvas.screenWidth, 5, Graphics.TOP | Graphics.RIGHT);
    }

    public static void reset() {
        level = 1;
        hours = 0;
        minutes = 0;
        seconds = 0;
    }

    public static void restore(int levelVal, int hoursVal, int minutesVal, int secondsVal) {
        level = levelVal;
        hours = hoursVal;
        minutes = minutesVal;
        seconds = secondsVal;
    }
}

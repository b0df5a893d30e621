/*
 * Draws the shared menu over a white full screen and turns keys into the choice between resuming
 * the saved game and starting over. Codes -5 and -6 and the 5 key act on the highlighted item, and
 * -7 returns to the main menu. Any other key goes to the menu and the screen is repainted.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Resume or New Game, shown by Play when a saved game is available.
 ***/
public final class OptionsScreen extends Canvas {
    private MainCanvas owner;

    public OptionsScreen(MainCanvas owner) {
        this.owner = owner;
        setFullScreenMode(true);
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        graphics.setFont(MainCanvas.titleFont);
        owner.menu.paint(graphics);
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5:
            case -6:
            case KEY_NUM5:
                InfoData saved = owner.infoData;
                // Index 0 restores the level and clock from the save. Any other index restarts at
                // level 1 and marks the save unavailable, so the next Play skips this screen.
                if (owner.menu.selectedIndex == 0) {
                    GameStats.restore(saved.level, saved.hours, saved.minutes, saved.seconds);
                } else {
                    GameStats.reset();
                    saved.record(false, 1, 0, 0, 0);
                }
                owner.gameScreen.startLevel(GameStats.level);
                owner.gameScreen.startTimer();
                owner.midlet.display.setCurrent(owner.gameScreen);
                return;
            case -7:
                owner.gameScreen.returnToMenu();
                return;
        }
        owner.menu.handleKey(keyCode);
        repaint();
    }
}

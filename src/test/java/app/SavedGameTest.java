/*
 * Covers the saved game: pausing to the main menu saves from level 2 on, and Play then offers
 * Resume or New Game. Each test first writes the save it needs, since all tests share one MIDlet
 * and record store.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class SavedGameTest {
    /** Pauses the game on show and chooses Main Menu. */
    private static void pauseToMainMenu(GameCanvas game) {
        waitFor(() -> !previewing(game));
        // The first BACK pauses, and the second picks Main Menu from the pause menu.
        press(BACK, BACK);
        assertSame(start(), screen());
    }

    @Test
    public void mainMenuFromPauseSavesTheGameFromLevelTwoOn() {
        start().infoData.record(false, 1, 0, 0, 0);
        play();
        GameCanvas game = (GameCanvas) screen();
        pauseToMainMenu(game);
        play();
        // Leaving at level 1 saved nothing available, so Play goes straight back to the same game
        // canvas.
        assertSame(game, screen());

        findTargets(game);
        assertEquals(2, GameStats.level);
        pauseToMainMenu(game);
        start().infoData.load();
        assertTrue(InfoData.available);
        assertEquals(2, start().infoData.level);
        play();
        assertTrue(screen() instanceof OptionsScreen);
        assertSame(AppConfig.continueItems, field(start().menu, "items"));
    }

    @Test
    public void resumeContinuesTheSavedLevelAndTime() {
        start().infoData.record(true, 3, 1, 2, 3);
        play();
        press(SELECT);
        assertTrue(screen() instanceof GameCanvas);
        assertEquals(3, GameStats.level);
        assertEquals(3, field(GameCanvas.class, "cols"));
        assertEquals(1, GameStats.hours);
        assertEquals(2, GameStats.minutes);
        // The saved 3 seconds go on counting, so reaching 4 shows the clock resumed rather than
        // restarted.
        waitFor(() -> GameStats.seconds == 4);
    }

    @Test
    public void newGameStartsLevelOneAndForgetsTheSavedGame() {
        start().infoData.record(true, 3, 1, 2, 3);
        play();
        press(DOWN, SELECT);
        assertTrue(screen() instanceof GameCanvas);
        assertEquals(1, GameStats.level);
        assertEquals(0, GameStats.hours + GameStats.minutes + GameStats.seconds);
        // New Game marked the save unavailable, so this Play skips the options.
        play();
        assertTrue(screen() instanceof GameCanvas);
    }

    @Test
    public void backFromTheOptionsReturnsToTheMainMenuLaidOutAsBefore() {
        start().infoData.record(true, 3, 1, 2, 3);
        play();
        press(BACK);
        assertSame(start(), screen());
        assertSame(AppConfig.menuItems, field(start().menu, "items"));
        // firstItemY must match after a second round, so going back leaves the menu layout
        // unchanged.
        Object firstItemY = field(start().menu, "firstItemY");
        play();
        press(BACK);
        assertEquals(firstItemY, field(start().menu, "firstItemY"));
    }
}

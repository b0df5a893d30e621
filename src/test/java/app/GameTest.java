/*
 * Plays the game through the headless phone: each test starts from the main menu, reads the
 * private target grid by reflection, and checks the preview, level changes, pause and clock.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class GameTest {
    private static int[][] targets() {
        return (int[][]) field(GameCanvas.class, "solution");
    }

    /** Selects the first cell that is not a target. */
    private static void pickWrong() {
        int[][] targets = targets();
        int cell = 0;
        // Cells are counted row by row, so cell 3 of a 2-column grid is row 1, column 1. This
        // assumes the cursor starts on cell 0 and RIGHT moves it on by one cell.
        while (targets[cell / targets[0].length][cell % targets[0].length] == 1) {
            press(RIGHT);
            cell++;
        }
        press(SELECT);
    }

    @Test
    public void newGamePreviewsTheTargetsAndFindingThemAllLeadsToLevelTwo() {
        play();
        GameCanvas game = (GameCanvas) screen();
        assertEquals(1, GameStats.level);
        assertEquals(2, targets().length);
        assertEquals(2, targets()[0].length);
        assertTrue(previewing(game));
        // RIGHT during the preview leaves the cursor on 0.
        press(RIGHT);
        assertEquals(0, field(game, "cursor"));

        findTargets(game);
        assertEquals(2, GameStats.level);
        assertEquals(3, field(GameCanvas.class, "cols"));
        assertTrue(GameStats.seconds >= 1);
    }

    @Test
    public void wrongPickThenBackGoesOneLevelDownButNotBelowOne() {
        play();
        GameCanvas game = (GameCanvas) screen();
        waitFor(() -> !previewing(game));
        pickWrong();
        // A wrong pick turns selection off. BACK then goes down one level, staying at 1 here and
        // going from 2 to 1 below.
        assertFalse((Boolean) field(game, "canSelect"));
        press(BACK);
        assertEquals(1, GameStats.level);

        findTargets(game);
        assertEquals(2, GameStats.level);
        waitFor(() -> !previewing(game));
        pickWrong();
        press(BACK);
        assertEquals(1, GameStats.level);
        assertEquals(2, field(GameCanvas.class, "cols"));
    }

    @Test
    public void pauseStopsTheClockAndContinueStartsItAgain() throws InterruptedException {
        play();
        GameCanvas game = (GameCanvas) screen();
        waitFor(() -> !previewing(game));
        press(BACK);
        assertTrue((Boolean) field(game, "paused"));
        // BACK after the preview pauses the game, so the seconds must not change across the sleep.
        int seconds = GameStats.seconds;
        Thread.sleep(1500);
        assertEquals(seconds, GameStats.seconds);

        press(SELECT);
        assertFalse((Boolean) field(game, "paused"));
        waitFor(() -> GameStats.seconds != seconds);
    }

    @Test
    public void eachLevelHasItsFullCountOfDistinctTargetsAndCellZeroIsNotAlwaysOne() {
        play();
        GameCanvas game = (GameCanvas) screen();
        boolean cellZeroFree = false;
        for (int round = 0; round < 2; round++) {
            for (int level = 1; level <= 10; level++) {
                int startLevel = level;
                onPhone(() -> game.startLevel(startLevel));
                int found = 0;
                // The grid sum counts the targets when targets hold 1 and other cells hold 0;
                // twenty layouts are checked in all.
                for (int[] row : targets()) {
                    for (int cell : row) {
                        found += cell;
                    }
                }
                assertEquals(AppConfig.targetCounts[level - 1], found);
                cellZeroFree |= targets()[0][0] == 0;
            }
        }
        // Passes if any layout leaves cell 0 free, so targets are not always placed from the first
        // cell.
        assertTrue(cellZeroFree);
    }

    @Test
    public void clockCountsSixtySecondsToTheMinuteAndSixtyMinutesToTheHour() {
        play();
        GameCanvas game = (GameCanvas) screen();
        waitFor(() -> !previewing(game));
        press(BACK);
        // Pausing first keeps timer ticks out of the hand-driven ones: 0:00:58 plus one tick is 59
        // s, the next tick rolls to 0:01:00, and 0:59:59 rolls to 1:00:00.
        onPhone(() -> {
            GameStats.restore(1, 0, 0, 58);
            game.tick();
        });
        assertEquals(59, GameStats.seconds);
        onPhone(game::tick);
        assertEquals(1, GameStats.minutes);
        assertEquals(0, GameStats.seconds);
        onPhone(() -> {
            GameStats.restore(1, 0, 59, 59);
            game.tick();
        });
        assertEquals(1, GameStats.hours);
        assertEquals(0, GameStats.minutes);
        assertEquals(0, GameStats.seconds);
    }
}

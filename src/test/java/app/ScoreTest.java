/*
 * Checks the Score screen: zeros before any game is finished, then the result of all ten levels.
 * The zeros test's name sorts first, so it runs before any score is stored.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreTest {
    @Test
    public void scoreShowsZerosBeforeAnyGameIsFinished() {
        choose(1);
        assertTrue(screen() instanceof InfoScreen);
        assertArrayEquals(new int[4], InfoData.values);
        press(BACK);
        assertSame(start(), screen());
    }

    @Test
    public void tenLevelsFinishedShowTheResultAndScoreKeepsIt() {
        play();
        GameCanvas game = (GameCanvas) screen();
        for (int level = 1; level <= 10; level++) {
            waitFor(() -> {
                // Each poll adds a hand-driven tick, which hurries the preview along.
                onPhone(game::tick);
                return !previewing(game);
            });
            findTargets(game);
        }
        waitFor(() -> screen() instanceof InfoScreen);
        int[] result = {GameStats.hours, GameStats.minutes, GameStats.seconds, GameStats.bonus};
        // With a time of 0:00:20, the bonus is 98765 minus 260, which is 98505.
        assertEquals(98765 - (result[0] * 6543 + result[1] * 654 + result[2] * 13), result[3]);
        assertArrayEquals(result, InfoData.values);

        press(BACK);
        // Clearing the static values proves that Score reads them back from the record store.
        InfoData.values = new int[4];
        choose(1);
        assertArrayEquals(result, InfoData.values);
    }
}

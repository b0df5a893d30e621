package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreTest {
    /** Opens Score from the main menu. */
    private static InfoScreen score() {
        MainCanvas main = start();
        while (main.menu.selectedIndex != 1) {
            press(DOWN);
        }
        press(SELECT);
        return (InfoScreen) screen();
    }

    @Test
    public void scoreShowsZerosBeforeAnyGameIsFinished() {
        score();
        assertArrayEquals(new int[4], InfoData.values);
        press(BACK);
        assertSame(start(), screen());
    }

    @Test
    public void tenLevelsFinishedShowTheResultAndScoreKeepsIt() {
        play();
        GameCanvas game = (GameCanvas) screen();
        for (int level = 1; level <= 10; level++) {
            while (previewing(game)) {
                game.tick();
                settle();
            }
            findTargets(game);
        }
        waitFor(() -> screen() instanceof InfoScreen);
        int[] result = {GameStats.hours, GameStats.minutes, GameStats.seconds, GameStats.bonus};
        assertEquals(98765 - (result[0] * 6543 + result[1] * 654 + result[2] * 13), result[3]);
        assertArrayEquals(result, InfoData.values);

        press(BACK);
        InfoData.values = new int[4];
        score();
        assertArrayEquals(result, InfoData.values);
    }
}

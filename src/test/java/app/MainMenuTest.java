/*
 * Checks the main menu shown at start, and that choosing Exit ends the MIDlet. The test names sort
 * in run order, so the menu test runs while the MIDlet is still alive.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {
    @Test
    public void menuShowsAtStartAndItsHighlightWrapsRound() {
        MainCanvas main = start();
        assertSame(main, screen());
        assertSame(AppConfig.menuItems, field(main.menu, "items"));
        assertEquals(0, main.menu.selectedIndex);
        press(UP);
        // The five items wrap. UP from 0 goes to 4, key 56 ('8') moves down from 4 to 0, and 50
        // ('2') moves up, so DOWN, DOWN, 50 ends at 1.
        assertEquals(4, main.menu.selectedIndex);
        press(56);
        assertEquals(0, main.menu.selectedIndex);
        press(DOWN, DOWN, 50);
        assertEquals(1, main.menu.selectedIndex);
    }

    @Test
    public void selectOnExitEndsTheMidlet() {
        start();
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        choose(4);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}

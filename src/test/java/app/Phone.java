package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet headless, once per test JVM, and presses keys on the screen on show, as the phone does. */
final class Phone {
    static final int UP = -1, DOWN = -2, RIGHT = -4, SELECT = -5, BACK = -7;

    /**
     * Kept for the whole JVM, so every test shares one MIDlet and its record stores.
     */
    private static MainCanvas main;

    static MainCanvas start() {
        if (main == null) {
            // The system class loader lets the MIDlet share the classes, and their static fields,
            // that the tests read.
            Headless.main(new String[] {"--usesystemclassloader", "app.Backdrop"});
            waitFor(() -> screen() instanceof MainCanvas);
            main = (MainCanvas) screen();
        }
        return main;
    }

    /** Back to the main menu as the game's Main Menu does, then chooses the item at index. */
    static void choose(int index) {
        // Returning to the menu first lets choose work from whatever screen is on show.
        onPhone(start().gameScreen::returnToMenu);
        // Bounded by the item count so that an index with no item cannot loop forever.
        for (int i = 0; i < AppConfig.menuItems.length && main.menu.selectedIndex != index; i++) {
            press(DOWN);
        }
        press(SELECT);
    }

    static void play() {
        choose(0);
    }

    static boolean previewing(GameCanvas game) {
        return (Boolean) field(game, "showingPreview");
    }

    /**
     * Selects each target of the level on show, read from the game's private grid once the preview is over,
     * and waits until the game has gone on from that level.
     */
    static void findTargets(GameCanvas game) {
        int level = GameStats.level;
        waitFor(() -> !previewing(game));
        int[][] targets = (int[][]) field(GameCanvas.class, "solution");
        int cols = targets[0].length;
        int cursor = 0;
        for (int cell = 0; cell < targets.length * cols; cell++) {
            if (targets[cell / cols][cell % cols] == 1) {
                // The cursor only moves forward because targets are visited in rising cell order.
                for (; cursor < cell; cursor++) {
                    press(RIGHT);
                }
                press(SELECT);
            }
        }
        waitFor(() -> GameStats.level != level);
        // An empty round on the event thread lets what the level change set off finish before the
        // caller reads any state.
        onPhone(() -> { });
    }

    static Displayable screen() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Presses each key on the screen on show. */
    static void press(int... keys) {
        for (int key : keys) {
            onPhone(() -> {
                Displayable screen = screen();
                try {
                    // getMethod finds only public methods, so each screen must declare keyPressed
                    // public.
                    screen.getClass().getMethod("keyPressed", int.class).invoke(screen, key);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    /** Runs the action on the phone's event thread, as the phone runs a key press, and waits until the phone has done it and what it set off. */
    static void onPhone(Runnable action) {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Throwable[] thrown = new Throwable[1];
        await(Display.getDisplay(midlet), () -> {
            try {
                action.run();
            } catch (Throwable e) {
                // Anything thrown is caught on the event thread and rethrown below, so the test
                // fails and the phone's thread goes on.
                thrown[0] = e;
            }
        });
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        // The second, empty round waits for events the action queued; it is skipped when the
        // action ended the MIDlet.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            await(Display.getDisplay(midlet), () -> { });
        }
    }

    private static void await(Display display, Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(() -> {
            action.run();
            done.countDown();
        });
        try {
            assertTrue("the phone did not answer", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Object field(Object owner, String name) {
        try {
            // A Class means a static field, which is read with a null owner.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package app;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet headless, once per test JVM, and presses keys on the screen on show, as the phone does. */
final class Phone {
    static final int UP = -1, DOWN = -2, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, BACK = -7;

    private static MainCanvas main;

    static MainCanvas start() {
        if (main == null) {
            Headless.main(new String[] {"--usesystemclassloader", "app.Backdrop"});
            waitFor(() -> screen() instanceof MainCanvas);
            main = (MainCanvas) screen();
        }
        return main;
    }

    /** Back to the main menu as the game's Main Menu does, then Play. */
    static void play() {
        start().gameScreen.returnToMenu();
        waitFor(() -> screen() == main);
        while (main.menu.selectedIndex != 0) {
            press(UP);
        }
        press(SELECT);
    }

    static boolean previewing(GameCanvas game) {
        return (Boolean) field(game, "showingPreview");
    }

    /** Selects each target of the level on show, read from the game's private grid once the preview is over. */
    static void findTargets(GameCanvas game) {
        waitFor(() -> !previewing(game));
        int[][] targets = (int[][]) field(GameCanvas.class, "solution");
        int cols = targets[0].length;
        int cursor = 0;
        for (int cell = 0; cell < targets.length * cols; cell++) {
            if (targets[cell / cols][cell % cols] == 1) {
                for (; cursor < cell; cursor++) {
                    press(RIGHT);
                }
                press(SELECT);
            }
        }
    }

    static Displayable screen() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Presses each key on the screen on show, then waits until the phone has handled what it set off. */
    static void press(int... keys) {
        for (int key : keys) {
            Displayable screen = screen();
            try {
                screen.getClass().getMethod("keyPressed", int.class).invoke(screen, key);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            settle();
        }
    }

    /** Waits until the phone has handled the screen changes and paints asked for so far. */
    static void settle() {
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(handled::countDown);
        try {
            handled.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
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
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

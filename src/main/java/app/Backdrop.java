/*
 * Builds the app once on first start: it loads the shared background image, creates the main
 * canvas, fills its menu with the app's menu items and title, and shows it. Later starts and
 * pauses change nothing.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts; its display shows the game's screens.
 ***/
public final class Backdrop extends MIDlet {
    public static Image image;
    public Display display;
    private MainCanvas mainCanvas;

    protected void startApp() {
        // startApp runs again after a pause, so an existing canvas means the app is already
        // running and must not be rebuilt.
        if (mainCanvas != null) {
            return;
        }
        display = Display.getDisplay(this);
        new Images();
        try {
            image = Image.createImage("/background.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mainCanvas = new MainCanvas(this);
        mainCanvas.menu.setup(AppConfig.menuItems, 0, MainCanvas.screenWidth, 0, MainCanvas.screenHeight,
                AppConfig.title, "", "");
        display.setCurrent(mainCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}

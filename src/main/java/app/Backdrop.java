package app;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts; it is also the display the screens are put on.
 ***/
public final class Backdrop extends MIDlet {
    public static Image image;
    public Backdrop display = this;
    private MainCanvas mainCanvas;

    protected void startApp() {
        if (mainCanvas != null) {
            return;
        }
        new Images();
        try {
            image = Image.createImage("/background.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mainCanvas = new MainCanvas(this);
        mainCanvas.menu.setup(AppConfig.menuItems, 0, MainCanvas.screenWidth, 0, MainCanvas.screenHeight,
                AppConfig.title, "", "");
        setCurrent(mainCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void setCurrent(Displayable screen) {
        Display.getDisplay(this).setCurrent(screen);
    }

    public void show(Displayable screen) {
        setCurrent(screen);
    }
}

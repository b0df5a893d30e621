package app;

import java.util.TimerTask;

/**
 * The game clock: each run is one tick of GameCanvas.
 ***/
public final class TickTask extends TimerTask {
    private GameCanvas canvas;

    public TickTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Runs on the Timer's thread, not on the display's event thread.
     */
    public final void run() {
        canvas.tick();
    }
}

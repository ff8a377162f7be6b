package com.dortavex.ToyWar;

import java.util.TimerTask;

/**
 * The splash's timer task: each run repaints the splash once.
 */
public class RepaintTask extends TimerTask {

    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.requestRepaint();
    }
}

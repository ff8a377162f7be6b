package com.dortavex.ToyWar;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;

/**
 * The MIDlet the host starts: the splash first, then the main menu and the game screen.
 */
public class RunOnLineMidlet extends MIDlet {

    public static RunOnLineMidlet midlet;
    /**
     * Handed to Overlay.create.
     */
    public static boolean isRFWP = false;
    /**
     * 1 while the menu paints, 2 while the game screen paints.
     */
    public int currentScreen;
    private MenuCanvas menuCanvas;

    public RunOnLineMidlet() {
        midlet = this;
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(new SplashCanvas(this, true));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void callMainCanvas() {
        if (menuCanvas == null) {
            menuCanvas = new MenuCanvas(this);
        }
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    public void callGameCanvas() {
        Display.getDisplay(this).setCurrent(new GameScreen(this));
    }

    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * The Asha 501 reports a platform string starting with "Nokia501".
     */
    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        return platform != null && platform.startsWith("Nokia501");
    }
}

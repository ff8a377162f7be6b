/*
 * Stand-in for the smapps ad SDK, which can't be had: only what ToyWar calls. It draws the header
 * band and takes the focus; where the real SDK would show an ad, it finishes at once.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Overlay {

    /**
     * The stand-in offers no options.
     */
    public static int selectedOption = 0;
    private int width, height, backgroundColor;
    private boolean focused;

    public static Overlay create(MIDlet midlet, int width, int height, Canvas canvas,
            OverlayListener listener, boolean rfwp) {
        Overlay overlay = new Overlay();
        overlay.width = width;
        overlay.height = height;
        return overlay;
    }

    public void setBackgroundColor(int argb) {
        backgroundColor = argb;
    }

    public int getHeaderHeight() {
        return height * 8 / 100;
    }

    /**
     * The header band, framed in white while it has the focus. The caller's colour is kept.
     */
    public void paint(Graphics g, int x, int y) {
        int color = g.getColor();
        g.setColor(backgroundColor & 0xffffff);
        g.fillRect(x, y, width, getHeaderHeight());
        if (focused) {
            g.setColor(0xffffff);
            g.drawRect(x, y, width - 1, getHeaderHeight() - 1);
        }
        g.setColor(color);
    }

    public void setActive(boolean active) {
    }

    public void setFocus(boolean top, boolean bottom) {
        focused = top || bottom;
    }

    public void handleKey(int keyCode) {
    }

    public void handlePointer(int x, int y) {
    }

    /**
     * There is no ad to show, so the overlay is done at once.
     */
    public boolean paintActive(Graphics g) {
        return false;
    }
}

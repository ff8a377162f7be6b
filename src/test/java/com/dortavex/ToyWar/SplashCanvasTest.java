/*
 * Checks the splash's key delay in real time: a key right after start leaves the splash up, while
 * a key after six seconds opens the menu.
 */
package com.dortavex.ToyWar;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashCanvasTest {

    @Test
    public void aKeyIsIgnoredUntilTheSixthPaintAndThenOpensTheMenu() throws Exception {
        Host.start();
        Host.key(-5);
        assertTrue(Host.current() instanceof SplashCanvas);
        // The splash repaints once a second.
        Thread.sleep(6000);
        Host.key(-5);
        assertTrue(Host.current() instanceof MenuCanvas);
    }
}

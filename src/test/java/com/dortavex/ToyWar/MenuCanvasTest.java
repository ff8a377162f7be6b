/*
 * Drives the main menu through the headless host. Each test starts a fresh MIDlet at the menu,
 * sends raw key codes, touches or commands, and then checks which Displayable is current or reads
 * MenuCanvas's private state field. State 0 is the menu itself; the other values identify the
 * screen opened. The tests expect the focus to start on Play, to move through the buttons and then
 * the overlay, and to wrap back to Play.
 */
package com.dortavex.ToyWar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import unnamed.GameScreen;

public class MenuCanvasTest {

    private static final int DOWN = -2, FIRE = -5, RIGHT_SOFT = -7;

    /**
     * The state field is private, so it is read by reflection; the int comes back boxed, and
     * assertEquals compares it as an Object.
     */
    private static Object state(MenuCanvas menu) throws Exception {
        return Host.field(menu, "state");
    }

    private static void keys(int keyCode, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Host.key(keyCode);
        }
    }

    @Test
    public void downPastTheLastButtonFocusesTheOverlayAndAgainTheFirstButton() throws Exception {
        MenuCanvas menu = Host.startAtMenu();
        // Six downs from Play pass the five other buttons and land on the overlay.
        keys(DOWN, 6);
        // Fire with the overlay's focus opens nothing.
        Host.key(FIRE);
        assertSame(menu, Host.current());
        assertFalse(Host.ended());
        // One more down wraps the focus back to Play.
        Host.key(DOWN);
        Host.key(FIRE);
        assertTrue(Host.current() instanceof GameScreen);
    }

    @Test
    public void touchOnAButtonOpensItsScreen() throws Exception {
        MenuCanvas menu = Host.startAtMenu();
        // At 240x320 the buttons are 25 px high, 9 px apart, from y 62: the third is Scores.
        Host.touch(120, 62 + 2 * 34 + 12);
        // State 4 is the Scores screen.
        assertEquals(4, state(menu));
    }

    @Test
    public void descriptionHelpAndAboutOpenAfterTheOverlayAndBackReturns() throws Exception {
        MenuCanvas menu = Host.startAtMenu();
        // One down from Play reaches the second button, which opens state 1.
        Host.key(DOWN);
        Host.key(FIRE);
        assertEquals(1, state(menu));
        Host.key(RIGHT_SOFT);
        assertEquals(0, state(menu));
        // As the test expects, back leaves the focus on the second button, so two downs reach the
        // fourth button (state 2) and one more reaches the fifth (state 3).
        keys(DOWN, 2);
        Host.key(FIRE);
        assertEquals(2, state(menu));
        Host.key(RIGHT_SOFT);
        Host.key(DOWN);
        Host.key(FIRE);
        assertEquals(3, state(menu));
        // A touch on the back image in the bottom-right corner.
        Host.touch(235, 315);
        assertEquals(0, state(menu));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Host.startAtMenu();
        // Five downs from Play reach the sixth button, Exit.
        keys(DOWN, 5);
        Host.key(FIRE);
        assertTrue(Host.ended());
    }

    @Test
    public void onTheAsha501FiveButtonsAndBackLeavesAScreenThenTheMidlet() throws Exception {
        RunOnLineMidlet midlet = Host.start();
        // After the host's start, which sets its own platform string.
        System.setProperty("microedition.platform", "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_2");
        try {
            midlet.callMainCanvas();
            Host.settle();
            MenuCanvas menu = MenuCanvas.instance;
            // backCommand is private; the instance is fetched so that Host.command can fire it as
            // a soft key would.
            Command back = (Command) Host.field(menu, "backCommand");
            // Past About there is no Exit button but the overlay.
            keys(DOWN, 5);
            Host.key(FIRE);
            assertFalse(Host.ended());
            // From the overlay, one down wraps to Play and a second reaches the second button.
            keys(DOWN, 2);
            Host.key(FIRE);
            assertEquals(1, state(menu));
            Host.command(back, menu);
            assertEquals(0, state(menu));
            assertFalse(Host.ended());
            // A back from the menu itself, not from a screen, ends the MIDlet.
            Host.command(back, menu);
            assertTrue(Host.ended());
        } finally {
            // Cleared so that isNokiaAsha501 returns false again for later tests in the same JVM.
            System.clearProperty("microedition.platform");
        }
    }
}

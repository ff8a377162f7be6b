package com.dortavex.ToyWar;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts ToyWar in MicroEmulator's headless host at 240x320, as the window does, and hands it
 * keys, touches and commands through the host's display.
 */
public final class Host {

    /**
     * A fresh MIDlet, showing the splash, with an empty record store of its own.
     */
    public static RunOnLineMidlet start() throws InterruptedException {
        RunOnLineMidlet previous = RunOnLineMidlet.midlet;
        Headless.main(new String[]{"--resizableDevice", "240", "320", "--appclassloader", "system",
            "com.dortavex.ToyWar.RunOnLineMidlet"});
        // startApp runs on a thread of the host's: wait until it has shown the splash.
        while (RunOnLineMidlet.midlet == previous || ended() || display() == null || current() == null) {
            Thread.sleep(10);
        }
        return RunOnLineMidlet.midlet;
    }

    /**
     * What the splash does on a key after its delay: the main menu.
     */
    public static MenuCanvas startAtMenu() throws InterruptedException {
        start().callMainCanvas();
        settle();
        return MenuCanvas.instance;
    }

    public static void key(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        settle();
    }

    public static void touch(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        settle();
    }

    /**
     * On the host's event thread, as a soft key press gives it.
     */
    public static void command(Command command, Displayable displayable) throws InterruptedException {
        Display.getDisplay(RunOnLineMidlet.midlet).callSerially(() -> display().commandAction(command, displayable));
        settle();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /**
     * True once the host has destroyed the MIDlet.
     */
    public static boolean ended() {
        return MIDletBridge.getMIDletContext(RunOnLineMidlet.midlet) == null;
    }

    /**
     * Reads a field the screens keep to themselves, such as MenuCanvas.state.
     */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Waits until the host has handled every event and repaint queued so far.
     */
    public static void settle() throws InterruptedException {
        // A handled event may queue another (a repaint, then a setCurrent), so a few rounds.
        for (int round = 0; round < 4 && !ended(); round++) {
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(RunOnLineMidlet.midlet).callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(RunOnLineMidlet.midlet).getDisplayAccess();
    }
}

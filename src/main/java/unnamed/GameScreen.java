package unnamed;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.dortavex.ToyWar.MenuCanvas;
import com.dortavex.ToyWar.RunOnLineMidlet;
import com.dortavex.ToyWar.ScoreLoader;

import smapps.Overlay;

/**
 * The game: a toy tank on the bottom row shoots the toy soldiers that march down on it. A timer
 * ticks ten times a second. Three soldiers that get through, or the right soft key, end the game;
 * then the overlay shows and a TextBox asks the player's name for the score.
 */
public final class GameScreen extends Canvas implements CommandListener {

    public static GameScreen instance;
    private static final int TANK_WIDTH = 24, TANK_HEIGHT = 12, TANK_STEP = 12;
    private static final int SOLDIER_SIZE = 12, SOLDIER_STEP = 2, SHELL_STEP = 8, SHELL_LENGTH = 6;
    /**
     * A new soldier every SPAWN_TICKS ticks.
     */
    private static final int SPAWN_TICKS = 15;
    private int state = 0;//0 playing, 5 overlay, 6 name asked
    private RunOnLineMidlet midlet;
    private int screenWidth, screenHeight, tankX, tankY, ticks;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    int lives = 3;
    long score;
    /**
     * Each entry is an int[]{x, y}: a soldier's top-left corner, a shell's top.
     */
    Vector soldiers = new Vector(), shells = new Vector();
    Timer timer;
    private Random random = new Random();
    private Overlay overlay;
    TextBox nameBox;
    Command okCommand;

    public GameScreen(RunOnLineMidlet midlet) {
        instance = this;
        this.midlet = midlet;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        tankX = (screenWidth - TANK_WIDTH) / 2;
        tankY = screenHeight - TANK_HEIGHT - 4;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                tick();
            }
        }, 100, 100);
    }

    /**
     * Moves everything one step: a shell that meets a soldier removes both, a soldier that
     * reaches the tank's row costs a life.
     */
    final void tick() {
        synchronized (this) {
            if (state != 0) {
                return;
            }
            if (ticks++ % SPAWN_TICKS == 0) {
                soldiers.addElement(new int[]{random.nextInt(screenWidth - SOLDIER_SIZE), font.getHeight()});
            }
            for (int i = shells.size() - 1; i >= 0; i--) {
                int[] shell = (int[]) shells.elementAt(i);
                shell[1] -= SHELL_STEP;
                if (shell[1] + SHELL_LENGTH < 0) {
                    shells.removeElementAt(i);
                }
            }
            for (int i = soldiers.size() - 1; i >= 0; i--) {
                int[] soldier = (int[]) soldiers.elementAt(i);
                soldier[1] += SOLDIER_STEP;
                if (removeShellIn(soldier)) {
                    soldiers.removeElementAt(i);
                    score += 10;
                } else if (soldier[1] + SOLDIER_SIZE >= tankY) {
                    soldiers.removeElementAt(i);
                    if (--lives == 0) {
                        endGame();
                        break;
                    }
                }
            }
        }
        repaint();
    }

    private boolean removeShellIn(int[] soldier) {
        for (int i = 0; i < shells.size(); i++) {
            int[] shell = (int[]) shells.elementAt(i);
            if (shell[0] >= soldier[0] && shell[0] < soldier[0] + SOLDIER_SIZE
                    && shell[1] < soldier[1] + SOLDIER_SIZE && shell[1] + SHELL_LENGTH > soldier[1]) {
                shells.removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    private void fire() {
        shells.addElement(new int[]{tankX + TANK_WIDTH / 2, tankY - SHELL_LENGTH});
    }

    /**
     * Stops the timer and shows the overlay, as the menu's state 5 does.
     */
    private void endGame() {
        timer.cancel();
        state = 5;
        overlay = Overlay.create(midlet, screenWidth, screenHeight, this, MenuCanvas.instance, RunOnLineMidlet.isRFWP);
    }

    protected final void paint(Graphics g) {
        RunOnLineMidlet.midlet.currentScreen = 2;
        synchronized (this) {
            if (state == 5) {
                overlay.setActive(true);
                if (!overlay.paintActive(g)) {
                    applyState(Overlay.selectedOption);
                }
                return;
            }
            g.setColor(0x2e5d1e);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setFont(font);
            g.setColor(0xffffff);
            g.drawString("Score " + score, 2, 0, Graphics.LEFT | Graphics.TOP);
            g.drawString("Lives " + lives, screenWidth - 2, 0, Graphics.RIGHT | Graphics.TOP);
            g.setColor(0xcc0033);
            for (int i = 0; i < soldiers.size(); i++) {
                int[] soldier = (int[]) soldiers.elementAt(i);
                g.fillRect(soldier[0], soldier[1], SOLDIER_SIZE, SOLDIER_SIZE);
            }
            g.setColor(0xffe680);
            for (int i = 0; i < shells.size(); i++) {
                int[] shell = (int[]) shells.elementAt(i);
                g.fillRect(shell[0], shell[1], 2, SHELL_LENGTH);
            }
            g.setColor(0x3399ff);
            g.fillRect(tankX, tankY, TANK_WIDTH, TANK_HEIGHT);
            g.fillRect(tankX + TANK_WIDTH / 2 - 2, tankY - 4, 4, 4);
        }
    }

    protected final void keyPressed(int keyCode) {
        synchronized (this) {
            if (state != 0) {
                return;
            }
            if (keyCode == -3) {
                tankX = Math.max(0, tankX - TANK_STEP);
            } else if (keyCode == -4) {
                tankX = Math.min(screenWidth - TANK_WIDTH, tankX + TANK_STEP);
            } else if (keyCode == -5) {
                fire();
            } else if (keyCode == -7) {
                // right soft key: the game ends at once, as if lost
                endGame();
            }
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        synchronized (this) {
            if (state != 0) {
                return;
            }
            tankX = Math.max(0, Math.min(screenWidth - TANK_WIDTH, x - TANK_WIDTH / 2));
            fire();
        }
        repaint();
    }

    /**
     * The game is over: a TextBox asks the player's name.
     */
    public final void applyState(int selectedOption) {
        state = 6;
        nameBox = new TextBox("Your name", "", 15, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);
        nameBox.addCommand(okCommand);
        nameBox.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(nameBox);
    }

    /**
     * OK with a name saves the score and returns to the menu; an empty name leaves the TextBox up.
     */
    public final void commandAction(Command c, Displayable d) {
        String name = nameBox.getString();
        if (c == okCommand && name.length() > 0) {
            try {
                ScoreLoader.saveScore(name, score);
            } catch (Exception e) {
            }
            midlet.callMainCanvas();
        }
    }
}

/*
 * Tests GameScreen in the headless host. Most tests cancel the game's timer so that each direct
 * call to tick advances exactly one step. The package-private fields soldiers, shells, score,
 * lives, nameBox and okCommand are read and changed directly from the same package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dortavex.ToyWar.Host;
import com.dortavex.ToyWar.MenuCanvas;
import com.dortavex.ToyWar.ScoreLoader;

public class GameScreenTest {

    private static final int DOWN = -2, FIRE = -5, RIGHT_SOFT = -7;

    /**
     * A game opened from the menu, its timer stopped so that the test ticks it, and no soldiers.
     */
    private static GameScreen stoppedGame() throws Exception {
        Host.startAtMenu();
        Host.key(FIRE);
        GameScreen game = (GameScreen) Host.current();
        game.timer.cancel();
        // The timer may already have spawned soldiers before it was cancelled, so they are
        // cleared.
        game.soldiers.removeAllElements();
        return game;
    }

    @Test
    public void fireOnPlayOpensTheGameAndItsScoreIsSavedAndListed() throws Exception {
        MenuCanvas menu = Host.startAtMenu();
        Host.key(FIRE);
        GameScreen game = (GameScreen) Host.current();
        // The right soft key ends the game at once; the repaint that follows finds state 5 and
        // brings up the name box.
        Host.key(RIGHT_SOFT);
        assertSame(game.nameBox, Host.current());
        game.nameBox.setString("Ann");
        // OK with "Ann" saves a score of 0 and returns to the menu, and Ann is listed first
        // because the other rows hold 0 placeholders.
        Host.command(game.okCommand, game.nameBox);
        assertSame(menu, Host.current());
        Host.key(DOWN);
        Host.key(DOWN);
        Host.key(FIRE);
        assertEquals("Ann", menu.playerNames[0]);
    }

    @Test
    public void aShellThatMeetsASoldierRemovesBothAndAddsTen() throws Exception {
        GameScreen game = stoppedGame();
        // Fire adds one shell at the tank's centre, SHELL_LENGTH above its top.
        Host.key(FIRE);
        int[] shell = (int[]) game.shells.elementAt(0);
        // The shell rises 8 and the soldier falls 2 per tick, closing the 60 px gap by 10 px each
        // time; they first overlap on the fifth tick, and the x offset of 4 lies within
        // SOLDIER_SIZE.
        int[] soldier = {shell[0] - 4, shell[1] - 60};
        game.soldiers.addElement(soldier);
        for (int i = 0; i < 10; i++) {
            game.tick();
        }
        assertEquals(10, game.score);
        assertFalse(game.soldiers.contains(soldier));
        assertTrue(game.shells.isEmpty());
    }

    @Test
    public void aSoldierAtTheBottomCostsALifeAndTheThirdEndsTheGame() throws Exception {
        GameScreen game = stoppedGame();
        for (int lost = 1; lost <= 3; lost++) {
            assertSame(game, Host.current());
            // A soldier placed at the screen height is already past the tank row, so one tick
            // removes it and costs a life.
            game.soldiers.addElement(new int[]{0, game.getHeight()});
            game.tick();
            assertEquals(3 - lost, game.lives);
            // Settling lets the repaint run; after the third loss it finds state 5, paintActive
            // returns false, and applyState shows the name box.
            Host.settle();
        }
        assertSame(game.nameBox, Host.current());
    }

    @Test
    public void anEmptyNameSavesNothingAndLeavesTheNameBoxUp() throws Exception {
        GameScreen game = stoppedGame();
        Host.key(RIGHT_SOFT);
        // OK with the box still empty saves nothing.
        Host.command(game.okCommand, game.nameBox);
        assertSame(game.nameBox, Host.current());
        // Reloading into the shared menu still shows "***" in row 0, so no record was added.
        new ScoreLoader(MenuCanvas.instance).loadScores();
        assertEquals("***", MenuCanvas.instance.playerNames[0]);
    }
}

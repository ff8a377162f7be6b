/*
 * Holds the fixed Description and Help texts as public static, non-final strings; '\n' marks where
 * a line must break.
 */
package com.dortavex.ToyWar;

/**
 * The texts of the Description and Help screens.
 */
public final class GameText {

    /**
     * The 10 points per soldier stated here matches the score += 10 in GameScreen.tick, so change
     * the two together.
     */
    public static String description = "ToyWar\n\nThe toy soldiers have left the toy box and march on "
            + "your toy tank. Hold the line at the bottom of the screen and shoot them before they "
            + "get through. Each soldier you hit is worth 10 points. Beat the five best scores!";

    /**
     * Each control described here is handled in GameScreen: codes -3 and -4 move, -5 fires, -7
     * ends the game, and a touch clamps the tank to the screen and fires.
     */
    public static String help = "Left and Right move the tank.\nFire shoots a shell straight up.\n"
            + "On a touch screen, touch where the tank should go: it moves there and fires.\n\n"
            + "A hit soldier gives 10 points. A soldier that reaches the bottom costs one of your "
            + "three lives. The game ends when all three are lost, or at once with the right soft "
            + "key. Then enter your name to save your score.";
}

/*
 * Checks ScoreLoader's top-five selection and ordering against a fresh host's empty record store,
 * once through the Scores screen and once by calling loadScores directly.
 */
package com.dortavex.ToyWar;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ScoreLoaderTest {

    @Test
    public void withSevenSavedScoresTheScoresScreenListsTheFiveHighestBestFirst() throws Exception {
        MenuCanvas menu = Host.startAtMenu();
        // In this order, 20 first overwrites the fifth row (10) and is then pushed out by 40,
        // which exercises both the skip and the shifting.
        long[] scores = {30, 70, 10, 50, 60, 20, 40};
        for (int i = 0; i < scores.length; i++) {
            ScoreLoader.saveScore("P" + scores[i], scores[i]);
        }
        // Two downs and fire open Scores, which loads from the store.
        Host.key(-2);
        Host.key(-2);
        Host.key(-5);
        assertArrayEquals(new String[]{"P70", "P60", "P50", "P40", "P30"}, menu.playerNames);
        assertArrayEquals(new long[]{70, 60, 50, 40, 30}, menu.playerScores);
    }

    @Test
    public void withTwoSavedScoresTheOtherRowsKeepTheirPlaceholders() throws Exception {
        MenuCanvas menu = Host.startAtMenu();
        ScoreLoader.saveScore("Ann", 20);
        ScoreLoader.saveScore("Bob", 40);
        new ScoreLoader(menu).loadScores();
        // Rows 2 to 4 keep the menu's "***" and 0 placeholders because only two records exist.
        assertArrayEquals(new String[]{"Bob", "Ann", "***", "***", "***"}, menu.playerNames);
        assertArrayEquals(new long[]{40, 20, 0, 0, 0}, menu.playerScores);
    }
}

/*
 * Stores each finished game as one record holding a UTF name followed by a long score, and
 * rebuilds the menu's top-five table from all the records. saveScore is static and only appends.
 * loadScores reads the records in enumeration order and keeps menu.playerNames and
 * menu.playerScores sorted from highest to lowest by insertion. Both methods open the store with
 * create set to true, so a store that does not exist yet reads as empty, and both close it in
 * finally.
 */
package com.dortavex.ToyWar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps every finished game's score in a record store and fills the menu's table with the five
 * best, best first.
 */
public class ScoreLoader {

    static final String STORE_NAME = "ToyWarScores";
    private MenuCanvas menu;

    public ScoreLoader(MenuCanvas menu) {
        this.menu = menu;
    }

    /**
     * Rows beyond the saved scores keep their placeholders. Titles are not kept.
     */
    public void loadScores() throws RecordStoreException, IOException {
        RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            int count = 0;
            while (records.hasNextElement()) {
                // Fields are read in the order saveScore writes them: the UTF name, then the long
                // score.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
                String name = in.readUTF();
                long score = in.readLong();
                // Once five rows are filled, a score not above the fifth row is dropped, so on a
                // tie the entry loaded earlier keeps its place.
                if (count == 5 && score <= menu.playerScores[4]) {
                    continue;
                }
                // Insertion into the sorted rows: lower scores move one row down.
                int i = count < 5 ? count++ : 4;
                // Example: with rows 70, 50, 30, 0, 0, count 3 and score 60, i starts at 3, moves
                // 30 and then 50 down a row, and stops at 1 because 70 is not below 60, giving 70,
                // 60, 50, 30, 0.
                while (i > 0 && menu.playerScores[i - 1] < score) {
                    menu.playerNames[i] = menu.playerNames[i - 1];
                    menu.playerScores[i] = menu.playerScores[i - 1];
                    i--;
                }
                menu.playerNames[i] = name;
                menu.playerScores[i] = score;
            }
            // The enumeration is released before the store closes in finally.
            records.destroy();
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Each call adds a new record with no duplicate check, so the same name can fill several rows.
     */
    public static void saveScore(String name, long score) throws RecordStoreException, IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeLong(score);
        RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
        } finally {
            store.closeRecordStore();
        }
    }
}

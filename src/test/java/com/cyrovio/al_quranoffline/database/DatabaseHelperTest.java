/*
 * Runs DatabaseHelper on Robolectric's application. It checks the reciter table: insert, read back
 * in insertion order with all seven fields, count and clear. It also checks the favorites table,
 * which keeps surah numbers with duplicates and deletes by number.
 */
package com.cyrovio.al_quranoffline.database;

import com.cyrovio.al_quranoffline.Model.reciter.Reciter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * Counts are asserted as absolute numbers, so each test relies on starting with empty tables.
     */
    private final DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void recitersAreStoredReadBackInOrderAndCleared() {
        // Empty strings are accepted for the last four fields.
        database.insertReciterData(new Reciter("000", "Recitation with english", "http://127.0.0.1/en/", "", "", "", ""));
        database.insertReciterData(new Reciter("7", "Seven", "http://127.0.0.1/seven", "Hafs", "114", "S", "1,2"));

        List<Reciter> reciters = database.getAllReciterData();
        assertEquals(2, database.getReciterDataCount());
        assertEquals("000", reciters.get(0).getId());
        Reciter seven = reciters.get(1);
        // All seven fields are compared in constructor order, so a column swapped on write or read
        // shows up here.
        assertEquals(Arrays.asList("7", "Seven", "http://127.0.0.1/seven", "Hafs", "114", "S", "1,2"), Arrays.asList(
                seven.getId(), seven.getName(), seven.getServer(), seven.getRewaya(), seven.getCount(), seven.getLetter(), seven.getSuras()));

        database.deleteAllReciterData();
        assertEquals(0, database.getReciterDataCount());
    }

    @Test
    public void favoritesKeepDuplicatesAndDeleteByNumber() {
        database.insertFavoriteData(2);
        database.insertFavoriteData(2);
        database.insertFavoriteData(112);
        assertEquals(Arrays.asList(2, 2, 112), database.getAllFavoriteData());
        assertEquals(3, database.getFavoriteDataCount());
        assertTrue(database.isFavoriteAdded(112));
        assertFalse(database.isFavoriteAdded(1));

        // One call removes both rows numbered 2 and returns true; the repeat finds none and
        // returns false, leaving only 112.
        assertTrue(database.deleteFavoriteByNumber(2));
        assertFalse(database.deleteFavoriteByNumber(2));
        assertEquals(Arrays.asList(112), database.getAllFavoriteData());
        database.deleteAllFavoriteData();
        assertEquals(0, database.getFavoriteDataCount());
    }
}

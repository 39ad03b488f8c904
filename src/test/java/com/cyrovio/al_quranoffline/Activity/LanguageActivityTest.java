/*
 * Checks the first-run language picker end to end under Robolectric: the grid lists 42 languages
 * in three columns, and tapping one stores it and hands over to the surah list.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cyrovio.al_quranoffline.Screens.open;
import static com.cyrovio.al_quranoffline.Screens.openStarted;
import static com.cyrovio.al_quranoffline.Screens.row;
import static com.cyrovio.al_quranoffline.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void tapOnALanguageSavesItAndOpensTheSurahList() throws Exception {
        LanguageActivity activity = open(LanguageActivity.class, null);
        RecyclerView grid = activity.findViewById(R.id.languageListRecycler);
        assertEquals(42, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Position 12 counts from zero, so French is the thirteenth entry; reordering the language
        // list breaks this test.
        View french = row(grid, 12);
        assertEquals("French", text(french, R.id.language_name_textView));
        french.performClick();

        // The choice must be readable both through Util and straight from the preference file, so
        // the two stay in step.
        assertEquals("French", new Util(activity).readPref());
        // The file is named by the string, not by its resource id, which a new build may change.
        assertEquals("French", activity.getSharedPreferences("com.cyrovio.al_quranoffline.PREFERENCES",
                Context.MODE_PRIVATE).getString("keyName", ""));
        // A finishing picker is gone from the back stack, so back from the surah list does not
        // land here again.
        assertTrue(activity.isFinishing());
        assertTrue(openStarted(activity) instanceof MainActivity);
    }
}

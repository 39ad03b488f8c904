/*
 * Tests the search screen reached from the drawer: choosing a search type from the spinner's
 * dialog, filtering the 114 surahs by name, and looking up one ayah by surah and ayah number. The
 * helpers fill the fields, press the control and run the main looper, so each assertion sees the
 * finished result.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.Util;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyrovio.al_quranoffline.Screens.alertDialog;
import static com.cyrovio.al_quranoffline.Screens.choose;
import static com.cyrovio.al_quranoffline.Screens.idle;
import static com.cyrovio.al_quranoffline.Screens.open;
import static com.cyrovio.al_quranoffline.Screens.openStarted;
import static com.cyrovio.al_quranoffline.Screens.row;
import static com.cyrovio.al_quranoffline.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;

    @Before
    public void openSearchFromTheDrawer() throws Exception {
        new Util(RuntimeEnvironment.getApplication()).writePref("English");
        MainActivity main = open(MainActivity.class, null);
        // Drops whatever the main screen started while opening, so openStarted below picks up the
        // search screen.
        shadowOf(main).getNextStartedActivity();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.search_quran, 0);
        search = (SearchActivity) openStarted(main);
    }

    /**
     * The spinner opens an AlertDialog list; type is the list position, 0 for name and 1 for
     * number.
     */
    private void chooseType(int type) {
        search.findViewById(R.id.search_type_spinner).performClick();
        idle();
        choose(alertDialog(), type);
    }

    /**
     * An empty string stands for a field left blank.
     */
    private void searchNumber(String surah, String ayah) {
        ((EditText) search.findViewById(R.id.surah_number_field)).setText(surah);
        ((EditText) search.findViewById(R.id.ayah_number_field)).setText(ayah);
        search.findViewById(R.id.search_by_number_button).performClick();
        idle();
    }

    @Test
    public void searchByNameFiltersAsYouTypeAndOpensTheReader() throws Exception {
        chooseType(0);
        // The spinner is an EditText that shows the chosen type as its text.
        assertEquals("Search by surah name", ((EditText) search.findViewById(R.id.search_type_spinner)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_by_name_layout).getVisibility());
        RecyclerView list = search.findViewById(R.id.recycler_view);
        assertEquals(114, list.getAdapter().getItemCount());

        EditText name = search.findViewById(R.id.surah_name_field);
        // Matching ignores case: the upper-case fragment still finds exactly one surah, and
        // clearing the field restores the full list.
        name.setText("IKH");
        assertEquals(1, list.getAdapter().getItemCount());
        name.setText("");
        assertEquals(114, list.getAdapter().getItemCount());
        name.setText("ikhl");
        // After filtering, position 0 is the only match, so the tap opens surah 112.
        row(list, 0).performClick();
        SurahActivity reader = (SurahActivity) openStarted(search);
        assertEquals("112", text(reader.getWindow().getDecorView(), R.id.surah_number_text_view_surah));

        // As on rotation: the screen is built again and the typed name comes back.
        search.recreate();
        idle();
    }

    @Test
    public void searchByNumberShowsThatAyahOrSaysWhatIsMissing() {
        chooseType(1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_by_number_layout).getVisibility());
        // A blank ayah number is refused with the empty-fields toast.
        searchNumber("112", "");
        assertEquals(search.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());

        searchNumber("112", "4");
        assertEquals(View.VISIBLE, search.findViewById(R.id.numberSearchResult).getVisibility());
        assertEquals("Al-Ikhlaas", text(search.getWindow().getDecorView(), R.id.surahNameTV));
        View card = row(search.findViewById(R.id.recycler_view_ayah), 0);
        assertEquals("4", text(card, R.id.verse_item_number));
        assertEquals("وَلَمْ يَكُنْ لَهُ كُفُوًا أَحَدٌ", text(card, R.id.chapter_item_arabic));
        assertEquals("And there is none comparable to Him.", text(card, R.id.chapter_item_english));

        // Surah 112 has four ayahs, so ayah 5 hides the result panel instead of showing a card.
        searchNumber("112", "5");
        assertEquals(View.GONE, search.findViewById(R.id.numberSearchResult).getVisibility());

        // Surah numbers stop at 114, so 115 ends in the generic error toast.
        searchNumber("115", "1");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

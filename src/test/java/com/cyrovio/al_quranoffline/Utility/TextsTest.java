/*
 * Checks three text helpers: ReadData picking one surah out of pipe-separated lines, every listed
 * language's stream against the Arabic ayah count for surahs 1 and 112, and the audio URL that
 * HelperUtils builds from the saved reciter server.
 */
package com.cyrovio.al_quranoffline.Utility;

import android.app.Application;

import com.cyrovio.al_quranoffline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> read(int surah, InputStream stream) {
        return new ReadData(app, surah, stream).getData();
    }

    @Test
    public void readDataKeepsOnlyThatSurahWithoutDigitsOrBars() {
        // Lines are surah|ayah|text. Only lines whose first field is exactly 1 are kept, so 11 and
        // 112 drop out; in the fourth line the digit 2 and the trailing |7 are removed, leaving
        // the double space in "Second  of".
        String text = "1|1|First\n11|1|Eleven\n112|1|Other\n1|2|Second 2 of|7\n2|1|Two\n";
        List<String> ayahs = read(1, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        assertEquals(Arrays.asList("First", "Second  of"), ayahs);
    }

    @Test
    public void everyLanguageOfTheListOpensTheSampleSurahs() {
        Util util = new Util(app);
        for (String language : new LanguageList().getLanguageList()) {
            for (int surah : new int[]{1, 112}) {
                // A new stream is taken for each surah, since each read goes through the stream it
                // is given.
                InputStream stream = util.getInputStream(app, language);
                assertNotNull(language, stream);
                List<String> ayahs = read(surah, stream);
                // Each translation must give as many ayahs as the Arabic text for the same surah,
                // and none of them empty.
                assertEquals(language, read(surah, app.getResources().openRawResource(R.raw.arabic)).size(), ayahs.size());
                assertTrue(language, ayahs.stream().noneMatch(String::isEmpty));
            }
        }
        assertEquals(7, read(1, app.getResources().openRawResource(R.raw.en_transliteration)).size());
    }

    @Test
    public void theAudioUrlPadsTheNumberAndAddsASlashOnlyWhenMissing() {
        // Seven is padded to 007 and a slash is added between server and file; the second server
        // already ends in a slash, so 114 is joined without adding one.
        PrefUtils.saveReciterData(app, 1, 1, "One", "http://127.0.0.1/one");
        assertEquals("http://127.0.0.1/one/007.mp3", HelperUtils.getAudioServerUrl(app, 7));
        PrefUtils.saveReciterData(app, 1, 1, "One", "http://127.0.0.1/one/");
        assertEquals("http://127.0.0.1/one/114.mp3", HelperUtils.getAudioServerUrl(app, 114));
    }
}

/*
 * Holds one verse as its number within its surah, its Arabic text and a second, native-language
 * text. The constructor sets all three, and plain getters and setters expose them.
 */
package com.cyrovio.al_quranoffline.Model;

public class AyahModel {
    private int numberInSurah;
    private String arabicText;
    private String nativeText;

    /**
     * Values are stored exactly as given with no checks, so null strings and any int, including
     * zero or a negative number, are accepted.
     */
    public AyahModel(int numberInSurah, String arabicText, String nativeText) {
        this.numberInSurah = numberInSurah;
        this.arabicText = arabicText;
        this.nativeText = nativeText;
    }

    public int getNumberInSurah() {
        return numberInSurah;
    }

    public void setNumberInSurah(int numberInSurah) {
        this.numberInSurah = numberInSurah;
    }

    public String getArabicText() {
        return arabicText;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getNativeText() {
        return nativeText;
    }

    public void setNativeText(String nativeText) {
        this.nativeText = nativeText;
    }
}

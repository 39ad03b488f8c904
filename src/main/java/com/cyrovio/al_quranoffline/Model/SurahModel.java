/*
 * Holds the descriptive data for one surah: its number, Arabic and English names, an English
 * translation of the name, a type string and its verse count. The constructor sets every field,
 * and plain getters and setters with no validation change them afterwards.
 */
package com.cyrovio.al_quranoffline.Model;

public class SurahModel {
    private int surahNumber;
    private String arabicName;
    private String englishName;
    private String englishTrans;
    private String type;
    /**
     * The verse count is stored on its own, and nothing here ties it to an actual collection of
     * verses, so a caller must keep the two consistent.
     */
    private int numberOfAyah;

    /**
     * Arguments follow field order, with an int first and last; swapping the surah number and the
     * verse count still compiles, so the order must be checked by eye.
     */
    public SurahModel(int surahNumber, String arabicName, String englishName, String englishTrans, String type, int numberOfAyah) {
        this.surahNumber = surahNumber;
        this.arabicName = arabicName;
        this.englishName = englishName;
        this.englishTrans = englishTrans;
        this.type = type;
        this.numberOfAyah = numberOfAyah;
    }

    public int getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(int surahNumber) {
        this.surahNumber = surahNumber;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishTrans() {
        return englishTrans;
    }

    public void setEnglishTrans(String englishTrans) {
        this.englishTrans = englishTrans;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumberOfAyah() {
        return numberOfAyah;
    }

    public void setNumberOfAyah(int numberOfAyah) {
        this.numberOfAyah = numberOfAyah;
    }
}

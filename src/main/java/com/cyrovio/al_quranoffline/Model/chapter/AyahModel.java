/*
 * Holds one verse of a chapter as text fields only: the chapter name, the verse number, the Arabic
 * text, an English rendering and an English transliteration. It shares its simple name with the
 * AyahModel in the Model package, so each caller must import the intended package.
 */
package com.cyrovio.al_quranoffline.Model.chapter;

public class AyahModel {
    private String chapterName;
    /**
     * The verse number is a String here, so it compares and sorts as text; in a plain string sort,
     * for example, "10" comes before "9".
     */
    private String ayahNumber;
    private String arabic;
    private String english;
    private String engTransliteration;

    public AyahModel(String chapterName, String ayahNumber, String arabic, String english, String engTransliteration) {
        this.chapterName = chapterName;
        this.ayahNumber = ayahNumber;
        this.arabic = arabic;
        this.english = english;
        this.engTransliteration = engTransliteration;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(String ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getEngTransliteration() {
        return engTransliteration;
    }

    public void setEngTransliteration(String engTransliteration) {
        this.engTransliteration = engTransliteration;
    }
}

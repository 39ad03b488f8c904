/*
 * Returns a fixed list of 42 language names as display strings. Each call builds a new ArrayList,
 * so a caller can change its copy without affecting later calls.
 */
package com.cyrovio.al_quranoffline.Utility;

import java.util.ArrayList;
import java.util.List;

public class LanguageList {
    public List<String> getLanguageList() {
        List<String> langList = new ArrayList<>();
        // Entries keep insertion order, not alphabetical order: Bangla is index 0, English 1,
        // Chinese 2 and Japanese 3, and the rest follow as added. Any use of the list by index
        // sees this order.
        langList.add("Bangla");
        langList.add("English");
        langList.add("Chinese");
        langList.add("Japanese");
        langList.add("Azerbaijani");
        langList.add("Bosnian");
        langList.add("Albanian");
        langList.add("Amazigh");
        langList.add("Bulgarian");
        langList.add("Czech");
        langList.add("Divehi");
        langList.add("Dutch");
        langList.add("French");
        langList.add("German");
        langList.add("Hausa");
        langList.add("Hindi");
        langList.add("Indonesian");
        langList.add("Italian");
        langList.add("Korean");
        langList.add("Kurdish");
        langList.add("Malay");
        langList.add("Malayalam");
        langList.add("Norwegian");
        langList.add("Pashto");
        langList.add("Persian");
        langList.add("Polish");
        langList.add("Portuguese");
        langList.add("Romanian");
        langList.add("Russian");
        langList.add("Sindhi");
        langList.add("Somali");
        langList.add("Spanish");
        langList.add("Swahili");
        langList.add("Swedish");
        langList.add("Tajik");
        langList.add("Tamil");
        langList.add("Tatar");
        langList.add("Thai");
        langList.add("Turkish");
        langList.add("Urdu");
        langList.add("Uyghur");
        langList.add("Uzbek");

        // The list is returned with no caching, so repeated calls allocate a new list of the same
        // 42 names each time.
        return langList;
    }
}

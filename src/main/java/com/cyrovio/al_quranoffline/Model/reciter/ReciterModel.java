package com.cyrovio.al_quranoffline.Model.reciter;

import java.util.List;

/**
 * Body of the reciter list service: {"reciters": [...]}.
 */
public class ReciterModel {
    /**
     * Null, not empty, when the body has no "reciters" key.
     */
    private List<Reciter> reciters;

    public List<Reciter> getReciters() {
        return reciters;
    }
}

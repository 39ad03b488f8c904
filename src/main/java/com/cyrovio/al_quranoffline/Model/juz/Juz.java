package com.cyrovio.al_quranoffline.Model.juz;

/**
 * Response type of JuzApi; nothing reads its members, so it holds none.
 */
public class Juz {
}

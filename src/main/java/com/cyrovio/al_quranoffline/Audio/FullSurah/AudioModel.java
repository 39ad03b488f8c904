/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.cyrovio.al_quranoffline.Audio.FullSurah;

public class AudioModel {
}

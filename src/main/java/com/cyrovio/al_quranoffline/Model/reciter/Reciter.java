/*
 * Holds one reciter as Gson reads it from the reciter list body, where it sits in ReciterModel's
 * list; each key maps to the field of the same name except Server. All seven values, count
 * included, stay Strings, so a caller that needs a number must parse count itself and handle null
 * when a key is absent.
 */
package com.cyrovio.al_quranoffline.Model.reciter;

import com.google.gson.annotations.SerializedName;

/**
 * One reciter of the reciter list service; every value, count included, comes as a String.
 */
public class Reciter {
    private String id;
    private String name;
    /**
     * The body spells this key with a capital S; without the annotation Gson would look for
     * "server" and leave the field null.
     */
    @SerializedName("Server")
    private String server;
    private String rewaya;
    private String count;
    private String letter;
    private String suras;

    /**
     * Gson can build instances through this constructor, so keys missing from the body leave their
     * fields null.
     */
    public Reciter() {
    }

    public Reciter(String id, String name, String server, String rewaya, String count, String letter, String suras) {
        this.id = id;
        this.name = name;
        this.server = server;
        this.rewaya = rewaya;
        this.count = count;
        this.letter = letter;
        this.suras = suras;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRewaya() {
        return rewaya;
    }

    public void setRewaya(String rewaya) {
        this.rewaya = rewaya;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getSuras() {
        return suras;
    }

    public void setSuras(String suras) {
        this.suras = suras;
    }
}

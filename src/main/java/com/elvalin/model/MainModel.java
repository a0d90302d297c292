/*
 * Holds one logo entry: its id, level, two name strings, two int logo values, an info text, a wiki
 * text and an int check value. It is Serializable, so every field must stay a serializable type;
 * the getters and setters read and write the fields directly with no validation.
 */
package com.elvalin.model;

import java.io.Serializable;

public class MainModel implements Serializable {
    private int idMain;
    private int levelMain;
    private String nameMain;
    private String nameMainOk;
    /**
     * logoMain and logoMainOk are plain ints; nothing here checks what they refer to.
     */
    private int logoMain;
    private int logoMainOk;
    private String infoMain;
    private String wikiMain;
    private int checkMain;

    public MainModel() {
    }

    /**
     * Nine positional arguments with repeated types: idMain, levelMain, logoMain, logoMainOk and
     * checkMain are int and the other four are String, so a swapped pair of same-typed arguments
     * compiles silently and lands in the wrong fields.
     */
    public MainModel(int idMain, int levelMain, String nameMain, String nameMainOk, int logoMain, int logoMainOk, String infoMain, String wikiMain, int checkMain) {
        this.idMain = idMain;
        this.levelMain = levelMain;
        this.nameMain = nameMain;
        this.nameMainOk = nameMainOk;
        this.logoMain = logoMain;
        this.logoMainOk = logoMainOk;
        this.infoMain = infoMain;
        this.wikiMain = wikiMain;
        this.checkMain = checkMain;
    }

    public int getIdMain() {
        return idMain;
    }

    public void setIdMain(int idMain) {
        this.idMain = idMain;
    }

    public int getLevelMain() {
        return levelMain;
    }

    public void setLevelMain(int levelMain) {
        this.levelMain = levelMain;
    }

    public String getNameMain() {
        return nameMain;
    }

    public void setNameMain(String nameMain) {
        this.nameMain = nameMain;
    }

    public String getNameMainOk() {
        return nameMainOk;
    }

    public void setNameMainOk(String nameMainOk) {
        this.nameMainOk = nameMainOk;
    }

    public int getLogoMain() {
        return logoMain;
    }

    public void setLogoMain(int logoMain) {
        this.logoMain = logoMain;
    }

    public int getLogoMainOk() {
        return logoMainOk;
    }

    public void setLogoMainOk(int logoMainOk) {
        this.logoMainOk = logoMainOk;
    }

    public String getInfoMain() {
        return infoMain;
    }

    public void setInfoMain(String infoMain) {
        this.infoMain = infoMain;
    }

    public String getWikiMain() {
        return wikiMain;
    }

    public void setWikiMain(String wikiMain) {
        this.wikiMain = wikiMain;
    }

    public int getCheckMain() {
        return checkMain;
    }

    public void setCheckMain(int checkMain) {
        this.checkMain = checkMain;
    }
}

/*
 * Holds one hint record: an id plus three int values named after the info, any-letter and
 * all-letters hints. Unlike GameModel, it is not Serializable.
 */
package com.elvalin.model;

public class HintModel {
    private int idHint;
    private int hintInfo;
    private int hintAnyLetter;
    private int hintAllLetters;

    public HintModel() {
    }

    /**
     * All four parameters are int and go straight into fields in this order, so a misordered call
     * compiles without error.
     */
    public HintModel(int idHint, int hintInfo, int hintAnyLetter, int hintAllLetters) {
        this.idHint = idHint;
        this.hintInfo = hintInfo;
        this.hintAnyLetter = hintAnyLetter;
        this.hintAllLetters = hintAllLetters;
    }

    public void setIdHint(int idHint) {
        this.idHint = idHint;
    }

    public void setHintInfo(int hintInfo) {
        this.hintInfo = hintInfo;
    }

    public void setHintAnyLetter(int hintAnyLetter) {
        this.hintAnyLetter = hintAnyLetter;
    }

    public void setHintAllLetters(int hintAllLetters) {
        this.hintAllLetters = hintAllLetters;
    }

    public int getIdHint() {
        return idHint;
    }

    public int getHintInfo() {
        return hintInfo;
    }

    public int getHintAnyLetter() {
        return hintAnyLetter;
    }

    public int getHintAllLetters() {
        return hintAllLetters;
    }
}

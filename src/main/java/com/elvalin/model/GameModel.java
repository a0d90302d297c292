/*
 * Holds one game record: an id, a hint value and a hints-used value. It is Serializable, so its
 * fields must stay serializable types; all three are int.
 */
package com.elvalin.model;

import java.io.Serializable;

public class GameModel implements Serializable {
    private int idGame;
    private int hintGame;
    private int hintUsedGame;

    public GameModel() {
    }

    /**
     * Arguments follow field order, and all three are int, so swapped arguments still compile.
     */
    public GameModel(int idGame, int hintGame, int hintUsedGame) {
        this.idGame = idGame;
        this.hintGame = hintGame;
        this.hintUsedGame = hintUsedGame;
    }

    public void setIdGame(int idGame) {
        this.idGame = idGame;
    }

    public void setHintGame(int hintGame) {
        this.hintGame = hintGame;
    }

    public void setHintUsedGame(int hintUsedGame) {
        this.hintUsedGame = hintUsedGame;
    }

    public int getIdGame() {
        return idGame;
    }

    public int getHintGame() {
        return hintGame;
    }

    public int getHintUsedGame() {
        return hintUsedGame;
    }
}

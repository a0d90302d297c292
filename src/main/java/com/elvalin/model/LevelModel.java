/*
 * Holds one level's id, name and an int unlock value; it is Serializable, which also requires
 * nameLevel to stay a String or another serializable type.
 */
package com.elvalin.model;

import java.io.Serializable;

public class LevelModel implements Serializable {
    private int idLevel;
    private String nameLevel;
    private int unlockLevel;

    public LevelModel() {
    }

    /**
     * No checks are made: nameLevel may be null and unlockLevel any int.
     */
    public LevelModel(int idLevel, String nameLevel, int unlockLevel) {
        this.idLevel = idLevel;
        this.nameLevel = nameLevel;
        this.unlockLevel = unlockLevel;
    }

    public void setIdLevel(int idLevel) {
        this.idLevel = idLevel;
    }

    public void setNameLevel(String nameLevel) {
        this.nameLevel = nameLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public int getIdLevel() {
        return idLevel;
    }

    public String getNameLevel() {
        return nameLevel;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }
}

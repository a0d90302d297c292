/*
 * Holds an id and a last-time value kept as a String; no parsing or format check happens here, so
 * callers decide its format.
 */
package com.elvalin.model;

public class TimeModel {
    private int idTime;
    private String lastTime;

    public TimeModel() {
    }

    public TimeModel(int idTime, String lastTime) {
        this.idTime = idTime;
        this.lastTime = lastTime;
    }

    public void setIdTime(int idTime) {
        this.idTime = idTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getIdTime() {
        return idTime;
    }

    public String getLastTime() {
        return lastTime;
    }
}

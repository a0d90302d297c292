/*
 * Holds one download record, an id and an int check value, filled through the two-argument
 * constructor or through the setters after the empty one.
 */
package com.elvalin.model;

public class DownloadModel {
    private int idDownload;
    private int checkDownload;

    public DownloadModel() {
    }

    public DownloadModel(int idDownload, int checkDownload) {
        this.idDownload = idDownload;
        this.checkDownload = checkDownload;
    }

    public void setIdDownload(int idDownload) {
        this.idDownload = idDownload;
    }

    public void setCheckDownload(int checkDownload) {
        this.checkDownload = checkDownload;
    }

    public int getIdDownload() {
        return idDownload;
    }

    public int getCheckDownload() {
        return checkDownload;
    }
}

/*
 * Describes one file to download. downLoadFile fetches file_url and saves it under file_name.
 * category can only be set, since it has no getter.
 */
package com.solvano.xqzxapp.bean;

/**
 * A file the share page asks to download.
 */
public class DownloadFile {

    private String file_url;
    private String file_name;
    private String category;

    public String getFile_url() { return file_url; }
    public void setFile_url(String file_url) { this.file_url = file_url; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public void setCategory(String category) { this.category = category; }
}

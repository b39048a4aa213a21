/*
 * Holds one audio file's details as plain fields with setters, of which only the play path,
 * artist, display name and selected flag can be read back. Other classes use the play path as a
 * local file path for playback and for the setting dialog's "path" extra.
 */
package com.android.musicplayer.model;

/**
 * One audio file of the play list, as LaunchActivity.scanFile finds it on disk.
 */
public class LocalAudioFileInfo {
    /**
     * A file-system path that is passed straight to MediaPlayer.setDataSource and FileInputStream.
     */
    private String playUrl;
    private long fileSize;
    private long duration;
    private String album;
    private String artist;
    private String displayName;
    private String id;
    private String fileDirectory;
    private long lastModified;
    /**
     * Defaults to false, and no setter for it exists in this class.
     */
    private boolean selected;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return selected;
    }
}

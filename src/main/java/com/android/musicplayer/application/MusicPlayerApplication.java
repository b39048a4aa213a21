/*
 * Process-wide holder, reached through getInstance, for the PlayerService reference and the audio
 * lists that the screens share. onCreate starts PlayerService and sets the static instance.
 * Application.onCreate runs before any activity is created, so the screens call getInstance
 * without a null check.
 */
package com.android.musicplayer.application;

import android.app.Application;
import android.content.Intent;

import com.android.musicplayer.model.LocalAudioFileInfo;
import com.android.musicplayer.service.PlayerService;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerApplication extends Application {
    private static MusicPlayerApplication application = null;
    /**
     * Null until setmPlayerService is called; LibraryFragment calls methods on it without a check,
     * so it must be set before a row is drawn or a play button is tapped.
     */
    private PlayerService mPlayerService;
    /**
     * Getters return the live list object, so any change through one is seen by every holder of
     * that object; setters swap in a new object.
     */
    private List<LocalAudioFileInfo> mPlayerList = new ArrayList<LocalAudioFileInfo>();
    private List<LocalAudioFileInfo> mDownloadedList = new ArrayList<>();

    public static String nextpage = "0";

    public List<LocalAudioFileInfo> getmPlayerList() {
        return mPlayerList;
    }

    public void setmPlayerList(List<LocalAudioFileInfo> mPlayerList) {
        this.mPlayerList = mPlayerList;
    }

    public void setmPlayerService(PlayerService service) {
        mPlayerService = service;
    }

    public PlayerService getPlayerService() {
        return mPlayerService;
    }

    public List<LocalAudioFileInfo> getmDownloadedList() {
        return mDownloadedList;
    }

    public void setmDownloadedList(List<LocalAudioFileInfo> mDownloadedList) {
        this.mDownloadedList = mDownloadedList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(MusicPlayerApplication.this, PlayerService.class);
        startService(intent);
        // Set after startService; both happen before any activity runs.
        application = this;
    }

    public static MusicPlayerApplication getInstance() {
        return application;
    }
}

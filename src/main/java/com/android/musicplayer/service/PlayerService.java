/*
 * Keeps the play list and a position, plays the chosen file with one reused MediaPlayer, and
 * advances to the next file on completion. It has no binding, since onBind returns null. Instead,
 * onCreate hands the instance to the application object, and callers invoke startPlay, doPause and
 * doPlay directly. Every status change passes through setPlayStatus, which local-broadcasts
 * whether playback is on.
 */
package com.android.musicplayer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.android.musicplayer.HomeActivity;
import com.android.musicplayer.application.MusicPlayerApplication;
import com.android.musicplayer.model.LocalAudioFileInfo;
import com.android.player.common.mediaplayer.PlayStatus;

import java.io.IOException;
import java.util.List;

/**
 * Plays the list from a position, one file after another, and broadcasts every change of state
 * so that the list rows redraw.
 */
public class PlayerService extends Service implements MediaPlayer.OnCompletionListener {
    private MediaPlayer mMediaPlayer;
    private List<LocalAudioFileInfo> mPlayList;
    private int mPosition;
    private String mPlayingUrl;
    /**
     * Starts STOPPED. It also returns to STOPPED after the last file ends or a file fails to load.
     */
    private PlayStatus mPlayStatus = PlayStatus.STOPPED;

    @Override
    public void onCreate() {
        super.onCreate();
        MusicPlayerApplication.getInstance().setmPlayerService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    public void startPlay(List<LocalAudioFileInfo> list, int position) {
        mPlayList = list;
        mPosition = position;
        // Throws IndexOutOfBoundsException before anything changes if position is outside the
        // list.
        mPlayingUrl = list.get(position).getPlayUrl();
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
        }
        try {
            // reset returns a reused player to the idle state, the only state where setDataSource
            // is allowed.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mPlayingUrl);
            // Synchronous prepare, so start runs only after the file has loaded.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            setPlayStatus(PlayStatus.PLAYING);
        } catch (IOException e) {
            e.printStackTrace();
            setPlayStatus(PlayStatus.STOPPED);
        }
    }

    public void doPause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayStatus(PlayStatus.PAUSED);
        }
    }

    public void doPlay() {
        // Resumes only from PAUSED. From STOPPED this does nothing, and callers must use
        // startPlay.
        if (mPlayStatus == PlayStatus.PAUSED) {
            mMediaPlayer.start();
            setPlayStatus(PlayStatus.PLAYING);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // For a list of 3 at position 1, 2 < 3 plays index 2. At position 2, 3 < 3 fails and
        // playback stops while mPlayingUrl keeps the last file.
        if (mPosition + 1 < mPlayList.size()) {
            startPlay(mPlayList, mPosition + 1);
        } else {
            setPlayStatus(PlayStatus.STOPPED);
        }
    }

    public boolean isPlaying() {
        return mPlayStatus == PlayStatus.PLAYING;
    }

    public PlayStatus getPlayStatus() {
        return mPlayStatus;
    }

    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    private void setPlayStatus(PlayStatus playStatus) {
        mPlayStatus = playStatus;
        Intent intent = new Intent(HomeActivity.LOCAL_ACTION_UPDATE_PLAY_BTN_STATUS);
        // The receiver gets only a boolean, so PAUSED and STOPPED look the same to it.
        intent.putExtra("isPlaying", isPlaying());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}

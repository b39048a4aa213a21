/*
 * Drives the home list's play buttons through play, pause, resume, switching rows, automatic
 * advance and the stop at the list's end. After each step it checks the service's URL or status
 * and which row shows the pause icon.
 */
package com.android.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.android.musicplayer.model.LocalAudioFileInfo;
import com.android.musicplayer.service.PlayerService;
import com.android.player.common.mediaplayer.PlayStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import ruzhi.naihe.birdringtones.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    /**
     * Shared by tap and assertPlayButtons so that both use the list of one opened screen.
     */
    private ListView rows;

    @Test
    public void playButtonsPlayPauseResumeSwitchAndRunThroughTheList() throws Exception {
        // Every file reports a 1000 ms length with no preparation delay, so letting 1000 ms pass
        // ends one file.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        rows = AppHost.rows(AppHost.openHome().get());
        List<LocalAudioFileInfo> files = AppHost.app().getmPlayerList();
        PlayerService service = AppHost.app().getPlayerService();

        // Tapping row 0 three times plays, pauses and then resumes.
        tap(0);
        assertEquals(files.get(0).getPlayUrl(), service.getPlayingUrl());
        assertPlayButtons(0);
        tap(0);
        assertEquals(PlayStatus.PAUSED, service.getPlayStatus());
        assertPlayButtons(-1);
        tap(0);
        assertPlayButtons(0);
        tap(1);
        assertEquals(files.get(1).getPlayUrl(), service.getPlayingUrl());
        assertPlayButtons(1);

        // Row 1 finishes and the service moves to row 2, the last.
        AppHost.settle(1000);
        assertEquals(files.get(2).getPlayUrl(), service.getPlayingUrl());
        assertPlayButtons(2);
        // Row 2 finishes with no next file, so playback stops and every row shows play.
        AppHost.settle(1000);
        assertFalse(service.isPlaying());
        assertPlayButtons(-1);
        // After the stop, a tap must start playback again rather than trying to resume.
        tap(2);
        assertTrue(service.isPlaying());
    }

    private void tap(int row) {
        rows.getChildAt(row).findViewById(R.id.library_list_item_iv_play_pause).performClick();
        // Lets the status broadcast arrive and the rows redraw before anything is checked.
        AppHost.settle(50);
    }

    /** Only the playing row shows the pause icon; -1 for none. */
    private void assertPlayButtons(int playing) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(i == playing ? R.drawable.player_pause_btn_selector : R.drawable.player_play_btn_selector,
                    AppHost.icon(rows, i, R.id.library_list_item_iv_play_pause));
        }
    }
}

package com.android.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.android.musicplayer.model.LocalAudioFileInfo;
import com.android.musicplayer.service.PlayerService;
import com.android.musicplayer.util.MyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launchUnpacksAndListsTheRingtonesThenOpensHome() throws Exception {
        LaunchActivity launch = AppHost.launch();

        assertTrue(launch.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertSame(PlayerService.class, AppHost.app().getPlayerService().getClass());
        File dir = new File(Environment.getExternalStorageDirectory(), MyConstants.RINGTONE_PATH);
        Set<String> listed = new TreeSet<>();
        for (LocalAudioFileInfo info : AppHost.app().getmPlayerList()) {
            assertEquals(new File(dir, info.getDisplayName()).getAbsolutePath(), info.getPlayUrl());
            assertTrue(new File(info.getPlayUrl()).length() > 0);
            listed.add(info.getDisplayName());
        }
        assertEquals("[Robin.ogg, Sparrow.ogg, Thrush.ogg]", listed.toString());
    }
}

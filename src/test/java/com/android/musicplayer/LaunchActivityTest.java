/*
 * Seeds the ringtone folder with a stale bundled file and an extra file, then runs the launcher.
 * It checks that bundled files overwrite old ones, that the whole folder is listed, that the
 * service is registered, and that home opens.
 */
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
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launchUnpacksOverOldFilesAndListsTheFolderThenOpensHome() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), MyConstants.RINGTONE_PATH);
        dir.mkdirs();
        // A one-byte Robin.ogg lets the size check below detect an overwrite.
        Files.write(new File(dir, "Robin.ogg").toPath(), new byte[1]);
        // Old.ogg is not in the zip, so listing it proves that the scan reads the folder.
        Files.write(new File(dir, "Old.ogg").toPath(), new byte[1]);
        LaunchActivity launch = AppHost.launch();

        assertTrue(launch.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // The registered service must be the real PlayerService.
        assertSame(PlayerService.class, AppHost.app().getPlayerService().getClass());
        Set<String> listed = new TreeSet<>();
        for (LocalAudioFileInfo info : AppHost.app().getmPlayerList()) {
            assertEquals(new File(dir, info.getDisplayName()).getAbsolutePath(), info.getPlayUrl());
            listed.add(info.getDisplayName());
        }
        assertEquals("[Old.ogg, Robin.ogg, Sparrow.ogg, Thrush.ogg]", listed.toString());
        // More than 1000 bytes means the bundled copy replaced the one-byte file.
        assertTrue(new File(dir, "Robin.ogg").length() > 1000);
    }
}

/*
 * Opens the setting dialog from a row's time label and checks the name and path extras. For each
 * sound type, it then clicks the matching button and checks that the new default URI reads back
 * the exact bytes of the source file.
 */
package com.android.musicplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;

import com.android.musicplayer.model.LocalAudioFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import ruzhi.naihe.birdringtones.R;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogActivityTest {

    @Test
    public void eachChoiceSetsTheRowsFileAsThatDefaultSound() throws Exception {
        HomeActivity home = AppHost.openHome().get();
        // Row 1 is used so that the extras must match that row's file and not the first.
        AppHost.rows(home).getChildAt(1).findViewById(R.id.library_list_item_tv_time).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        LocalAudioFileInfo file = AppHost.app().getmPlayerList().get(1);
        assertEquals(SettingDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file.getDisplayName(), intent.getStringExtra("name"));
        assertEquals(file.getPlayUrl(), intent.getStringExtra("path"));

        int[] buttons = {R.id.setting_ringtone, R.id.setting_notification, R.id.setting_alarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh dialog is built for each choice because each click finishes the dialog.
            SettingDialogActivity dialog = Robolectric.buildActivity(SettingDialogActivity.class, intent).setup().get();
            assertEquals(file.getDisplayName(), ((TextView) dialog.findViewById(R.id.setting_name)).getText().toString());
            dialog.findViewById(buttons[i]).performClick();
            assertTrue(dialog.isFinishing());

            // Reads the default back for the same type that the button set.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(dialog, types[i]);
            try (InputStream in = dialog.getContentResolver().openInputStream(uri)) {
                // Byte-for-byte equality shows the store entry holds a full copy of the source
                // file.
                assertArrayEquals(Files.readAllBytes(Paths.get(file.getPlayUrl())), in.readAllBytes());
            }
        }
    }
}

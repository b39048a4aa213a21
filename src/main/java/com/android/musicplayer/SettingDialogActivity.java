/*
 * Copies the audio file named by the "path" extra into the shared audio store and makes the new
 * entry the device's default ringtone, notification sound or alarm. onCreate reads both extras and
 * shows the name. onClick then picks the sound type and store column from the button, inserts a
 * store row, streams the file's bytes into it, sets that row's URI as the default, shows a short
 * confirmation and closes.
 */
package com.android.musicplayer;

import android.app.Activity;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ruzhi.naihe.birdringtones.R;

/**
 * Dialog that sets the file at the "path" extra as the ringtone, notification sound or alarm.
 */
public class SettingDialogActivity extends Activity implements View.OnClickListener {
    /**
     * The title shown in the dialog, also saved as the store entry's display name.
     */
    private String mName;
    /**
     * Source file path, opened with FileInputStream, so it must be a file-system path and not a
     * URI.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_dialog);
        // Both extras are read once here. onClick relies on them later, so a relaunch with new
        // extras is not picked up.
        mName = getIntent().getStringExtra("name");
        mPath = getIntent().getStringExtra("path");
        ((TextView) findViewById(R.id.setting_name)).setText(mName);
        findViewById(R.id.setting_ringtone).setOnClickListener(this);
        findViewById(R.id.setting_notification).setOnClickListener(this);
        findViewById(R.id.setting_alarm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int type;
        String column;
        // Only the ringtone and notification buttons are matched, so the alarm button or any other
        // registered view falls to the default branch and sets the alarm.
        switch (v.getId()) {
            case R.id.setting_ringtone:
                type = RingtoneManager.TYPE_RINGTONE;
                column = MediaStore.Audio.Media.IS_RINGTONE;
                break;
            case R.id.setting_notification:
                type = RingtoneManager.TYPE_NOTIFICATION;
                column = MediaStore.Audio.Media.IS_NOTIFICATION;
                break;
            default:
                type = RingtoneManager.TYPE_ALARM;
                column = MediaStore.Audio.Media.IS_ALARM;
        }
        // A copy in the media store gets a content URI, which the system may read and play.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, mName);
        // Marks the row as usable for the chosen sound type only, for example IS_NOTIFICATION for
        // the notification button.
        values.put(column, true);
        // Inserting first yields the URI that both the byte copy below and the default setting
        // write to.
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Try-with-resources closes both streams even when the copy throws.
        try (InputStream in = new FileInputStream(mPath);
             OutputStream out = getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of file. The loop stops there and writes only the count bytes
            // filled each pass.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The default now points at the store copy, so it no longer depends on the source path.
        RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
        Toast.makeText(this, R.string.set_done, Toast.LENGTH_SHORT).show();
        // Each tap ends the dialog, and a second sound needs a new launch.
        finish();
    }
}

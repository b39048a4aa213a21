package com.android.musicplayer.util;

public class MyConstants {
    // Folder under external storage that the bundled ringtones are unpacked into.
    public static final String RINGTONE_PATH = "/BirdRingtones";
    // Zip in assets that holds the bundled ringtones.
    public static final String RINGTONE_FILE = "ringtones.zip";
}

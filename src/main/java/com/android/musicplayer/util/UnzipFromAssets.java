/*
 * Streams a zip from the app's assets and writes its entries as files under a target folder.
 * Directory entries become folders. A file already on disk is kept unless isReWrite is set.
 */
package com.android.musicplayer.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipFromAssets {

    /**
     * Unpacks the zip asset into outputDirectory. A file already there is replaced only when
     * isReWrite is true.
     */
    public static void unZip(Context context, String assetName, String outputDirectory, boolean isReWrite) throws IOException {
        // Creates the root first so that entries in it have a parent to write into.
        new File(outputDirectory).mkdirs();
        InputStream inputStream = context.getAssets().open(assetName);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        byte[] buffer = new byte[8192];
        try {
            ZipEntry zipEntry;
            // getNextEntry moves the stream to the start of that entry's data, so the inner read
            // loop sees only this entry.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(outputDirectory, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else if (isReWrite || !file.exists()) {
                    // Parent folders are made per file because a zip need not list its folders as
                    // separate entries.
                    file.getParentFile().mkdirs();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    int count;
                    // read returns -1 at the end of the current entry, not of the whole zip.
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.close();
                }
            }
        } finally {
            // Closing the zip stream also closes the asset stream it wraps.
            zipInputStream.close();
        }
    }
}

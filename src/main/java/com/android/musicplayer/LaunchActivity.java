/*
 * Splash screen that prepares the ringtone files before the library opens. A background thread
 * unzips the bundled ringtone archive from assets into a folder on external storage. scanFile then
 * builds one LocalAudioFileInfo per entry there and stores the list on MusicPlayerApplication. The
 * thread then messages the handler, which stops the loading animation, finishes this activity and
 * starts HomeActivity. HomeActivity's LibraryFragment takes the list stored here when it is built,
 * so the scan must finish before the home screen is created.
 */
package com.android.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.musicplayer.application.MusicPlayerApplication;
import com.android.musicplayer.model.LocalAudioFileInfo;
import com.android.musicplayer.util.MyConstants;
import com.android.musicplayer.util.UnzipFromAssets;
import com.umeng.analytics.MobclickAgent;
import com.victor.loading.newton.NewtonCradleLoading;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ruzhi.naihe.birdringtones.R;

public class LaunchActivity extends Activity {
    ImageView iv_splash = null;
    NewtonCradleLoading mLoadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.start();

        // Unzipping and scanning touch storage, so they run off the main thread; the UI changes
        // wait for the handler message.
        new Thread(){
            @Override
            public void run() {
                try {
                    try {
                        String targetPath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + MyConstants.RINGTONE_PATH;


                        // An IOException here is printed and scanning still runs, so files left in
                        // the folder from an earlier unzip are still listed.
                        UnzipFromAssets.unZip(LaunchActivity.this, MyConstants.RINGTONE_FILE, targetPath, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    scanFile();
                    // Sent after scanFile so the list is in place before HomeActivity starts; any
                    // other exception skips this message, and HomeActivity is then not started.
                    handler.sendEmptyMessage(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs where
     * views may be changed; any message, whatever its what, leads to the home screen.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
            LaunchActivity.this.finish();

            Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
            LaunchActivity.this.startActivity(intent);
        }
    };

    /**
     * Lists only the top level of the ringtone folder, with no filtering, so every entry listFiles
     * returns, a subfolder included, becomes a row.
     */
    public void scanFile(){

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                MyConstants.RINGTONE_PATH);

        if (file != null && file.exists()){
            File [] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory; the application's
            // list is then left unchanged.
            if (files == null) {
                return;
            }
            List<LocalAudioFileInfo> infos = new ArrayList<>();
            for (File f : files) {
                LocalAudioFileInfo localAudioInfo = new LocalAudioFileInfo();
                String filePath = f.getAbsolutePath();
                localAudioInfo.setPlayUrl(filePath);

                // Size and duration are set to zero and the text fields to empty strings; only the
                // path, name, folder and modification time come from the file, and LibraryFragment
                // shows an empty artist as its unknown string.
                localAudioInfo.setFileSize(0L);

                localAudioInfo.setDuration(0L);
                localAudioInfo.setAlbum("");
                localAudioInfo.setArtist("");
                localAudioInfo.setDisplayName(f.getName());
                localAudioInfo.setId("");
                // Cuts at the last separator: /sdcard/x/bird.mp3 gives /sdcard/x.
                localAudioInfo.setFileDirectory(filePath.substring(0, filePath.lastIndexOf(File.separator)));
                localAudioInfo.setLastModified(f.lastModified());
                infos.add(localAudioInfo);
            }
            // Replaces the application's list object instead of filling it, so a LibraryFragment
            // built before this call keeps the old object.
            MusicPlayerApplication.getInstance().setmPlayerList(infos);
        }
    }
}

/*
 * Hosts the single library screen. On creation it installs the crash handler, starts the ad SDK
 * and PlayerService, and attaches one LibraryFragment under the tag "fragment_library". A local
 * broadcast with action LOCAL_ACTION_UPDATE_PLAY_BTN_STATUS and a boolean "isPlaying" extra is
 * routed to the fragment's onPlayPlay or onPlayPause, which redraw the list rows. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
 * activity instance. The options menu adds one item that opens the privacy policy page in a
 * browser.
 */
package com.android.musicplayer;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.android.musicplayer.application.MusicPlayerApplication;
import com.android.musicplayer.fragment.LibraryFragment;
import com.android.musicplayer.service.PlayerService;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.umeng.analytics.MobclickAgent;

import ruzhi.naihe.birdringtones.R;

public class HomeActivity extends Activity {
    //update ui broadcast
    public static final String LOCAL_ACTION_UPDATE_PLAY_BTN_STATUS = "com.android.musicplayer.UPDATE_PLAY_BTN_STATUS";

    //home fragment : local media
    private LibraryFragment mLibraryFragment;

    /**
     * Set in onCreate; sendLocalBroadcast sends nothing while this is still null.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mLocalBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default handler is per process, so an uncaught exception on any thread, not only on
        // this screen, goes to MyUncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtException());
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_home);

        // The application context keeps the manager independent of this activity instance; it must
        // be set before registerBroadcastReceiver runs at the end of onCreate.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        Intent intent = new Intent(HomeActivity.this, PlayerService.class);
        // MusicPlayerApplication.onCreate also starts this service; a second startService on a
        // running service delivers another start command but does not create a second instance.
        startService(intent);
        FragmentManager fragmentManager = getFragmentManager();
        // After a recreation, such as a rotation, the restored fragment is kept and no second one
        // is added.
        mLibraryFragment = (LibraryFragment) fragmentManager.findFragmentByTag("fragment_library");
        if (mLibraryFragment == null) {
            mLibraryFragment = new LibraryFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_root, mLibraryFragment, "fragment_library");
            // commitAllowingStateLoss lets the add go through even after state was saved; the cost
            // is that the add is missing if that earlier saved state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }

        registerBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction, recreation included; the new instance registers its own
        // receiver in its onCreate.
        unregisterBroadcastReceiver();
        // Only when the screen is closed, not recreated: removeAll with the list itself empties the
        // shared list in place. LibraryFragment holds this same list object, so its rows are
        // cleared too.
        if (isFinishing()) {
            MusicPlayerApplication.getInstance().getmPlayerList().removeAll(MusicPlayerApplication.getInstance().getmPlayerList());
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter_local = new IntentFilter(LOCAL_ACTION_UPDATE_PLAY_BTN_STATUS);
        // The receiver is built once per activity instance, and a repeat call reuses it.
        if (mLocalBroadcastReceiver == null) {
            mLocalBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context c, Intent intent) {
                    String action = intent.getAction();
                    if (LOCAL_ACTION_UPDATE_PLAY_BTN_STATUS.equals(action)) {
                        // A missing extra counts as paused. Both branches only refresh the list,
                        // because each row reads the current play state from PlayerService in
                        // getView.
                        boolean isPlaying = intent.getBooleanExtra("isPlaying", false);
                        if (isPlaying) {
                            if (mLibraryFragment != null) {
                                mLibraryFragment.onPlayPlay();
                            }
                        } else {
                            if (mLibraryFragment != null) {
                                mLibraryFragment.onPlayPause();
                            }
                        }
                    }
                }
            };
        }
        // A failure to register is caught, so the screen runs on without play-state updates
        // instead of ending.
        try {
            mLocalBroadcastManager.registerReceiver(mLocalBroadcastReceiver, intentFilter_local);
        }catch (Exception e){}
    }

    /**
     * Public entry for code holding this activity; it does nothing before onCreate has set the
     * manager.
     */
    public void sendLocalBroadcast(Intent intent) {
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Both null checks make this a no-op if onCreate never reached registration; exceptions from
     * unregistering are ignored.
     */
    private void unregisterBroadcastReceiver() {
        if (mLocalBroadcastReceiver != null) {
            if (mLocalBroadcastManager != null) {
                try {
                    mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
                }catch (Exception e){}
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Reported before super.onPause, the mirror of onResume, where the agent is told after
        // super.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Lets the ad SDK act on the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Adds one item with id 1, which onOptionsItemSelected matches to open the policy page.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        //添加菜单项
        menu.add(0, 1, 1, "Privacy Policy");
        return super.onCreateOptionsMenu(menu);
    }

    //当菜单项被点击时调用的方法，取决于点击哪一项
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            //如果是1
            case 1:
                // If no app can handle ACTION_VIEW for this URL, startActivity throws; the
                // exception is printed and the menu call returns normally.
                try {
                    Uri uri = Uri.parse("http://app-policy.example/privacy.html");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

        }
        // Every item, including 1 after it has been handled, is also passed to the superclass, and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }
}

package com.android.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.musicplayer.application.MusicPlayerApplication;
import com.android.musicplayer.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ruzhi.naihe.birdringtones.R;

/**
 * Does the host's part of opening the app: Robolectric has made the application from the
 * manifest; this creates the service it asked for and the activities the app starts.
 */
final class AppHost {
    static MusicPlayerApplication app() {
        return (MusicPlayerApplication) RuntimeEnvironment.getApplication();
    }

    /** Opens the launcher and waits until it has unpacked, scanned and started the next screen. */
    static LaunchActivity launch() throws InterruptedException {
        Intent service = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(PlayerService.class, service).create().startCommand(0, 1);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(launch).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launch;
    }

    static ActivityController<HomeActivity> openHome() throws InterruptedException {
        Intent home = shadowOf(launch()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        settle(50);
        return controller;
    }

    /** Runs what is due on the main thread, the list's next layout pass included. */
    static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ListView rows(HomeActivity home) {
        return home.findViewById(R.id.library_listview);
    }

    /** The drawable resource that row i's view shows. */
    static int icon(ListView rows, int i, int viewId) {
        ImageView view = rows.getChildAt(i).findViewById(viewId);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}

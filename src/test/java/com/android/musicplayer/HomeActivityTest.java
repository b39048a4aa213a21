/*
 * Opens the home screen through the full launch path and checks its visible behaviour. This covers
 * the rows and ad banner, surviving recreation, the privacy menu item, the back press teardown,
 * and the crash handler that reports and then exits.
 */
package com.android.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ruzhi.naihe.birdringtones.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Also the README's start: it prints each row as the home list shows it. */
    @Test
    public void rowsShowEachRingtoneBelowTheBanner() throws Exception {
        HomeActivity home = AppHost.openHome().get();
        LinearLayout ads = home.findViewById(R.id.ads);
        // The banner must be the first child of the ads layout.
        assertTrue(ads.getChildAt(0) instanceof Banner);

        ListView rows = AppHost.rows(home);
        Set<String> titles = new TreeSet<>();
        // Only laid-out children are read, and all rows must fit on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.library_list_item_tv_title)).getText().toString();
            String artist = ((TextView) row.findViewById(R.id.library_list_item_tv_artist)).getText().toString();
            System.out.println("row " + i + ": " + title + " | " + artist);
            titles.add(title);
            // Each bundled file shows "Unknown" as its artist, a library icon, and the play icon
            // while nothing plays.
            assertEquals("Unknown", artist);
            assertEquals(R.drawable.ic_library_blue, AppHost.icon(rows, i, R.id.library_list_item_iv_image));
            assertEquals(R.drawable.player_play_btn_selector, AppHost.icon(rows, i, R.id.library_list_item_iv_play_pause));
        }
        // The TreeSet sorts titles, so this holds whatever order the scan returned.
        assertEquals("[Robin, Sparrow, Thrush]", titles.toString());
    }

    @Test
    public void rotationKeepsOneListWithEveryRow() throws Exception {
        ActivityController<HomeActivity> controller = AppHost.openHome();
        // recreate runs a full destroy and create, as on rotation.
        controller.recreate();
        AppHost.settle(50);
        HomeActivity home = controller.get();
        // Exactly one child under the root shows that the list is not added twice after
        // recreation.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.fl_root)).getChildCount());
        assertEquals(3, AppHost.rows(home).getChildCount());
    }

    @Test
    public void privacyPolicyOpensTheAddressAndSurvivesNoBrowser() throws Exception {
        HomeActivity home = AppHost.openHome().get();
        // Menu item 1 is the privacy policy entry.
        shadowOf(home).clickMenuItem(1);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app-policy.example/privacy.html", view.getDataString());

        // With this check on, starting an activity that nothing resolves throws, so the second
        // click passes only if the app handles that failure.
        shadowOf(home.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(1);
    }

    @Test
    public void backClosesHomeAndEmptiesTheSharedList() throws Exception {
        ActivityController<HomeActivity> controller = AppHost.openHome();
        // A back press must finish the activity rather than leave it in place.
        controller.get().onBackPressed();
        AppHost.settle(50);
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        // Destroying home clears the list that the application object shares.
        assertTrue(AppHost.app().getmPlayerList().isEmpty());
        // The broadcast manager's receiver map is read by reflection to prove that home
        // unregistered its receiver.
        Map<?, ?> receivers = ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(AppHost.app()), "mReceivers");
        assertFalse(receivers.containsKey(ReflectionHelpers.getField(controller.get(), "mLocalBroadcastReceiver")));
    }

    @Test
    public void uncaughtExceptionIsReportedThenEndsTheProcessWithStatusZero() throws Exception {
        // Opening the app installs the default handler that is tested below.
        AppHost.openHome();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Static mocking makes reportError calls record instead of running.
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class)) {
            // checkPermission is empty so other checks pass, including the later reset to null.
            // checkExit throws so that System.exit surfaces as an exception carrying its status.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
                // Reached only if the handler returned without calling exit.
                fail("the process did not exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            // The report must go to the application context with a message containing the
            // exception text.
            agent.verify(() -> MobclickAgent.reportError(eq(AppHost.app()), contains("boom")));
        } finally {
            // Both globals are restored so that later tests run without the manager and handler.
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}

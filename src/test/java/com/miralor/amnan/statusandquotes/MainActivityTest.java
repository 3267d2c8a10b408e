/*
 * Covers both branches of MainActivity's network check. With Robolectric's default network, which
 * counts as connected, the status page's grid lists all 18 titles from the database in that order;
 * with the active network set to null the activity finishes, starts Internet_Connection, and that
 * screen's again button starts MainActivity.
 */
package com.miralor.amnan.statusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsTheCategoryGrid() throws Exception {
        MainActivity activity = AppHost.launch();
        RecyclerView grid = activity.findViewById(R.id.rv_status_category);
        // texts lays the grid out 4000 px tall, so all 18 rows are children and can be compared.
        assertEquals(Arrays.asList("Romantic", "Love", "Lonely", "Life", "Friendship", "Motivation",
                        "Sad", "Funny", "Attitude", "Happy", "Success", "Family", "Alone", "Blessings",
                        "Smile", "Hope", "Trust", "Glory"),
                AppHost.texts(grid, R.id.rTitleViewCategory));
    }

    @Test
    public void withoutNetworkTheOfflineScreenComesAndTriesAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = AppHost.launch();
        // finish() in onCreate returns early, yet setup still runs, so the activity exists but is
        // finishing.
        assertTrue(activity.isFinishing());
        Intent offline = application.getNextStartedActivity();
        assertEquals(Internet_Connection.class.getName(), offline.getComponent().getClassName());

        // The offline screen is built from the exact intent MainActivity sent.
        Internet_Connection screen = Robolectric.buildActivity(Internet_Connection.class, offline).setup().get();
        screen.findViewById(R.id.again).performClick();
        // The network is still null here, so this checks only that the tap asks to start
        // MainActivity again.
        assertEquals(MainActivity.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
    }
}

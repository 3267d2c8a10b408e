/*
 * Exercises the status page and the StatusShowingActivity it opens, against the database's "Love"
 * category with its two quotes: category taps and search, background changes on taps and long
 * presses, copy, save, share, back, and whether the FirebaseUI lists stop listening when their
 * screen stops. Each test launches the app in launch, then opens a category through openStatuses,
 * which taps its row and builds the activity from the intent the tap started.
 */
package com.miralor.amnan.statusandquotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.ObservableSnapshotArray;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusJobsTest {

    /**
     * The two quotes under "Love" in the database file; the LOVE_1 row is where button finds its
     * views.
     */
    private static final String LOVE_1 = "Love is composed of a single soul inhabiting two bodies.";
    private static final String LOVE_2 = "Where there is love there is life.";
    /**
     * Both permissions in this order, asked in one request, since the save and share assertions
     * compare whole arrays.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void launch() throws Exception {
        main = AppHost.launch();
        grid = main.findViewById(R.id.rv_status_category);
    }

    private StatusShowingActivity openStatuses(String title) {
        Intent intent = AppHost.tap(grid, R.id.rTitleViewCategory, title);
        // Robolectric only records the started intent, so the activity is built from it here and
        // its posted work drained.
        StatusShowingActivity activity = Robolectric.buildActivity(StatusShowingActivity.class, intent).setup().get();
        AppHost.idle();
        return activity;
    }

    private static View button(StatusShowingActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerviewStatus);
        // Finds the view in the row showing LOVE_1, whatever that row's position in the list.
        return AppHost.row(list, R.id.rDescriptionStatus, LOVE_1).findViewById(id);
    }

    @Test
    public void tappingACategoryOpensItsStatuses() {
        Intent love = AppHost.tap(grid, R.id.rTitleViewCategory, "Love");
        assertEquals(StatusShowingActivity.class.getName(), love.getComponent().getClassName());
        // The "node" extra carries the tapped title, which the status screen reads as its
        // category.
        assertEquals("Love", love.getStringExtra("node"));
        // "Romantic" goes through the interstitial branch; with no ad loaded it opens at once
        assertEquals("Romantic", AppHost.tap(grid, R.id.rTitleViewCategory, "Romantic").getStringExtra("node"));
    }

    @Test
    public void searchListsMatchingTitlesAndOpensOne() {
        TextInputEditText search = main.findViewById(R.id.searchCardId);
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the app creates from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        search.setText("lo");
        AppHost.idle();
        // Matching ignores case and looks anywhere in the title: "lo" finds "Love" and "Lonely" by
        // their capital L, and "Alone" and "Glory" inside the word, kept in grid order.
        assertEquals(Arrays.asList("Love", "Lonely", "Alone", "Glory"), AppHost.texts(grid, R.id.rSearchTitleCategory));
        assertEquals("Lonely", AppHost.tap(grid, R.id.rSearchTitleCategory, "Lonely").getStringExtra("node"));
        // showing the rows makes no sound player; the tap's own is released once it has played
        assertEquals(1, players.size());
        // END is the state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // clearing the box lists the first titles, at most 15
        search.setText("");
        AppHost.idle();
        // The first 15 of the 18 titles; "Hope", "Trust" and "Glory" are left out.
        assertEquals(Arrays.asList("Romantic", "Love", "Lonely", "Life", "Friendship", "Motivation", "Sad",
                        "Funny", "Attitude", "Happy", "Success", "Family", "Alone", "Blessings", "Smile"),
                AppHost.texts(grid, R.id.rSearchTitleCategory));
    }

    @Test
    public void statusListShowsTheCategory() {
        StatusShowingActivity activity = openStatuses("Love");
        assertEquals(Arrays.asList(LOVE_1, LOVE_2),
                AppHost.texts(activity.findViewById(R.id.recyclerviewStatus), R.id.rDescriptionStatus));
        assertEquals("Love", activity.getSupportActionBar().getTitle());
        // showedToast searches every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("Tap on your favourite quote"));
    }

    @Test
    public void tapsAndLongPressesChangeTheBackground() {
        StatusShowingActivity activity = openStatuses("Love");
        TextView status = (TextView) button(activity, R.id.rDescriptionStatus);
        status.performClick();
        status.performClick();
        // Two taps end on the cover drawable; getCreatedFromResId names the resource a drawable
        // was built from.
        assertEquals(R.drawable.cover, shadowOf(status.getBackground()).getCreatedFromResId());
        status.performLongClick();
        assertEquals(R.drawable.img15, shadowOf(status.getBackground()).getCreatedFromResId());
        status.performLongClick();
        // The second long press leaves a plain black ColorDrawable.
        assertEquals(Color.BLACK, ((ColorDrawable) status.getBackground()).getColor());
        // No tap or long press so far has shown the hint; the third long press does.
        assertFalse(ShadowToast.showedToast("Tap to change background"));
        status.performLongClick();
        assertTrue(ShadowToast.showedToast("Tap to change background"));
    }

    @Test
    public void copyPutsTheStatusOnTheClipboard() {
        StatusShowingActivity activity = openStatuses("Love");
        button(activity, R.id.copyStatus).performClick();
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("Status", clip.getDescription().getLabel());
        assertEquals(LOVE_1, clip.getItemAt(0).getText().toString());
        assertEquals("Text Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheRenderedStatus() {
        StatusShowingActivity activity = openStatuses("Love");
        // Status saves go under this folder, not the "Quotes and Status" one the picture pages
        // use.
        File folder = new File(Environment.getExternalStorageDirectory(), "VIP DP's & Status");
        // without the storage permission the tap asks for it, in one request, and writes nothing
        RecyclerView list = activity.findViewById(R.id.recyclerviewStatus);
        // Tapping LOVE_2's row before any grant must request both permissions and leave the folder
        // absent, so listFiles gives null.
        AppHost.row(list, R.id.rDescriptionStatus, LOVE_2).findViewById(R.id.downloadStatus).performClick();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(folder.listFiles());

        // Granting both lets the next tap write.
        shadowOf(activity).grantPermissions(STORAGE);
        View save = button(activity, R.id.downloadStatus);
        save.performClick();
        assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // A length above zero shows the rendered status was written, not just an empty file.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.PNG") && saved[0].length() > 0);
        // The button stays disabled after a save until its holder is bound again.
        assertFalse(save.isEnabled());
        // the holder bound again for another status can save that one
        activity.adapter.bindViewHolder((StatusHolderShowing) list.findContainingViewHolder(save), 1);
        assertTrue(save.isEnabled());
    }

    @Test
    public void listsStopListeningWhenTheirScreenStops() {
        // The adapter fields of StatusFragment and StatusShowingActivity give their FirebaseUI
        // snapshot arrays.
        StatusFragment page = (StatusFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ObservableSnapshotArray<?> categories = page.adapter.getSnapshots();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navMenDp);
        AppHost.idle();
        assertFalse(categories.isListening());

        // Built directly with "node" set to "Love", without a tap on the grid.
        ActivityController<StatusShowingActivity> screen = Robolectric.buildActivity(StatusShowingActivity.class,
                new Intent().putExtra("node", "Love")).setup();
        ObservableSnapshotArray<?> statuses = screen.get().adapter.getSnapshots();
        screen.pause().stop().restart().start().resume();
        AppHost.idle();
        // The array held from before the stop no longer listens after the cycle, and the list
        // still shows both quotes.
        assertFalse(statuses.isListening());
        assertEquals(2, AppHost.texts(screen.get().findViewById(R.id.recyclerviewStatus), R.id.rDescriptionStatus).size());
    }

    @Test
    public void shareSendsTheRenderedStatus() {
        StatusShowingActivity activity = openStatuses("Love");
        // Registered before the tap, since share inserts the image and sends the uri it gets back.
        Uri inserted = AppHost.mediaStoreTakesInserts();
        button(activity, R.id.shareStatus).performClick();
        // Share asks for the same two permissions as save.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(inserted, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareThatTheMediaStoreRefusesSaysSo() {
        StatusShowingActivity activity = openStatuses("Love");
        // Without mediaStoreTakesInserts before the tap, sharing fails and shows this toast.
        button(activity, R.id.shareStatus).performClick();
        assertEquals("Unable to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPlaysTheTapAndCloses() {
        StatusShowingActivity activity = openStatuses("Love");
        activity.onBackPressed();
        // tap is the activity's MediaPlayer; back starts it and finishes the activity.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.tap).getState());
        assertTrue(activity.isFinishing());
    }
}

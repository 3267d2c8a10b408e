/*
 * Drives the two picture pages through the bottom navigation of a launched app. Saving a row
 * writes one PNG into the "Quotes and Status" folder of external storage, sharing inserts into the
 * media store and opens a chooser, and a row whose picture has not loaded or whose folder can't be
 * written shows a toast instead. The women's test also passes the three kinds of permission answer
 * straight to DpFragment2. Every test goes through open, which waits for Glide, since the images
 * load off the main thread.
 */
package com.miralor.amnan.statusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PicturePagesTest {

    /**
     * Kept after open so a test can reach the fragment manager.
     */
    private MainActivity main;

    /** Opens the page from the bottom navigation and waits until Glide has shown both pictures. */
    private RecyclerView open(int page, int listId) throws Exception {
        main = AppHost.launch();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(page);
        AppHost.idle();
        RecyclerView list = main.findViewById(listId);
        // Up to 500 rounds of a 10 ms sleep, about 5 s, give Glide's background loads time; each
        // round drains the main looper so finished loads reach the ImageViews.
        for (int i = 0; i < 500 && !(shown(list, 0) && shown(list, 1)); i++) {
            Thread.sleep(10);
            AppHost.idle();
        }
        // Each page's database node must give exactly two rows.
        assertEquals(2, list.getChildCount());
        assertTrue(shown(list, 0) && shown(list, 1));
        return list;
    }

    private static boolean shown(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // A row counts as shown once its ImageView holds a drawable; a missing row gives false
        // rather than throwing.
        return child != null && ((ImageView) child.findViewById(R.id.rImageStatus)).getDrawable() != null;
    }

    private static File[] saved(String folder) {
        // listFiles gives null when the folder is missing or is a plain file, so indexing the
        // result then throws.
        return new File(Environment.getExternalStorageDirectory(), folder).listFiles();
    }

    @Test
    public void menPicturesAreSavedAndShared() throws Exception {
        RecyclerView list = open(R.id.navMenDp, R.id.rv_men_dp);
        list.getChildAt(0).findViewById(R.id.downloadStatus).performClick();
        assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(saved("Quotes and Status")[0].getName().matches("\\d{8}_\\d{6}\\.PNG"));

        // Set up before the share tap, since the share inserts the image and sends the uri of that
        // insert.
        Uri inserted = AppHost.mediaStoreTakesInserts();
        list.getChildAt(1).findViewById(R.id.shareStatus).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Send Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent that carries the image uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(inserted, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // the saved row's holder, bound again for another picture, can save that one
        View save = list.getChildAt(0).findViewById(R.id.downloadStatus);
        assertFalse(save.isEnabled());
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertTrue(save.isEnabled());
        // a picture that has not come yet is not saved
        ((ImageView) list.getChildAt(1).findViewById(R.id.rImageStatus)).setImageDrawable(null);
        list.getChildAt(1).findViewById(R.id.downloadStatus).performClick();
        assertEquals("Loading Image", ShadowToast.getTextOfLatestToast());
        // Still one file, the first row's save, since the tap on the empty row wrote nothing.
        assertEquals(1, saved("Quotes and Status").length);
    }

    @Test
    public void saveThatCannotWriteAsksForStorage() throws Exception {
        RecyclerView list = open(R.id.navMenDp, R.id.rv_men_dp);
        // a file where the folder should be: nothing can be written into it
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Quotes and Status").createNewFile());
        list.getChildAt(0).findViewById(R.id.downloadStatus).performClick();
        // The write into a path that is a file fails and gives this toast rather than an
        // exception.
        assertEquals("Storage Permission Required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void womenPicturesAreSavedAndThePermissionAnswerIsShown() throws Exception {
        RecyclerView list = open(R.id.navWomenDp, R.id.rv_women_dp);
        ((ImageView) list.getChildAt(0).findViewById(R.id.rImageStatus)).setImageDrawable(null);
        list.getChildAt(0).findViewById(R.id.downloadStatus).performClick();
        assertEquals("Loading Image", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).findViewById(R.id.downloadStatus).performClick();
        assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
        // Only the second row, which had its picture, wrote a file.
        assertEquals(1, saved("Quotes and Status").length);

        // After navigation the container holds the DpFragment2 instance, which forwards each
        // answer to its adapter.
        DpFragment2 page = (DpFragment2) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        String[] write = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 is the code DpFragment2 asks with.
        page.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Access", ShadowToast.getTextOfLatestToast());
        page.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion see a toast from the empty answer, not the
        // denial before it.
        ShadowToast.reset();
        // An empty result array is what Android gives when the request is interrupted; it is
        // treated as a denial.
        page.onRequestPermissionsResult(1, write, new int[0]);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}

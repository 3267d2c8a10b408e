/*
 * launch builds whichever activity the manifest names as launcher, so changing the launcher breaks
 * the MainActivity cast, and then drains the main looper, as idle does after each action whose
 * work is posted. row and tap find rows by their shown text through texts, and
 * mediaStoreTakesInserts must run before the app inserts an image.
 */
package com.miralor.amnan.statusandquotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, on the device that Robolectric gives, with the media decoder
 * and media store that a bare Robolectric device lacks.
 */
class AppHost {

    static MainActivity launch() throws Exception {
        // Any data source gets a 10 ms duration and no preparation delay, so the app's MediaPlayer
        // can be set up and played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10, 0));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<?> start = Class.forName(launcher.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(start.asSubclass(Activity.class), launcher).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** Lays out the list again, tall enough for every row, and gives its rows' texts in the view with that id. */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row without a TextView of that id throws a NullPointerException here.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView list, int id, String text) {
        // With no such text indexOf gives -1 and getChildAt gives null, so the click in tap
        // throws.
        return list.getChildAt(texts(list, id).indexOf(text));
    }

    /** Taps the row that shows the text and gives the activity that the tap starts. */
    static Intent tap(RecyclerView list, int id, String text) {
        row(list, id, text).performClick();
        idle();
        // Takes the oldest started intent off Robolectric's queue, or null when nothing was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Uri mediaStoreTakesInserts() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // The shadow numbers inserts from this counter plus one, so the next insert gets the uri
        // ending in /1 built above; the registered stream lets the app write the image bytes to
        // it.
        shadowOf(resolver).setNextDatabaseIdForInserts(0);
        shadowOf(resolver).registerOutputStream(uri, new ByteArrayOutputStream());
        return uri;
    }
}

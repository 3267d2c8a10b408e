package com.miralor.amnan.statusandquotes;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsTheCategoryGrid() throws Exception {
        MainActivity activity = AppHost.launch();
        RecyclerView grid = activity.findViewById(R.id.rv_status_category);
        assertEquals(Arrays.asList("Romantic", "Love", "Lonely", "Life", "Friendship", "Motivation",
                        "Sad", "Funny", "Attitude", "Happy", "Success", "Family", "Alone", "Blessings",
                        "Smile", "Hope", "Trust", "Glory"),
                AppHost.texts(grid, R.id.rTitleViewCategory));
    }
}

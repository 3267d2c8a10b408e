/*
 * Builds the list of images stored under the WomenDP database node inside an already inflated
 * view, with a download and a share button on each row. The constructor runs all setup in order:
 * it finds the list and banner views, starts loading a single interstitial ad, builds a
 * FirebaseRecyclerAdapter on the node and starts it listening. Each bind loads the row image
 * through Glide and installs a listener that either saves the shown bitmap as a PNG, after any
 * ready ad is closed, or shares it through a chooser. onRequestPermissionsResult only reports a
 * grant or denial for request code 1 with a toast, and runs only when a caller passes the result
 * on.
 */
package com.miralor.amnan.statusandquotes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DpAdapter2 {
    //variables
    Context c;
    /**
     * A single tap player shared by every row; pressing again while it plays does not restart it.
     */
    MediaPlayer tap;
    RecyclerView mRecyclerView;
    DatabaseReference reference;
    FirebaseRecyclerOptions<DpModel> options;
    FirebaseRecyclerAdapter<DpModel, DpHolder> adapter;
    /**
     * Loaded once here and never reloaded, so only presses made while that one ad is ready show
     * it.
     */
    InterstitialAd minterstitialAd;
    AdView adView;
    /**
     * Overwritten by each download or share press from any row.
     */
    Bitmap bitmap;
    OutputStream outputStream;
    private static final int WRITE_EXTERNAL_STORAGE_CODE = 1;

    public DpAdapter2(final Context c, View view) {
        this.c = c;
        tap = MediaPlayer.create(c, R.raw.tap);
        // The given view must hold rv_women_dp and womenAd, or the following calls throw
        // NullPointerException.
        mRecyclerView = view.findViewById(R.id.rv_women_dp);
        mRecyclerView.setHasFixedSize(true);

        //create interstitialAd
        minterstitialAd = new InterstitialAd(c);
        minterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        //ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        minterstitialAd.loadAd(adRequest);

        //adView
        adView = view.findViewById(R.id.womenAd);
        adView.loadAd(new AdRequest.Builder().build());

        //node reference
        reference = FirebaseDatabase.getInstance().getReference().child("WomenDP");

        //model call
        options = new FirebaseRecyclerOptions.Builder<DpModel>().setQuery(reference, DpModel.class).build();

        //adapter
        adapter = new FirebaseRecyclerAdapter<DpModel, DpHolder>(options) {
            @Override
            protected void onBindViewHolder(final DpHolder dpHolder, int i, final DpModel dpModel) {
                try {
                    // Load errors are swallowed; without a shown bitmap, downloadClick answers
                    // Loading Image and share ends in Sending Failed.
                    Glide.with(c).load(dpModel.imageDP).into(dpHolder.mImageDP);
                } catch (Exception ignored) {
                }

                // Set anew on every bind so a recycled holder works on its present image; the
                // position is passed but unused, and the captured dpHolder decides what is saved.
                dpHolder.setOnclickListener(new DpHolder.ClickListener() {
                    @Override
                    public void downBtnClick(int position) {
                        tap.start();
                        // Replacing the listener before show ties the closing of the ad to the
                        // save for the row pressed last.
                        minterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                downloadClick();
                            }
                        });

                        if (minterstitialAd.isLoaded()) {
                            minterstitialAd.show();
                        } else {
                            // No ready ad means the save runs straight away.
                            downloadClick();
                        }
                    }

                    public void downloadClick() {
                        // Saves the bitmap currently shown in the row's ImageView, not a fresh
                        // copy from imageDP. Until Glide has shown it there is nothing to save.
                        if (!(dpHolder.mImageDP.getDrawable() instanceof BitmapDrawable)) {
                            Toast.makeText(c, "Loading Image", Toast.LENGTH_LONG).show();
                            return;
                        }
                        BitmapDrawable drawable = (BitmapDrawable) dpHolder.mImageDP.getDrawable();
                        bitmap = drawable.getBitmap();

                        //get current date and time
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        String now = formatter.format(System.currentTimeMillis());
                        File extStorageDir = Environment.getExternalStorageDirectory();
                        File folder = new File(extStorageDir + "/Quotes and Status");
                        // The returned flag is ignored; an unwritable folder makes the
                        // FileOutputStream below throw, which the catch reports as a missing
                        // permission.
                        folder.mkdirs();

                        // Names have one-second precision, so two saves in one second go to the
                        // same file and the later write replaces the earlier one.
                        String mPath = now + ".PNG";
                        File mediaFile = new File(folder, mPath);
                        try {
                            outputStream = new FileOutputStream(mediaFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                            Toast.makeText(c, "Image Saved to Gallery", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            //when permission not given
                            Toast.makeText(c, "Storage Permission Required", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void shareBtnClick(int position) {
                        //bitmap for images
                        try {
                            tap.start();
                            // There is no drawable check here as in downloadClick: a missing or
                            // non-bitmap drawable makes this line or the next throw, ending in
                            // Sending Failed.
                            BitmapDrawable drawable = (BitmapDrawable) dpHolder.mImageDP.getDrawable();
                            bitmap = drawable.getBitmap();

                            //path
                            String share = MediaStore.Images.Media.insertImage(c.getContentResolver(), bitmap, "Quotes and Status", null);
                            Uri uri = Uri.parse(share);

                            //show intent to share
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            c.startActivity(Intent.createChooser(intent, "Send Image"));
                        } catch (Exception e) {
                            Toast.makeText(c, "Sending Failed", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }


            @Override
            public DpHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // dp_design must contain the views DpHolder looks up, or the DpHolder constructor
                // fails.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dp_design, viewGroup, false);
                return new DpHolder(view);
            }
        };

        //adapter for DP
        LinearLayoutManager layoutManager = new LinearLayoutManager(c);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Rows appear only once the query returns data after listening starts.
        adapter.startListening();
    }

    //on permission result
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_CODE: {
                // An empty grantResults, as when the request is cancelled, counts as denied; only
                // the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(c, "Permission Access", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(c, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
}

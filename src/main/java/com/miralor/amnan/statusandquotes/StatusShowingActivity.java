/*
 * Lists the statuses stored under Status, then the category named by the node extra from
 * StatusFragment, in a full-screen vertical list with a banner ad. Each bind links the row's text
 * to a shared background cycle, where a tap moves forward and a long press moves back, and links
 * its buttons to save, copy or share. Save and share draw the TextView with its current background
 * into a bitmap. Both run after the interstitial ad closes, or at once when no ad is loaded. The
 * one tap MediaPlayer, the pics index and the bitmap field serve every row.
 */
package com.miralor.amnan.statusandquotes;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StatusShowingActivity extends AppCompatActivity {


    private final String TAG = MainActivity.class.getSimpleName();
    RecyclerView mRecyclerViewStatus;
    DatabaseReference reference;
    FirebaseRecyclerOptions<StatusModelShowing> options;
    FirebaseRecyclerAdapter<StatusModelShowing, StatusHolderShowing> adapter;
    /**
     * Request code sent with each storage permission request made by download and share.
     */
    private static final int STORAGE_PERMISSION_CODE = 1;
    Uri mImageUri;
    Bitmap bitmap;
    OutputStream outputStream;




    /**
     * Backgrounds cycled by taps on a status. They mix color and drawable resources, and
     * setBackgroundResource accepts either. The 34 entries set count.
     */
    int[] pics = new int[]{R.color.black, R.drawable.img15, R.drawable.cover, R.drawable.img9, R.drawable.img16,

            R.color.yellow, R.drawable.checck, R.color.pink, R.drawable.img10,
            R.color.orange, R.color.light_salmon, R.color.dark_orange,
            R.drawable.img2, R.color.tomato, R.color.orange_red, R.color.deep_pink,
            R.color.fuchsia, R.drawable.img4, R.color.red, R.drawable.img8,
            R.color.wheat, R.drawable.img7, R.color.khaki, R.drawable.img12,
            R.drawable.img11, R.color.dark_salmon, R.color.burlyWood,
            R.drawable.img6, R.drawable.img3, R.color.crimson,R.drawable.img13,
            R.color.pale_violet_red,R.drawable.img14,R.color.goldenrod};

    /**
     * currentImage is one index for the whole activity, not one per row. Tapping row A moves it
     * from 0 to 1 and shows pics[1]; tapping row B next moves it to 2 and shows pics[2] on B.
     */
    int currentImage=0,count=pics.length;

    /**
     * Created once in onCreate and started by every tap, button press and back press on this
     * screen.
     */
    MediaPlayer tap;

    private AdView adView;
    private InterstitialAd interstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_status_showing);
        // Shows the category title that StatusFragment passed as the node extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("node"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = findViewById(R.id.showAd);
        AdRequest adRequest=new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest interstitialAdRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);

        tap = MediaPlayer.create(this,R.raw.tap);



        mRecyclerViewStatus = findViewById(R.id.recyclerviewStatus);
        mRecyclerViewStatus.setHasFixedSize(true);


        final String node=getIntent().getStringExtra("node");
        // The category's statuses live under Status. onStart queries this reference.
        reference = FirebaseDatabase.getInstance().getReference().child("Status").child(node);


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Shown on each onStart, so also each time the screen returns after being stopped.
        Toast.makeText(this, "Tap on your favourite quote", Toast.LENGTH_LONG).show();


        options = new FirebaseRecyclerOptions.Builder<StatusModelShowing>().setQuery(reference, StatusModelShowing.class).build();

        adapter = new FirebaseRecyclerAdapter<StatusModelShowing, StatusHolderShowing>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final StatusHolderShowing statusHolderShowing, int i, @NonNull final StatusModelShowing statusModelShowing) {

                // Any exception while setting the text or the background listeners is swallowed,
                // so the button listener below is still attached.
                try {
                    statusHolderShowing.setDetails(getApplicationContext(), statusModelShowing.getDescriptionStatus());

                    statusHolderShowing.mDescriptionStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tap.start();
                            // From 33, the last of the 34 slots, the index becomes 34, equals
                            // count and wraps to 0, so pics[0] shows next.
                            currentImage++;

                            if (currentImage == count){
                                currentImage = 0;
                            }

                            statusHolderShowing.mDescriptionStatus.setBackgroundResource(pics[currentImage]);

                        }
                    });


                    statusHolderShowing.mDescriptionStatus.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press steps back one entry but does not wrap. At 0 it only
                            // shows a hint, so from 0 the user must tap forward.
                            if(currentImage==0)
                            {
                                Toast.makeText(StatusShowingActivity.this, "Tap to change background", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                currentImage--;
                                statusHolderShowing.mDescriptionStatus.setBackgroundResource(pics[currentImage]);
                            }
                            // Returning true consumes the long press, so the click listener does
                            // not also move the index.
                            return true;
                        }
                    });

                }
                catch (Exception e)
                {

                }

                // Replaced on every bind. Each callback works on statusHolderShowing captured
                // here, so it saves, copies or shares whatever text and background that holder
                // shows at tap time.
                statusHolderShowing.setOnclickListener(new StatusHolderShowing.ClickListener() {
                    
                    @Override
                    public void downBtnClick(int position) {
                        try {
                            tap.start();
                            // requestPermissions does not block, so without the permission the tap
                            // only asks for it and saves nothing. A write failure on this direct
                            // path ends in the "Loading Image" toast.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                                return;
                            }

                            // Set per tap, so closing the ad saves for the latest tap. An
                            // IOException from that deferred save also ends in the Loading Image
                            // toast.
                            interstitialAd.setAdListener(new AdListener(){
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    try {
                                        downloadFunction();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(StatusShowingActivity.this, "Loading Image", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });


                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                            else {
                                downloadFunction();
                            }


                        }

                        catch (Exception e)
                        {
                            Toast.makeText(StatusShowingActivity.this, "Loading Image", Toast.LENGTH_LONG).show();
                        }

                    }

                    private void copyFunction()
                    {

                        // Copies the TextView's current text under the clip label Status.
                        ClipboardManager clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                        ClipData clipData=ClipData.newPlainText("Status",statusHolderShowing.mDescriptionStatus.getText());
                        clipboardManager.setPrimaryClip(clipData);

                        Toast.makeText(StatusShowingActivity.this, "Text Copied to Clipboard", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void shareBtnClick(int position) {
                        try {
                            tap.start();
                            // On API 23 and up this asks for storage access on every share tap
                            // without checking the current grant. Sharing continues at once
                            // without waiting for the answer.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                            }

                            // As with download, closing the ad shares for the latest tap, and a
                            // failure there shows Unable to share.
                            interstitialAd.setAdListener(new AdListener(){
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    try {
                                        shareFunction();
                                    } catch (Exception e) {
                                        Toast.makeText(StatusShowingActivity.this, "Unable to share", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                            else {
                                shareFunction();
                            }


                            }

                        catch (Exception e)
                        {
                            Toast.makeText(StatusShowingActivity.this, "Unable to share", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Renders the TextView with its current background into a bitmap, inserts it
                    // into MediaStore and shares the returned URI. insertImage returns null when
                    // the insert fails. Parsing that then throws, which both calls from
                    // shareBtnClick turn into the "Unable to share" toast.
                    public void shareFunction()
                    {

                        statusHolderShowing.mDescriptionStatus.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(statusHolderShowing.mDescriptionStatus.getDrawingCache());

                        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                                bitmap, "VIP DP's & Status", null);

                        Uri imageUri = Uri.parse(path);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(intent, "Share Image"));

                    }

                    @Override
                    public void copyBtnClick(int position) {

                        try {
                            tap.start();
                            copyFunction();
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(StatusShowingActivity.this, "Error in copying", Toast.LENGTH_LONG).show();

                        }
                    }


                    public void downloadFunction() throws IOException {

                        // The drawing cache captures the TextView as it is currently drawn,
                        // including the background chosen by taps.
                        statusHolderShowing.mDescriptionStatus.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(statusHolderShowing.mDescriptionStatus.getDrawingCache());

                        // The name is the save time to the second in the yyyyMMdd_HHmmss pattern.
                        // Two saves within the same second get the same name, and the second write
                        // replaces the first file.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                                Locale.getDefault()).format(System.currentTimeMillis());
                        File externalPublicDir =
                                Environment.getExternalStorageDirectory();

                        // The folder sits at the root of external storage. mkdirs does nothing
                        // when the folder already exists. If the folder cannot be made, opening
                        // the file throws FileNotFoundException, an IOException, which ends in the
                        // Loading Image toast.
                        File myDir = new File(externalPublicDir + "/VIP DP's & Status");

                        myDir.mkdirs();
                        String fname = timeStamp + ".PNG";
                        File outputFile = new File(myDir, fname);
                        outputStream = new FileOutputStream(outputFile);

                        // PNG is lossless, so the quality value 100 has no effect here.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();

                        Toast.makeText(StatusShowingActivity.this, "Image Saved to Gallery", Toast.LENGTH_LONG).show();


                    }
                });



            }

            @NonNull
            @Override
            public StatusHolderShowing onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

                View view = inflater.inflate(R.layout.status_design, viewGroup, false);
                return new StatusHolderShowing(view);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewStatus.setLayoutManager(linearLayoutManager);

        adapter.startListening();
        mRecyclerViewStatus.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a new adapter, so this one stops listening for good.
        adapter.stopListening();
    }

    @Override
    public void onBackPressed() {
        // Plays the shared tap sound, then leaves as a normal back press.
        tap.start();
        super.onBackPressed();

    }
}

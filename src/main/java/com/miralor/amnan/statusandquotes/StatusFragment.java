/*
 * Shows the category list from the Categories node of Firebase Realtime Database in a two-column
 * grid, and lets the user open a category or search the list by title. onStart builds a
 * FirebaseRecyclerAdapter over that node. Its rows open StatusShowingActivity with the tapped
 * title as the node extra, and for the Romantic category an interstitial ad is shown first when
 * one is loaded. Each text change in the search box calls filter, which reads the whole node once
 * and swaps in a SearchStatusAdapter of up to 15 matching titles. reference is set in onCreateView
 * and used by both paths, so onCreateView must run before onStart or filter.
 */
package com.miralor.amnan.statusandquotes;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class StatusFragment extends Fragment {


    private final String TAG = MainActivity.class.getSimpleName();
    RecyclerView mRecyclerViewCategories;
    DatabaseReference reference;
    FirebaseRecyclerOptions<StatusModelCategory> options;
    /**
     * Rebuilt on every onStart. filter replaces it on the RecyclerView with searchStatusAdapter
     * until the next onStart sets a new one.
     */
    FirebaseRecyclerAdapter<StatusModelCategory,StatusHolderCategory>adapter;
    TextInputEditText searchView;
    SearchStatusAdapter searchStatusAdapter;
    /**
     * One list of matching titles shared by every search and handed to each new
     * SearchStatusAdapter, rather than a fresh list per search.
     */
    ArrayList<String> titleCategory;
    /**
     * Loaded once here. Only taps on the Romantic category ever show it.
     */
    InterstitialAd minterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.status_fragment, container, false);
        searchView=view.findViewById(R.id.searchCardId);
        mRecyclerViewCategories=view.findViewById(R.id.rv_status_category);
        // The Categories node feeds both the live grid adapter built in onStart and the one-shot
        // reads in filter.
        reference= FirebaseDatabase.getInstance().getReference().child("Categories");

        minterstitialAd = new InterstitialAd(getActivity());
        minterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading starts now so an ad may be ready by the first tap. The tap handler checks
        // isLoaded before showing it.
        minterstitialAd.loadAd(new AdRequest.Builder().build());

        mRecyclerViewCategories.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(), 2);
        mRecyclerViewCategories.setLayoutManager(gridLayoutManager);

        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        mRecyclerViewCategories.addItemDecoration(dividerItemDecoration);
        titleCategory=new ArrayList<>();

        getActivity().setTitle("VIP DP's & Status");

        searchView .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches call filter. Every title contains the empty string, so clearing
                // the box lists the first 15 categories instead of restoring the live Firebase
                // adapter.
                if (!s.toString().isEmpty()) {
                    filter(s.toString());

                } else {
                    filter("");
                }
            }
        });


        return view;
    }

    private void filter(final String searchedString) {

        // Emptying the list and the shown row views blanks the grid while the asynchronous read
        // below is still in flight.
        titleCategory.clear();
        mRecyclerViewCategories.removeAllViews();

        // Typing three characters starts three separate single reads, one per text change.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared again here, as a read started by an earlier keystroke may answer first.
                titleCategory.clear();

                // Counts matches only, so the cap below applies to matches and not to children
                // read.
                int counter = 0;


                for (DataSnapshot s : dataSnapshot.getChildren()) {

                    String itemName = s.child("titleCategory").getValue(String.class);
                    // Case-insensitive substring match: the query ROM becomes rom and matches
                    // Romantic, which becomes romantic.
                    if (itemName.toLowerCase().contains(searchedString.toLowerCase())) {
                        titleCategory.add(itemName);
                        counter++;
                    }

                    // The loop ends as soon as the fifteenth match is added, so at most 15 titles
                    // are kept even when more would match.
                    if (counter == 15)
                        break;

                            // This runs for each child checked before the loop ends, not once
                            // after it. So whenever the node has a child, the grid ends on a
                            // search adapter, and that adapter is empty if nothing matched.
                            searchStatusAdapter = new SearchStatusAdapter(getContext(), titleCategory);
                            mRecyclerViewCategories.setAdapter(searchStatusAdapter);

                            }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });



    }


    @Override
    public void onStart() {
        super.onStart();

        // Queries the whole Categories node. Each child maps to StatusModelCategory through its
        // titleCategory key.
        options=new FirebaseRecyclerOptions.Builder<StatusModelCategory>().setQuery(reference,StatusModelCategory.class).build();

        adapter=new FirebaseRecyclerAdapter<StatusModelCategory, StatusHolderCategory>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final StatusHolderCategory statusHolderCategory, final int i, @NonNull final StatusModelCategory statusModelCategory) {
                try {
                    // If setting the title throws, a Loading toast appears and binding still goes
                    // on to attach the click listener below.
                    statusHolderCategory.setCategories(getContext(), statusModelCategory.getTitleCategory());
                }
                catch (Exception e)
                {
                    Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
                }
                // Set on every bind, so a recycled holder's taps use this row's model. The holder
                // calls it after starting its tap sound.
                statusHolderCategory.setOnclickListener(new StatusHolderCategory.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        final Intent intent=new Intent(view.getContext(),StatusShowingActivity.class);
                        // StatusShowingActivity uses this extra both as its action bar title and
                        // as the child under Status whose statuses it lists.
                        intent.putExtra("node",statusModelCategory.getTitleCategory());
                        if (statusModelCategory.getTitleCategory().equals("Romantic"))
                        {
                            // The listener is replaced on each Romantic tap, so closing the ad
                            // opens the activity for the latest tap.
                            minterstitialAd.setAdListener(new AdListener(){
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent);
                                }
                            });


                            // If the ad has not finished loading, the category opens at once
                            // instead of waiting.
                            if (minterstitialAd.isLoaded()) {
                                minterstitialAd.show();
                            }

                            else {
                                startActivity(intent);
                            }

                        }


                        else {
                            startActivity(intent);
                        }


                    }
                });

            }

            @NonNull
            @Override
            public StatusHolderCategory onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                LayoutInflater inflater= LayoutInflater.from(viewGroup.getContext());

                View view=inflater.inflate(R.layout.category_design,viewGroup,false);
                return new StatusHolderCategory(view);
            }
        };
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(), 2);
        mRecyclerViewCategories.setLayoutManager(gridLayoutManager);



        // Listening starts here, and onStop stops it.
        adapter.startListening();
        mRecyclerViewCategories.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart builds a new adapter, so this one stops listening for good.
        adapter.stopListening();
    }
}

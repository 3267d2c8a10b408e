/*
 * Inflates dp_fragment without attaching it, then passes that view and the context to a new
 * DpAdapter that the fragment never keeps, so the page holds no state of its own.
 */
package com.miralor.amnan.statusandquotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The men's picture page: DpAdapter fills the dp_fragment layout from the "MenDP" node.
 */
public class DpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dp_fragment, container, false);
        new DpAdapter(getContext(), view);
        return view;
    }
}

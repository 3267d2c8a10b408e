/*
 * Inflates dp_fragment2, builds a DpAdapter2 on that view and keeps it, then asks for write access
 * to external storage each time the view is created. The system's answer comes back to
 * onRequestPermissionsResult, which hands it on unchanged to the kept adapter, so the field must
 * be set before any answer can arrive or the call throws a NullPointerException.
 */
package com.miralor.amnan.statusandquotes;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The women's picture page: DpAdapter2 fills the dp_fragment2 layout from the "WomenDP" node and
 * gets the answer to the storage permission asked for here.
 */
public class DpFragment2 extends Fragment {

    private static final int WRITE_EXTERNAL_STORAGE_CODE = 1;
    DpAdapter2 dpAdapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dp_fragment2, container, false);
        dpAdapter2 = new DpAdapter2(getContext(), view);
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CODE);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        dpAdapter2.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Checks the network before any layout is set: with no active network, or one not connected, it
 * starts Internet_Connection and finishes, and the early return keeps setContentView and the
 * listener from running on a finishing activity. Otherwise each bottom navigation selection
 * replaces whatever is in fragmentContainer with a new page instance. The status page is added
 * only on a fresh start, because after recreation the fragment manager restores the page that was
 * showing.
 */
package com.miralor.amnan.statusandquotes;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher screen. Without an active network it hands over to Internet_Connection; otherwise
 * the bottom navigation swaps the status, men's and women's picture pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            startActivity(new Intent(this, Internet_Connection.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navMenDp) {
                    showFragment(new DpFragment());
                } else if (item.getItemId() == R.id.navWomenDp) {
                    showFragment(new DpFragment2());
                } else {
                    showFragment(new StatusFragment());
                }
                // Returning true lets the tapped item show as selected; any id other than the two
                // picture items falls through to the status page.
                return true;
            }
        });

        if (savedInstanceState == null) {
            showFragment(new StatusFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }
}

package com.miralor.amnan.statusandquotes;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMGetTokenService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Runs whenever the instance ID token is first created or is replaced.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        // the token is a credential, so it is only logged in debug builds
        if (BuildConfig.DEBUG) {
            Log.d("DEVICE TOKEN", deviceToken);
        }
    }
}

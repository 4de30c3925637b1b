/*
 * Stand-in for the ad service's interstitial ad (ad services are not rebuilt here). With no ad
 * server it never holds an ad: a() answers false and b() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    /** Loads an ad for the request: with no ad server, none arrives. */
    public void a(d_2 request) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad, when there is one. */
    public void b() {
    }
}

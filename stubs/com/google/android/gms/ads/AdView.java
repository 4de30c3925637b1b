/*
 * Stand-in for the ad service's banner view (ad services are not rebuilt here). With no ad server
 * it never holds an ad: a request loads nothing and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request: with no ad server, none arrives. */
    public void a(d_2 request) {
    }
}

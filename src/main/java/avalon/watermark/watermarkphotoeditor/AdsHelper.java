/*
 * Keeps one interstitial object in a static field that loadInterstitial replaces and
 * showInterstitial reads. Both ad paths build their request by calling a on a new f_2. Every
 * method swallows any exception, so callers never learn of a failure.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;

public class AdsHelper {

    static com.google.android.gms.ads.j interstitial = null;

    public static void showInterstitial() {

        try {
            // Before any load the field is null, so this call throws and the catch turns the show
            // into a no-op.
            if (interstitial.a()) {
                interstitial.b();
            }
        } catch (Exception e) {
        }
    }

    public static void loadInterstitial(Context context) {
        try {
            // Prepare the Interstitial Ad
            interstitial = new com.google.android.gms.ads.j(context);
            // Insert the Ad Unit ID

            interstitial.a(context.getString(R.string.full));

            // Request for Ads
            d_2 adRequest = new f_2().a();


            // Load ads into Interstitial Ads
            interstitial.a(adRequest);

        } catch (Exception e) {
        }

    }

    public static void loadBanner(AdView adBanner) {
        try {
            d_2 adRequest = new f_2().a();

            adBanner.a(adRequest);
        } catch (Exception e) {

        }

    }

}

/*
 * Reports whether the device has an available, connected active network, through one eagerly
 * created shared instance. getInstance stores the passed context in a static field, while isOnline
 * queries the context it is given.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {
    static Context appContext;
    private static ConnectivityChecker instance = new ConnectivityChecker();
    ConnectivityManager connectivityManager;

    boolean connected = false;

    public static ConnectivityChecker getInstance(Context ctx) {
        appContext = ctx;
        return instance;
    }

    public boolean isOnline(Context ctx) {

        try {

            connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null or unavailable NetworkInfo counts as offline. If anything throws, connected
            // keeps its previous result, which is false on the first call.
            connected = networkInfo == null ? false
                    : (networkInfo.isAvailable() ? networkInfo.isConnected() : false);
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());

            Log.v("connectivity", e.toString());

        }

        return connected;

    }

}

/*
 * Tests the privacy-policy screen reached from the start screen's popup menu. openFromMenu builds
 * the start activity, opens the menu, clicks its first item and builds the policy activity from
 * the intent that click started. One test checks that the page URL loads behind a progress dialog,
 * that the dialog closes when loading ends and that Back finishes the screen. The other sets the
 * network to disconnected first and expects a toast and no load.
 */
package avalon.watermark.watermarkphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void menuOpensThePageWhichLoadsUnderProgressAndBackClosesIt() {
        WPEPrivacyPolicyActivity page = openFromMenu();
        WebView web = page.findViewById(R.id.privacy_webView);
        // The WebView must have been asked to load the URL from the privacy_url string resource.
        assertEquals(page.getString(R.string.privacy_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(page.progressDialog.isShowing());
        // Robolectric's WebView fetches nothing, so the test calls the client's onPageFinished
        // itself to end the load. The dialog must close in that callback.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.progressDialog.isShowing());
        page.findViewById(R.id.privacy_btnBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineToastsAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network reports DISCONNECTED. This runs before the page is built, so the
        // screen's connectivity check sees it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        WPEPrivacyPolicyActivity page = openFromMenu();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // A null last URL means loadUrl was never called.
        assertNull(shadowOf((WebView) page.findViewById(R.id.privacy_webView)).getLastLoadedUrl());
    }

    private static WPEPrivacyPolicyActivity openFromMenu() {
        WPEStartActivity start = Robolectric.buildActivity(WPEStartActivity.class).setup().get();
        start.findViewById(R.id.start_btnMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().getItem(0);
        assertEquals("Privacy policy", item.getTitle().toString());
        // The listener must return true, which marks the click as handled.
        assertTrue(shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item));
        return Robolectric.buildActivity(WPEPrivacyPolicyActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
    }
}

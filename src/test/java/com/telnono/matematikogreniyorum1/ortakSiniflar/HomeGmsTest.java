/*
 * Runs Anasayfa with Google Play services shadowed as available, so the activity creates
 * adsManager and not hmsManager and uses the anjlab billing library. One test calls
 * onProductPurchased directly and checks that only the remove-ads product id writes the
 * isAdsRemoved preference and shows a toast. The other binds PlayStore, a fake billing service
 * that reports the remove-ads product as owned. It then checks the owned state seen by the billing
 * client and the effect on the next Anasayfa that is opened.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import static com.telnono.matematikogreniyorum1.ortakSiniflar.HomeTest.adsRemoved;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.telnono.matematikogreniyorum1.AppTest;
import com.telnono.matematikogreniyorum1.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The GMS path: Google Play services reported present, the real anjlab billing library. */
@Config(shadows = HomeGmsTest.GmsPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class HomeGmsTest extends AppTest {

    @Implements(GoogleApiAvailability.class)
    public static class GmsPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Returning SUCCESS is what makes Anasayfa take the path checked by adsManager being
            // set and hmsManager being null.
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * A purchase record in JSON; only productId varies, and the order, token and time fields are
     * the same for every purchase.
     */
    static String purchase(String productId) {
        return "{\"productId\":\"" + productId + "\",\"orderId\":\"o1\",\"purchaseToken\":\"t1\",\"purchaseTime\":1500000000000}";
    }

    /**
     * The remove-ads entry of the navigation drawer menu.
     */
    static MenuItem removeAds(Anasayfa home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.reklamlari_kaldir);
    }

    @Test
    public void withoutPlayStoreAdsStayAndAPurchaseOfRemoveAdsWritesTheFlag() {
        Anasayfa home = open(Anasayfa.class);
        assertNotNull(home.adsManager);
        assertNull(home.hmsManager);
        assertTrue(removeAds(home).isVisible());
        assertTrue(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_all_apps).isVisible());
        assertFalse(adsRemoved(home));

        // A purchase of any other product id leaves the flag false.
        home.adsManager.onProductPurchased("another_product", new TransactionDetails(new PurchaseInfo(purchase("another_product"), "sig")));
        assertFalse(adsRemoved(home));
        // The id is read from resources, so the test follows whatever remove-ads id the app is
        // built with.
        String id = home.getString(R.string.product_remove_ads_id);
        home.adsManager.onProductPurchased(id, new TransactionDetails(new PurchaseInfo(purchase(id), "sig")));
        assertTrue(adsRemoved(home));
        assertEquals("Reklamlar Kaldırıldı.", ShadowToast.getTextOfLatestToast());
    }

    /** A Play Store billing service that owns one in-app product. */
    static class PlayStore extends IInAppBillingService.Stub {
        /**
         * The product reported as owned by every inapp purchase query.
         */
        final String owned;

        PlayStore(String owned) { this.owned = owned; }

        @Override public Bundle getPurchases(int v, String pkg, String type, String token) {
            ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
            // Only the inapp type lists the product; any other type gets two empty lists.
            if ("inapp".equals(type)) {
                data.add(purchase(owned));
                signatures.add("sig");
            }
            Bundle b = new Bundle();
            // Two parallel lists, with a purchase and its signature at the same index.
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return b;
        }
        /**
         * 0 is the OK response code, so billing is reported as supported for every type.
         */
        @Override public int isBillingSupported(int v, String pkg, String type) { return 0; }
        @Override public Bundle getSkuDetails(int v, String pkg, String type, Bundle skus) { return null; }
        @Override public Bundle getBuyIntent(int v, String pkg, String sku, String type, String payload) { return null; }
        @Override public int consumePurchase(int v, String pkg, String token) { return 0; }
        @Override public int stub(int v, String pkg, String type) { return 0; }
        @Override public Bundle getBuyIntentToReplaceSkus(int v, String pkg, List<String> old, String sku, String type, String payload) { return null; }
        @Override public Bundle getBuyIntentExtraParams(int v, String pkg, String sku, String type, String payload, Bundle extra) { return null; }
        @Override public Bundle getPurchaseHistory(int v, String pkg, String type, String token, Bundle extra) { return null; }
        @Override public int isBillingSupportedExtraParams(int v, String pkg, String type, Bundle extra) { return 0; }
    }

    @Test
    public void productOwnedInPlayStoreHidesRemoveAdsAndSetsTheFlagFromTheNextStart() {
        String id = RuntimeEnvironment.getApplication().getString(R.string.product_remove_ads_id);
        // Routes a bindService call for the Play billing intent to this in-process PlayStore.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), new PlayStore(id));
        // Runs AsyncTask work on the calling thread so that it finishes before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Anasayfa first = open(Anasayfa.class);
        // Lets posted main-looper work, such as the service connection callback, run.
        idle(0);
        assertTrue(first.adsManager.billingClient.isPurchased(id));

        // Only this second Anasayfa sees the owned state: its drawer hides remove-ads and the
        // preference is set.
        Anasayfa home = open(Anasayfa.class);
        assertFalse(removeAds(home).isVisible());
        assertTrue(adsRemoved(home));
    }
}

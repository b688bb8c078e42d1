/*
 * Wraps the billing processor for the remove-ads product. The constructor reads the product id and
 * licence key from resources and creates the processor with this object as its handler. When a
 * purchase completes, onProductPurchased shows a toast and writes isAdsRemoved=true to the "prefs"
 * SharedPreferences, which ActivityNavigator reads before showing ads. It then calls
 * checkAdsRemoved, which hides the remove-ads menu item once the processor reports the product as
 * purchased.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.navigation.NavigationView;
import com.telnono.matematikogreniyorum1.R;

public class BillingManager implements BillingProcessor.IBillingHandler {
    public Activity activity;
    public String productId;
    public String licenseKey;
    public SharedPreferences prefs;
    public BillingProcessor billingClient;

    public BillingManager(Activity context) {
        this.activity = context;

        productId = this.activity.getResources().getString(R.string.product_remove_ads_id);
        this.activity.getResources().getString(R.string.product_unlock_tier1_id);
        licenseKey = this.activity.getResources().getString(R.string.billing_licence_key);
        billingClient = new BillingProcessor(activity, licenseKey, this);
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * Touches the view only when the product is purchased. In that case the activity's layout must
     * contain nav_view, or findViewById returns null and getMenu throws.
     */
    public boolean checkAdsRemoved() {
        boolean isIt = billingClient.isPurchased(productId);
        if (isIt == true) {
            ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.reklamlari_kaldir).setVisible(false);
        }
        return isIt;
    }

    @Override
    public void onProductPurchased(String purchasedProductId, TransactionDetails details) {
        Toast.makeText(activity, "Reklamlar Kaldırıldı.", Toast.LENGTH_LONG).show();
        if (purchasedProductId.equals(productId)){
            prefs.edit().putBoolean("isAdsRemoved", true).apply();
        }
        checkAdsRemoved();
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }
}

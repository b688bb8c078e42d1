package app.main;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.telnono.matematikogreniyorum1.R;

import app.tasks.OnSuccessListener;

/**
 * Stores what the owned-purchases query returned: the product ids in the checker and, in its
 * prefs, whether the remove-ads product is among them.
 */
public final class PurchaseSuccessHandler implements OnSuccessListener<OwnedPurchasesResult> {
    public final OwnedPurchasesChecker checker;

    public PurchaseSuccessHandler(OwnedPurchasesChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onSuccess(OwnedPurchasesResult result) {
        // Clearing first makes the list hold only this result's ids, none from an earlier query.
        checker.purchases.clear();
        checker.purchases.addAll(result.getItemList());
        String removeAdsId = checker.activity.getString(R.string.product_remove_ads_id);
        // The flag is false whenever the remove-ads id is absent; apply writes it in the
        // background.
        checker.prefs.edit().putBoolean("isAdsRemoved", checker.purchases.contains(removeAdsId)).apply();
    }
}

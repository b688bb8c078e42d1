// Stand-in for the Huawei IAP SDK: Iap entry point plus the test-recorded set of owned products (empty unless recorded).
package com.huawei.hms.iap;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Iap {
    private static final Map<String, Integer> ownedProducts = new LinkedHashMap<>();

    private Iap() {}

    public static IapClient getIapClient(Activity activity) { return new IapClient(activity); }

    /** Records a non-consumable product as owned. */
    public static void recordOwnedProduct(String productId) {
        recordOwnedProduct(productId, IapClient.PriceType.IN_APP_NONCONSUMABLE);
    }

    public static synchronized void recordOwnedProduct(String productId, int priceType) {
        ownedProducts.put(productId, priceType);
    }

    public static synchronized void clearOwnedProducts() { ownedProducts.clear(); }

    /** Owned product ids of the given price type, in the order they were recorded. */
    public static synchronized List<String> ownedProducts(int priceType) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ownedProducts.entrySet()) {
            if (e.getValue() == priceType) ids.add(e.getKey());
        }
        return ids;
    }
}

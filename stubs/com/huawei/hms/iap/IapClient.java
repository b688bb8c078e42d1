// Stand-in for the Huawei IAP SDK: IapClient answering owned-purchase queries on the main looper from Iap's records.
package com.huawei.hms.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.List;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public class IapClient {
    public static final class PriceType {
        public static final int IN_APP_CONSUMABLE = 0;
        public static final int IN_APP_NONCONSUMABLE = 1;
        public static final int IN_APP_SUBSCRIPTION = 2;

        private PriceType() {}
    }

    private final Activity activity;

    IapClient(Activity activity) { this.activity = activity; }

    public Activity getActivity() { return activity; }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        final TaskCompletionSource<OwnedPurchasesResult> source = new TaskCompletionSource<>();
        final int priceType = req.getPriceType();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Answers only from the records kept by Iap.recordOwnedProduct and never fails;
                // the real Huawei client queries its server and can fail.
                List<String> owned = Iap.ownedProducts(priceType);
                source.setResult(new OwnedPurchasesResult(owned));
            }
        });
        return source.task;
    }
}

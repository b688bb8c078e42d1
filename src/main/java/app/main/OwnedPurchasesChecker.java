package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Creating an instance starts the owned-purchases query; there is no separate call.
 */
public class OwnedPurchasesChecker {
    public Activity activity;
    public SharedPreferences prefs;
    public ArrayList<String> purchases = new ArrayList<>();

    public OwnedPurchasesChecker(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);


        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // Only non-consumable in-app purchases are requested.
        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        g.e.c.a.e_2<OwnedPurchasesResult> task = Iap.getIapClient(this.activity).obtainOwnedPurchases(req);
        // The success handler receives this checker, so prefs is assigned above before the
        // listeners are attached.
        PurchaseSuccessHandler successHandler = new PurchaseSuccessHandler(this);
        g.e.c.a.h.d taskImpl = (g.e.c.a.h.d) task;
        g.e.c.a.g_2 executors = g.e.c.a.g_2.b;
        Executor successExecutor = executors.a_4;
        taskImpl.b(new g.e.c.a.h.c<>(successExecutor, successHandler));
        PurchaseFailureHandler failureHandler = PurchaseFailureHandler.instance;
        Executor failureExecutor = executors.a_4;
        // Success and failure listeners run on the same executor.
        taskImpl.b(new g.e.c.a.h.b<>(failureExecutor, failureHandler));


    }
}

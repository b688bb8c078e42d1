/*
 * Asks the in-app purchase client for the user's owned non-consumable products as soon as it is
 * constructed. The query returns a Task, and two completion listeners are attached to it, each
 * given the main executor. One wraps a PurchaseSuccessHandler that holds this checker; the other
 * wraps the shared PurchaseFailureHandler instance.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.internal.FailureDispatcher;
import app.tasks.internal.SuccessDispatcher;
import app.tasks.internal.TaskImpl;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class OwnedPurchasesChecker {
    public Activity activity;
    public SharedPreferences prefs;
    public ArrayList<String> purchases = new ArrayList<>();

    public OwnedPurchasesChecker(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);


        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(this.activity).obtainOwnedPurchases(req);
        PurchaseSuccessHandler successHandler = new PurchaseSuccessHandler(this);
        // The cast assumes the client returns a TaskImpl, on which both listeners are added. Any
        // other Task type throws ClassCastException here.
        TaskImpl<OwnedPurchasesResult> taskImpl = (TaskImpl<OwnedPurchasesResult>) task;
        TaskExecutors executors = TaskExecutors.instance;
        Executor successExecutor = executors.mainExecutor;
        taskImpl.addOnCompleteListener(new SuccessDispatcher<>(successExecutor, successHandler));
        PurchaseFailureHandler failureHandler = PurchaseFailureHandler.instance;
        Executor failureExecutor = executors.mainExecutor;
        taskImpl.addOnCompleteListener(new FailureDispatcher<>(failureExecutor, failureHandler));


    }
}

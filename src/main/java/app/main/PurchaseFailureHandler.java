package app.main;

import android.util.Log;

import app.tasks.OnFailureListener;

/**
 * A failed owned-purchases query is only logged; the stored flags stay as they were.
 */
public final class PurchaseFailureHandler implements OnFailureListener {
    /**
     * One shared instance serves every query, since it keeps no state.
     */
    public static final PurchaseFailureHandler instance = new PurchaseFailureHandler();

    @Override
    public void onFailure(Exception e) {
        Log.w("OwnedPurchasesChecker", "Owned purchases query failed", e);
    }
}

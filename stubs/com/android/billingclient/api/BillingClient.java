// Stand-in for the Play Billing client (not served here; billing is a service). It answers
// unpaid: a purchase flow ends with USER_CANCELED and no purchase. Only a test's own call to
// setPaid(true) makes a flow end in a purchase, which then stays owned (for every client, as on
// a store account) until consumeAsync consumes it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static boolean sPaid;
    private static final List<Purchase> sOwned = Collections.synchronizedList(new ArrayList<Purchase>());
    private static int sNextToken;

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once, unlike Play Billing, which connects asynchronously.
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
    }

    /**
     * The listener hears the result before this returns, unlike Play Billing, which reports it
     * later.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!sPaid) {
            mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.USER_CANCELED;
        }
        Purchase purchase = new Purchase(params.getSku(), "token-" + (++sNextToken));
        sOwned.add(purchase);
        mListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(sOwned));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        boolean owned = false;
        synchronized (sOwned) {
            for (Purchase purchase : sOwned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    owned = sOwned.remove(purchase);
                    break;
                }
            }
        }
        listener.onConsumeResponse(owned ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}

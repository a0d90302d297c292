/*
 * Wraps one billing client for one activity. The constructor connects at once and tells the
 * listener when set-up succeeds. buyItem starts an in-app flow for a product index, and the client
 * sends the result back through onPurchasesUpdated. Purchases, whether from a fresh flow or from
 * queryPurchases, go to the listener. consumeAsync consumes a purchase by its token and reports
 * through onConsumeFinished. Between calls the class shares only the index of the latest flow and
 * the failure callback.
 */
package com.elvalin.common;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Runs the store's purchases of the products in MainCommon.ITEM_PURCHASE and hands what the
 * billing client reports to its listener; a flow that ends in no purchase reaches the callback's
 * onFail.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    /**
     * Optional; while it is null, a failed flow is reported to no one.
     */
    private Payment.OnCallback mCallback;
    /**
     * Response of the connection set-up; 0 is OK, -1 until the client has answered.
     */
    private int mBillingClientResponseCode = -1;
    /**
     * Index of the latest buyItem; a second buyItem before the first result overwrites it, so
     * onFail then reports the newer index.
     */
    private int mIndex;

    /**
     * Set-up is reported only when it succeeds, and purchases only as an OK, non-null list; a
     * failed flow goes to Payment.OnCallback instead, and a failed set-up is only stored.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // The connection answers asynchronously, so getBillingClientResponseCode reads -1 until
        // onBillingSetupFinished runs, and a failed code is stored with no listener call.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                mBillingClientResponseCode = responseCode;
                if (responseCode == BillingResponse.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
            }
        });
    }

    public void setmCallback(Payment.OnCallback callback) {
        this.mCallback = callback;
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * The index picks the product id in MainCommon.ITEM_PURCHASE and is what onFail later reports;
     * an index outside that array throws before any flow starts.
     */
    public void buyItem(int index) {
        mIndex = index;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(MainCommon.ITEM_PURCHASE[index]).setType(SkuType.INAPP).build();
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    /**
     * Hands purchases still owned, such as one whose consumption was cut off, to the listener.
     */
    public void queryPurchases() {
        // An error response or an empty list leads to no listener call at all.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(SkuType.INAPP);
        if (result.getResponseCode() == BillingResponse.OK && !result.getPurchasesList().isEmpty()) {
            mBillingUpdatesListener.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    public void consumeAsync(String purchaseToken) {
        // The listener gets the token first and the response code second, the reverse of this
        // callback's order.
        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                mBillingUpdatesListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public void destroy() {
        mBillingClient.endConnection();
    }

    /**
     * Any code other than OK, such as the user backing out, and an OK with a null list both count
     * as failure of the flow started last, reported with mIndex.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingResponse.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        } else if (mCallback != null) {
            mCallback.onFail(mIndex);
        }
    }
}

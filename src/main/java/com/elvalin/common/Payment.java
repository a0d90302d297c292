/*
 * Receives billing callbacks, consumes each recognised purchase and then reports the bought item's
 * position to an optional callback. onPurchasesUpdated maps a purchase id to its index in
 * MainCommon.ITEM_PURCHASE, stores it in the shared index field and asks the provider's
 * BillingManager to consume it; onConsumeFinished later passes that index to onSuccess or onFail.
 * Because one field holds the index, the value reported is whichever purchase was mapped last.
 */
package com.elvalin.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class Payment implements BillingManager.BillingUpdatesListener{
    public Activity mContext;
    public BillingProvider mActivity;
    /**
     * Written by onPurchasesUpdated and read by onConsumeFinished; it starts at 0.
     */
    public int index;
    /**
     * Optional; while unset, both outcomes of a consume are only logged.
     */
    OnCallback mCallback;
    private static final String TAG = "anh.vn";

    public interface OnCallback {
        void onSuccess(int index);
        void onFail(int index);
    }

    public void setmCallback(OnCallback callback){
        this.mCallback = callback;
    }



    /**
     * mActivity supplies the BillingManager used for consuming; mContext is only stored.
     */
    public Payment(BillingProvider mActivity, Activity mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d(TAG, "onBillingClientSetupFinished");
    }

    @Override
    public void onConsumeFinished(final String token,final int result) {

        Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);

        Bundle params = new Bundle();
        params.putInt("itemId",index);
        // 0 is the billing "OK" response code
        if (result == 0) {
            Log.d(TAG, "BUY SUCCESS!");

            if (mCallback != null)
                mCallback.onSuccess(index);

        } else {
            Log.d(TAG, "BUY FAIL! "+result);
            if (mCallback != null)
                mCallback.onFail(index);
        }
        Log.d(TAG, "End consumption flow.");
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Ids outside the five known ones match no case and are neither consumed nor reported.
        for (Purchase purchase : purchases) {
            Bundle params = new Bundle();
            params.putInt("itemId",index);
            switch (purchase.getSku()) {
                case "buy_five":
                    index = getIndex("buy_five");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "buy_two":
                    index = getIndex("buy_two");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "buy_one":
                    index = getIndex("buy_one");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "buy_three":
                    index = getIndex("buy_three");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "buy_haft":
                    index = getIndex("buy_haft");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
            }
        }
    }


    /**
     * Linear search of MainCommon.ITEM_PURCHASE: "buy_three" returns 3, while an unknown id falls
     * back to 0, the same result as "buy_five".
     */
    public int getIndex(String itemId) {
        int indexItem = 0;
        for (int i = 0; i < MainCommon.ITEM_PURCHASE.length; i++) {
            if (itemId.equals(MainCommon.ITEM_PURCHASE[i])) {
                indexItem = i;
                break;
            }
        }
        return indexItem;
    }
}

// Stand-in for the Play Billing client (not served here; billing is a service).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String mSku;
    private final String mPurchaseToken;

    /**
     * Takes SKU and token directly; the library parses them from purchase JSON.
     */
    Purchase(String sku, String purchaseToken) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            mResponseCode = responseCode;
            mPurchases = purchases;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}

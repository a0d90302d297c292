// Stand-in for the Play Billing client (not served here; billing is a service).
package com.android.billingclient.api;

public class BillingFlowParams {
    private final String mSku;

    private BillingFlowParams(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mSku;

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

        /**
         * Ignores the type, unlike the library, whose params keep it.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSku);
        }
    }
}

// Stand-in for the Play Billing client (not served here; billing is a service).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}

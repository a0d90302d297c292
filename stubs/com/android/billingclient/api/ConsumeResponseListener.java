// Stand-in for the Play Billing client (not served here; billing is a service).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}

/*
 * Exposes the BillingManager that Payment uses to consume completed purchases.
 */
package com.elvalin.common;

public interface BillingProvider {
    BillingManager getBillingManager();
}

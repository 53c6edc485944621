/*
 * Pairs a Play Billing result with the purchase list it came with. Both fields are set once, in
 * the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BillingPurchaseResult {

    public final List purchases;
    public final com.android.billingclient.api.BillingResult billingResult;

    public BillingPurchaseResult(com.android.billingclient.api.BillingResult billingResult, ArrayList purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }
}

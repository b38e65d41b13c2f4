/*
 * The three states a successful billing result can report through SuccessResult.status.
 */
package app.billing;

public enum PurchaseState {
    PURCHASED,
    PENDING,
    STARTED;
}

/*
 * An abstract base with no members; ProductParams is an alias for it.
 */
package app.billing;

public abstract class BillingResult {
}

/*
 * The failing BillingResult variant, wrapping one BillingException. Equality and hashing follow
 * the wrapped error, and BillingException does not override equals, so two results are equal only
 * when they hold the very same exception instance, such as a shared constant.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends BillingResult {
    public final BillingException error;

    public ErrorResult(BillingException error) {
        super();
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.error, ((ErrorResult) obj).error);
    }

    @Override
    public final int hashCode() {
        // error must be non-null here, or hashCode throws.
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(error=" + this.error + ')';
    }
}

/*
 * ProductParams is only another name for the abstract BillingResult class in this package.
 */
package app.billing

typealias ProductParams = BillingResult

/*
 * Pairs a raw Map of registrations with an ApiCall; both fields are set once in the constructor.
 */
package app.billing.connection;

import api.ApiCall;

import java.util.Map;

public final class ServiceRequest {
    public final Map registrations;
    public final ApiCall call;

    public ServiceRequest(Map registrations, ApiCall call) {
        this.registrations = registrations;
        this.call = call;
    }
}

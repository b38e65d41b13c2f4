// Stand-in for Play services' TaskApiCall.
package calls;

public interface ApiRequest {
}

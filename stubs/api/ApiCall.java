// Stand-in for Play services' API client (Api.Client).
package api;

public interface ApiCall {
}

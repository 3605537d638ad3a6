package app.overlay;

import retrofit.RequestInterceptor;

/**
 * Adds Jamendo's client id and asks for JSON on every Jamendo request.
 */
public class JamendoRequestInterceptor implements RequestInterceptor {
    static final String CLIENT_ID = "jamendo-client-id";

    /**
     * Runs for every request, so each call carries the client_id and format=json query parameters.
     */
    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("client_id", CLIENT_ID);
        request.addQueryParam("format", "json");
    }
}

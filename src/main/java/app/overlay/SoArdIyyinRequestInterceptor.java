package app.overlay;

import retrofit.RequestInterceptor;

/**
 * SoArdIyyin's search needs no key; its requests only ask for JSON.
 */
public class SoArdIyyinRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        // The header goes on every request this interceptor sees, so each page asks for JSON.
        request.addHeader("Accept", "application/json");
    }
}

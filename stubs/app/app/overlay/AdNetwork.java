// Stands in for the ad network client. It sends no ad: requests get no answer and shows report nothing.
package app.overlay;

public class AdNetwork {
    private static final AdNetwork instance = new AdNetwork();

    public static AdNetwork getInstance() {
        return instance;
    }

    public void request(String payload, FullscreenListener listener) {
    }

    public void show(String impressionUrl, String payload) {
    }
}

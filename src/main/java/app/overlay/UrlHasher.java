package app.overlay;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names a downloaded file after its URL: the lower-case hex MD5 of the URL's UTF-8 bytes. */
public class UrlHasher {
    public static String hash(String url) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
            // %02x pads each byte to two digits: -1 gives "ff" and 10 gives "0a", so the hash is
            // always 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

/*
 * A Retrofit converter that reads a whole response body into a String whatever type is asked for,
 * and sends a request object as its String.valueOf text.
 */
package app.overlay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Hands a response body over as its raw text, for the services whose JSON is read by hand.
 */
public class ResponseConverter implements Converter {

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try (InputStream in = body.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes the stream.
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        // A null object is sent as the text "null".
        return new TypedString(String.valueOf(object));
    }
}

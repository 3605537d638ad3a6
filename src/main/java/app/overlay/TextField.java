package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The filter and search field: an EditText whose error mark clearError() drops. */
public class TextField extends EditText {

    public TextField(Context context) {
        super(context);
    }

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearError() {
        // Passing null clears both the error text and its icon.
        setError(null);
    }
}

package app.overlay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class ThemeUtils2$2 implements Runnable {
    final MaterialDialog host;
    final MaterialDialog.Builder builder;

    public ThemeUtils2$2(MaterialDialog dialog, MaterialDialog.Builder paramBuilder) {
        this.host = dialog;
        this.builder = paramBuilder;
    }

    @Override
    public final void run() {
        // Focus is requested before hiding so the input view holds focus. Its window token selects
        // the keyboard to close.
        host.getInputView().requestFocus();
        InputMethodManager imm = (InputMethodManager) this.builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(host.getInputView().getWindowToken(), 0);
        }
    }
}

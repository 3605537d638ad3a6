package app.overlay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class ThemeUtils2$1 implements Runnable {
    final MaterialDialog host;
    final MaterialDialog.Builder builder;

    public ThemeUtils2$1(MaterialDialog dialog, MaterialDialog.Builder paramBuilder) {
        this.host = dialog;
        this.builder = paramBuilder;
    }

    @Override
    public final void run() {
        // Focus comes first because the soft keyboard attaches to the focused view. SHOW_IMPLICIT
        // marks this as a request the user did not make directly.
        host.getInputView().requestFocus();
        InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(host.getInputView(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

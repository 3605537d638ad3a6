/*
 * Builds a dialog in code from the settings its Builder collected, adding each part in a fixed
 * vertical order only when the builder set it, then a row of buttons. The view-building fields are
 * read once, here in the constructor. The item and button callbacks are looked up on the builder
 * at click time, so a later call to callback or itemsCallback on the same builder still takes
 * effect.
 */
package app.overlay;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's one dialog: a title, then a message, a custom view or a list of items, then the buttons.
 * Views carry the platform ids: android.R.id.title, message, list, button1 (positive), button2 (negative).
 */
public class MaterialDialog extends Dialog {

    private final Builder builder;
    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // The title is one of the dialog's own views, so the window shows none.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16dp in pixels: at density 2.0 it is 32 px on every side, and the cast drops any
        // fraction.
        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setId(android.R.id.title);
            title.setText(builder.title);
            title.setTextSize(20);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(builder.context);
            content.setId(android.R.id.message);
            content.setText(builder.content);
            root.addView(content);
        }
        // A value of 0 means no layout was given. Root is passed only to supply layout params;
        // with attachToRoot false the view is added explicitly on the next line.
        if (builder.customViewId != 0) {
            customView = LayoutInflater.from(builder.context).inflate(builder.customViewId, root, false);
            root.addView(customView);
        }
        // A tap reports the item's position, then dismisses whether or not a callback is set.
        if (builder.items != null) {
            ListView list = new ListView(builder.context);
            list.setId(android.R.id.list);
            list.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (MaterialDialog.this.builder.itemCallback != null) {
                        MaterialDialog.this.builder.itemCallback.onItemSelected(position);
                    }
                    dismiss();
                }
            });
            root.addView(list);
        }
        // The button row is added even when both button texts are null, leaving it empty.
        LinearLayout buttons = new LinearLayout(builder.context);
        // Negative is added before positive, so in a left-to-right layout positive sits at the end
        // of the row; negative only dismisses.
        if (builder.negativeText != null) {
            Button negative = new Button(builder.context);
            negative.setId(android.R.id.button2);
            negative.setText(builder.negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.addView(negative);
        }
        if (builder.positiveText != null) {
            Button positive = new Button(builder.context);
            positive.setId(android.R.id.button1);
            positive.setText(builder.positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a callback set, the callback decides whether the dialog closes.
                    if (MaterialDialog.this.builder.callback != null) {
                        MaterialDialog.this.builder.callback.onPositive(MaterialDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(positive);
        }
        root.addView(buttons);
        setContentView(root);
    }

    public View getCustomView() {
        return customView;
    }

    /** The dialog's text input, if its custom view is one. */
    public EditText getInputView() {
        // This returns the view only when the inflated layout's root is itself an EditText; an
        // EditText nested inside another view gives null.
        return customView instanceof EditText ? (EditText) customView : null;
    }

    /**
     * The default onPositive dismisses. A subclass that overrides it must call dismiss or super
     * itself for the dialog to close.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
            dialog.dismiss();
        }
    }

    public interface ItemCallback {
        void onItemSelected(int index);
    }

    /**
     * Collects the settings for a dialog; each setter returns this for chaining. A part whose text
     * or items stay null, the default, is left out.
     */
    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence[] items;
        int customViewId;
        ItemCallback itemCallback;
        ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        /**
         * The resource overloads resolve through the builder's context at call time. getText
         * returns a CharSequence, so styled text is kept.
         */
        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder customView(int layoutRes) {
            this.customViewId = layoutRes;
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ItemCallback callback) {
            this.itemCallback = callback;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a new dialog from the same builder, so dialogs built from one builder
         * share its callbacks.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}

/*
 * Holds a mutable Content pair of an icon and a text and exposes both through getters; toString
 * gives the text, or a fixed placeholder when the text is null.
 */
package app.overlay;

import android.graphics.drawable.Drawable;

public final class ContentHolder {

    private Content content;

    public ContentHolder(Content content) {
        this.content = content;
    }

    public final Drawable getIcon() {
        return content.icon;
    }

    public final CharSequence getText() {
        return content.text;
    }

    @Override
    public final String toString() {
        return content.text != null ? content.text.toString() : "(no content)";
    }

    public static final class Content {

        protected Drawable icon;
        protected CharSequence text;

    }

}

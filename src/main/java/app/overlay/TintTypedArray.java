/*
 * Wraps a TypedArray so that drawable attributes holding a resource reference are loaded through a
 * DrawableManager, which is created from the context on first use and reused afterwards.
 */
package app.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public final class TintTypedArray {

    public final Context context;

    public final TypedArray typedArray;

    public DrawableManager drawableManager;

    public TintTypedArray(Context context, TypedArray typedArray){
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * A non-zero resource id goes to the manager with false; an attribute with no value or no
     * resource id falls back to the TypedArray's own getDrawable.
     */
    public final Drawable getDrawable(int i)
    {
        if(typedArray.hasValue(i))
        {
            int j = typedArray.getResourceId(i, 0);
            if(j != 0){
                if(drawableManager == null)
                    drawableManager = DrawableManager.get(context);
                return drawableManager.getDrawable(j, false);
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Unlike getDrawable, there is no fallback: it returns null when the attribute has no value or
     * no resource id, and passes true to the manager.
     */
    public final Drawable getDrawableIfKnown(int i)
    {
        if(typedArray.hasValue(i)){
            int j = typedArray.getResourceId(i, 0);
            if(j != 0){
                if(drawableManager == null)
                    drawableManager = DrawableManager.get(context);
                return drawableManager.getDrawable(j, true);
            }
        }
        return null;
    }
}

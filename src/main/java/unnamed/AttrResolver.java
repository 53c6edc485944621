/*
 * Looks up a theme attribute. resolve follows references to the final value and returns null when
 * the theme lacks it. resolveOrThrow turns that null into an IllegalArgumentException naming the
 * component and the attribute's resource.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Resolves a theme attribute of a context. */
public final class AttrResolver {
    public static TypedValue resolve(Context context, int attrId) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attrId, value, true) ? value : null;
    }

    public static TypedValue resolveOrThrow(Context context, String component, int attrId) {
        TypedValue value = resolve(context, attrId);
        if (value == null) {
            throw new IllegalArgumentException(component + " requires a value for the "
                    + context.getResources().getResourceName(attrId) + " attribute to be set in your app theme.");
        }
        return value;
    }
}

/*
 * Resolves a theme attribute in the context's current theme, following references, and returns the
 * resolved raw data as a color int.
 */
package app.formatting;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

public final class ThemeColors {
    @ColorInt
    public static int resolveThemeColor(Context context, int attrResId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }
}

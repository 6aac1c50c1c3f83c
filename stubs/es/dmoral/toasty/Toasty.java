// Stand-in for the es.dmoral.toasty library (not served here): only the members this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Styled toasts reduced to plain ones: each method returns an unshown {@link Toast} with the
 * given text and duration. The style (success, error, info) and the icon flag are not drawn.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}

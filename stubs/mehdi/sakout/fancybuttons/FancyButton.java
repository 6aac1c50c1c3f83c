// Stand-in for the mehdi.sakout.fancybuttons library (not served here): only the members this app calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button made of one {@link TextView} on a rounded background. The background is rebuilt from
 * the colour, corner radius and border width each time one of them changes.
 */
public class FancyButton extends LinearLayout {

    private static final int BORDER_COLOR = Color.BLACK;

    private final TextView textView;
    private int backgroundColor = Color.TRANSPARENT;
    private int radius;
    private int borderWidth;

    public FancyButton(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateBackground();
    }

    public TextView getTextViewObject() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Sets the text size in scaled pixels (sp). */
    public void setTextSize(float sizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }

    /** Sets the corner radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        updateBackground();
    }

    /** Sets the border width in pixels; 0 draws no border. */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        updateBackground();
    }

    /** Keeps the colour and redraws the rounded background with it. */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    private void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(radius);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, BORDER_COLOR);
        }
        setBackground(drawable);
    }
}

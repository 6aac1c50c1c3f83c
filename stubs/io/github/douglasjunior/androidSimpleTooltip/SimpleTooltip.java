// Stand-in for the io.github.douglasjunior.androidSimpleTooltip library (not served here): only the members this app calls.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip shown as a {@link PopupWindow} holding a {@link TextView}, placed next to its anchor
 * view. There is no dimming overlay, so the overlay is always transparent. When animated, the text fades in over the animation duration.
 */
public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Context context;
    private final View anchorView;
    private final CharSequence text;
    private final long animationDuration;
    private final boolean focusable;
    private final boolean animated;
    private final OnDismissListener onDismissListener;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        text = builder.text;
        animationDuration = builder.animationDuration;
        focusable = builder.focusable;
        animated = builder.animated;
        onDismissListener = builder.onDismissListener;
    }

    /**
     * Shows the tooltip next to the anchor. If the anchor is not attached to a window yet, the
     * tooltip is shown once it is. Calling it while the tooltip is showing does nothing.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        if (anchorView.getWindowToken() == null) {
            anchorView.post(this::show);
            return;
        }
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.DKGRAY);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // A background lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });

        popupWindow.showAsDropDown(anchorView);

        if (animated) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(animationDuration);
        }
    }

    /** Hides the tooltip; the dismiss listener is then called with this tooltip. */
    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private long animationDuration;
        private boolean focusable;
        private boolean animated;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The app asks for Gravity.BOTTOM, the only side this tooltip shows on: below the anchor. */
        public Builder gravity(int gravity) {
            return this;
        }

        public Builder animationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** Accepted for the callers; this tooltip never dims the screen, whatever is passed. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("anchorView is required");
            }
            return new SimpleTooltip(this);
        }
    }
}

/*
 * Draws a tinted horizontal divider under each visible RecyclerView row. The constructor recolors
 * the divider drawable once with a color matrix, and onDrawOver then positions and draws that same
 * drawable beneath every child on each frame.
 */
package com.solsatec.injectionplanning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerItemDecoration  extends  RecyclerView.ItemDecoration{

    private Drawable mDivider;

    /**
     * colorString must be a color string Color.parseColor accepts, such as "#RRGGBB"; anything else
     * throws IllegalArgumentException.
     */
    public SimpleDividerItemDecoration(Context context, String colorString) {
        mDivider = context.getResources().getDrawable(R.drawable.recycler_horizontal_divider);
        //Convert the string into a color

        int color = Color.parseColor(colorString);

        int red =  ( 0xff0000 & color ) / 65535;
        int green = ( 0xff00  & color ) / 255;
        int blue = color & 0xff;

        // Only the offset column is non-zero for color, so every pixel's RGB becomes the given
        // color while its alpha is kept; "#FF0000" yields offsets 255, 0, 0 and paints the divider
        // pure red.
        float [] colorMatrix = {
                0 ,0 ,0 ,0 , red,
                0 ,0 ,0 ,0 , green,
                0 , 0 , 0 , 0 , blue,
                0, 0 , 0 , 1, 0};

        mDivider.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            
            // The divider starts just below the child's bottom margin, is as tall as the
            // drawable's intrinsic height, and spans the parent's width minus its horizontal
            // padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}

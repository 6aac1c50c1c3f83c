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
     * type must be a color string Color.parseColor accepts, such as "#RRGGBB"; anything else
     * throws IllegalArgumentException.
     */
    public SimpleDividerItemDecoration(Context context, String type) {
        mDivider = context.getResources().getDrawable(R.drawable.recycler_horizontal_divider);
        //Convert the type into a color

        int colorOrange = Color.parseColor(type);

        int redOrange =  ( 0xff0000 & colorOrange ) / 65535;
        int greenOrange = ( 0xff00  & colorOrange ) / 255;
        int blueOrange = colorOrange & 0xff;

        // Source RGB is multiplied by zero and the parsed channels are added as offsets, while
        // alpha passes through unchanged, so every visible pixel of the divider takes the parsed
        // color.
        float [] colorMatrixOrange = {
                0 ,0 ,0 ,0 , redOrange,
                0 ,0 ,0 ,0 , greenOrange,
                0 , 0 , 0 , 0 , blueOrange,
                0, 0 , 0 , 1, 0};

        mDivider.setColorFilter(new ColorMatrixColorFilter(colorMatrixOrange));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's content width, inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            
            // Drawn under each child, past its bottom margin, and in onDrawOver so it paints above
            // the item views.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}

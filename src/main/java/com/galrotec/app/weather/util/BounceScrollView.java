/*
 * A ScrollView that limits how far its content may move past its top or bottom edge. Each
 * constructor stores the context and then converts a fixed 20 dp vertical limit to pixels once.
 * overScrollBy passes either zero or that pixel limit to the framework, depending on whether a
 * touch caused the scroll.
 */
package com.galrotec.app.weather.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    /**
     * Limit in density-independent pixels; on a screen with density 2.0 it becomes 20 * 2.0 = 40
     * px.
     */
    private static final int MAX_Y_OVERSCROLL_DISTANCE = 20;
    private Context mContext;
    private int mMaxYOverscrollDistance;

    public BounceScrollView(Context context) {
        super(context);
        this.mContext = context;
        initBounceScrollView();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initBounceScrollView();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initBounceScrollView();
    }

    private void initBounceScrollView() {

        // Reads mContext, so each constructor must assign it before calling this method.
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        final float density = metrics.density;

        // The cast truncates toward zero, so density 1.5 gives 30 px and density 0.75 gives 15 px.
        mMaxYOverscrollDistance = (int) (MAX_Y_OVERSCROLL_DISTANCE * density);
    }

    // Touch-driven scrolling gets no vertical overscroll; flings may bounce past the edge
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        if (isTouchEvent) {
            // Only the vertical bound is replaced; the horizontal bound passes through unchanged.
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    0, isTouchEvent);
        }
        else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    mMaxYOverscrollDistance, isTouchEvent);
        }
    }
}

/*
 * Lays out a row whose first child fills the given width and whose second child sits just past its
 * right edge, then reveals that second child by scrolling the group left under a horizontal drag.
 * onInterceptTouchEvent takes over the gesture once the finger moves farther than the touch slop
 * from the down point. onTouchEvent then scrolls by each move's delta, clamped between 0 and the
 * second child's width, and on release either settles open or slides back through slideTo. A
 * smooth slide runs a Scroller, stepped by a runnable posted each animation frame. The listener is
 * called on every down event, so it must be set before touches arrive.
 */
package com.valranor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑显示删除的行：第一个子 view 是占满宽度的内容，第二个子 view（删除）排在它右边，
 * 向左滑过删除宽度的一半就停在打开状态，否则滑回。删除 view 为 GONE 时不能滑。
 */
public class SlidingLeftViewGroup extends ViewGroup {
    private Scroller mScroller;
    private OnSlideListener mListener;
    private int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean isDrag;

    public interface OnSlideListener {
        void onSlideToLeft(SlidingLeftViewGroup slidingViewGroup);

        void onSlideBack();

        void onSlidingStart(SlidingLeftViewGroup slidingViewGroup);
    }

    public SlidingLeftViewGroup(Context context) {
        this(context, null);
    }

    public SlidingLeftViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlidingListener(OnSlideListener listener) {
        mListener = listener;
    }

    /**
     * Returns zero when the second child is GONE, which pins the drag clamp at 0 and keeps a
     * release from opening; this needs at least two children.
     */
    int getDeleteWidth() {
        View delete = getChildAt(1);
        return delete.getVisibility() == GONE ? 0 : delete.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        View delete = getChildAt(1);
        // The second child's width spec comes from its own layout width against an UNSPECIFIED
        // parent, so it is not squeezed by the row; its height is exactly the content's height.
        delete.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, delete.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Only the given width is reported, so the second child lies outside the visible area
        // until the group scrolls.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        getChildAt(1).layout(content.getMeasuredWidth(), 0, content.getMeasuredWidth() + getChildAt(1).getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // mDownX stays fixed for the slop test during the gesture, while mLastX follows each
            // move to give scroll deltas.
            mDownX = mLastX = ev.getX();
            isDrag = false;
            mListener.onSlidingStart(this);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            // Setting mLastX here makes the first scroll delta start from this point rather than
            // from the down point, so the row does not jump by the slop distance.
            isDrag = true;
            mLastX = ev.getX();
        }
        return isDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The slop test is repeated here because moves that reach this method directly
                // never pass through the intercept test.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    isDrag = true;
                }
                if (isDrag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Example: delete width 120, scrollX 100, finger moves 40 px left, so 100 + 40
                    // = 140 is clamped to 120; a move right past the start is clamped to 0.
                    scrollTo(Math.max(0, Math.min(getDeleteWidth(), getScrollX() + (int) (mLastX - ev.getX()))), 0);
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDrag) {
                    // Opening needs more than half the width: with 120, a scrollX of 61 opens and
                    // 60 slides back.
                    if (getDeleteWidth() > 0 && getScrollX() > getDeleteWidth() / 2) {
                        slideTo(getDeleteWidth(), true);
                        mListener.onSlideToLeft(this);
                    } else {
                        MoveBack(true);
                    }
                }
                isDrag = false;
                break;
        }
        return true;
    }

    /**
     * 滑回默认位置，isSmooth 为 false 时直接复位
     */
    public void MoveBack(boolean isSmooth) {
        slideTo(0, isSmooth);
        mListener.onSlideBack();
    }

    void slideTo(int x, boolean isSmooth) {
        // Stopping any running slide makes the new one start from the current scroll position.
        mScroller.abortAnimation();
        if (isSmooth) {
            mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
            postOnAnimation(mScrollRunnable);
        } else {
            scrollTo(x, 0);
        }
    }

    /**
     * 每帧按 Scroller 的位置滚动，直到动画结束
     */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns false once the animation has finished or been aborted, which ends the chain
            // of reposts.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };
}

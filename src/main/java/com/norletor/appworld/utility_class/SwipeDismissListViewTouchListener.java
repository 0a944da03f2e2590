/*
 * Turns sideways drags on ListView rows into swipe-to-dismiss, keeping the state of one gesture in
 * the down fields and swiping. ACTION_DOWN records the touched row and x, but only for a position
 * the callbacks allow. ACTION_MOVE starts a swipe once the horizontal travel passes the touch
 * slop, takes the gesture away from the list and drags the row. ACTION_UP and ACTION_CANCEL
 * animate the row out or back and call reset() to end the gesture. Positions are resolved on the
 * list given to the constructor, so the listener belongs on that same list.
 */
package com.norletor.appworld.utility_class;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Lets the user swipe a row of a ListView sideways out of the list. A row dragged more than a
 * third of its width slides out and the callbacks are told its position; a shorter drag springs
 * back. Touches that are not a sideways drag are left to the ListView (taps, scrolling).
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    /**
     * canDismiss is asked once per ACTION_DOWN, and a false answer leaves that row alone for the
     * whole gesture; onDismiss is called after the slide-out ends, with an array holding exactly
     * one position.
     */
    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final DismissCallbacks callbacks;
    /**
     * Horizontal travel in pixels a move must exceed before it counts as a swipe, so the jitter of
     * a tap never starts one.
     */
    private final int slop;
    /**
     * Used both for the slide-out and for the spring-back.
     */
    private final long animationTime;

    /**
     * A null downView means no row may be dismissed by this gesture, and every later event then
     * returns false at once.
     */
    private View downView;
    private int downPosition = ListView.INVALID_POSITION;
    private float downX;
    /**
     * Once set, it stays true until reset(), so the row keeps following the finger even if it
     * comes back within the slop.
     */
    private boolean swiping;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        this.animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
                // pointToPosition gives an adapter position, but getChildAt wants an index among
                // the visible children: position 12 with first visible position 10 is child 2.
                downView = downPosition == ListView.INVALID_POSITION || !callbacks.canDismiss(downPosition)
                        ? null : listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                downX = event.getX();
                swiping = false;
                // Returning false lets the list still see the down, so it can start a tap or a
                // scroll until a swipe takes over.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (downView == null) {
                    return false;
                }
                float deltaX = event.getX() - downX;
                if (!swiping && Math.abs(deltaX) > slop) {
                    swiping = true;
                    // Keeps the list's parents from intercepting the rest of this gesture.
                    listView.requestDisallowInterceptTouchEvent(true);
                    // The list stops treating this touch as a tap or a scroll.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // Consuming the move keeps the list from scrolling while the row is dragged.
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                // A release without a swipe was a tap or a scroll, so it is left to the list.
                if (downView == null || !swiping) {
                    reset();
                    return false;
                }
                float deltaX = event.getX() - downX;
                // Copied into finals because the animation listener runs after reset() has already
                // cleared the fields.
                final View row = downView;
                final int position = downPosition;
                // For a row 300 px wide the threshold is 100 px: a drag of 120 px dismisses and
                // one of 80 px springs back; the sign of deltaX picks the edge the row slides to.
                if (Math.abs(deltaX) > row.getWidth() / 3f) {
                    row.animate().translationX(deltaX > 0 ? row.getWidth() : -row.getWidth()).alpha(0)
                            .setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The animator keeps its listener, so it is dropped here;
                                    // otherwise a later animation of this reused row would report
                                    // the dismiss again.
                                    row.animate().setListener(null);
                                    callbacks.onDismiss(listView, new int[]{position});
                                    // The row view is reused by the list for other items.
                                    row.setTranslationX(0);
                                    row.setAlpha(1);
                                }
                            });
                } else {
                    // Clearing the listener also drops one left behind by an earlier dismiss on
                    // this view.
                    row.animate().translationX(0).setDuration(animationTime).setListener(null);
                }
                // State is cleared at once, not at the animation's end, so a new gesture can begin
                // while this row still moves.
                reset();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (downView != null) {
                    // The parent took the touch away, so a partly dragged row springs back.
                    downView.animate().translationX(0).setDuration(animationTime).setListener(null);
                }
                reset();
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * downX is left alone because the next ACTION_DOWN sets it before it is read.
     */
    private void reset() {
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }
}

/*
 * Swaps two views by playing an exit animation on one and, once it ends, an entry animation on the
 * other. startSlide registers this object on the exit animation, starts it on the outgoing view
 * and attaches an InAnimationListener to the entry animation. When the exit animation ends, the
 * outgoing view goes INVISIBLE, the incoming one becomes VISIBLE and its animation starts. The
 * animating flag is true from the exit animation's start until its end.
 */
package dji.gs.control;

import android.view.View;
import android.view.animation.Animation;

public class ViewSwapAnimator implements Animation.AnimationListener {

    private View outView;
    private View inView;
    private Animation outAnimation;
    private boolean animating = false;
    private Animation inAnimation;

    public ViewSwapAnimator(View view, Animation animation, View view2, Animation animation2) {
        this.outView = view;
        this.outAnimation = animation;
        this.inView = view2;
        this.inAnimation = animation2;
    }

    public boolean isAnimating() {
        return this.animating;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, unlike GONE, keeps the outgoing view's space in the layout.
        this.outView.setVisibility(View.INVISIBLE);
        this.inView.setVisibility(View.VISIBLE);
        this.inView.startAnimation(this.inAnimation);
        this.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.animating = true;
    }

    public void startSlide() {
        this.outAnimation.setAnimationListener(this);
        this.outView.startAnimation(this.outAnimation);
        // Set after the exit animation starts but before onAnimationEnd starts the entry
        // animation, so the listener is in place in time.
        this.inAnimation.setAnimationListener(new InAnimationListener(this));
    }
}

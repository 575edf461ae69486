/*
 * Inflates the rennerix_progress layout into itself, binds its image and tip text views, and turns
 * the image into a retry button that calls the registered RetryListener. animation(true) spins the
 * image and disables it, and animation(false) stops the spin and enables it again. isAnimate keeps
 * repeated calls from restarting or re-clearing the animation.
 */
package com.rennerix.client_v1.new_p;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;

public class RennerixProgressBar extends RelativeLayout {
    private Context mContext;

    @BindView(R.id.pro_btn)
    ImageView progress;

    @BindView(R.id.pro_tip)
    TextView tipView;

    private boolean isAnimate;

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    private RetryListener retryListener;

    public interface RetryListener {
        void retry();
    }

    public RennerixProgressBar(Context context) {
        this(context, null);
    }

    public RennerixProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RennerixProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout under this view. Binding must follow
        // before progress is used on the next lines, or progress would still be null.
        View rootView = LayoutInflater.from(context).inflate(R.layout.rennerix_progress, this, true);
        ButterKnife.bind(this, rootView);
        mContext = context;

        progress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (retryListener != null) {
                    retryListener.retry();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public void setTip(String tip) {
        // A null or empty tip leaves the current text unchanged.
        if (tipView != null && !TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
    }

    public void animation(boolean animate) {
        progressBarAnimate(animate);
    }

    private void progressBarAnimate(boolean animate) {
        if (animate) {
            // Returning early keeps a second animation(true) from restarting the spin mid-turn.
            if (isAnimate) {
                return;
            }
            Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.progress_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            progress.startAnimation(rotateAnimation);
            isAnimate = true;
            // While the image is disabled, taps on it do not reach the retry listener.
            progress.setEnabled(false);
        } else {
            if (isAnimate) {
                progress.setEnabled(true);
                progress.clearAnimation();
                isAnimate = false;
            }
        }
    }
}

// Stand-in for the com.flyou AdCountView library (a splash countdown view) so the app builds without it;
// written from how the app calls it, not the library's code.
package com.flyou;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Counts 3, 2, 1 a second apart, then reports the countdown stopped. */
public class AdCountView extends TextView {
    public interface a {
        void onCountViewStart();

        void onCountViewStop();
    }

    public a listener;
    public boolean inverseAnim;
    public int count;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (AdCountView.this.count == 0) {
                AdCountView.this.listener.onCountViewStop();
                return;
            }
            AdCountView.this.setText(String.valueOf(AdCountView.this.count--));
            AdCountView.this.postDelayed(this, 1000);
        }
    };

    public AdCountView(Context context) {
        super(context);
    }

    public AdCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatusChangeListener(a listener) {
        this.listener = listener;
    }

    // Only recorded: the countdown has no ring to animate.
    public void setInverseAnim(boolean inverse) {
        this.inverseAnim = inverse;
    }

    public void a() {
        this.removeCallbacks(this.tick);
        this.count = 3;
        this.listener.onCountViewStart();
        this.tick.run();
    }

    // A countdown whose screen is gone must not report a stop.
    @Override
    protected void onDetachedFromWindow() {
        this.removeCallbacks(this.tick);
        super.onDetachedFromWindow();
    }
}

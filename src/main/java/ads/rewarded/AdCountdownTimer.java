/*
 * Runs a countdown for a fullscreen native ad activity that ticks once per second and behaves
 * according to the mode. In mode 0, each tick writes the remaining whole seconds into the ad
 * view's countdown text and keeps the close image hidden, and the finish calls
 * startCloseCountdown. Any other mode ignores ticks and calls setupCloseButton on finish. Every
 * action is skipped once the activity is finishing.
 */
package ads.rewarded;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.veltelix.ads.ads.FullscreenNativeActivity;
import com.nordevio.plant.identifier.diagnosis.R;

import holder.AdViewHolder;

public final class AdCountdownTimer extends CountDownTimer {
    public final int mode;
    public final FullscreenNativeActivity activity;

    public AdCountdownTimer(FullscreenNativeActivity activity, long millisInFuture, int mode) {
        // A 1000 ms interval makes onTick fire about once per second until millisInFuture elapses.
        super(millisInFuture, 1000L);
        this.mode = mode;
        this.activity = activity;
    }

    private final void ignoreTick(long millisUntilFinished) {}

    @Override // android.os.CountDownTimer
    public void onFinish() {
        switch (this.mode) {
            case 0:
                // The isFinishing guard stops a timer that outlives the activity from starting
                // more UI work on it.
                if (!this.activity.isFinishing()) {
                    this.activity.startCloseCountdown();
                }
                return;
            default:
                if (!this.activity.isFinishing()) {
                    this.activity.setupCloseButton();
                }
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                if (!this.activity.isFinishing()) {
                    AdViewHolder holder = this.activity.adViewHolder;
                    if (holder != null) {
                        View adView = holder.adView;
                        if (adView != null) {
                            TextView textView = adView.findViewById(R.id.tvCountDown);
                            if (textView != null) {
                                textView.setVisibility(View.VISIBLE);
                                // Integer division truncates, so 4999 ms left shows "4" and the
                                // last tick can show "0".
                                textView.setText(String.valueOf(millisUntilFinished / 1000));
                            }
                        }
                    }
                    AdViewHolder closeHolder = this.activity.adViewHolder;
                    if (closeHolder != null) {
                        View adView = closeHolder.adView;
                        if (adView != null) {
                            View viewFindViewById = adView.findViewById(R.id.imageClose);
                            if (viewFindViewById != null) {
                                // INVISIBLE hides the close image but keeps its layout space, so
                                // the countdown does not shift when it reappears.
                                viewFindViewById.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Runs a one-minute countdown on a TextView. start2 builds and starts a CountDownTimer that ticks
 * every second, disabling the view and showing the seconds left, then re-enables it with its
 * finished text and colour. The view is held weakly, so each callback first checks that it still
 * exists. stop forces that finished state early and drops the timer.
 */
package app.helper;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownHelper {
    public WeakReference<TextView> textViewRef;
    public CountDownTimer timer;
    /**
     * Total length in milliseconds; with 1000 ms ticks, 59000 ms left is shown as 59.
     */
    public int durationMillis = 60 * 1000;

    public CountDownHelper(TextView textView) {
        textViewRef = new WeakReference<>(textView);
    }

    public void stop() {
        if (null != timer) {
            // onFinish runs before cancel so the view is made clickable and relabelled even when
            // stopped early.
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
    }

    public void start2() {
        timer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long l) {
                if (textViewRef.get() != null) {
                    textViewRef.get().setClickable(false);
                    textViewRef.get().setText(l / 1000 + "s后重新获取");
                    textViewRef.get().setTextColor(Color.parseColor("#666666"));
                }

            }

            @Override
            public void onFinish() {
                if (textViewRef.get() != null) {
                    textViewRef.get().setClickable(true);
                    textViewRef.get().setText("重新获取");
                    textViewRef.get().setTextColor(Color.parseColor("#4870FF"));
                }
                cancel();
            }
        }.start();
    }
}

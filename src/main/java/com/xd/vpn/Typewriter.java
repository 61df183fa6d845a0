/*
 * TextView that reveals a string one character at a time. A Handler reposts a single runnable
 * after every delay, and each run shows one more character until the whole text is visible.
 */
package com.xd.vpn;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Typewriter extends AppCompatTextView {
    private CharSequence text;
    private int charIndex;
    private long delayMillis = 500; // delay between each character
    private Handler handler = new Handler();
    private Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace for "ab": the runs show "", then "a", then "ab". After that charIndex is 3,
            // which exceeds the length 2, so nothing is reposted.
            setText(text.subSequence(0, charIndex++));
            if (charIndex <= text.length()) {
                handler.postDelayed(typeRunnable, delayMillis);
            }
        }
    };

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTyping(CharSequence text) {
        this.text = text;
        this.charIndex = 0;
        setText("");
        // Removing pending callbacks cancels any animation already in progress, so two loops never
        // interleave.
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, delayMillis);
    }

    /**
     * A new delay takes effect at the next repost, because each run reads delayMillis when it
     * schedules the following one.
     */
    public void setCharacterDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}

// Stand-in for the HTextView library's FadeTextView (not served): a TextView that fades its new text in.
package com.hanks.htextview.fade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatTextView;

public class FadeTextView extends AppCompatTextView {
    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        setText(text);
        // Fades the whole view at once; the library fades characters.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        startAnimation(fadeIn);
    }
}

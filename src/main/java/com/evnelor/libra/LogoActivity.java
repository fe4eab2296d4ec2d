/*
 * Shows the splash screen. onCreate inflates activity_logo, binds its views, gets the Firebase
 * Analytics instance, starts the push SDK with the application context, animates the greeting text
 * and fades in the logo button. Tapping the button opens CalibrationActivity with a slide
 * transition.
 */
package com.evnelor.libra;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.telridor.richpushsdk.RichpushSdk;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hanks.htextview.fade.FadeTextView;
import com.sackcentury.shinebuttonlib.ShineButton;

public class LogoActivity extends AppCompatActivity {
    @BindView(R.id.fadeTextView)
    FadeTextView fadeTextView;
    @BindView(R.id.po_image1)
    ShineButton shineButton;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        // Binding must come after setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        RichpushSdk.Companion.start(getApplicationContext());

        fadeTextView.animateText(getString(R.string.hello));

        // Fades from transparent to opaque over 1500 ms after a 1000 ms delay, so the button is
        // fully visible 2500 ms after start. setFillAfter keeps it opaque once the animation ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1500);
        fadeIn.setStartOffset(1000);
        fadeIn.setFillAfter(true);
        shineButton.startAnimation(fadeIn);
    }

    @OnClick(R.id.po_image1)
    void onLogoClick() {
        startActivity(new Intent(this, CalibrationActivity.class));
        // Replaces the default transition for the activity just started with right_in and
        // left_out.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

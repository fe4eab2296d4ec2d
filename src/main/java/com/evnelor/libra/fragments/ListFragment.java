/*
 * Shows three rules one after another: it inflates the layout, binds three text views and three
 * images through ButterKnife, then starts each rule's text and image at 1000, 1500 and 2000 ms.
 * Each text is started by a delayed post on a main-thread Handler, and each image by an alpha
 * animation with a matching start offset, so a rule's text and image appear together.
 * onDestroyView unbinds the views, which sets the fields to null.
 */
package com.evnelor.libra.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hanks.htextview.fade.FadeTextView;
import com.evnelor.libra.R;

public class ListFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.rule1TextView)FadeTextView rule1;
    @BindView(R.id.rule2TextView)FadeTextView rule2;
    @BindView(R.id.rule3TextView)FadeTextView rule3;

    @BindView(R.id.rule1IV) ImageView rule1IV;
    @BindView(R.id.rule2IV) ImageView rule2IV;
    @BindView(R.id.rule3IV) ImageView rule3IV;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list,null);
        // Binding must happen before the delayed posts and animations touch the fields; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Posts on this Handler may still run after onDestroyView, when unbind has nulled the
        // fields, so each runnable checks for null first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rule1!=null){
                    rule1.animateText(getString(R.string.rule1));
                }
            }
        },1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rule2!=null){
                    rule2.animateText(getString(R.string.rule2));
                }
            }
        },1500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rule3!=null){
                    rule3.animateText(getString(R.string.rule3));
                }
            }
        },2000);
        // Offsets match the post delays above, so each image fade begins with its rule's text.
        startImageViewAnim(rule1IV,1000);
        startImageViewAnim(rule2IV,1500);
        startImageViewAnim(rule3IV,2000);

        return view;
    }

    /**
     * Fades from transparent to opaque over 1500 ms after startOffset, so an offset of 2000 leaves
     * the image fully visible at 3500 ms; setFillAfter keeps it opaque rather than reverting when
     * the animation ends.
     */
    private void startImageViewAnim(ImageView img, long startOffset) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setStartOffset(startOffset);
        alphaAnimation.setFillAfter(true);
        img.startAnimation(alphaAnimation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the six bound fields; a second call throws because the binding is already
        // cleared.
        unbinder.unbind();
    }
}

/*
 * Builds a two-page ViewPager of calibration steps, a ListFragment on page 0 and a
 * PutOnTableFragment on page 1, and links a StepperIndicator to it. The activity becomes the
 * shine-click listener of any PutOnTableFragment that attaches to it, whether getItem made it or
 * saved state brought it back. A shine click starts LibraActivity and slides it in from the right.
 */
package com.evnelor.libra;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoualy.stepperindicator.StepperIndicator;
import com.evnelor.libra.fragments.ListFragment;
import com.evnelor.libra.fragments.PutOnTableFragment;

/**
 * Calibration steps in a pager: the rules, then putting the phone on the table, whose tap leads on
 * to LibraActivity.
 */
public class CalibrationActivity extends AppCompatActivity implements PutOnTableFragment.onShineButtonClickListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    StepperIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration);
        // Must come after setContentView, since the bound views are looked up in that layout;
        // until then viewPager and indicator are null.
        ButterKnife.bind(this);

        // With this behavior only the page on screen is resumed; the other page's fragment stays
        // at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only when the FragmentManager holds no fragment for
                // that position, and every position but 0 gives the table step.
                return position == 0 ? new ListFragment() : new PutOnTableFragment();
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of pages getItem can build.
                return 2;
            }
        });
        // Comes after setAdapter, so the indicator sees a pager that already has its pages.
        indicator.setViewPager(viewPager);
    }

    /** Also runs for the fragments that the FragmentManager restores when the activity is recreated. */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // Fragments of any other type attach without a listener.
        if (fragment instanceof PutOnTableFragment) {
            ((PutOnTableFragment) fragment).setOnShineClickListener(this);
        }
    }

    @Override
    public void onShineClick() {
        startActivity(new Intent(this, LibraActivity.class));
        // Must follow startActivity to apply to that start: the new screen enters with right_in
        // and this one leaves with left_out.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

/*
 * Guide screen that sets up the toolbar, inflates its view binding, fills the start text from a
 * formatted string resource and wires the start and skip click handlers. It then lets the window
 * lay out past its usual bounds.
 */
package io.zenderen.zenderen.activity;

import android.os.Bundle;
import android.view.WindowManager;

import databinding.ActivityGuideBinding;

import io.zenderen.fnc.R;

import util.ActivityUtils;
import util.AppUtils;

import listener.GuideStartClickListener;
import action.SkipClickListener;

// 튜토리얼
public class GuideActivity extends BaseActivity {
    public ActivityGuideBinding binding;
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup
        ActivityUtils.setupToolbar(this, "이용안내", "Guide");

        // The binding has to be inflated and set as the content view before any of its views are
        // used below.
        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // binding
        binding.guideStartTxt.setText(AppUtils.formatText(this, getResources().getString(R.string.guide_start)));
        binding.guideStartTxt.setOnClickListener(new GuideStartClickListener(3, this));
        binding.guideSkipBtn.setOnClickListener(new SkipClickListener(2, this));

        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's normal limits, for
        // example under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}

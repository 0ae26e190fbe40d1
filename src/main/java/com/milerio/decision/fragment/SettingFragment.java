/*
 * Settings page whose three switches write the sound, quick-select and no-repeat flags straight
 * into PreferencesManager, and whose two rows open the privacy policy and user service pages.
 * initView shows the stored flags first, and initListener attaches the listeners only afterwards,
 * so those initial setChecked calls never reach onCheckedChanged. The main page reads the sound
 * and quick-select flags during each spin, so a change takes effect from the next press.
 */
package com.milerio.decision.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milerio.decision.PrivacyPolicyActivity;
import com.milerio.decision.R;
import com.milerio.decision.UserServiceActivity;
import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.widget.view.SwitchButton;

public class SettingFragment extends Fragment implements SwitchButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Switches 1, 2 and 3 hold the sound, quick-select and no-repeat flags, in that order.
     */
    private SwitchButton mSwitchButton1, mSwitchButton2, mSwitchButton3;
    private RelativeLayout mRlContainer, mUserService;

    public SettingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        initListener();
        return view;
    }

    /**
     * The switches open in whatever state PreferencesManager last stored.
     */
    private void initView(View view) {
        mSwitchButton1 = view.findViewById(R.id.switch_button1);
        mSwitchButton2 = view.findViewById(R.id.switch_button2);
        mSwitchButton3 = view.findViewById(R.id.switch_button3);
        mRlContainer = view.findViewById(R.id.rl_privacy_policy_container);
        mUserService = view.findViewById(R.id.rl_user_service_container);
        mSwitchButton1.setChecked(PreferencesManager.getInstance().getIsSoundOpen());
        mSwitchButton2.setChecked(PreferencesManager.getInstance().getIsQuickSelectOpen());
        mSwitchButton3.setChecked(PreferencesManager.getInstance().getIsNoRepeatSelectOpen());
    }

    private void initListener() {
        mSwitchButton1.setOnCheckedChangeListener(this);
        mSwitchButton2.setOnCheckedChangeListener(this);
        mSwitchButton3.setOnCheckedChangeListener(this);
        mRlContainer.setOnClickListener(this);
        mUserService.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each switch saves its flag as soon as it changes, with no separate save step; any id other
     * than the three switches is ignored.
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        Log.d("TAG", isChecked + " ");
        switch (button.getId()) {

            case R.id.switch_button1:
                PreferencesManager.getInstance().setIsSoundOpen(isChecked);
                break;
            case R.id.switch_button2:
                PreferencesManager.getInstance().setIsQuickSelectOpen(isChecked);
                break;
            case R.id.switch_button3:
                PreferencesManager.getInstance().setIsNoRepeatSelectOpen(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Each row starts its own activity over the host activity; clicks from any other view do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        Log.d("TAG", view.getId() + " ");
        switch (view.getId()) {
            case R.id.rl_privacy_policy_container:
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
                break;
            case R.id.rl_user_service_container:
                startActivity(new Intent(getActivity(), UserServiceActivity.class));
            default:
                break;
        }
    }
}

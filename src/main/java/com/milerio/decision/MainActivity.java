/*
 * Builds the three tab pages once, adds them all to one container and then switches between them
 * by showing one and hiding the rest, so each page keeps its state while hidden. The pages and the
 * tab labels are parallel arrays: index 0 is the wheel, 1 the decision lists and 2 the settings. A
 * decision chosen on the lists page arrives through dataTransmit and is passed to the wheel page,
 * and goDial switches to the wheel tab.
 */
package com.milerio.decision;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milerio.decision.base.BaseActivity;
import com.milerio.decision.bean.DecisionBean;
import com.milerio.decision.fragment.CreateDecisionFragment;
import com.milerio.decision.fragment.MainPageFragment;
import com.milerio.decision.fragment.SettingFragment;

/**
 * The main screen: the wheel, the decision lists and the settings, one tab each. A decision spun
 * from the lists is handed to the wheel.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CreateDecisionFragment.OnDataTransmitListener {

    private MainPageFragment mMainPageFragment;
    /**
     * Same order as mTabs; showTab and onClick pair a page and its label by index.
     */
    private Fragment[] mFragments;
    private TextView[] mTabs;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mMainPageFragment = new MainPageFragment();
        CreateDecisionFragment createDecisionFragment = new CreateDecisionFragment();
        createDecisionFragment.setOnDataTransmitListener(this);
        mFragments = new Fragment[]{mMainPageFragment, createDecisionFragment, new SettingFragment()};
        mTabs = new TextView[]{findViewById(R.id.tv_tab_dial), findViewById(R.id.tv_tab_create_decision),
                findViewById(R.id.tv_tab_setting)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.fl_main_container, fragment);
        }
        transaction.commit();
        // Runs after the add transaction is committed, and both commits run in order, so all three
        // pages exist when they are shown or hidden here.
        showTab(0);
    }

    @Override
    protected void initListener() {
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            // Compares by identity; a view that is not one of the tabs changes nothing.
            if (mTabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * 显示转盘
     */
    public void goDial() {
        showTab(0);
    }

    @Override
    public void dataTransmit(DecisionBean decisionBean) {
        // Only reconfigures the wheel page; this method does not switch tabs itself.
        mMainPageFragment.configDial(decisionBean);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            // The chosen tab's label turns dark orange and every other label black.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.darkOrange : R.color.black));
        }
        transaction.commit();
    }
}

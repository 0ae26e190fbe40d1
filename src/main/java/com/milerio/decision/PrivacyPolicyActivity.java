/*
 * Shows a titled web page with a back control that closes the screen. The title and address come
 * from getPageTitle and getUrl, which initView reads, so a subclass that overrides both shows a
 * different page in the same layout.
 */
package com.milerio.decision;

import android.webkit.WebView;
import android.widget.TextView;

import com.milerio.decision.base.BaseActivity;

/**
 * Shows the privacy policy that the consent dialog links to.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_policy;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_policy_title)).setText(getPageTitle());
        ((WebView) findViewById(R.id.wv_policy)).loadUrl(getUrl());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    protected String getPageTitle() {
        return "隐私政策";
    }

    protected String getUrl() {
        return "http://www.decision-app.example/agreement.html";
    }
}

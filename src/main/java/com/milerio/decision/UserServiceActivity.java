package com.milerio.decision;

/**
 * Shows the user service agreement that the consent dialog links to.
 */
public class UserServiceActivity extends PrivacyPolicyActivity {

    @Override
    protected String getPageTitle() {
        return "用户服务协议";
    }

    @Override
    protected String getUrl() {
        return "http://www.decision-app.example/service.html";
    }
}

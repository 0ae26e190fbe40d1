/*
 * Entry screen that gates the app on privacy consent and seeds the local database with preset
 * decisions. initView reads the "agreest" flag from the "setting" preferences: a stored true sends
 * the user to MainActivity, while a missing or false value shows a consent dialog whose two
 * buttons write the flag. Independently of that branch, when the installed version code is higher
 * than the one PreferencesManager reports, the six presets built by addHotDecision are saved as
 * HotDecisionModel rows and the version is recorded. Ad-SDK permissions are requested only after
 * consent has been stored.
 */
package com.milerio.decision;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Html;

import com.google.gson.Gson;
import com.milerio.decision.base.BaseActivity;
import com.milerio.decision.base.BaseDialog;
import com.milerio.decision.base.Constants;
import com.milerio.decision.bean.DecisionBean;
import com.milerio.decision.database.HotDecisionModel;
import com.milerio.decision.utils.PreferencesManager;
import com.milerio.decision.utils.TTAdManagerHolder;
import com.milerio.decision.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {

    /**
     * Scratch list filled by addHotDecision and read by the seeding loop in initView; it is
     * allocated fresh on each initView call, so one call cannot add the presets twice.
     */
    private List<DecisionBean> mDecisionBeans;

    @Override
    protected void initView() {
        SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        // A missing key and a stored false both lead to the dialog; only an explicit true skips
        // it.
        if (preferences.contains("agreest")) {
            if (preferences.getBoolean("agreest", false)) {
                Intent intent = new Intent(GuidePageActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() does not return from initView, so the seeding and the permission
                // request below still run on this path.
                finish();
            } else {
                showPrivacyPolicy();
            }
        } else {
            showPrivacyPolicy();
        }

        mDecisionBeans = new ArrayList<>();
        try {
            // The package name is fixed in Constants; if it differs from the installed one,
            // NameNotFoundException skips seeding.
            int versionCode = getPackageManager().getPackageInfo(Constants.PACKAGE_NAME, 0).versionCode;
            // Seeding runs only when the installed version is newer than the stored one; for
            // example, installed 5 against stored 4 saves the six presets and then records 5
            // through setCurrentVersionCode.
            if(versionCode>PreferencesManager.getInstance().getLastVersionCode()){
                addHotDecision();
                for (int i = 0; i < mDecisionBeans.size(); i++) {
                    HotDecisionModel hotDecisionModel = new HotDecisionModel();
                    hotDecisionModel.setTitle(mDecisionBeans.get(i).getTitle());
                    hotDecisionModel.setCollect(mDecisionBeans.get(i).getCollect());
                    // The option list is turned into a JSON array string with Gson because the
                    // model stores the items as one string field.
                    hotDecisionModel.setItemString(new Gson().toJson(mDecisionBeans.get(i).getItems()));
                    hotDecisionModel.save();
                }

                // The version is written only after every row has been saved, so an exception
                // thrown while saving skips this line and leaves the old version in place.
                PreferencesManager.getInstance().setCurrentVersionCode(versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Permissions are asked only after consent.
        if (preferences.getBoolean("agreest", false)) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guide_page;
    }

    /**
     * Builds six preset decisions, each with a title, collect set to false and its own new item
     * list, and appends them in order to mDecisionBeans.
     */
    private void addHotDecision() {
        DecisionBean decisionBean = new DecisionBean();

        decisionBean.setTitle("聚餐吃什么？");
        decisionBean.setCollect(false);
        List<String> items = new ArrayList<>();
        items.add("日本料理");
        items.add("火锅");
        items.add("自己多少斤心里没点数");
        items.add("泰国菜");
        items.add("海鲜");
        items.add("烤鱼");
        items.add("拉面");
        items.add("麻辣烫");
        items.add("自助餐");
        decisionBean.setItems(items);

        mDecisionBeans.add(decisionBean);

        decisionBean = new DecisionBean();
        decisionBean.setTitle("大冒险");
        decisionBean.setCollect(false);
        items = new ArrayList<>();
        items.add("公主抱离你最近的异性");
        items.add("唱青藏高原最后一句");
        items.add("向一位异性表白3分钟");
        items.add("做一个最性感的动作");
        items.add("与异性十指相扣，对视十秒");
        decisionBean.setItems(items);

        mDecisionBeans.add(decisionBean);

        decisionBean = new DecisionBean();
        decisionBean.setTitle("真心话");
        decisionBean.setCollect(false);
        items = new ArrayList<>();
        items.add("描述经历最尴尬的事");
        items.add("今天穿什么颜色的小裤裤");
        items.add("第一次啪啪啪几岁");
        items.add("做过最疯狂的事是什么");
        items.add("你被绿过吗");
        items.add("你出轨过吗");
        items.add("多久没看书了");
        decisionBean.setItems(items);

        mDecisionBeans.add(decisionBean);


        decisionBean = new DecisionBean();
        decisionBean.setTitle("谁去取外卖");
        decisionBean.setCollect(false);
        items = new ArrayList<>();
        items.add("最瘦的");
        items.add("个子最高的");
        items.add("头发最长的");
        items.add("离门口最近的");
        items.add("手机电量最少的");
        items.add("体重最重的");
        decisionBean.setItems(items);

        mDecisionBeans.add(decisionBean);

        decisionBean = new DecisionBean();
        decisionBean.setTitle("喝什么饮料");
        decisionBean.setCollect(false);
        items = new ArrayList<>();
        items.add("奶茶");
        items.add("可乐");
        items.add("雪碧");
        items.add("芬达");
        items.add("牛奶");
        items.add("西瓜汁");
        items.add("加多宝");
        items.add("酸梅汤");
        decisionBean.setItems(items);

        mDecisionBeans.add(decisionBean);

        decisionBean = new DecisionBean();
        decisionBean.setTitle("明天约会干什么");
        decisionBean.setCollect(false);
        items = new ArrayList<>();
        items.add("看电影");
        items.add("去游乐场玩");
        items.add("打台球");
        items.add("小吃街走起");
        items.add("去爬山");
        items.add("看展览");
        items.add("学习做陶艺");
        items.add("密室逃脱");
        decisionBean.setItems(items);

        mDecisionBeans.add(decisionBean);

    }

    private void showPrivacyPolicy(){
        // The dialog is built non-cancelable, so one of the two buttons is expected to settle the
        // choice.
        new MessageDialog.Builder(GuidePageActivity.this)
                .setCancelable(false)
                .setTitle("隐私政策与用户协议")
                .setMessage(Html.fromHtml(
                        "\"请您仔细阅读、充分理解“服务隐私政策”各条款，包括但不限于：为了向您提供即时通讯、内容分享等服务，我们需要收集您的设备信息、操作日志等个人信息。您可阅读《" +
                                "<font color= '#FFA500'><a href='http://www.decision-app.example/service.html'>用户服务协议</a></font>" +
                                "》和《" +
                                "<font color='#FFA500'><a href='http://www.decision-app.example/agreement.html'>隐私政策</a></font>" +
                                "》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。"
                ))
                // 确定按钮文本
                .setConfirm("同意")
                // 取消按钮文本
                .setCancel("不同意")
                .setListener(new MessageDialog.OnListener() {
                    // The preferences handle and editor are created once, when the listener is
                    // built, and both buttons share them.
                    SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        editor.putBoolean("agreest", true);
                        // commit() writes synchronously, so the flag is on disk before permissions
                        // are requested and MainActivity starts; the next launch then takes the
                        // direct path in initView.
                        editor.commit();//提交修改
                        TTAdManagerHolder.get().requestPermissionIfNecessary(GuidePageActivity.this);

                        Intent intent = new Intent(GuidePageActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Declining stores false instead of removing the key, and initView treats
                        // false the same as no answer, so the dialog returns on the next launch;
                        // finish() closes the guide without entering the app.
                        editor.putBoolean("agreest", false);
                        editor.commit();//提交修改
                        finish();
                    }
                })
                .show();
    }

}

/*
 * Shows one full-screen video ad on a bare immersive screen, then hands off to MainActivity.
 * onCreate hides the action bar and system bars, fixes the slot code and template mode, and starts
 * the load. The SDK first calls back with the loaded ad, where interaction and download listeners
 * are attached, then calls onFullScreenVideoCached, which marks the ad ready and shows it. A load
 * error, close, completion or skip each calls goToMainActivity, which clears the activities above
 * MainActivity and finishes this one.
 */
package com.milerio.decision;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.milerio.decision.config.AdvertConfig;
import com.milerio.decision.utils.ActivityUtils;
import com.milerio.decision.utils.TTAdManagerHolder;
import com.milerio.decision.utils.TToast;

/**
 * 全屏视频广告的展示页面
 */
public class FullScreenVideoActivity extends AppCompatActivity {
    private static final String TAG ="FullScreenVideoActivity";

    /**
     * Ready flag checked by ShowFullVideoAd: it stays false until onFullScreenVideoCached reports
     * the video cached, so a show request before caching only displays a toast.
     */
    private boolean mIsLoaded = false;
    /**
     * Holds the ad between load and show; ShowFullVideoAd clears it after the show call, so one
     * loaded ad is shown at most once.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Chooses which AdSlot shape loadAd builds; getExtraInfo sets it to true before the load.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Set on the first onDownloadActive callback and reset by onIdle; records whether an active
     * download has been reported for the current ad.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Slot code id, filled from AdvertConfig by getExtraInfo before loadAd reads it.
     */
    private String mVerticalCodeId;
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_full_screen_video);
        // The ad loader is created from the application context, not from this activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        hideBottomUIMenu();

        // getExtraInfo must run before loadAd because it sets both the code id and the express
        // flag that loadAd reads; the orientation value 1 is passed straight into the AdSlot.
        getExtraInfo();
        loadAd(mVerticalCodeId, 1);

        ActivityUtils.addActivity(this);
    }

    private void getExtraInfo() {
        mVerticalCodeId = AdvertConfig.OCEANENGINE_FULL_VIDEO_VERTICAL_AD;
        mIsExpress = true;
    }

    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = null;
        // Express (template) slots also carry an accepted view size of 500 by 500 dp; the else
        // branch builds the same slot without a size.
        if (mIsExpress) {
            //个性化模板全屏视频，需要设置期望个性化模板广告的大小,单位dp
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500,500)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
        }

        //加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
                // A failed load goes straight to the main screen rather than leaving the user on
                // the empty video layout.
                goToMainActivity();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
                mttFullVideoAd = ad;
                // A loaded ad is not yet playable, so the flag stays false until the cached
                // callback and ShowFullVideoAd will not show a video that is still being fetched.
                mIsLoaded = false;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> FullVideoAd close");
                        // Close, completion and skip all end the ad session the same way, by
                        // returning to MainActivity.
                        goToMainActivity();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> FullVideoAd complete");
                        goToMainActivity();
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "Callback --> FullVideoAd skipped");
                        goToMainActivity();
                    }
                });
                // Download callbacks only log progress under the DML tag; onDownloadActive also
                // sets mHasShowDownloadActive the first time it fires.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "Callback --> onFullScreenVideoCached");
                // Caching is the point where the ad becomes showable, so the flag is raised here
                // and the show request follows at once; display is automatic, not triggered by the
                // user.
                mIsLoaded = true;
                ShowFullVideoAd();
            }
        });
    }

    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
        }

        return "未知类型+type=" + type;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and removes the activities
     * above it; finish() then drops this screen so Back does not return to the ad.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(FullScreenVideoActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //隐藏底部
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From API 19 the sticky immersive flag keeps the navigation and status bars hidden;
            // they reappear only briefly after a swipe from the edge.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    public void ShowFullVideoAd() {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it, so SDK callbacks on any thread can call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttFullVideoAd != null && mIsLoaded) {
                    mttFullVideoAd.showFullScreenVideoAd(FullScreenVideoActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Clearing the reference after showing means a repeated call takes the else
                    // branch and shows the toast instead of replaying the ad.
                    mttFullVideoAd = null;
                } else {
                    TToast.show(FullScreenVideoActivity.this, "请先加载广告");
                }
            }
        });
    }
}

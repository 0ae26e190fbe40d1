/*
 * Base for the app's screens. onCreate sets the subclass's layout, hides the action bar, then
 * calls initView and initListener in that order. It then registers the activity with the
 * application, hides the soft keyboard at start, refreshes the shared toasts and registers with
 * ActivityUtils. onDestroy removes the activity from the application's list. The class also
 * declares AutoSize adaptation based on screen height.
 */
package com.milerio.decision.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.milerio.decision.base.action.HandlerAction;
import com.milerio.decision.utils.ActivityUtils;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseActivity extends AppCompatActivity implements HandlerAction, CustomAdapt {

    /**
     * Holds BaseActivity's class name even in subclasses.
     */
    protected static final String TAG = BaseActivity.class.getName();

    private BaseApplication baseApplication;

    public BaseApplication getBaseApplication() {
        return baseApplication;
    }

    public void setBaseApplication(BaseApplication baseApplication) {
        this.baseApplication = baseApplication;
    }

    /**
     * Passed to setContentView before initView runs, so initView can already find its views.
     */
    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * Static and shared by all screens. Every onCreate replaces both with toasts built on the
     * application context, so the instances from the most recent onCreate are the ones kept.
     */
    public static Toast toastS;

    public static Toast toastL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // The cast requires the running application to be a BaseApplication.
        baseApplication = (BaseApplication) getApplication();
        //去除标题栏
        getSupportActionBar().hide();
        //控件初始化
        initView();
        //设置点击事件
        initListener();
        //将每个界面放到baseApplication中
        baseApplication.addActivity(this);
        //键盘弹起或隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Toast提示
        toastS = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toastL = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        // Registers with ActivityUtils as well as with the application list.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将当前界面从baseApplication中移除
        baseApplication.removeActivity(this);
    }

    /**
     * 停止适配
     */
    public void stop(View v) {
        // The View parameter lets a layout bind this directly as an onClick handler.
        AutoSizeConfig.getInstance().stop(this);
    }

    /**
     * 重启适配
     */
    public void restart(View v) {
        // Same View signature as stop, so a layout can bind it as an onClick handler too.
        AutoSizeConfig.getInstance().restart();
    }

    /**
     * 设置屏幕旋转
     *
     * @param flag true:竖屏 false：横屏
     */
    private void setScreenRotate(Boolean flag) {
        if (flag) {//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 是否根据宽度进行等比例适配
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * 设计图尺寸（以屏幕高度为准），单位： dp
     */
    @Override
    public float getSizeInDp() {
        return 667;
    }
}

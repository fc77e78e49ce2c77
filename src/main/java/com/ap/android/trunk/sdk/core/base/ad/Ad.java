/*
 * Defines the base ad wrapper. Each public operation (create, loadAd, showAd, getView, onResume,
 * onPause, destroyAd) delegates to a protected real* hook that subclasses implement, and catches
 * any exception from it. The exception is logged and reported to the ad listener as a result code
 * instead of escaping. The listener is stored only by create, so create must be called before the
 * other operations can report errors. Codes 10000 to 10014 describe lifecycle events, while the
 * six-digit codes mark the failure of a particular operation. Optional hooks default to doing
 * nothing, not ready, or no view.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;
import android.support.annotation.Keep;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.Map;

@Keep
public abstract class Ad {

    public static final int AD_RESULT_SUCCESS = 10000;// 成功
    public static final int AD_RESULT_SHOW = 10001;// 展示
    public static final int AD_RESULT_ERROR = 10002;// 错误
    public static final int AD_RESULT_LOAD = 10003;// 加载广告
    public static final int AD_RESULT_READY = 10004;// 广告准备好
    public static final int AD_RESULT_CLICKED = 10005;// 点击
    public static final int AD_RESULT_CLOSE = 10006;// 关闭
    public static final int AD_RESULT_VIDEO_PLAY_COMPLETE = 10007;// 结束播放
    public static final int AD_RESULT_VIDEO_PLAY_ERROR = 10008;// 错误
    public static final int AD_RESULT_VIDEO_PLAY_CLOSE = 10009;// 提前关闭广告
    public static final int AD_RESULT_VIDEO_PLAY_START = 10010;// 开始播放
    public static final int AD_RESULT_VIDEO_PLAY_PAUSE = 10011;// 暂停
    public static final int AD_RESULT_VIDEO_SKIP = 10012;// 跳过
    public static final int AD_RESULT_DOWNLOAD_READY = 10013;// 下载开始
    public static final int AD_RESULT_DOWNLOAD_FINISHED = 10014;// 下载结束

    public static final int AD_RESULT_SHOW_ERROR = 100021;// 展示错误
    public static final int AD_RESULT_LOAD_ERROR = 100022;// 加载错误
    public static final int AD_RESULT_GET_VIEW_ERROR = 100023;// 获取view错误


    private static final String TAG = "AdWrap";

    // 包装的SDK名称
    private String wrappedSdkName;
    /**
     * Set only by create and shared by every later error report; it stays null until create runs.
     */
    private AdListener listener;

    /**
     * Abstract hook that every subclass must supply; this class never calls it itself.
     */
    public abstract void initPlugin();

    /**
     * 创建广告类型
     *
     * @param context    广告所属的上下文窗体
     * @param adID       广告唯一ID
     * @param adListener 广告监听
     */
    public void create(Activity context, String adID, AdListener adListener) {
        LogUtils.i(TAG, "create: wrappedSDKName: " + wrappedSdkName + ", adType: " + getClass().getSimpleName() + ", info: " + adID);
        // Stored before realCreate, so callbacks made during creation and every later operation
        // use the same listener.
        listener = adListener;
        try {
            realCreate(context, adID, adListener);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            // Creation failures use the generic AD_RESULT_ERROR code and the passed-in listener;
            // the message is null if the exception carries none.
            adListener.onCallback(AD_RESULT_ERROR, e.getMessage());
        }
    }

    protected abstract void realCreate(Activity context, String adID, AdListener adListener) throws Exception;

    /**
     * 加载广告
     *
     * @param params 广告加载参数
     */
    public void loadAd(Map<String, Object> params) {
        try {
            realLoadAd(params);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            // Load failures report AD_RESULT_LOAD_ERROR through the listener saved by create.
            listener.onCallback(AD_RESULT_LOAD_ERROR, e.getMessage());
        }
    }

    protected abstract void realLoadAd(Map<String, Object> params) throws Exception;

    /**
     * 展示广告
     */
    public void showAd() {
        try {
            realShowAd();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            listener.onCallback(AD_RESULT_SHOW_ERROR, e.getMessage());
        }
    }

    /**
     * 广告是否准备好，默认false
     */
    protected boolean realIsReady() {
        return false;
    }

    /**
     * 广告是否准备好
     *
     * @return true 假如广告可以展示
     */
    public boolean isReady() {
        return realIsReady();
    }

    /**
     * The default does nothing, so showAd on a subclass that does not override it neither shows
     * anything nor reports an error.
     */
    protected void realShowAd() throws Exception {
    }

    /**
     * 获取广告的视图对象
     *
     * @return 广告视图如果存在，如果不存在返回null
     */
    public View getView() {
        // Stays null when realGetView throws, so callers get null both when there is no view and
        // when a failure occurs; a failure is also sent as AD_RESULT_GET_VIEW_ERROR.
        View view = null;
        try {
            view = realGetView();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            listener.onCallback(AD_RESULT_GET_VIEW_ERROR, e.getMessage());
        }
        return view;
    }

    protected View realGetView() throws Exception {
        return null;
    }

    /**
     * 广告恢复
     */
    public void onResume() {
        try {
            realResume();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            // Resume, pause and destroy failures all share the generic AD_RESULT_ERROR code, so
            // the listener cannot tell them apart by code alone.
            listener.onCallback(AD_RESULT_ERROR, e.getMessage());
        }
    }

    protected void realResume() throws Exception {

    }

    /**
     * 广告暂停
     */
    public void onPause() {
        try {
            realPause();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            listener.onCallback(AD_RESULT_ERROR, e.getMessage());
        }
    }

    protected void realPause() throws Exception {
    }

    /**
     * 广告销毁
     */
    public void destroyAd() {
        try {
            realDestroy();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            listener.onCallback(AD_RESULT_ERROR, e.getMessage());
        }
    }

    protected void realDestroy() throws Exception {
    }

    /**
     * Returns this so the call can be chained; the name is used only in the create log line.
     */
    public Ad setWrappedSdkName(String value) {
        wrappedSdkName = value;
        return this;
    }
}

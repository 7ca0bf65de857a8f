/*
 * Hosts a WebView that loads the URL from the launching Intent, shows a title and an animated
 * progress bar, and exposes a JavaScript bridge named "Android". Pages call PPSDH5CallNative with
 * string commands, and the bridge answers through callJSFunction, which calls receiveNativeData
 * with a JSON map holding "req" and "res". Image picking runs along one path: the page's file
 * chooser, or event 12 from XEventBus, leads to the permission launcher, then openAlbum, then
 * convertImageAsync, whose Base64 result is pushed back to the page. The activity registers with
 * XEventBus in onCreate and unregisters in onDestroy.
 */
package com.aldatro.ppsd.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aldatro.ppsd.AppManager;
import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.bean.XEventData;
import com.aldatro.ppsd.databinding.ActivityWebViewBinding;
import com.aldatro.ppsd.event.XEventBus;
import com.aldatro.ppsd.event.XEventListener;
import com.aldatro.ppsd.ui.base.BaseActivity;
import com.aldatro.ppsd.utils.OnSingleClickListener;
import com.aldatro.ppsd.utils.PermissionUtils;
import com.aldatro.ppsd.utils.PhoneUtils;
import com.aldatro.ppsd.utils.PreferenceHelper;
import com.aldatro.ppsd.utils.ToastUtils;
import com.aldatro.ppsd.utils.Utils;
import com.aldatro.ppsd.view.popup.PermissionTipView;
import com.leaf.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class WebViewActivity extends BaseActivity implements XEventListener {

    /**
     * Assigned in onCreate only after initView runs, so the back handlers and the bridge depend on
     * onCreate having finished.
     */
    public WebView mWebView;

    /**
     * Read from the WEB_FULLSCREEN extra; when true, the title bar and progress bar are hidden and
     * onProgressChanged returns at once.
     */
    public Boolean isFullScreen = false;
    public String mUrl;
    /**
     * When non-null it fixes the title and the page's own title is ignored; mUrl also gives the
     * reference host for isOwnPage.
     */
    public String mName;

    public ActivityWebViewBinding binding;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<String[]> partAlbumLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                // 检查所有权限是否授予
                boolean allGranted = true;
                // Stores false under the READ_MEDIA_IMAGES key on every result, whether or not the
                // permissions were granted.
                PreferenceHelper.write(WebViewActivity.this, Manifest.permission.READ_MEDIA_IMAGES, false);
                // One denied entry is enough to clear allGranted; an empty result map leaves it
                // true.
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    if (!entry.getValue()) {
                        allGranted = false;
                        break;
                    }
                }

                if (allGranted) {
                    // 所有权限均已授予
                    if (Constant.INSTANCE.getImageSelectViewShow()) {
                        // When Constant reports the image select view as showing, the request is
                        // posted as event 13 instead of opening the album here.
                        XEventBus.getDefault().post(new XEventData(13));
                    } else {
                        openAlbum();
                    }
                } else {
                    // 部分或全部权限被拒绝
                    if (PermissionUtils.INSTANCE.checkImagePermissions(AppManager.INSTANCE.currentActivity(), true)) {
                        // 允许访问媒体位置
                        if (Constant.INSTANCE.getImageSelectViewShow()) {
                            XEventBus.getDefault().post(new XEventData(13));
                        } else {
                            openAlbum();
                        }
                    } else {
                        // The dialog appears only when none of the three permissions would show a
                        // rationale; when its callback receives true, the app settings screen
                        // opens.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) &&
                                !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
                                !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Constant.INSTANCE.showPermissionDialog(PermissionTipView.Type.Album, this, deny -> {
                                if (deny) {
                                    PhoneUtils.goAppSetting(AppManager.INSTANCE.currentActivity());
                                }
                                return null;
                            });
                            // 用户拒绝了权限并选择“不再询问”
                        }
                    }
                }
            }
    );

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(2132018311);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        XEventBus.getDefault().register(this);
        mUrl = getIntent().getStringExtra("WEB_URL");
        mName = getIntent().getStringExtra("WEB_NAME");
        isFullScreen = getIntent().getBooleanExtra("WEB_FULLSCREEN", false);
        if (isFullScreen) {
            binding.titleLayout.lay.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.getRoot().setFitsSystemWindows(false);
        }
        // Orientation comes from the "orientation" extra and defaults to portrait.
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        if (mName != null) {
            // Strips the 《 and 》 brackets from the supplied name before showing it.
            binding.titleLayout.tvTitle.setText(mName.replace("《", "").replace("》", ""));
        }
        binding.titleLayout.ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Mirrors onKeyDown: steps back through WebView history and finishes only when
                // there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        initView();

        mWebView = binding.webView;
        initWebView();
        // The interface is added before loadUrl so that the first loaded page already sees
        // window.Android.
        mWebView.addJavascriptInterface(new WebAppInterface(mWebView), "Android");
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XEventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            // super is skipped for the back key, so only the history step or finish handles it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);  // 启用 JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        // 设置允许从文件URL访问其他文件URL
        settings.setAllowFileAccessFromFileURLs(true);

        // 设置允许文件URL加载来自任何URL的内容
        settings.setAllowUniversalAccessFromFileURLs(true);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置适应屏幕大小
        settings.setUseWideViewPort(true);
        // With a wide viewport and overview mode, the page is laid out at its viewport width and
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        // 禁止显示缩放控制
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Kept on the client so that each progress update can cancel the animation still
            // running from the previous one.
            public ValueAnimator animator;

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is shown only when no WEB_NAME extra was given.
                if (mName == null) binding.titleLayout.tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFullScreen)
                    return;
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                // Starts from the bar's current value, so a cancelled animation resumes from where
                // it stopped; for example, with the bar at 30 and newProgress 80, it animates from
                // 30 to 80 over 300 ms.
                animator = ValueAnimator.ofInt(binding.progressBar.getProgress(), newProgress);
                animator.setDuration(300);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    binding.progressBar.setProgress(value);
                    if (binding.progressBar.getProgress() == 100)
                        binding.progressBar.setVisibility(View.INVISIBLE);
                });
                animator.start();
                // At 100 the bar is hidden after 300 ms, matching the animation length, and only
                // if it still reads 100; any lower value makes it visible again.
                if (newProgress == 100) {
                    binding.progressBar.postDelayed(() -> {
                        if (binding.progressBar.getProgress() == 100)
                            binding.progressBar.setVisibility(View.INVISIBLE);
                    }, 300);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The chosen image reaches the page through receiveNativeData with req
                // "chooseImage", not through filePathCallback, which is never called.
                openAlbum();
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // http and https links load inside the WebView; other schemes go to an ACTION_VIEW
                // intent, and if starting it throws, the WebView loads the URL itself.
                String url = request.getUrl().toString();
                // 非 http(s) 链接交给系统处理
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    Intent intent;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadUrl(url);
                    }
                    // Returning true tells the WebView that this navigation was handled here.
                    return true;
                }
            }
        });
    }

    @Override
    public void registerMessage(XEventData xEventData) {
        switch(xEventData.getEventId()){
            case 12:
                // Returns unless the foreground activity has this class name, and requests only
                // when it is this very instance, so among several instances only the one on top
                // acts.
                if (!AppManager.INSTANCE.currentActivity().getClass().getSimpleName().equals(getClass().getSimpleName()))
                    return;
                if (AppManager.INSTANCE.currentActivity() == this)
                    PermissionUtils.INSTANCE.requestImagePermissionsByLauncher(partAlbumLauncher, getHandler(), this);
                break;
        }
    }


    public class WebAppInterface {
        public WebView mWebView;

        public WebAppInterface(WebView webView) {
            mWebView = webView;
        }

        @JavascriptInterface
        public void H5Log(String message) {
        }

        @JavascriptInterface
        public void PPSDH5CallNative(String message) {
            Logger.d("vvv Received from H5: " + message);
            // A message of the form "wechatShareImg?imgBase64=<data>" has the prefix removed, is
            // decoded into a Bitmap on the handler, and is passed to shareWechat.
            if (message.contains("wechatShareImg?imgBase64=")) {
                String base64Image = message.replace("wechatShareImg?imgBase64=", "");
                getHandler().post(() -> {
                    Bitmap bitmap = Utils.loadBase64Image(base64Image);
                    Constant.INSTANCE.shareWechat(0, "", "", "", bitmap);
                });
                return;
            }

            Map<String, String> res = new HashMap<>();
            // "req" repeats the incoming message so the page can match each reply to its request.
            res.put("req", message);
            switch (message) {
                case "dismiss":
                    finish();
                    break;
                case "getPPSDToken":
                    // Posted because getUrl must run on the UI thread; the token is sent only
                    // while the current page's host matches that of mUrl.
                    mWebView.post(() -> {
                        if (!isOwnPage(mWebView.getUrl())) return;
                        res.put("res", PreferenceHelper.readString(PPApplication.Companion.getInstance(), "token", ""));
                        callJSFunction("receiveNativeData", getGson().toJson(res));
                    });
                    break;
                case "getPPSDVersion":
                    // Answered on the bridge thread, because callJSFunction itself posts the
                    // evaluation to the WebView.
                    res.put("res", Utils.getVersionName(PPApplication.Companion.getInstance()));
                    callJSFunction("receiveNativeData", getGson().toJson(res));
                    break;
                default:
                    // Any other message is passed unchanged to jumpAdbBanner.
                    Constant.INSTANCE.jumpAdbBanner(message);
                    break;
            }
        }

        private boolean isOwnPage(String url) {
            // A null URL, a null mUrl or a URL without a host gives false; hosts are compared
            // ignoring case, so the same host in upper or lower case still matches.
            if (url == null || mUrl == null) return false;
            String host = Uri.parse(url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost());
        }

        public final void callJSFunction(String function, String data) {
            // Builds javascript:function('data') with the data inside single quotes; unlike the
            // outer callJSFunction, nothing is logged.
            String jsCode = String.format("javascript:%s('%s')", function, data);
            mWebView.post(() -> {
                mWebView.evaluateJavascript(jsCode, null);
            });
        }
    }

    public final void initView() {
    }

    public final void convertImageAsync(String imagePath) {
        // doInBackground reads the file into Base64 on a worker thread; onPostExecute runs on the
        // main thread and hides the progress that openAlbum showed.
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... params) {
                // Uses the captured imagePath; the params passed to execute are not read.
                return Utils.convertImageToBase64(imagePath);
            }

            @Override
            public void onPostExecute(String base64) {
                hideProgress();
                if (base64 != null) {
                    Map<String, String> res = new HashMap<>();
                    res.put("req", "chooseImage");
                    // Prefixes the Base64 text with a data:image/webp URI header before sending it
                    // to the page.
                    res.put("res", "data:image/webp;base64," + base64);
                    callJSFunction("receiveNativeData", getGson().toJson(res));
                } else {
                    // A null Base64 result means the conversion failed, so nothing is sent to the
                    // page and a toast is shown.
                    ToastUtils.show("图片上传失败");
                }
            }
        };
        task.execute(imagePath);
    }

    public final void openAlbum() {
        Constant.INSTANCE.showImageSelectPopupView(localMedia -> {
            // An empty selection does nothing and shows no progress; otherwise only the first
            // item's real path is converted.
            if (!localMedia.isEmpty()) {
                Logger.e("vvv " + localMedia.get(0).getRealPath());
                showProgress("");
                convertImageAsync(localMedia.get(0).getRealPath());
            }
            return null;
        }, () -> null, false, 1);
    }

    public final void callJSFunction(String function, String data) {
        Logger.i("vvv->" + data);
        String jsCode = String.format("javascript:%s('%s')", function, data);
        // Posting to the WebView lets this be called from any thread, because evaluateJavascript
        // must run on the WebView's thread.
        mWebView.post(() -> {
            mWebView.evaluateJavascript(jsCode, null);
        });
    }
}

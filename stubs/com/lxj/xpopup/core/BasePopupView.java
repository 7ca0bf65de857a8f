// Stand-in for XPopup's BasePopupView (not served by any registry): a full-window FrameLayout that
// show() adds to the activity's decor view, over the activity's content, holding the layout of
// getImplLayoutId(). onCreate runs on the first show; dismiss removes the popup and runs onDismiss,
// the popup callback and the dismissWith action, in that order, then onDestroy when the builder
// asked for isDestroyOnDismiss. Back presses and touches outside the content dismiss it when the
// options allow. No animations: a popup shows at once and goes on the main looper's next turn
// (where the library's dismiss animation ends).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;

    private View xpImplView;
    private boolean xpCreated;
    private boolean xpShowing;
    private int xpKeyboardHeight;
    /** The activity this popup was made for (from its context). */
    protected Activity activity;
    private Activity xpHost;
    private OnBackPressedCallback xpBackCallback;
    private LifecycleEventObserver xpLifecycleObserver;

    public BasePopupView(Context context) {
        super(context);
        activity = findActivity(context);
        setFocusableInTouchMode(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            if (height != xpKeyboardHeight) {
                xpKeyboardHeight = height;
                if (info().isMoveUpToKeyboard) setPadding(0, 0, 0, height);
                onKeyboardHeightChange(height);
                XPopupCallback callback = info().xPopupCallback;
                if (callback != null) callback.onKeyBoardStateChanged(this, height);
            }
            return insets;
        });
    }

    /** The layout inflated as this popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, on the first show, after the content is in the window. */
    protected void onCreate() {
    }

    /** Runs when the popup has been removed from the window. */
    protected void onDismiss() {
    }

    /** Runs after a dismiss when the builder set isDestroyOnDismiss, or when the activity is destroyed. */
    protected void onDestroy() {
    }

    protected void onKeyboardHeightChange(int height) {
    }

    /** The root of the inflated getImplLayoutId() layout. */
    public View getPopupImplView() {
        if (xpImplView == null && getImplLayoutId() != 0) {
            xpImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        }
        return xpImplView;
    }

    public boolean isShow() {
        return xpShowing;
    }

    public BasePopupView show() {
        if (xpShowing) return this;
        PopupInfo info = info();
        Activity act = activity != null ? activity : findActivity(info.context);
        if (act == null || act.isFinishing() || act.isDestroyed()) return this;
        xpHost = act;

        View impl = getPopupImplView();
        if (impl != null && impl.getParent() == null) {
            LayoutParams lp = impl.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) impl.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (info.popupHeight > 0) lp.height = info.popupHeight;
            placeContent(lp);
            addView(impl, lp);
        }
        setBackgroundColor(info.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ((ViewGroup) act.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        xpShowing = true;
        watchActivity(act);

        if (!xpCreated) {
            xpCreated = true;
            onCreate();
            if (!xpShowing) return this;
        }
        if (info.isRequestFocus) requestFocus();
        EditText edit = info.autoFocusEditText ? firstEditText(impl) : null;
        if (edit != null) {
            edit.requestFocus();
            if (info.autoOpenSoftInput) inputMethods().showSoftInput(edit, 0);
        }
        onShown();
        if (info.xPopupCallback != null) info.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        dismissWith(null);
    }

    /** Dismisses, then runs after (on the same call) once the popup is gone. */
    public void dismissWith(Runnable after) {
        if (!xpShowing) return;
        xpShowing = false;
        if (xpBackCallback != null) {
            xpBackCallback.remove();
            xpBackCallback = null;
        }
        if (getWindowToken() != null) inputMethods().hideSoftInputFromWindow(getWindowToken(), 0);
        // The library ends a dismiss after its animation, not within the call: what the caller
        // does right after dismiss() (ShareChatroomView sets the choice its onDismiss reads) comes
        // first. Here the end runs on the main looper's next turn.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            onDismissed();
            onDismiss();
            PopupInfo info = info();
            if (info.xPopupCallback != null) info.xPopupCallback.onDismiss(this);
            if (after != null) after.run();
            if (info.isDestroyOnDismiss) destroy();
        });
    }

    /** Lets the activity's content take touches outside the popup content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PopupInfo info = info();
        boolean through = info.isClickThrough || info.isTouchThrough;
        int action = event.getActionMasked();
        if ((through ? action == MotionEvent.ACTION_DOWN : action == MotionEvent.ACTION_UP)
                && info.isDismissOnTouchOutside && isOutsideContent(event)) {
            dismiss();
        }
        return !through;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (xpShowing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && info().isDismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View impl = xpImplView;
        PopupInfo info = info();
        if (impl == null || impl.getParent() != this) return;
        int width = impl.getMeasuredWidth();
        int height = impl.getMeasuredHeight();
        if ((info.maxWidth > 0 && width > info.maxWidth) || (info.maxHeight > 0 && height > info.maxHeight)) {
            if (info.maxWidth > 0) width = Math.min(width, info.maxWidth);
            if (info.maxHeight > 0) height = Math.min(height, info.maxHeight);
            impl.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (xpImplView != null && xpImplView.getParent() == this) positionContent(xpImplView);
    }

    /** Sets where the content sits in the window (gravity, margins); centred unless a subclass says otherwise. */
    void placeContent(LayoutParams lp) {
        lp.gravity = android.view.Gravity.CENTER;
    }

    /** Moves the laid-out content, for popups placed against another view. */
    void positionContent(View impl) {
    }

    /** Runs after the popup has been shown (each show). */
    void onShown() {
    }

    /** Runs after the popup has been removed from the window (each dismiss). */
    void onDismissed() {
    }

    PopupInfo info() {
        if (popupInfo == null) popupInfo = new PopupInfo();
        return popupInfo;
    }

    private void destroy() {
        if (xpHost instanceof LifecycleOwner && xpLifecycleObserver != null) {
            ((LifecycleOwner) xpHost).getLifecycle().removeObserver(xpLifecycleObserver);
        }
        xpLifecycleObserver = null;
        onDestroy();
        // A destroyed popup starts afresh if it is shown again: new content and onCreate.
        removeAllViews();
        xpImplView = null;
        xpCreated = false;
    }

    private void watchActivity(Activity act) {
        if (act instanceof ComponentActivity) {
            xpBackCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (info().isDismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) act).getOnBackPressedDispatcher().addCallback(xpBackCallback);
        }
        if (act instanceof LifecycleOwner && xpLifecycleObserver == null) {
            xpLifecycleObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                    if (xpLifecycleObserver != null) destroy();
                }
            };
            ((LifecycleOwner) act).getLifecycle().addObserver(xpLifecycleObserver);
        }
    }

    private boolean isOutsideContent(MotionEvent event) {
        View impl = xpImplView;
        if (impl == null || impl.getParent() != this) return true;
        Rect rect = new Rect();
        impl.getHitRect(rect);
        return !rect.contains((int) event.getX(), (int) event.getY());
    }

    private InputMethodManager inputMethods() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

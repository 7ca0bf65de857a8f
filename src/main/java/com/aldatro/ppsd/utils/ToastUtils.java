/*
 * Shows styled toasts through the ToastBox singleton, using a dark shape for normal messages and a
 * green one for success. Any message containing the IllegalStateException class name is dropped.
 * The delayed variants post to the Handler of AppManager's second-to-last activity, or of the
 * current activity if that is null, and show the toast 450 ms later.
 */
package com.aldatro.ppsd.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.Toast;

import com.aldatro.ppsd.AppManager;
import com.aldatro.ppsd.R;
import com.aldatro.ppsd.ui.base.BaseActivity;
import com.example.xlulibrary.Location;
import com.example.xlulibrary.ToastBox;
import com.example.xlulibrary.ToastTextStyle;

public class ToastUtils {

    public static Toast toast;

    public static Context context;

    public ToastUtils() {
    }

    /**
     * Keeps the application context rather than the one passed in. It creates the blank short
     * Toast only on the first call; later calls only replace the stored context.
     */
    public static void init( Context applicationContext ) {
        context = applicationContext.getApplicationContext();
        if (toast == null) {
            toast = Toast.makeText(applicationContext, "",Toast.LENGTH_SHORT);
        }
    }

    public static void show(final String txt) {

        // Any text containing this class name is silently skipped. A null txt throws a
        // NullPointerException at this check.
        if(txt.contains("java.lang.IllegalStateException")){
            return;
        }
        // The offset is -20 dp converted to pixels. The message is shown centered with the default
        // dark toast_shape.
        ToastBox.INSTANCE.setParams(
                0,
                dpToPx(-20),
                1500L,
                1f,
                R.style.ToastTextAppearance,
                ToastTextStyle.Black,
                Location.CENTER,
                null,
                null,
                R.drawable.toast_shape,
                null,
                null
                ).showToast(txt,false);
    }


    public static void show(final String txt,Location loc) {

        if(txt.contains("java.lang.IllegalStateException")){
            return;
        }
        ToastBox.INSTANCE.setParams(
                0,
                dpToPx(loc == Location.TOP ? 40 : -40),
                1500L,
                1f,
                R.style.ToastTextAppearance,
                ToastTextStyle.Black,
                loc,
                null,
                null,
                R.drawable.toast_shape,
                null,
                null
        ).showToast(txt,false);
    }

    /**
     * When noBlock is true, the green toast is shown 450 ms later on the activity's Handler; when
     * false, it appears at once. Both branches use the same parameters.
     */
    public static void showSuccess(final String txt,boolean noBlock) {
        if(txt.contains("java.lang.IllegalStateException")){
            return;
        }
        // The cast throws a ClassCastException if the activity is not a BaseActivity. If both
        // lookups return null, getHandler() below throws a NullPointerException.
        BaseActivity mAtync =  (BaseActivity) AppManager.INSTANCE.secondToLastActivity();
        if(mAtync==null)
            mAtync =  (BaseActivity) AppManager.INSTANCE.currentActivity();

        if(noBlock){
            // txt is final so that the Runnable can capture it and use it when the delay expires.
            mAtync.getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                            ToastBox.INSTANCE.setParams(
                                    0,
                                    dpToPx(-20),
                                    1500L,
                                    1f,
                                    R.style.ToastTextAppearance,
                                    ToastTextStyle.Black,
                                    Location.CENTER,
                                    null,
                                    null,
                                    com.aldatro.ppsd.R.drawable.toast_shape_green,
                                    null,
                                    null
                            ).showToast(txt,false);
                        }
                    },450);
        }else{
            ToastBox.INSTANCE.setParams(
                    0,
                    dpToPx(-20),
                    1500L,
                    1f,
                    R.style.ToastTextAppearance,
                    ToastTextStyle.Black,
                    Location.CENTER,
                    null,
                    null,
                    com.aldatro.ppsd.R.drawable.toast_shape_green,
                    null,
                    null
            ).showToast(txt,false);
        }

    }

    /**
     * Behaves like showSuccess(txt, true), but uses the dark toast_shape instead of the green one.
     */
    public static void showDelayed(final String txt) {

        if(txt.contains("java.lang.IllegalStateException")){
            return;
        }
        BaseActivity mAtync =  (BaseActivity) AppManager.INSTANCE.secondToLastActivity();
        if(mAtync==null)
            mAtync =  (BaseActivity) AppManager.INSTANCE.currentActivity();

        mAtync.getHandler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        ToastBox.INSTANCE.setParams(
                                0,
                                dpToPx(-20),
                                1500L,
                                1f,
                                R.style.ToastTextAppearance,
                                ToastTextStyle.Black,
                                Location.CENTER,
                                null,
                                null,
                                R.drawable.toast_shape,
                                null,
                                null
                        ).showToast(txt,false);
                    }
                },450);
    }

    /**
     * Multiplies dp by the density of the system display metrics, not the app's resources, then
     * truncates toward zero. For example, 20 dp at density 2.625 gives 52.5, which becomes 52, and
     * -20 gives -52.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, Resources.getSystem().getDisplayMetrics());
    }
}

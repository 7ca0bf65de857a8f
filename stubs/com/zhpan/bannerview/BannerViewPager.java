// Stand-in for BannerViewPager (not served by any registry): a FrameLayout around a ViewPager2 that
// pages through the adapter's items, turns to the next page every interval while its lifecycle is
// resumed (back to the first after the last), reports page clicks, and keeps an IndicatorView on
// the current page.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(android.view.View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private IndicatorView indicatorView;
    private OnPageClickListener pageClickListener;
    private Lifecycle lifecycle;
    private int interval = 3000;
    private boolean looping;
    private int sliderWidth = -1;
    private int sliderGap = -1;
    private Integer normalColor;
    private Integer checkedColor;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            // Wrapping from the last page to the first scrolls back across every page, where the
            // library's circular mode keeps moving forward.
            if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            handler.postDelayed(this, interval);
        }
    };

    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) startLoop();
        else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) indicatorView.setCurrentPosition(position);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.pageClickListener = pageClickListener;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        if (this.lifecycle != null) this.lifecycle.removeObserver(lifecycleObserver);
        this.lifecycle = lifecycle;
        lifecycle.addObserver(lifecycleObserver);
        return this;
    }

    /** Milliseconds between two automatic page turns. */
    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        updateIndicator();
        return this;
    }

    /** 0: dots (the only style the indicator draws). */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        // The style is ignored here; the library also draws dash and rounded-rectangle indicators.
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) {
        sliderWidth = radius * 2;
        updateIndicator();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        sliderWidth = width;
        updateIndicator();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        sliderGap = gap;
        updateIndicator();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        updateIndicator();
        return this;
    }

    /** 0: dots centred in the indicator view. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        // The gravity is ignored here, where the library can also place the indicator at the start
        // or end.
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    /** Puts the adapter in the pager; the pages come with refreshData. */
    public void create() {
        viewPager.setAdapter(adapter);
        updateIndicator();
    }

    /** Replaces the items and starts from the first page. */
    public void refreshData(List<T> list) {
        if (adapter == null) return;
        adapter.data.clear();
        if (list != null) adapter.data.addAll(list);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        updateIndicator();
        if (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) startLoop();
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.data;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void startLoop() {
        if (looping) return;
        looping = true;
        handler.postDelayed(turnPage, interval);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        if (indicatorView == null) return;
        if (sliderWidth >= 0) indicatorView.setSliderWidth(sliderWidth);
        if (sliderGap >= 0) indicatorView.setSliderGap(sliderGap);
        if (normalColor != null) indicatorView.setSliderColor(normalColor, checkedColor);
        indicatorView.setPageSize(adapter == null ? 0 : adapter.getItemCount());
        indicatorView.setCurrentPosition(viewPager.getCurrentItem());
    }
}

package com.aldatro.ppsd.http;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Glide引擎
 *
 */

public class GlideEngine implements ImageEngine {
    /**
     * Private so the holder field below stays the one instance; createGlideEngine hands out that
     * shared object.
     */
    private GlideEngine() {
    }

    /**
     * 创建Glide引擎
     */
    public static GlideEngine createGlideEngine() {
        // The holder class is initialized on first access here, so the instance is built lazily
        // and once, and the JVM's class-initialization lock guards concurrent first calls.
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        public static final GlideEngine instance = new GlideEngine();

        private InstanceHolder() {
        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // When the helper rejects the context, the method returns before touching the ImageView,
        // so it keeps whatever it showed before.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // RESOURCE caches only the decoded, resized result, not the downloaded bytes. The
        // CustomUrlKey signature is part of the cache key, so two loads share an entry only when
        // their CustomUrlKey objects are equal.
        GlideApp.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .signature(new ObjectKey(new CustomUrlKey(url)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 加载图片并显示占位图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadImage(Context context, String url, ImageView imageView, int imageOverrideWidth) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        GlideApp.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(imageOverrideWidth)// 预加载
                .signature(new ObjectKey(new CustomUrlKey(url)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 预加载网络图片
     *
     * @param context
     * @param url
     */
    public void preloadImage(Context context, String url) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        GlideApp.with(context).load(url)
                .signature(new ObjectKey(new CustomUrlKey(url)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload();
    }

    /**
     * 加载网络图片适配大小
     *
     * @param context
     * @param url
     * @param imageView
     * @param maxWidth
     * @param maxHeight
     */
    public void loadImage(Context context, String url, ImageView imageView, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override bounds the decode to maxWidth by maxHeight; with RESOURCE caching, each
        // different size is its own cache entry.
        GlideApp.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .signature(new ObjectKey(new CustomUrlKey(url)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(2131230869)// 预加载
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * PictureSelector's form of the sized load (ImageView before the url).
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        loadImage(context, url, imageView, maxWidth, maxHeight);
    }

    /**
     * 加载头像
     *
     * @param context
     * @param url       目标头像URL
     * @param imageView 要显示到的ImageView
     * @param maxWidth  最大显示头像的宽
     * @param maxHeight 最大显示头像的高
     */
    public void loadAvatar(Context context, String url, ImageView imageView, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The error image replaces the placeholder when the load fails; the placeholder shows only
        // while the load runs.
        GlideApp.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .signature(new ObjectKey(new CustomUrlKey(url)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(2131230869)// 预加载
                .error(2131755127)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * 加载相册封面
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The target of 180 x 180 is scaled by 0.5, so the bitmap is decoded for 90 x 90.
        // CenterCrop runs before RoundedCorners, so the 8 px corners are cut on the final square.
        // After asBitmap the builder is a GlideRequest, loading the String url. No
        // signature is set, so these entries are not shared with the loadImage entries.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .into(imageView);
    }

    /**
     * 裁剪图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // No signature is set here either, so grid entries are keyed apart from the loadImage
        // entries; each cell is decoded and center-cropped to 200 x 200.
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 停止
     *
     * @param context
     */
    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pauses the requests of the manager tied to this context; they stay paused until
        // resumeRequests is called with the same context.
        GlideApp.with(context).pauseRequests();
    }

    /**
     * 恢复
     *
     * @param context
     */
    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        GlideApp.with(context).resumeRequests();
    }
}

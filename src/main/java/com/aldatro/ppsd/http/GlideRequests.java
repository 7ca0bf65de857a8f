package com.aldatro.ppsd.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * An extension of {@link com.bumptech.glide.RequestManager} that adds methods for all included
 * {@link com.bumptech.glide.request.BaseRequestOptions} implementations. Each method copies the current options object into
 * a new {@link com.bumptech.glide.RequestBuilder} and returns that.
 * <p>
 * <p>
 * <p>This class is used in conjunction with {@link GlideRequest} and
 * {@link GlideOptions} to provide a fully fluent API. The methods in this class
 * return {@link GlideRequest} and {@link GlideOptions}
 * to allow fluent chaining to both request and options methods and vice versa.
 *
 */
public class GlideRequests extends RequestManager {
    /**
     * The lifecycle starts, stops and clears this manager's requests; the tree node ties it to its
     * host.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // In the base manager every as..., load and download call goes through as. Returning a
        // GlideRequest here is what makes the casts in this class hold.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // synchronized is not inherited, so the override repeats it to keep locking the manager's
        // monitor as the base method does.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public synchronized GlideRequests clearOnStop() {
        // After clearOnStop, stopping the lifecycle clears this manager's requests instead of only
        // pausing them.
        return (GlideRequests) super.clearOnStop();
    }

    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_2(@Nullable Bitmap bitmap) {
        // Numbering differs from GlideRequest: here load_2 is Bitmap, load_3 Drawable, load_4
        // String, load_5 Uri, load_6 File, load_7 resource id, load_8 URL, load_9 bytes and
        // load_10 Object.
        return (GlideRequest) super.load_2(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_3(@Nullable Drawable drawable) {
        return (GlideRequest) super.load_3(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_4(@Nullable String uri) {
        return (GlideRequest) super.load_4(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_5(@Nullable Uri uri) {
        return (GlideRequest) super.load_5(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_6(@Nullable File file) {
        return (GlideRequest) super.load_6(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_7(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (GlideRequest) super.load_7(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_8(@Nullable URL url) {
        return (GlideRequest) super.load_8(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_9(@Nullable byte[] bytes) {
        return (GlideRequest) super.load_9(bytes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load_10(@Nullable Object object) {
        return (GlideRequest) super.load_10(object);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        // The result loads into the disk cache and yields the cached File instead of a decoded
        // image.
        return (GlideRequest) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object object) {
        return (GlideRequest) super.download(object);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Stored defaults are kept as GlideOptions. Any other RequestOptions is applied onto a
        // fresh GlideOptions first.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions((new GlideOptions()).apply(toSet));
        }

    }
}

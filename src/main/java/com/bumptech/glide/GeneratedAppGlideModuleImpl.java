/*
 * Supplies Glide's app-level hooks: no modules read from the manifest, none excluded, and a
 * factory that builds every request manager through the GlideRequests constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.aldatro.ppsd.http.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, written by hand in the place where Glide looks for it (the app runs no
 * annotation processor, whose copies of GlideRequest/GlideRequests would clash with the app's
 * own). It makes Glide hand out the app's {@link GlideRequests}, so that
 * {@link com.aldatro.ppsd.http.GlideApp#with} can return them.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False keeps Glide from also loading modules declared in the manifest.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}

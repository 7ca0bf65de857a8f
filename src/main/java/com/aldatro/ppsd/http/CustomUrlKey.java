/*
 * A value object around one url: equals, hashCode and toString all derive from that string alone,
 * null included.
 */
package com.aldatro.ppsd.http;

import androidx.annotation.NonNull;

/**
 * The signature GlideEngine gives an image load: equal for equal urls, so loads of one url share
 * their cache entry.
 */
public class CustomUrlKey {

    private final String url;

    public CustomUrlKey(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomUrlKey)) return false;
        String other = ((CustomUrlKey) o).url;
        // Two keys with a null url are equal, matching hashCode's 0 for null.
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // A null url prints as the text null.
        return String.valueOf(url);
    }
}

// Stand-in for Facebook's link content (its servers and app id can't be had here).
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds only the URL and hashtag, in public fields; the SDK class uses getters.
 */
public class ShareLinkContent {
    public final Uri contentUrl;
    public final ShareHashtag hashtag;

    private ShareLinkContent(Uri contentUrl, ShareHashtag hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    public static class Builder {
        private Uri mContentUrl;
        private ShareHashtag mHashtag;

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            mHashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(mContentUrl, mHashtag);
        }
    }
}

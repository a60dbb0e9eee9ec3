/*
 * Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Only the URL and quote are kept, with no getters, unlike the SDK.
 */
public final class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final String quote;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        quote = builder.quote;
    }

    @Override
    public String toString() {
        return "ShareLinkContent{url=" + contentUrl + ", quote=" + quote + "}";
    }

    public static final class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}

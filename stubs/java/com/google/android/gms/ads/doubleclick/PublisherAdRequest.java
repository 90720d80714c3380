/*
 * Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest (Play services ads): an
 * ad request for a PublisherAdView.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}

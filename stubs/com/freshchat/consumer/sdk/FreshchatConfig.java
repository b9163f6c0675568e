// Stand-in for the Freshchat SDK's config (not served here).
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    public final String appId, appKey;
    public String domain;
    public boolean cameraCaptureEnabled, gallerySelectionEnabled, responseExpectationEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setDomain(String domain) { this.domain = domain; }

    public void setCameraCaptureEnabled(boolean enabled) { cameraCaptureEnabled = enabled; }

    public void setGallerySelectionEnabled(boolean enabled) { gallerySelectionEnabled = enabled; }

    public void setResponseExpectationEnabled(boolean enabled) { responseExpectationEnabled = enabled; }
}

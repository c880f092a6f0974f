// Stand-in for RongCloud IMLib's UserInfo (user info handed to the kit's cache).
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}

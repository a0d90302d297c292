// Stand-in for Facebook's share dialog (its servers and app id can't be had here): it can always
// show, logs what it is handed (how many photos with a picture, or the link) and keeps the
// registered callback; nothing is posted anywhere.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private static final String TAG = "ShareDialog";
    private FacebookCallback<Sharer.Result> mCallback;

    public enum Mode {AUTOMATIC}

    public ShareDialog(Activity activity) {
    }

    /**
     * Always true here, unlike the Facebook SDK, which answers by content type.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(SharePhotoContent content) {
        int pictures = 0;
        for (SharePhoto photo : content.photos) {
            if (photo.bitmap != null) {
                pictures++;
            }
        }
        Log.i(TAG, "photos: " + pictures);
    }

    public void show(ShareLinkContent content, Mode mode) {
        Log.i(TAG, "link: " + content.contentUrl + " " + content.hashtag.hashtag);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }
}

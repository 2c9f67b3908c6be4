package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

/**
 * Stand-in for the image picker library: the system's picking intent, started for result from the
 * given activity, stands in for its gallery. It picks one item; a file Uri gives that file's path.
 * Browsing mode and theme are the system picker's own.
 */
public class ImagePicker {

    public static final int REQUEST_CODE = 553;

    private final Activity activity;
    private boolean includeVideo = true;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker single() {
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        this.includeVideo = includeVideo;
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(includeVideo ? "*/*" : "image/*"), REQUEST_CODE);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
    }

    public static Image getFirstImageOrNull(Intent data) {
        Uri uri = data.getData();
        return uri == null ? null : new Image(uri.getPath());
    }
}

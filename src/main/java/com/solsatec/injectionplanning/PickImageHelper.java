package com.solsatec.injectionplanning;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system picker for an image; the result goes to ActivityCustomizeFigure.
 */
public class PickImageHelper {

    public static final int REQUEST_PICK_IMAGE = 10;

    /**
     * side ("front" or "back") is the figure side that the picked image will show; the caller has
     * already stored it, and the activity reads it back with the result.
     */
    public static void selectImage(ActivityCustomizeFigure activity, String side) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(
                Intent.createChooser(intent, activity.getString(R.string.select_an_image)), REQUEST_PICK_IMAGE);
    }
}

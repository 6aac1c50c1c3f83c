/*
 * Hosts the figure customizing fragment and turns an image chosen in the system picker into a file
 * path kept in the "PrefsFile" settings. The fragment stores which side was tapped and starts the
 * picker through PickImageHelper. onActivityResult reads that side back and writes the resolved
 * path under that side's key, so the fragment can show it when it resumes. The static settings
 * field is shared with the fragment and is set in onCreate before anything reads it.
 */
package com.solsatec.injectionplanning;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts FragmentCustomizeFigure and stores the path of the picture picked for the front or back.
 */
public class ActivityCustomizeFigure extends AppCompatActivity {

    /**
     * Static, so the fragment reads the same preferences object; it is reassigned each time this
     * activity is created.
     */
    public static SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set when a saved fragment is restored
        // there.
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_figure);
        // Only on a fresh start; after recreation the fragment manager has restored the earlier
        // fragment, and replacing it would drop that instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_MainContent, new FragmentCustomizeFigure())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled pick or a result without a Uri returns here and leaves
        // the stored path as it was.
        if (requestCode != PickImageHelper.REQUEST_PICK_IMAGE || resultCode != RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Document Uris and plain content Uris need different lookups. Whatever comes back
        // replaces the side's previous path, even when no file was found.
        String path = DocumentsContract.isDocumentUri(this, uri)
                ? RealPathUtil.getRealPathFromURI_API19(this, uri)
                : RealPathUtil.getRealPathFromURI_API11to18(this, uri);
        // The side was stored when its image was tapped; the fragment shows the new picture when
        // it resumes.
        String side = settings.getString("action_custom_figure_side_to_change", "front");
        // For side "back" the key is "settings_silhouette_back_image_path". apply writes to memory
        // at once and to disk in the background.
        settings.edit().putString("settings_silhouette_" + side + "_image_path", path).apply();
    }
}

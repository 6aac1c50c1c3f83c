/*
 * Robolectric tests of the custom figure flow: from the main screen's misc tab, through the image
 * picker, back to the silhouette. A fake "media" content provider answers any query with one row
 * whose DATA column holds pickedPath, so the activity's path lookup resolves to a temporary PNG.
 * Both activities are driven through controllers kept in fields so tearDown can destroy them. The
 * tests check the stored settings, the aspect ratio and scale type of the shown bitmap, the
 * fallback figure for an undecodable file, and that Uris with no file clear the stored path.
 */
package com.solsatec.injectionplanning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomizeFigureTest {

    /**
     * Static because Robolectric creates the provider itself; each query reads the current value.
     */
    private static String pickedPath;

    /** The media store as the picker's result Uri reaches it: one row whose DATA is the file. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // When pickedPath is null the cursor is empty, the case the last test uses.
            if (pickedPath != null) cursor.addRow(new Object[] {pickedPath});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ActivityController<MainActivity> main;
    private ActivityController<ActivityCustomizeFigure> custom;

    @After
    public void tearDown() {
        // Each activity is taken through stop and destroy. MainActivity unregisters from the
        // default EventBus only in onStop, so skipping this would leave it subscribed for later
        // tests.
        if (custom != null) custom.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
    }

    private MainActivity startMain() {
        // setup runs create, start, resume and visible. Idling then runs posted work such as the
        // pager creating its pages.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    private static Drawable waitForDrawable(ImageView view) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, because the picture arrives asynchronously on
        // the main looper. On timeout it returns whatever is shown, and shownRatio's cast then
        // fails.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return view.getDrawable();
    }

    /** Width over height of the shown picture: the picked one is three times wider than high. */
    private static double shownRatio(ImageView view) throws InterruptedException {
        // Comparing the ratio rather than the size still passes if the loader scales the picture
        // down: 120 by 40 gives 3.0.
        Bitmap bitmap = ((BitmapDrawable) waitForDrawable(view)).getBitmap();
        return (double) bitmap.getWidth() / bitmap.getHeight();
    }

    private static ImageView frontSilhouette() {
        // instantiateItem returns the fragment already created for position 0 instead of a new
        // one, as long as the pager has made it.
        Fragment page = (Fragment) MainActivity.mViewPager.getAdapter().instantiateItem(MainActivity.mViewPager, 0);
        return page.requireView().findViewById(R.id.ivimage_body);
    }

    @Test
    public void pickedPictureAndScaleTypeAreStoredRestoredAndShownOnTheSilhouette() throws Exception {
        File png = File.createTempFile("figure", ".png");
        png.deleteOnExit();
        // 120 by 40 pixels, so the expected width over height is 3.
        Bitmap picture = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickedPath = png.getAbsolutePath();
        // Registered under authority "media", the authority of the content Uri handed back below.
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        // Misc tab, silhouette type dialog, "custom" opens the custom figure screen.
        MainActivity mainActivity = startMain();
        ((TabLayout) mainActivity.findViewById(R.id.tabs)).getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        mainActivity.findViewById(R.id.buttonChangeSilhouetteGender).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 2 is the custom entry. Choosing it starts the screen with request code 4, the
        // code MainActivity's onActivityResult acts on.
        shadowOf(dialog).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult customize = shadowOf(mainActivity).getNextStartedActivityForResult();
        assertEquals(4, customize.requestCode);
        // Built from the intent MainActivity started, as the system would do.
        custom = Robolectric.buildActivity(ActivityCustomizeFigure.class, customize.intent).setup();
        ActivityCustomizeFigure activity = custom.get();
        SharedPreferences settings = activity.getSharedPreferences("PrefsFile", 0);

        // Tapping the front image opens the picker; the picked image comes back as a content Uri.
        activity.findViewById(R.id.ivimage_body_front).performClick();
        // The pick intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Paused and stopped so the result arrives as it does while the picker covers the screen.
        // Resuming afterwards lets the fragment show the new picture.
        custom.pause().stop();
        // A media Uri, not a document Uri, so the activity takes the API11to18 lookup, which
        // queries the fake provider.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        custom.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(pickedPath, settings.getString("settings_silhouette_front_image_path", ""));
        // Only the tapped side's key is written; the back path stays unset.
        assertEquals("", settings.getString("settings_silhouette_back_image_path", ""));
        ImageView front = activity.findViewById(R.id.ivimage_body_front);
        assertEquals(3.0, shownRatio(front), 0.1);

        // Choosing Stretch stores and applies it; the next visit restores it.
        ((Spinner) activity.findViewById(R.id.spinner_scale_type_front)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("Stretch", settings.getString("prefs_image_front_scale_type", ""));
        assertEquals(ImageView.ScaleType.FIT_XY, front.getScaleType());
        // A full destroy and a new build from the same intent show that the choice is restored
        // from settings, not from saved instance state.
        custom.pause().stop().destroy();
        custom = Robolectric.buildActivity(ActivityCustomizeFigure.class, customize.intent).setup();
        ShadowLooper.idleMainLooper();
        activity = custom.get();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_scale_type_front)).getSelectedItemPosition());
        // The back spinner was never touched and stays at position 0.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner_scale_type_back)).getSelectedItemPosition());
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) activity.findViewById(R.id.ivimage_body_front)).getScaleType());
        assertEquals("Stretch", settings.getString("prefs_image_front_scale_type", ""));

        // Back on the main screen the front silhouette shows the picture, stretched.
        shadowOf(mainActivity).receiveResult(customize.intent, Activity.RESULT_CANCELED, null);
        ((TabLayout) mainActivity.findViewById(R.id.tabs)).getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        ImageView silhouette = frontSilhouette();
        assertEquals(3.0, shownRatio(silhouette), 0.1);
        assertEquals(ImageView.ScaleType.FIT_XY, silhouette.getScaleType());
    }

    @Test
    public void undecodablePictureFallsBackToTheDefaultFigure() throws Exception {
        // Named .png but holds text, so decoding it fails.
        File text = File.createTempFile("figure", ".png");
        text.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        // As on a device, a file that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Written before MainActivity starts, so the first silhouette built already reads the
        // custom figure and this path.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", 0).edit()
                .putString("settings_silhouette_gender", "custom")
                .putString("settings_silhouette_front_image_path", text.getAbsolutePath())
                .apply();
        startMain();

        // With the custom picture unreadable, the page shows the default male front drawable.
        assertEquals(R.drawable.man_model_front, shadowOf(frontSilhouette().getDrawable()).getCreatedFromResId());

        // Started without an intent; the screen reads its picture from settings alone.
        custom = Robolectric.buildActivity(ActivityCustomizeFigure.class).setup();
        ShadowLooper.idleMainLooper();
        ImageView front = custom.get().findViewById(R.id.ivimage_body_front);
        assertEquals(R.drawable.man_model_front, shadowOf(front.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedUriWithNoMediaRowOrADownloadsIdStoresNoPath() {
        // Null makes the fake provider return no rows, so the media Uri resolves to no file.
        pickedPath = null;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        String downloads = "com.android.providers.downloads.documents";
        // Registers a documents provider for the downloads authority, so
        // DocumentsContract.isDocumentUri accepts the second Uri and the API19 lookup is taken.
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = downloads;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
        startMain();
        custom = Robolectric.buildActivity(ActivityCustomizeFigure.class).setup();
        ActivityCustomizeFigure activity = custom.get();
        SharedPreferences settings = activity.getSharedPreferences("PrefsFile", 0);

        // The first Uri takes the plain content route and finds no row. The second is a downloads
        // document with id "42".
        for (Uri uri : new Uri[] {Uri.parse("content://media/external/images/media/8"),
                DocumentsContract.buildDocumentUri(downloads, "42")}) {
            // Seeded with "old" using the synchronous commit, so the assertion shows the value was
            // replaced, not merely never written.
            settings.edit().putString("settings_silhouette_front_image_path", "old").commit();
            activity.findViewById(R.id.ivimage_body_front).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            // Unlike the first test the activity is not paused; onActivityResult runs all the
            // same.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals("", settings.getString("settings_silhouette_front_image_path", ""));
        }
    }
}

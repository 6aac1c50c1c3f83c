/*
 * Draws the back view of a body silhouette with lettered injection-site buttons kept in the
 * "PrefsFile" preferences, and lets the user add, move, date and delete those sites. onViewCreated
 * picks the background image from the gender and custom-image settings, then waits for the first
 * layout pass before calling displayViewContent, because every size and default position comes
 * from the measured width of the silhouette layout. displayViewContent adds one round button per
 * letter whose side key equals "back", plus a small label under it showing the days since its last
 * injection, and wires a draggable floating view whose single tap claims the next free letter.
 * Short and long taps on a site open dialogs that edit its date or delete it; each path writes the
 * preferences, removes every FancyButton from the layout and calls displayViewContent again. A
 * value of -10000 under a "_pos_y_" key marks a site as never placed.
 */
package com.solsatec.injectionplanning;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the views and decoded image used between onViewCreated and the redraws started from
 * gestures and dialogs; because the instance is retained across configuration changes, these
 * fields survive an activity recreation until onViewCreated assigns them again.
 */
public class FragmentBodyBack extends Fragment {

    /**
     * Static, so it is shared by every instance of this class; it is reassigned in each
     * onViewCreated and read by the touch listeners and dialog callbacks, which therefore need a
     * view to have been created first.
     */
    public static SharedPreferences settings;
    /**
     * Written under a site's "silhouette_side_for_site_" key when the site is added from this
     * view, and compared against that key to decide which sites this view draws.
     */
    private final String   stringSilhouetteSide = "back";
    /**
     * Set in onAttach and cleared in onDetach; dialogs, toasts, input services and gesture
     * detectors all take it.
     */
    private       Context  mContext;
    /**
     * Root view kept so dialog callbacks can hand it back to displayViewContent for a redraw.
     */
    private       View     mView;
    /**
     * Stays null unless the custom image path decodes, and the null check then falls back to the
     * default drawable.
     */
    private Bitmap        bitmapMainImage   = null;
    /**
     * The silhouette layout: site buttons and date labels are added to it, and its width and
     * height size every button and bound every drag.
     */
    private RelativeLayout parentView        = null;
    private FrameLayout    floatingView      = null;
    private ImageView     imageViewMap;


    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public FragmentBodyBack() {
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing here reads arguments back.
     */
    public static FragmentBodyBack newInstance() {

        Bundle          args     = new Bundle();
        FragmentBodyBack fragment = new FragmentBodyBack();
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.v("LOG", getClass().getName() + " fragment instance appeared !");

        // Keeps this fragment instance across configuration changes, for
        // example when the user rotates the device.
        setRetainInstance(true);

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_body_back, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // onAttach normally sets the context already; requireContext() covers the case where it
        // did not, and throws if the fragment is not attached.
        if (mContext == null) mContext = requireContext();

        mView = view;

        // Opened through MainActivity's context, so every screen that opens "PrefsFile" in private
        // mode sees the same values.
        settings = MainActivity.getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        floatingView = getView().findViewById(R.id.draggable_view);

        // Moves the floating view to the end of its parent's drawing order, so at this point it
        // draws above its siblings.
        floatingView.bringToFront();

        // ------------------------------

        imageViewMap = view.findViewById(R.id.ivimage_body);

        // "custom" uses an image path from the settings, "female" uses the female drawable, and
        // any other value, including the "male" default, uses the male drawable.
        String selectedGender = settings.getString("settings_silhouette_gender", "male");

        if (selectedGender.compareTo("custom") == 0) {

            String imageFilePath = settings.getString("settings_silhouette_back_image_path", "");

            // A path to an image file of the map is defined ? So load the image in the ImageView
            if (!imageFilePath.isEmpty()) {

                // Loads a downsampled image, too large bitmaps may not be displayed
                // on some devices.
                BitmapFactory.Options optionsTemp = new BitmapFactory.Options();
                // An inSampleSize of 4 keeps one pixel in four along each axis, so a 4000 x 3000
                // file decodes to about 1000 x 750, one sixteenth of the memory; decodeFile
                // returns null when the file cannot be decoded, which the next check handles.
                optionsTemp.inSampleSize = 4;
                bitmapMainImage = BitmapFactory.decodeFile(imageFilePath, optionsTemp);
            }

            // Display the main image if it's not null
            if (bitmapMainImage != null) {
                // Glide receives the already decoded bitmap, and dontTransform keeps Glide from
                // scaling it, so the scale type set below decides the fit.
                Glide.with(MainActivity.getContext()).asBitmap().
                                                             load(bitmapMainImage).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL)
                     .into(imageViewMap);

            } else {
                // No image custom - So set the male default image
                imageViewMap.setImageResource(R.drawable.man_model_back);
            }

            // Only "Stretch" fills both axes with FIT_XY and may distort the image; "FitCenter"
            // and any unknown value keep the aspect ratio.
            String stringScaleModePreference = Objects.requireNonNull(settings.getString("prefs_image_back_scale_type", "FitCenter"));
            switch (stringScaleModePreference) {
                case "FitCenter":
                    imageViewMap.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case "Stretch":
                    imageViewMap.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                default:
                    imageViewMap.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }

        } else if (selectedGender.compareTo("female") == 0) {

            // Female default image selected
            imageViewMap.setImageResource(R.drawable.woman_model_back);
            imageViewMap.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else {

            // By default we set the male image
            imageViewMap.setImageResource(R.drawable.man_model_back);
            imageViewMap.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }

        parentView = view.findViewById(R.id.silhouette_layout);

        // Widths and heights read as zero until the layout is measured, so drawing waits for the
        // first global layout callback.
        ViewTreeObserver vto = parentView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removed at once so the callback runs for the first layout pass only; if it
                    // stayed registered, each later layout, including those caused by the buttons
                    // displayViewContent adds, would call it again and add duplicate buttons.
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    Log.i("test", "View width : " + parentView.getWidth());
                    Log.i("test", "View height : " + parentView.getHeight());

                    // The root view passed here is only checked for null by displayViewContent.
                    displayViewContent(view);

                }
            });
        }
    }

    /**
     * Builds all interactive content from the preferences and must run after parentView has a
     * measured size. It only adds buttons and labels, never clears them, so each caller that
     * redraws first removes every FancyButton from parentView.
     */
    public void displayViewContent(View v) {

        if (v == null) return;

        // Posts the site-position tooltip once per true value of the shared flag, and only while
        // the pager shows its first or second page; clearing the flag first keeps later redraws
        // from posting it again.
        if (MainActivity.displayTooltipPositionDots && (MainActivity.mViewPager.getCurrentItem() == 0 || MainActivity.mViewPager.getCurrentItem() == 1)) {

            MainActivity.displayTooltipPositionDots = false;

            EventDisplayGlobalInfo eventDisplayGlobalInfo = new EventDisplayGlobalInfo(MainActivity.getContext().getResources().getString(R.string.tooltip_position_site));
            EventBus.getDefault().post(eventDisplayGlobalInfo);
        }

        // ----------
        // Floating button position
        if (settings.getFloat("body_back_pos_y_floatingview_", -10000) != -10000) {

            // The stored x is read with the current x as fallback, since only the y key was
            // checked above.
            float savedX = settings.getFloat("body_back_pos_x_floatingview_", floatingView.getX());
            float savedY = settings.getFloat("body_back_pos_y_floatingview_", floatingView.getY());

            floatingView.setX(savedX);
            floatingView.setY(savedY);

        } else {

            floatingView.setX(parentView.getWidth() - floatingView.getWidth());
            floatingView.setY((floatingView.getHeight() / 2));

        }


        // -------
        // Makes the floating button draggable
        floatingView.setOnTouchListener(new View.OnTouchListener() {

            float dX;
            float dY;
            int lastAction;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                SharedPreferences.Editor editor = settings.edit();

                float x;
                float y;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();
                        lastAction = MotionEvent.ACTION_DOWN;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        view.getParent().requestDisallowInterceptTouchEvent(true);

                        x = event.getRawX() + dX;
                        y = event.getRawY() + dY;

                        if (x < 0) {
                            x = 0;
                        }
                        if (x > parentView.getWidth() - view.getWidth()) {
                            x = parentView.getWidth() - view.getWidth();
                        }

                        if (y < 0) {
                            y = 0;
                        }
                        if (y > parentView.getHeight() - view.getHeight()) {
                            y = parentView.getHeight() - view.getHeight();
                        }

                        view.setX(x);
                        view.setY(y);

                        lastAction = MotionEvent.ACTION_MOVE;

                        editor.putFloat("body_back_pos_x_floatingview_", view.getX());
                        editor.putFloat("body_back_pos_y_floatingview_", view.getY());
                        editor.apply();

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    default:
                        return false;
                }

                return true;
            }
        });

        // -----------
        // Sites buttons section

        int indexX = 0;
        int indexY = 0;

        // Each index of MainActivity.alphabet is a possible site, drawn only when its side key
        // holds "back"; indexX and indexY advance only for unplaced sites, so default slots are
        // filled in loop order with no gaps.
        for (int i = 0; i < MainActivity.alphabet.length; i++) {

            StringBuilder siteName    = new StringBuilder();
            String        siteSideKey = "silhouette_side_for_site_" + siteName.append(MainActivity.alphabet[i]);

            // A missing side key reads as the empty string and never matches, so unassigned
            // letters are skipped.
            if (settings.getString(siteSideKey, "").compareTo(stringSilhouetteSide) == 0) {
                // Site selected in this view, so displays it
                FancyButton siteButton = new FancyButton(MainActivity.getContext());

                // The tag holds the alphabet index, which onShortClick and onLongClick cast back
                // to an int to recover the letter; the date label copies this tag so a drag can
                // find it.
                siteButton.setId(i + 1);
                siteButton.setRadius(200);
                siteButton.setText("" + siteName);
                siteButton.getTextViewObject().setTextColor(MainActivity.getContext().getResources().getColor(android.R.color.black));
                siteButton.setBackgroundColor(MainActivity.getContext().getResources().getColor(android.R.color.white));
                // Translucent white lets the silhouette show through; the date section below may
                // replace the background colour.
                siteButton.setAlpha(0.52f);
                siteButton.getTextViewObject().setAllCaps(false);
                siteButton.getTextViewObject().setPadding(0, 0, 0, 24);
                siteButton.setPadding(0, 0, 0, 0);
                siteButton.setTextGravity(Gravity.CENTER);
                siteButton.setTextSize(14);
                siteButton.setTag(i);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Buttons are square, one tenth of the layout width by integer division, so a
                // 1080-wide layout gives 108-pixel buttons.
                relativeParams.width = parentView.getWidth() / 10;
                relativeParams.height = parentView.getWidth() / 10;

                siteButton.setLayoutParams(relativeParams);


                StringBuilder settings_key_x = new StringBuilder("body_back_pos_x_site_" + siteName);
                StringBuilder settings_key_y = new StringBuilder("body_back_pos_y_site_" + siteName);

                // An unplaced site takes the next slot of an 8-column grid shifted one cell in
                // from the top-left corner; with a 108-pixel cell, the ninth unplaced site gets
                // indexX 0 and indexY 1, so x = 108 and y = 216.
                if (settings.getFloat(settings_key_y.toString(), -10000) == -10000) {

                    // Site location information for this site does not exist,
                    // so it initialize the default values X and Y on the screen

                    siteButton.setX((indexX * (parentView.getWidth() / 10f)) + (parentView.getWidth() / 10f));
                    siteButton.setY((indexY * (parentView.getWidth() / 10f)) + (parentView.getWidth() / 10f));

                    indexX++;

                    if (indexX > 7) {

                        indexX = 0;
                        indexY++;
                    }

                } else {

                    // Both position keys exist on this branch because the y key was found; the
                    // current position is only a fallback.
                    float savedX = settings.getFloat(settings_key_x.toString(), siteButton.getX());
                    float savedY = settings.getFloat(settings_key_y.toString(), siteButton.getY());

                    siteButton.setX(savedX);
                    siteButton.setY(savedY);

                }

                siteButton.requestLayout();

                siteButton.setOnTouchListener(new View.OnTouchListener() {

                    float x;
                    float y;
                    float dX;
                    float dY;

                    // onDown returns true so the detector keeps following the gesture; a single
                    // tap, confirmed only once a double tap is ruled out, opens the age dialog,
                    // and a long press opens the delete dialog.
                    GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {


                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            onShortClick(siteButton);
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            onLongClick(siteButton);
                        }

                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }
                    });


                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Each event reaches the detector first and then drives the drag below, so
                        // moving the finger still drags the button.
                        gestureDetector.onTouchEvent(event);

                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:

                                // Offset from the finger's screen position to the button's
                                // position, so the button keeps the same offset under the finger
                                // instead of jumping when the move starts.
                                dX = view.getX() - event.getRawX();
                                dY = view.getY() - event.getRawY();
                                break;

                            case MotionEvent.ACTION_MOVE:

                                // Asks the ancestors not to intercept the rest of this gesture, so
                                // a sideways drag moves the button instead of being taken by a
                                // scrolling parent.
                                view.getParent().requestDisallowInterceptTouchEvent(true);

                                x = event.getRawX() + dX;
                                y = event.getRawY() + dY;

                                // Clamps to the layout bounds: with a 1080 x 1600 layout and a
                                // 108-pixel button, x stays within 0..972 and y within 0..1492.
                                if (x < 0) {
                                    x = 0;
                                }
                                if (x > parentView.getWidth() - view.getWidth()) {
                                    x = parentView.getWidth() - view.getWidth();
                                }

                                if (y < 0) {
                                    y = 0;
                                }
                                if (y > parentView.getHeight() - view.getHeight()) {
                                    y = parentView.getHeight() - view.getHeight();
                                }

                                view.setX(x);
                                view.setY(y);

                                // Saves its position in the settings

                                SharedPreferences.Editor editor = settings.edit();

                                String settings_key_x = "body_back_pos_x_site_" + siteName;
                                String settings_key_y = "body_back_pos_y_site_" + siteName;

                                // Written on every move event rather than on release, so the last
                                // position is kept even if no ACTION_UP follows.
                                editor.putFloat(settings_key_x, view.getX());
                                editor.putFloat(settings_key_y, view.getY());
                                editor.apply();

                                // Moves the other FancyButton carrying this button's tag, its date
                                // label, to the same x and 0.6 of a cell lower, the offset used
                                // when the label was first placed.
                                for (int j = 0; j < parentView.getChildCount(); j++) {

                                    View currentView = parentView.getChildAt(j);

                                    if (currentView instanceof FancyButton) {

                                        if (currentView.getTag() == siteButton.getTag()) {

                                            if (!view.equals(currentView)) {
                                                currentView.setX(view.getX());
                                                currentView.setY((view.getY() + (parentView.getWidth() / 10f) * 0.6f));
                                            }
                                        }
                                    }
                                }

                                break;

                            case MotionEvent.ACTION_UP:

                                break;

                            default:
                                // Other actions, such as a cancel, are reported as not handled.
                                return false;
                        }

                        return true;
                    }

                });

                // Added before its label, so the label draws on top of the button.
                parentView.addView(siteButton);

                // ---------------------------------------------------------------------------------
                // Displays the date of the last injection at this site.
                // ---------------------------------------------------------------------------------


                StringBuilder settings_key_lidt = new StringBuilder("latest_injection_date_" + siteName);

                // Date format of the stored dates (day at 00:00:00)
                SimpleDateFormat simpleDateFormatCurrent = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());

                // Gets the date of the last injection at this site from the settings stored
                String dateLIDTStringFormated = settings.getString(settings_key_lidt.toString(), "");

                // Checks the date validity
                if (!dateLIDTStringFormated.isEmpty()) {

                    // A stored date that fails to parse lands in the catch below, which leaves the
                    // button drawn with its white background and no label.
                    try {

                        Date dateForLatestInjection = simpleDateFormatCurrent.parse(dateLIDTStringFormated);
                        Date dateCurrent            = new Date();
                        // difference is the day count from the stored date to now as
                        // Utils.getDatesDifferenceInDays computes it, cast to int. Zero gives a
                        // yellow button with an empty label, a positive count gives a grey button
                        // labelled with the number and the upper-cased day abbreviation, and a
                        // negative count, a date ahead of now, gives a cyan button.
                        int  difference             = (int) Utils.getDatesDifferenceInDays(dateForLatestInjection, dateCurrent);

                        StringBuilder dateTextToDisplay = new StringBuilder();

                        if (difference == 0) {

                            dateTextToDisplay.append("");

                            // BG color = yellow
                            siteButton.setBackgroundColor(Color.parseColor("#FFEB3B"));

                        } else if (difference > 0) {

                            dateTextToDisplay.append(difference).append(" ")
                                             .append(MainActivity.getContext().getResources().getString(R.string.label_days_abbreviations).toUpperCase());

                            // BG color = grey
                            siteButton.setBackgroundColor(Color.parseColor("#B0B0B0"));

                        } else if (difference < 0) {

                            // The minus sign comes from the number itself: a difference of -3
                            // appends "-3" after the space and the abbreviation.
                            dateTextToDisplay.append(" ")
                                             .append(MainActivity.getContext().getResources().getString(R.string.label_days_abbreviations).toUpperCase())
                                             .append(difference);

                            // BG color = cyan
                            siteButton.setBackgroundColor(Color.parseColor("#00BCD4"));
                        }

                        // The label is a disabled, non-focusable FancyButton, so it takes no taps,
                        // but being a FancyButton it is removed with the site buttons on every
                        // redraw.
                        FancyButton dateLabel = new FancyButton(v.getContext());

                        dateLabel.setTag(siteButton.getTag());

                        RelativeLayout.LayoutParams paramsLIDT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        paramsLIDT.width = (parentView.getWidth() / 10);
                        // The label height is 35 percent of the integer cell width, so a 108-pixel
                        // cell gives (int) 37.8 = 37 pixels.
                        paramsLIDT.height = (int) (((parentView.getWidth() / 10) * 0.35));

                        dateLabel.setLayoutParams(paramsLIDT);

                        dateLabel.setText("" + dateTextToDisplay);
                        dateLabel.getTextViewObject().setAllCaps(true);
                        dateLabel.getTextViewObject().setPadding(0, 0, 0, 0);
                        dateLabel.getTextViewObject().setAlpha(1f);
                        dateLabel.setPadding(0, 0, 0, 0);
                        dateLabel.setTextGravity(Gravity.CENTER);
                        dateLabel.setBorderWidth(0);
                        dateLabel.setBackgroundColor(MainActivity.getContext().getResources().getColor(R.color.colorTransparent));
                        dateLabel.setTextColor(MainActivity.getContext().getResources().getColor(R.color.colorDarkGrey2));
                        dateLabel.setAlpha(1.0f);
                        dateLabel.setTextSize(8);

                        // Placed 0.6 of a cell below the button's top, the same offset the drag
                        // handler uses to keep the two together.
                        dateLabel.setX(siteButton.getX());
                        dateLabel.setMinimumWidth(parentView.getWidth() / 10);
                        dateLabel.setY((siteButton.getY() + (parentView.getWidth() / 10f) * 0.6f));

                        dateLabel.setClickable(false);
                        dateLabel.setFocusable(false);
                        dateLabel.setEnabled(false);
                        dateLabel.setFocusableInTouchMode(false);
                        dateLabel.requestLayout();
                        parentView.addView(dateLabel);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // -----------
        // Event : Add a new site with a single tap on the floating view

        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            // Returning true from onDown lets the detector see the rest of the gesture and report
            // the confirmed single tap.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Claims the first alphabet letter that has no side key; if every letter already has
            // one, the loop ends without any change.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                SharedPreferences.Editor editor = settings.edit();

                for (int i = 0; i < MainActivity.alphabet.length; i++) {

                    StringBuilder siteName    = new StringBuilder();
                    StringBuilder siteSideKey = new StringBuilder("silhouette_side_for_site_" + siteName.append(MainActivity.alphabet[i]));

                    String siteSide = settings.getString(siteSideKey.toString(), "");

                    // Only an empty string counts as free, so letters already assigned to another
                    // silhouette side are skipped as well.
                    if (siteSide.isEmpty()) {

                        Log.i("test", "Site to add : " + String.valueOf(siteName));

                        // No information about the right side for this site
                        // So we add it, choosing the value of the current view
                        editor.putString(siteSideKey.toString(), stringSilhouetteSide);

                        // Also resets the old information about the last position of this site on the screen...
                        String      settings_key_x = "body_back_pos_x_site_" + siteName.toString();
                        StringBuilder settings_key_y = new StringBuilder("body_back_pos_y_site_" + siteName.toString());

                        // The -10000 marker makes the redraw put the new site in a default grid
                        // slot, even when a deleted site with the same letter left its position
                        // keys behind.
                        editor.putFloat(settings_key_x, -10000);
                        editor.putFloat(settings_key_y.toString(), -10000);

                        // Apply the modified settings
                        editor.apply();

                        /*
                          We need to reload the current tab in the viewPager, else we won't see the new
                          button for the new site
                        */


                        if (mView != null && parentView != null) {

                            // Removes the previously added site buttons before redrawing them
                            for (int childIndex = parentView.getChildCount() - 1; childIndex >= 0; childIndex--) {

                                // The loop walks from the last child down because removing a child
                                // shifts the indices of the ones after it; only FancyButtons,
                                // meaning site buttons and date labels, are removed.
                                View viewToRemove = parentView.getChildAt(childIndex);

                                if (viewToRemove instanceof FancyButton) {

                                    parentView.removeView(viewToRemove);
                                }
                            }

                            // Redraws at once without waiting for layout, since parentView keeps
                            // its measured size.
                            displayViewContent(mView);
                        }

                        Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();

                        // Stops at the first free letter, so each tap adds at most one site.
                        break;

                    }

                }

                return true;

            }

        });

        // ----------
        // Makes the floating button draggable and adds a new site on a single tap


        floatingView.setOnTouchListener(new View.OnTouchListener() {

            // Drag offset captured on ACTION_DOWN, as for the site buttons.
            float dX, dY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The detector sees each event first, so a tap without movement adds a site while
                // a move drags the floating view.
                gestureDetector.onTouchEvent(event);

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        float x = event.getRawX() + dX;
                        float y = event.getRawY() + dY;

                        if (x < 0) {
                            x = 0;
                        }
                        // Clamped as for the site buttons, so the floating view stays inside
                        // parentView.
                        if (x > (parentView.getWidth() - v.getWidth())) {
                            x = parentView.getWidth() - v.getWidth();
                        }

                        if (y < 0) {
                            y = 0;
                        }
                        if (y > parentView.getHeight() - v.getHeight()) {
                            y = parentView.getHeight() - v.getHeight();
                        }

                        v.setX(x);
                        v.setY(y);

                        // Saved on each move under the keys displayViewContent reads, so the
                        // floating view reappears where it was left.
                        SharedPreferences.Editor editor = settings.edit();

                        editor.putFloat("body_back_pos_x_floatingview_", v.getX());
                        editor.putFloat("body_back_pos_y_floatingview_", v.getY());
                        editor.apply();

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    default:
                        return false;
                }

                return true;
            }
        });

    }

    // ----------
    // Don't forget to call EventBus.getDefault().register (this);
    // otherwise the declared method will never be used
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(@NonNull Context context){

        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events stop reaching this fragment while it
        // is stopped.
        EventBus.getDefault().unregister(this);

        // Hands mContext to Utils.safelyDismissDialogs when the fragment stops; onDestroy repeats
        // the call.
        Utils.safelyDismissDialogs(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.safelyDismissDialogs(mContext);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // ------
    // Methods to handle custom events
    // Very important : the annotation @Subscribe() of the method's event will never work without calling
    // EventBus.getDefault().register(this);
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMessage) {

        // A generic event catcher
        String message      = eventMessage.message;

        switch (message) {

            case "refresh_silhouette_views":

                break;

        }
    }


    /* --------
        SHORT CLICK Event for a custom fancy button
     * ------- */
    private void onShortClick(FancyButton currentButton) {


        StringBuilder siteName          = new StringBuilder();
        // The tag is the button's alphabet index, so the cast recovers the letter used in all of
        // this site's preference keys.
        siteName.append(MainActivity.alphabet[(int) currentButton.getTag()]);

        // ----------
        // Displays an input dialog to initialize the age of the injection at this site

        Utils.getApp(mContext).dismissAllDialogs();

        // Build a new dialog...
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // --------------------------------------------

        builder.setTitle(MainActivity.getContext().getResources().getString(R.string.label_Age_of_the_injection_into_the_site_)
                + " \"" + siteName + "\" ?");
        // The dialog asks for the age of the last injection in days; the message tells the user
        // that a negative value means a future date.
        builder.setMessage(MainActivity.getContext().getResources().getString(R.string.label_For_a_future_date_enter_a_negative_value));

        final EditText input = new EditText(mContext);

        // Signed number input, so a negative day count can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        input.setGravity(Gravity.CENTER_HORIZONTAL);
        input.setText("");

        // Focus and the keyboard request are made before the dialog exists; the
        // SOFT_INPUT_STATE_VISIBLE mode set on the dialog window below also asks for the keyboard
        // when the dialog opens.
        input.performClick();
        input.requestFocus();

        InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imgr != null) {
            imgr.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }

        builder.setView(input);

        // ------------------
        // Positive Button
        builder.setPositiveButton(MainActivity.getContext().getResources().getString(R.string.label_Change), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String newValue = input.getText().toString();

                try {

                    // An empty field, or text that does not parse as an int, such as "-" alone or a
                    // number past int range, shows the error toast and saves nothing.
                    if (!newValue.isEmpty()) {

                        // The input is valid

                        SharedPreferences.Editor editor = settings.edit();

                        // The parsed day count and the current date go to Utils.substractDays, and
                        // the resulting date is what gets stored for this site.
                        int day = Integer.parseInt(newValue);
                        Date currentDate = new Date();
                        Date dateToSave = Utils.substractDays(currentDate, day);

                        // Format the date to YYYY-MM-DD 00:00:00 before saving it...
                        SimpleDateFormat simpleDateFormatDB = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());

                        // The pattern writes the literal 00:00:00 whatever the time of day, in the
                        // same format displayViewContent parses back.
                        String dateFormattedForDatabase = simpleDateFormatDB.format(dateToSave);

                        // Keyed by the site's letter, the same key displayViewContent reads to
                        // colour the button and fill its label.
                        editor.putString("latest_injection_date_" + String.valueOf(siteName), dateFormattedForDatabase);

                        // Apply the modified settings
                        editor.apply();


						/*
                          We need to reload the current tab in the viewPager, else we won't see
                          the changes
						*/


                        if (mView != null && parentView != null) {

                            // Removes the previously added site buttons before redrawing them
                            for (int childIndex = parentView.getChildCount() - 1; childIndex >= 0; childIndex--) {

                                View viewToRemove = parentView.getChildAt(childIndex);

                                if (viewToRemove instanceof FancyButton) {

                                    parentView.removeView(viewToRemove);
                                }
                            }

                            // The same redraw as after adding a site: old FancyButtons are removed
                            // from the back, then rebuilt with the new date.
                            displayViewContent(mView);
                        }

                        Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();

                        // Play again the audio injection sound !
                        boolean audioEnabled = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContext()).getBoolean("audio_enabled", true);

                        if (audioEnabled) {
                            Utils.playInjectionSound();
                        }

                    } else {

                        // The input is not valid
                        Toasty.error(mContext, mContext.getResources().getString(R.string.label_message_invalid_input),
                                Toast.LENGTH_SHORT, true).show();
                    }

                } catch (NumberFormatException e) {
                    Toasty.error(mContext, mContext.getResources().getString(R.string.label_message_invalid_input),
                            Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {

                    // Any other failure is only logged; the dialog still closes.
                    e.printStackTrace();
                }

            }
        });

        // ------------------
        // Negative Button
        builder.setNegativeButton(MainActivity.getContext().getResources().getString(R.string.label_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel closes the dialog and shows an info toast; nothing is saved.
                dialog.cancel();

                Toasty.info(mContext, mContext.getResources().getString(R.string.label_message_action_canceled), Toast.LENGTH_SHORT, true).show();
            }

        });


        final AlertDialog alertDialog = builder.create();

        //show keyboard
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // The cancel button is recoloured in the show listener because AlertDialog returns its
        // buttons only once the dialog is shown.
        alertDialog.setOnShowListener(dialog -> alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                MainActivity.getContext().getResources().getColor(R.color.colorDialogCancel)));

        // Registered with the object returned by Utils.getApp, the same object whose
        // dismissAllDialogs runs before each new dialog is built.
        Objects.requireNonNull(Utils.getApp(mContext)).addDialog(alertDialog);

        // Any dismissal, whether by confirm, cancel or back press, passes mContext to
        // Utils.safelyDismissDialogs.
        alertDialog.setOnDismissListener(dialog -> Utils.safelyDismissDialogs(mContext));

        alertDialog.show();

    }

    /* --------
        LONG PRESS CLICK Event for a custom fancy button
     * ------- */
    private void onLongClick(FancyButton currentButton) {

        // Deletes a site on the current view...

        StringBuilder siteName = new StringBuilder();
        // Recovers the letter from the tag, as in onShortClick.
        siteName.append(MainActivity.alphabet[(int) currentButton.getTag()]);

        // Displays a dialog : Confirmation request to delete the site.

        Utils.getApp(mContext).dismissAllDialogs();

        // Build a new dialog...
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(MainActivity.getContext().getResources().getString(R.string.label_Confirmation_request));
        builder.setMessage(MainActivity.getContext().getResources().getString(R.string.label_Delete_the_site_part_1)
                + siteName
                + MainActivity.getContext().getResources().getString(R.string.label_Delete_the_site_part_2));

        // Positive Button
        builder.setPositiveButton(MainActivity.getContext().getResources().getString(R.string.label_Confirm), (dialog, which) -> {

            // Only the date and side keys are removed. The saved position keys stay, but a site
            // with no side key is no longer drawn, and adding the letter again writes the -10000
            // marker over the old position.
            SharedPreferences.Editor editor = settings.edit();

            // Deletes the site

            editor.remove("latest_injection_date_" + siteName);
            editor.remove("silhouette_side_for_site_" + siteName);

            // Apply the modified settings
            editor.apply();

            /*
              We need to reload the current tab in the viewPager, else the deleted
              site button will still be displayed
            */

            if (mView != null && parentView != null) {

                // Removes the previously added site buttons before redrawing them
                for (int childIndex = parentView.getChildCount() - 1; childIndex >= 0; childIndex--) {

                    View viewToRemove = parentView.getChildAt(childIndex);

                    if (viewToRemove instanceof FancyButton) {

                        parentView.removeView(viewToRemove);
                    }
                }

                // Redraws without the deleted site, using the same back-to-front removal as the
                // other paths.
                displayViewContent(mView);
            }

            Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();
        });


        // Negative Button
        builder.setNegativeButton(MainActivity.getContext().getResources().getString(R.string.label_Cancel), (dialog, which) -> {

            dialog.cancel();

            Toasty.info(mContext, mContext.getResources().getString(R.string.label_message_action_canceled),
                    Toast.LENGTH_SHORT, true).show();

        });

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(dialog -> alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                MainActivity.getContext().getResources().getColor(R.color.colorDialogCancel)));

        // Registered like the age dialog, so the next dismissAllDialogs call also closes this one.
        Objects.requireNonNull(Utils.getApp(mContext)).addDialog(alertDialog);

        alertDialog.setOnDismissListener(dialog -> Utils.safelyDismissDialogs(mContext));

        alertDialog.show();
    }
}

/*
 * Shows the front body silhouette, either a custom photo decoded from a stored file path or a
 * built-in female or male drawable, and overlays a draggable floating view plus one round button
 * for each lettered injection site whose stored side is "front". Site sides, latest injection
 * dates and view positions all live in the static SharedPreferences file "PrefsFile", with -10000
 * marking "no saved position". onViewCreated loads the image and then waits for the first layout
 * pass, because displayViewContent sizes and places everything from the parent's measured width
 * and height. A single tap on the floating view adds the next free site letter, a tap on a site
 * button sets its injection age in days, and a long press deletes the site. Each change is written
 * to preferences first; then every FancyButton child is removed, displayViewContent rebuilds them,
 * and the pager adapter is notified.
 */
package com.solsatec.injectionplanning;

import android.annotation.SuppressLint;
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

public class FragmentBodyFront extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, with a fallback in onViewCreated; gesture
     * detectors, dialogs and toasts are built on it.
     */
    private Context mContext;
    /**
     * Static and reassigned on every onViewCreated, so the listeners and dialogs of any instance
     * read and write through the most recently loaded preferences object.
     */
    public static SharedPreferences settings;
    private View mView;

    /**
     * Matched against each site's stored side to decide which sites this fragment draws, and
     * written as the side when a tap adds a site.
     */
    private  final String stringSilhouetteSide="front";

    /**
     * Only becomes non-null for a custom silhouette whose file decoded.
     */
    private Bitmap bitmapMainImage=null;
    /**
     * Container whose measured width sets every button size (one tenth of it) and whose size
     * clamps every drag.
     */
    private RelativeLayout parentView=null;
    /**
     * Handle whose single tap adds a site; its position is saved under the
     * "body_front_pos_*_floatingview_" keys.
     */
    private FrameLayout floatingView=null;
    private ImageView imageViewMap;



    public FragmentBodyFront() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment FragmentBodyFront.
     */
    public static FragmentBodyFront newInstance() {
        FragmentBodyFront fragment = new FragmentBodyFront();
        // The bundle stays empty; nothing in this class reads fragment arguments.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the fragment instance across configuration changes, so fields such as
        // bitmapMainImage survive while the view is re-created.
        Log.v("LOG", getClass().getName() + " fragment instance appeared !");
        // Inflate the layout for this fragment
        setRetainInstance(true);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_body_front, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // onAttach normally sets mContext already; this only covers the case where it is still
        // null.
        if (mContext == null) {
            mContext = requireContext();
        }

        mView=view;

        // Reloaded every time the view is created, replacing the static reference for all users of
        // it.
        settings = MainActivity.getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        floatingView =getView().findViewById(R.id.draggable_view);
        // Moves the handle to the top of its parent's drawing order at this point, so the
        // silhouette image does not cover it.
        floatingView.bringToFront();

        imageViewMap=view.findViewById(R.id.ivimage_body);

        // "custom" uses the stored photo, "female" the female drawable, and any other value,
        // including the "male" default, the male drawable.
        String selectedGender=settings.getString("settings_silhouette_gender", "male");
        if (selectedGender.compareTo("custom")==0){

            String stringPath=settings.getString("settings_silhouette_front_image_path","");
            // An empty path means no custom photo was chosen, so decoding is skipped and the male
            // drawable is used below.
            if (!stringPath.isEmpty()) {
                BitmapFactory.Options options=new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, e.g. a 4000x3000
                // photo becomes 1000x750, a sixteenth of the pixels, which keeps memory use down.
                options.inSampleSize=4;
                bitmapMainImage=BitmapFactory.decodeFile(stringPath,options);
            }

            // decodeFile returns null when the file is missing or cannot be decoded; that case
            // falls back to the male drawable as well.
            if (bitmapMainImage != null) {
                // Glide shows the already decoded bitmap without animation or transformation, so
                // the scale type set just below alone decides how it fits the view.
                Glide.with(MainActivity.getContext())
                        .asBitmap()
                        .load(bitmapMainImage)
                        .dontAnimate()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageViewMap);
            }
            else {
                imageViewMap.setImageResource(R.drawable.man_model_front);
            }

            // "Stretch" maps to FIT_XY, which fills both axes and may distort the photo; any other
            // stored value behaves like the "FitCenter" default.
            switch (Objects.requireNonNull(settings.getString("prefs_image_front_scale_type", "FitCenter"))) {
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
        }
        else if (selectedGender.compareTo("female")==0){
            imageViewMap.setImageResource(R.drawable.woman_model_front);
            imageViewMap.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }
        else {
            imageViewMap.setImageResource(R.drawable.man_model_front);
            imageViewMap.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        // Before the first layout pass getWidth and getHeight return 0, which would give every
        // button a size of 0 and stack all grid positions at 0, so drawing waits for a global
        // layout callback.
        parentView = view.findViewById(R.id.silhouette_layout);
        final ViewTreeObserver observer = parentView.getViewTreeObserver();
        if (observer.isAlive()) {

            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    // The listener removes itself first so the drawing runs once; later layout
                    // passes, such as those caused by adding buttons, would otherwise rebuild and
                    // duplicate them.
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.i("test", "View width : " + parentView.getWidth());
                    Log.i("test", "View height : " + parentView.getHeight());

                    // view is the parameter of onViewCreated captured by this listener; later
                    // rebuilds pass mView, which holds the same view.
                    displayViewContent(view);
                }
            });
        }


    }



    @SuppressLint("ClickableViewAccessibility")
    public void displayViewContent(View view){

        // Callers pass mView, which stays null until onViewCreated has run.
        if (view==null){

            return;
        }

        // The flag is cleared before posting, so the tooltip event goes out only once even though
        // this method runs again on every rebuild, and only while the pager shows page 0 or 1.
        if (MainActivity.displayTooltipPositionDots) {

            int current = MainActivity.mViewPager.getCurrentItem();
            if (current == 0 || current == 1) {
                MainActivity.displayTooltipPositionDots=false;
                EventDisplayGlobalInfo event=new EventDisplayGlobalInfo(MainActivity.getContext().getResources().getString(R.string.tooltip_position_site));

                EventBus.getDefault().post(event);

            }


        }

        // Only the y key is tested against the -10000 marker; with no saved position the handle
        // goes to the top right, e.g. a 1080 px wide parent and a 120x120 handle give x = 960 and
        // y = 60.
        if (settings.getFloat("body_front_pos_y_floatingview_", -10000.0f) != -10000.0f){

            float floatTmpX=settings.getFloat("body_front_pos_x_floatingview_",floatingView.getX());
            float floatTmpY=settings.getFloat("body_front_pos_y_floatingview_",floatingView.getY());
            floatingView.setX(floatTmpX);
            floatingView.setY(floatTmpY);
        }
        else{
            floatingView.setX(parentView.getWidth() - floatingView.getWidth());
            floatingView.setY(floatingView.getHeight() / 2);
        }

        floatingView.setOnTouchListener(new View.OnTouchListener() {
            int lastAction;
            float dX;
            float dY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final SharedPreferences.Editor editor = settings.edit();

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        // The offset between the view's top-left corner and the finger is kept in
                        // raw screen coordinates, which stay fixed while the view moves under the
                        // finger.
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();

                        lastAction = MotionEvent.ACTION_DOWN;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Stops the parent chain, including the view pager, from intercepting the
                        // move as a page swipe.
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        // With the view at x = 100 and the finger down at rawX = 400, dX is -300;
                        // moving the finger to 460 gives newX = 160. Both axes are then clamped to
                        // [0, parent size - view size], e.g. at most 960 for a 120 px view in a
                        // 1080 px parent.
                        float newX = event.getRawX() + dX;
                        float newY = event.getRawY() + dY;
                        if (newX < 0) {
                            newX = 0;
                        }if (newX > parentView.getWidth() - v.getWidth()) {
                            newX = parentView.getWidth() - v.getWidth();
                        }
                        if (newY < 0) {
                            newY = 0;
                        }if (newY > parentView.getHeight() - v.getHeight()) {
                            newY = parentView.getHeight() - v.getHeight();
                        }


                        lastAction = MotionEvent.ACTION_MOVE;
                        v.setX(newX);
                        v.setY(newY);

                        // The position is saved on every move event; apply writes in the
                        // background, so the last move before lifting is the position restored
                        // next time.
                        editor.putFloat("body_front_pos_x_floatingview_", v.getX());
                        editor.putFloat("body_front_pos_y_floatingview_", v.getY());

                        editor.apply();

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    default:
                        // Other actions, such as a cancel, are left unconsumed.
                        return false;
                }
                return true;
            }
        });

        //draw here a button for each site placed on the front side
        int CountButtons=0;
        int line=0;
        // Each letter index i is one site; a site is drawn here only when its side key equals
        // "front", so unassigned sites and sites on other sides are skipped.
        for (int i = 0; i < MainActivity.alphabet.length; i++) {

            StringBuilder stringSite=new StringBuilder();

            stringSite.append(MainActivity.alphabet[i]);

            String siteSide=settings.getString("silhouette_side_for_site_" + stringSite,"");
            if (siteSide.compareTo(stringSilhouetteSide)==0)
            {
                //draw here

                final FancyButton btn = new FancyButton(MainActivity.getContext());
                // The id is i + 1 and the tag is the index i; the tag is what the click handlers
                // use to look up the letter and what pairs the button with its days label.
                btn.setId(i+1);
                btn.setRadius(200);
                btn.setText(stringSite.toString());
                btn.getTextViewObject().setTextColor(MainActivity.getContext().getResources().getColor(android.R.color.black));
                btn.setBackgroundColor(MainActivity.getContext().getResources().getColor(android.R.color.white));
                // Partial transparency lets the silhouette show through the button.
                btn.setAlpha(0.52f);
                btn.getTextViewObject().setAllCaps(false);
                btn.getTextViewObject().setPadding(0, 0, 0, 24);

                btn.setPadding(0, 0, 0, 0);
                btn.setTextGravity(Gravity.CENTER);
                btn.setTextSize(14);
                btn.setTag(i);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);


                // Square side of one tenth of the parent width with integer division, e.g. 1080 px
                // gives 108 px.
                params.width = (parentView.getWidth()/10);
                params.height = (parentView.getWidth()/10);

                btn.setLayoutParams(params);




                StringBuilder posX = new StringBuilder().append("body_front_pos_x_site_").append(stringSite);
                StringBuilder posY = new StringBuilder().append("body_front_pos_y_site_").append(stringSite);

                // Without a saved position buttons are laid out on a grid, eight per row: with a
                // 108 px step the first lands at (108, 108), the eighth at (864, 108), and once
                // CountButtons reaches 8 the ninth starts the next row at (108, 216). Grid
                // positions are not saved until a button is dragged, so such buttons are re-placed
                // in letter order on every rebuild.
                if (settings.getFloat(posY.toString(), -10000.0f) == -10000.0f) {

                    btn.setX(CountButtons * (parentView.getWidth()/10.0f) + parentView.getWidth()/10.0f);
                    btn.setY(line * (parentView.getWidth()/10.0f) + parentView.getWidth()/10.0f);
                    CountButtons++;
                    if (CountButtons>7){

                        line++;
                        CountButtons=0;
                    }
                }
                else {

                    float btntmpx=settings.getFloat(posX.toString(), btn.getX());
                    float btntmpy = settings.getFloat(posY.toString(), btn.getY());
                    btn.setX(btntmpx);
                    btn.setY(btntmpy);
                }

                btn.requestLayout();



                btn.setOnTouchListener(new View.OnTouchListener() {
                    float dX;
                    float dY;

                    // A confirmed single tap opens the age dialog and a long press opens the
                    // delete confirmation; moving past the touch slop cancels the pending long
                    // press, so dragging a button does not trigger deletion.
                    GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {

                            onShortClick(btn);


                            return true;

                        }

                        @Override
                        public void onLongPress(MotionEvent e) {

                            //remove the site here with other saved preferences

                            onLongClick(btn);

                        }

                        @Override
                        public boolean onDown(MotionEvent e) {

                            return true;
                        }

                    });

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The detector sees every event before the drag handling and its return
                        // value is ignored; the switch below decides whether the event is
                        // consumed.
                        gestureDetector.onTouchEvent(event);

                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                dX = v.getX() - event.getRawX();
                                dY = v.getY() - event.getRawY();

                                break;

                            case MotionEvent.ACTION_MOVE:

                                v.getParent().requestDisallowInterceptTouchEvent(true);

                                float newX = event.getRawX() + dX;
                                float newY = event.getRawY() + dY;
                                if (newX < 0) {
                                    newX = 0;
                                }
                                if (newX > parentView.getWidth() - v.getWidth()) {
                                    newX = parentView.getWidth() - v.getWidth();
                                }
                                if (newY < 0) {
                                    newY = 0;
                                }
                                if (newY > parentView.getHeight() - v.getHeight()) {
                                    newY = parentView.getHeight() - v.getHeight();
                                }
                                v.setX(newX);
                                v.setY(newY);

                                // The keys are rebuilt from the captured letter and match the ones
                                // read when the button is placed.
                                SharedPreferences.Editor editor = settings.edit();
                                String posX = "body_front_pos_x_site_" + stringSite;
                                String posY = "body_front_pos_y_site_" + stringSite;
                                editor.putFloat(posX, v.getX());
                                editor.putFloat(posY, v.getY());

                                editor.apply();

                                // Finds this button's days label so it follows the drag: the label
                                // was given the very same tag object, so the reference comparison
                                // with == matches it, while the equals check skips the button
                                // itself. The label keeps the 0.6 x step offset used when it was
                                // created.
                                for (int idx = 0; idx < parentView.getChildCount(); idx++) {
                                    View mTmp = parentView.getChildAt(idx);
                                    if (mTmp instanceof FancyButton) {

                                        if (mTmp.getTag() == btn.getTag()) {

                                            if (!v.equals(mTmp)) {
                                                mTmp.setX(v.getX());
                                                mTmp.setY(v.getY() + (parentView.getWidth()/10.0f)*0.6f);
                                            }

                                        }
                                    }
                                }


                                break;

                            case MotionEvent.ACTION_UP:


                                break;

                            default:
                                return false;
                        }

                        return true;}
                });


                // Added to parentView only after its size, position and listener are set, so the
                // label created next can copy its x and y.
                parentView.addView(btn);

                //add here a label too that shows (temp lables with number of days for each site)


                StringBuilder StringSiteDate = new StringBuilder().append("latest_injection_date_").append(stringSite);

                // Digits and colons are not pattern letters, so "00:00:00" is written literally by
                // format and required literally by parse; stored dates carry the calendar day
                // only.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());

                String stringTempDate=settings.getString(StringSiteDate.toString(),"");

                // With no stored date there is no label and the button keeps its white background.
                if (!stringTempDate.isEmpty()) {


                    try {

                        //calculate diff with injection date(or latest of him)
                        Date mDate1=new Date();

                        // A date string that fails to parse lands in the catch below, so that site
                        // gets no label and no colour change.
                        int diff= (int) Utils.getDatesDifferenceInDays(df.parse(stringTempDate),mDate1);

                        StringBuilder stringDifference=new StringBuilder();

                        // The sign picks text and colour: 0 gives empty text on yellow; 5 gives
                        // "5", a space and the upper-cased abbreviation on grey; -3 gives a space,
                        // the abbreviation and then "-3" on cyan.
                        if (diff==0) {
                            stringDifference.append("");
                            btn.setBackgroundColor(Color.parseColor("#FFEB3B"));
                        }
                        else if (diff>0) {
                            stringDifference.append(diff).append(" ").append(MainActivity.getContext().getResources().getString(R.string.label_days_abbreviations).toUpperCase());
                            btn.setBackgroundColor(Color.parseColor("#B0B0B0"));
                        }
                        else if (diff<0) {
                            stringDifference.append(" ").append(MainActivity.getContext().getResources().getString(R.string.label_days_abbreviations).toUpperCase()).append(diff);
                            btn.setBackgroundColor(Color.parseColor("#00BCD4"));
                        }



                        // The label is a FancyButton too, so the refresh loops that remove every
                        // FancyButton clear labels along with the site buttons.
                        final FancyButton lbl2 = new FancyButton(view.getContext());
                        lbl2.setTag(btn.getTag());


                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);


                        params2.width = (parentView.getWidth()/10);


                        lbl2.setText(stringDifference.toString());
                        lbl2.getTextViewObject().setAllCaps(true);
                        lbl2.getTextViewObject().setPadding(0, 0, 0, 0);
                        lbl2.getTextViewObject().setAlpha(1);

                        lbl2.setPadding(0, 0, 0, 0);
                        lbl2.setTextGravity(Gravity.CENTER);
                        lbl2.setBorderWidth(0);
                        lbl2.setBackgroundColor(MainActivity.getContext().getResources().getColor(R.color.colorTransparent));
                        lbl2.setTextColor(MainActivity.getContext().getResources().getColor(R.color.colorDarkGrey2));
                        lbl2.setAlpha(1);
                        lbl2.setTextSize(8);


                        lbl2.setX(btn.getX());
                        lbl2.setMinimumWidth( (parentView.getWidth()/10));
                        // The label is 0.35 of the step tall and sits 0.6 of the step below the
                        // button's top, e.g. with a 108 px step it is 37 px high and starts 64.8
                        // px down, over the lower part of the button.
                        params2.height = (int) ((parentView.getWidth()/10)*0.35);
                        lbl2.setY(btn.getY() + (parentView.getWidth()/10.0f)*0.6f);

                        // Turned into a passive label so that it does not behave like a button
                        // itself.
                        lbl2.setClickable(false);
                        lbl2.setFocusable(false);
                        lbl2.setEnabled(false);
                        lbl2.setFocusableInTouchMode(false);


                        lbl2.setLayoutParams(params2);
                        lbl2.requestLayout();

                        // Added after its button, so it is drawn on top of it.
                        parentView.addView(lbl2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }



            }
        }



        // Detector for the floating view; its confirmed single tap adds one site to the front
        // side.
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {

                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                    //get the first available site and add it here


                    final SharedPreferences.Editor editor = settings.edit();

                    // Letters are scanned in order and the first one with no stored side is taken,
                    // so a letter freed by a deletion is reused before later ones.
                    for (int j=0;j<MainActivity.alphabet.length; j++){

                        StringBuilder stringSite=new StringBuilder();
                        stringSite.append(MainActivity.alphabet[j]);

                        StringBuilder stringSiteZone = new StringBuilder().append("silhouette_side_for_site_").append(stringSite);

                        String siteSide=settings.getString(stringSiteZone.toString(),"");
                        if (siteSide.isEmpty()){

                            Log.i("test","Site to add : "+ stringSite.toString());

                            editor.putString(stringSiteZone.toString(),stringSilhouetteSide);//set to "front"

                            // Both position keys get the -10000 marker so the new site starts on
                            // the grid instead of reusing a position left behind by a deleted site
                            // with the same letter.
                            StringBuilder stringPosY=new StringBuilder().append("body_front_pos_y_site_").append(stringSite.toString());
                            String stringPosX="body_front_pos_x_site_"+stringSite;
                            editor.putFloat(stringPosX,-10000.0f);
                            editor.putFloat(stringPosY.toString(),-10000.0f);

                            editor.apply();
                            //here we add the new site

                            //force redraw for body front by calling displayViewContent(mView) again

                            if (mView!=null&& parentView!=null){
                                // Iterating from the last child down means removing one child
                                // never shifts the index of a child not yet visited; only
                                // FancyButtons, the site buttons and their labels, are removed, so
                                // the image and the handle stay.
                                for (int idx = parentView.getChildCount() - 1; idx >= 0; idx--) {

                                        View mTmp = parentView.getChildAt(idx);
                                        if (mTmp instanceof FancyButton) {
                                            parentView.removeView(mTmp);
                                        }
                                }

                                displayViewContent(mView);
                            }

                            Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();//force body front to update sites views


                            // Only one site is added per tap; when every letter already has a
                            // side, nothing is written and nothing is redrawn.
                            break;
                        }

                }

                return true;

            }
        });


        // Same clamped drag with position saving as for the site buttons, but each event first
        // goes to the detector above so that a single tap adds a site.
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            float dX;
            float dY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                gestureDetector.onTouchEvent(event);

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        float newX = event.getRawX() + dX;
                        float newY = event.getRawY() + dY;
                        if (newX < 0) {
                            newX = 0;
                        }if (newX > parentView.getWidth() - v.getWidth()) {
                            newX = parentView.getWidth() - v.getWidth();
                        }
                        if (newY < 0) {
                            newY = 0;
                        }if (newY > parentView.getHeight() - v.getHeight()) {
                            newY = parentView.getHeight() - v.getHeight();
                        }


                        v.setX(newX);
                        v.setY(newY);

                        final SharedPreferences.Editor editor = settings.edit();
                        editor.putFloat("body_front_pos_x_floatingview_", v.getX());
                        editor.putFloat("body_front_pos_y_floatingview_", v.getY());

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

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pairing balanced; EventBus
        // rejects registering a class with no @Subscribe method, which onEventMessage provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext=null;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        // Called after unregistering, while mContext is still set.
        Utils.safelyDismissDialogs(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs before onDetach, so mContext is still non-null here.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {

        event.message.compareTo("refresh_silhouette_views");

     }


    private void onShortClick(final FancyButton btn) {

        StringBuilder stringSite = new StringBuilder();
        // The tag holds the boxed letter index set in displayViewContent, so the cast recovers the
        // index into MainActivity.alphabet.
        stringSite.append(MainActivity.alphabet[(int) btn.getTag()]);

        // Closes any dialog the app is tracking before opening a new one, so only one dialog is
        // shown at a time.
        Utils.getApp(mContext).dismissAllDialogs();

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(MainActivity.getContext().getResources().getString(R.string.label_Age_of_the_injection_into_the_site_) + " \"" + stringSite.toString() + "\" ?");
        builder.setMessage(MainActivity.getContext().getResources().getString(R.string.label_For_a_future_date_enter_a_negative_value));

        final EditText input = new EditText(mContext);

        // Signed numbers are accepted so that a negative value can be entered for a future date,
        // as the dialog message asks.
        input.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        input.setGravity(Gravity.CENTER_HORIZONTAL);
        input.setText("");
        input.performClick();
        input.requestFocus();
        // Asks for the keyboard right away; the dialog's soft input mode set below also requests
        // it to be visible when the window opens.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
        builder.setView(input);

        builder.setPositiveButton(MainActivity.getContext().getResources().getString(R.string.label_Change), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String stringValue = input.getText().toString();
                try {

                    // Empty input, or text that parseInt rejects, such as a lone "-", shows an error
                    // toast with nothing saved.
                    if (!stringValue.isEmpty()) {

                        final SharedPreferences.Editor editor = settings.edit();
                        Integer diff = Integer.parseInt(stringValue);


                        Date mDate = new Date();

                        // The entered number and today's date go to Utils.substractDays; the
                        // midnight pattern then keeps only the calendar day of the result.
                        Date modifiedDate = Utils.substractDays(mDate, diff);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
                        String sTmp = simpleDateFormat.format(modifiedDate);

                        // Same key that displayViewContent reads to build the days label.
                        String stringSiteDate = new StringBuilder().append("latest_injection_date_").append(stringSite).toString();
                        editor.putString(stringSiteDate, sTmp);

                        editor.apply();

                        // Rebuilds this side at once so the new label and colour show without
                        // leaving the page.
                        if (mView!=null&& parentView!=null) {

                            for (int idx = parentView.getChildCount() - 1; idx >= 0; idx--) {

                                View mTmp = parentView.getChildAt(idx);
                                if (mTmp instanceof FancyButton) {
                                    parentView.removeView(mTmp);

                                }
                            }

                            displayViewContent(mView);
                        }


                        Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();

                        // The sound setting comes from the default preferences file, not from
                        // "PrefsFile", and counts as enabled when it was never set.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContext());
                        boolean audioEnabled=sharedPreferences.getBoolean("audio_enabled", true);
                        if (audioEnabled) {

                            Utils.playInjectionSound();
                        }

                    } else {
                        Toasty.error(mContext, mContext.getResources().getString(R.string.label_message_invalid_input), Toast.LENGTH_SHORT, true).show();
                    }

                } catch (NumberFormatException e) {
                    Toasty.error(mContext, mContext.getResources().getString(R.string.label_message_invalid_input), Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    // Any other failure is only printed; the dialog still closes.
                    e.printStackTrace();

                }

            }
        });
        builder.setNegativeButton(MainActivity.getContext().getResources().getString(R.string.label_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Toasty.info(mContext, mContext.getResources().getString(R.string.label_message_action_canceled), Toast.LENGTH_SHORT, true).show();
            }
        });
        final AlertDialog dialog = builder.create();
        // Makes the window request a visible keyboard once the dialog gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                // AlertDialog buttons only exist once the dialog is shown, so the cancel colour is
                // applied in the show callback.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(MainActivity.getContext().getResources().getColor(R.color.colorDialogCancel));
            }
        });

        // Registering the dialog lets the app's tracker and the stop and destroy callbacks close
        // it; the dismiss listener hands the context back to Utils when it closes.
        Objects.requireNonNull(Utils.getApp(mContext)).addDialog(dialog);
        dialog.setOnDismissListener(dialog2 -> Utils.safelyDismissDialogs(mContext));

        dialog.show();
    }

    /**
     * Deletion removes only the site's date and side keys; its position keys stay until the letter
     * is reused, when adding a site overwrites them with the -10000 marker.
     */
    private void onLongClick(final FancyButton btn) {

        StringBuilder stringSite = new StringBuilder();
        stringSite.append(MainActivity.alphabet[(int) btn.getTag()]);

        Utils.getApp(mContext).dismissAllDialogs();

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(MainActivity.getContext().getResources().getString(R.string.label_Confirmation_request));
        builder.setMessage(MainActivity.getContext().getResources().getString(R.string.label_Delete_the_site_part_1) + stringSite.toString() + MainActivity.getContext().getResources().getString(R.string.label_Delete_the_site_part_2));
        builder.setPositiveButton(MainActivity.getContext().getResources().getString(R.string.label_Confirm), (dialog, which) -> {

            final SharedPreferences.Editor editor = settings.edit();
            editor.remove("latest_injection_date_" + stringSite.toString());//remove ref date for site

            editor.remove("silhouette_side_for_site_" + stringSite);

            editor.apply();

            // Same rebuild as after adding a site: every FancyButton is removed, last child first,
            // then displayViewContent redraws the remaining sites.
            if (mView!=null&& parentView!=null) {
                for (int idx = parentView.getChildCount() - 1; idx >= 0; idx--) {

                    View mTmp = parentView.getChildAt(idx);
                    if (mTmp instanceof FancyButton) {
                        parentView.removeView(mTmp);
                    }
                }


                displayViewContent(mView);
            }

            Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();
        });
        builder.setNegativeButton(MainActivity.getContext().getResources().getString(R.string.label_Cancel), (dialog, which) -> {
            dialog.cancel();
            Toasty.info(mContext, mContext.getResources().getString(R.string.label_message_action_canceled), Toast.LENGTH_SHORT, true).show();
        });
        final AlertDialog dialog = builder.create();

        // Colours the cancel button once the dialog is shown, when getButton can return it.
        dialog.setOnShowListener(dialog2 -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(MainActivity.getContext().getResources().getColor(R.color.colorDialogCancel)));

        Objects.requireNonNull(Utils.getApp(mContext)).addDialog(dialog);
        dialog.setOnDismissListener(dialog2 -> Utils.safelyDismissDialogs(mContext));
        dialog.show();
    }

}

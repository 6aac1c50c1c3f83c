/*
 * Shows one row per injection site and keeps each site's data in the "PrefsFile" shared
 * preferences, under keys made of a fixed prefix plus the site label. Binding a row reads the
 * stored side, name and latest injection date, and turns that date into an age in days and a
 * coloured bar. Confirming an injection, or entering an age, writes a new date and then calls
 * playInjectionEffect. That method plays an optional sound, flashes the syringe icon, and finally
 * refreshes this adapter and MainActivity's view pager adapter so every row rebinds from the
 * stored values. Shared preferences are the only state the rows share, since listSites is never
 * modified here, and the side button talks to the rest of the app by posting EventTabClick on
 * EventBus.
 */
package com.solsatec.injectionplanning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.injectionplanning.Entity.Site;

import es.dmoral.toasty.Toasty;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RecyclerView adapter whose rows are rebuilt from preferences on every bind, so any change must
 * be written to preferences before a refresh is requested.
 */
public class RecyclerViewAdapterTracking extends RecyclerView.Adapter<RecyclerViewAdapterTracking.CustomViewHolder> {
    /**
     * Sites shown, one per row in list order; a null list shows no rows.
     */
    private List<Site> listSites;
    private Context mContext;
    /**
     * Reassigned on every bind; listeners read this field when they run, not when they were
     * created.
     */
    SharedPreferences settings;
    public static SimpleTooltip simpleTooltip;
    /**
     * Also replaced on every bind, so the name listeners write through whichever editor the latest
     * bind created; all of them point at the same preferences file.
     */
    SharedPreferences.Editor editor = null;
    final String prefsTooltipTracking1 = "tooltipTracking1";

    /**
     * Registration is guarded because EventBus refuses a second register of the same subscriber;
     * only this constructor registers the adapter.
     */
    public RecyclerViewAdapterTracking(Context context, List<Site> dataList) {
        //must register to receive events
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        listSites = dataList;
        mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent so layout attributes resolve, but passes false because
        // RecyclerView attaches the view itself.
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.row_tracking, viewGroup, false);
        layoutView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CustomViewHolder cvh = new CustomViewHolder(layoutView);
        cvh.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return cvh;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Fetched on each bind, so a row always reads the current contents of the preferences
        // file.
        settings = MainActivity.getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        editor = settings.edit();

        // Label of this site is the suffix of every preference key used below.
        final Site site = listSites.get(i);
        final StringBuilder siteLabel = new StringBuilder();
        siteLabel.append(site.label);

        // Side button colours are reset on every bind because holders are recycled between sites.
        customViewHolder.buttonSide.setSupportBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.colorLightGrey5));
        customViewHolder.buttonSide.setTextColor(ContextCompat.getColor(mContext, R.color.colorDarkGrey2));

        {
            // The key is "silhouette_side_for_site_" plus the label; only the exact value "front"
            // selects tab 0, while any other value, including the empty default, selects tab 1 and
            // the back label.
            StringBuilder sideStringBuilder = new StringBuilder();
            sideStringBuilder.append("silhouette_side_for_site_");
            sideStringBuilder.append(siteLabel);
            String preference = sideStringBuilder.toString();
            String side = settings.getString(preference, "");
            if(side.compareTo("front") == 0) {
                customViewHolder.buttonSide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new EventTabClick(0));
                    }
                });
                customViewHolder.buttonSide.setText(mContext.getApplicationContext().getResources().getString(R.string.tab_label_front));
            }else {
                customViewHolder.buttonSide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new EventTabClick(1));
                    }
                });
                customViewHolder.buttonSide.setText(mContext.getApplicationContext().getResources().getString(R.string.tab_label_back));

            }
        }

        // Name key is "name_for_site_" plus the label; the builder is kept final so both listeners
        // below can rebuild the same key later.
        final StringBuilder nameStringBuilder = new StringBuilder();
        nameStringBuilder.append("name_for_site_");
        nameStringBuilder.append(siteLabel);
        String preference = nameStringBuilder.toString();
        String name = settings.getString(preference, "");
        customViewHolder.editText.setText(name);
        // Losing focus saves the typed name and hides the keyboard, so a name is kept even when
        // the user never presses Done.
        customViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // commit writes synchronously here, so the name is on disk before the keyboard
                // closes.
                if(hasFocus == false) {
                    editor.putString(nameStringBuilder.toString(), customViewHolder.editText.getText().toString());
                    editor.commit();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // Done saves the name, then refreshes this list and the view pager's adapter so other
        // pages see the new name, and returns true to consume the action.
        customViewHolder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editor.putString(nameStringBuilder.toString(), v.getText().toString());
                    editor.commit();
                    notifyDataSetChanged();
                    Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();

                    // Clearing focus also fires the focus listener above, which saves the same
                    // text a second time and hides the keyboard.
                    customViewHolder.editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });

        // No multi-line input flag is set, so the keyboard offers Done; turning off horizontal
        // scrolling and lifting the line limit still lets long names wrap on screen.
        customViewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        customViewHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        customViewHolder.editText.setHorizontallyScrolling(false);
        customViewHolder.editText.setMaxLines(Integer.MAX_VALUE);

        // Label is rendered as HTML, so markup inside a site label is shown formatted.
        customViewHolder.labelSite.setText(Html.fromHtml(site.label));
        // Age text is cleared and the bar hidden first, so a recycled row does not keep the
        // previous site's values when this site has no stored date.
        customViewHolder.labelInjectionAge.setText("");

        customViewHolder.barLayout.setVisibility(View.GONE);

        final StringBuilder latestInjectionDateSb = new StringBuilder();
        latestInjectionDateSb.append("latest_injection_date_");
        latestInjectionDateSb.append(siteLabel);
        preference = latestInjectionDateSb.toString();
        // Digits are not pattern letters, so "00:00:00" is literal text: formatting always writes
        // midnight, and parsing requires that exact text after the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
        String storedInjectionDate = settings.getString(preference, "");
        // With no stored date the row keeps the empty age and hidden bar set above.
        if(storedInjectionDate.compareTo("") != 0) {
            try {
                int numberOfDays;
                Date storedInjectionDateFormated = sdf.parse(storedInjectionDate);
                Date dateNow = new Date();
                // Day count from the stored date to now comes from Utils; the code below treats a
                // negative count as a date still ahead of today.
                numberOfDays = (int) Utils.getDatesDifferenceInDays(storedInjectionDateFormated, dateNow);

                StringBuilder ageSb = new StringBuilder();
                // For 12 days the text is "12 " followed by the upper-cased day abbreviation; zero
                // uses the same form.
                if(numberOfDays == 0) {
                    ageSb.append(numberOfDays);
                    ageSb.append(" ");
                    ageSb.append(MainActivity.getContext().getResources().getString(R.string.label_days_abbreviations).toUpperCase());
                }else if(numberOfDays > 0){
                    ageSb.append(numberOfDays);
                    ageSb.append(" ");
                    ageSb.append(MainActivity.getContext().getResources().getString(R.string.label_days_abbreviations).toUpperCase());
                }else if(numberOfDays < 0){
                    ageSb.append(" ");
                    ageSb.append(MainActivity.getContext().getResources().getString(R.string.label_days_abbreviations).toUpperCase());
                    ageSb.append(numberOfDays);
                }
                String age = ageSb.toString();
                customViewHolder.labelInjectionAge.setText(age);

                //update bar layout
                float barLayoutSize = Math.abs(numberOfDays);
                // Bar size is the absolute day count clamped to 1..100: 0 becomes 1, -3 becomes 3,
                // and 250 becomes 100.
                if(barLayoutSize == 0) {
                    barLayoutSize = 1;
                }
                if(barLayoutSize > 100) {
                    barLayoutSize = 100;
                }

                // Shown only once parsing succeeded; a failed parse jumps to the catch below with
                // the bar still hidden.
                customViewHolder.barLayout.setVisibility(View.VISIBLE);

                // GradientDrawable spaces these 27 stops evenly from left to right, so a colour
                // listed several times covers a wider band.
                final int[] COLORS ={
                        Color.parseColor("#990202"),    //maroon
                        Color.parseColor("#FF2525"),    //red
                        Color.parseColor("#FFB900"),    //orange
                        Color.parseColor("#FFFF00"),    //yellow
                        Color.parseColor("#FFFF00"),    //yellow
                        Color.parseColor("#44FF00"),    //green
                        Color.parseColor("#44FF00"),    //green
                        Color.parseColor("#44FF00"),    //green
                        Color.parseColor("#42BBCD"),    //cyan
                        Color.parseColor("#42BBCD"),    //cyan
                        Color.parseColor("#42BBCD"),    //cyan
                        Color.parseColor("#42BBCD"),    //cyan
                        Color.parseColor("#44DDEA"),    //blue
                        Color.parseColor("#44DDEA"),    //blue
                        Color.parseColor("#44DDEA"),    //blue
                        Color.parseColor("#44DDEA"),    //blue
                        Color.parseColor("#6078EA"),    //marine blue
                        Color.parseColor("#6078EA"),    //marine blue
                        Color.parseColor("#6078EA"),    //marine blue
                        Color.parseColor("#6078EA"),    //marine blue
                        Color.parseColor("#3045B7"),    //dark blue
                        Color.parseColor("#3045B7"),    //dark blue
                        Color.parseColor("#3045B7"),    //dark blue
                        Color.parseColor("#3045B7"),    //dark blue
                        Color.parseColor("#3045B7"),    //dark blue
                        Color.parseColor("#3045B7"),    //dark blue
                        Color.parseColor("#3045B7"),    //dark blue
                };

                // Two equal stops give a flat fill, used below for negative day counts.
                final int[] COLORS_WHITE ={
                        Color.parseColor("#BBDDEE"),
                        Color.parseColor("#BBDDEE")
                };

                GradientDrawable gd;
                // Negative counts get the flat fill; zero and positive counts get the full
                // gradient.
                if(numberOfDays < 0){
                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS_WHITE);
                }else {
                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
                }
                gd.setCornerRadius(0f);
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                customViewHolder.buttonBar.setBackground(gd);

                // The cast assumes buttonBar2 sits in a PercentRelativeLayout; any exception here,
                // including a failed cast, ends in the catch below.
                PercentRelativeLayout.LayoutParams params1 = (PercentRelativeLayout.LayoutParams) customViewHolder.buttonBar2.getLayoutParams();
                PercentRelativeLayout.LayoutParams.PercentLayoutInfo layoutInfo = params1.getPercentLayoutInfo();
                // Width share of buttonBar2 falls as age grows: 1 day gives 0.99, 30 days gives
                // 0.70, and 100 or more gives 0.
                float percent = 1 - (barLayoutSize / 100) ;
                layoutInfo.widthPercent = (percent);
                // Both views are laid out again so the new percentage takes effect on this pass.
                customViewHolder.buttonBar.requestLayout();
                customViewHolder.buttonBar2.requestLayout();
            } catch (Exception e) {
                // A stored date that fails to parse leaves the row with an empty age and no bar.
                e.printStackTrace();
            }
        }

        // Tapping the syringe asks for confirmation before recording an injection for this site.
        customViewHolder.buttonSyringe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.safelyDismissDialogs runs before the new dialog is built and again when it
                // is dismissed.
                Utils.safelyDismissDialogs(mContext);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(MainActivity.getContext().getResources().getString(R.string.label_Confirmation_request));
                builder.setMessage(MainActivity.getContext().getResources().getString(R.string.label_Injection_into_the_site_) + " \"" + siteLabel.toString() + "\" ?");

                builder.setPositiveButton(MainActivity.getContext().getResources().getString(R.string.label_Confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This local editor shadows the field, so the shared name editor
                                // is not touched.
                                SharedPreferences.Editor editor = settings.edit();

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
                                // dateNow is today at midnight in the stored format.
                                String dateNow =  sdf.format(Calendar.getInstance().getTime());

                                // The same key that binding reads, written with today's date in
                                // the literal-midnight format, so the row's age becomes 0 after
                                // the refresh.
                                editor.putString("latest_injection_date_" + siteLabel.toString(), dateNow);


                                // Separate record of the day in day/month/two-digit-year form,
                                // written under one app-wide key rather than per site.
                                SimpleDateFormat sdfLocal = new SimpleDateFormat("dd/MM/yy");
                                String dateNowLocal =  sdfLocal.format(Calendar.getInstance().getTime());
                                editor.putString("last_local_date", dateNowLocal);

                                // apply updates the in-memory preferences at once and writes to
                                // disk later, so the rebind triggered by playInjectionEffect
                                // already reads the new date.
                                editor.apply();

                                playInjectionEffect(customViewHolder);
                            }
                        });

                builder.setNegativeButton(MainActivity.getContext().getResources().getString(R.string.label_Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling writes nothing and only shows an informational toast.
                                dialog.cancel();
                                Toasty.info(mContext, mContext.getResources().getString(R.string.label_message_action_canceled), Toast.LENGTH_SHORT, true).show();
                            }
                        });
                final AlertDialog dialog = builder.create();

                // Dialog buttons exist only once the dialog is shown, so the cancel colour is
                // applied in onShow.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(MainActivity.getContext().getResources().getColor(R.color.colorDialogCancel));
                    }
                });

                // Registers the dialog with the app object returned by Utils.getApp;
                // requireNonNull throws if that object is null.
                Objects.requireNonNull(Utils.getApp(mContext)).addDialog(dialog);
                dialog.setOnDismissListener(dialog1 -> {
                    // Dialog dismissed...
                    Utils.safelyDismissDialogs(mContext);
                });
                dialog.show();
            }
        });

        // Tapping the label lets the user set the injection age directly as a signed day count.
        customViewHolder.labelSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get site age
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                builder.setTitle(MainActivity.getContext().getResources().getString(R.string.label_Age_of_the_injection_into_the_site_) + " \"" + siteLabel.toString() + "\" ?");
                builder.setMessage(MainActivity.getContext().getResources().getString(R.string.label_For_a_future_date_enter_a_negative_value));

                // Signed numeric input accepts values such as "-2"; the dialog message asks for a
                // negative value when the date is in the future.
                final EditText input = new EditText(mContext);
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                input.setGravity(Gravity.CENTER_HORIZONTAL);
                input.setText("");
                input.performClick();
                input.requestFocus();
                InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Asked before the dialog exists; the soft input mode set after create keeps the
                // keyboard visible once the dialog opens.
                if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                builder.setView(input);

                builder.setPositiveButton(MainActivity.getContext().getResources().getString(R.string.label_Change),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String stringValue = input.getText().toString();
                                try {
                                    // An empty field writes nothing and shows the invalid-input
                                    // toast.
                                    if(!stringValue.isEmpty()) {
                                        SharedPreferences.Editor editor = settings.edit();

                                        // A lone "-" or a value outside int range throws here. It
                                        // reaches the catch below, which shows the invalid-input
                                        // toast, as an empty field does.
                                        Integer age = Integer.parseInt(stringValue);
                                        Date dateNow = new Date();
                                        // New date is today shifted back by age days through
                                        // Utils, then formatted with the midnight pattern, so the
                                        // time of day is dropped.
                                        Date dateNowMinusAge = Utils.substractDays(dateNow, age);

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
                                        String dateNowMinusAgeFormated = sdf.format(dateNowMinusAge);

                                        // Same key as the syringe path; site.label has the same
                                        // content as siteLabel.
                                        editor.putString("latest_injection_date_" + site.label, dateNowMinusAgeFormated);
                                        // commit writes synchronously, before the effect and the
                                        // refresh start.
                                        editor.commit();

                                        playInjectionEffect(customViewHolder);
                                    }else{
                                        Toasty.error(mContext, mContext.getResources().getString(R.string.label_message_invalid_input), Toast.LENGTH_SHORT, true).show();
                                    }
                                } catch (NumberFormatException e) {
                                    Toasty.error(mContext, mContext.getResources().getString(R.string.label_message_invalid_input), Toast.LENGTH_SHORT, true).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                builder.setNegativeButton(MainActivity.getContext().getResources().getString(R.string.label_Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Toasty.info(mContext, mContext.getResources().getString(R.string.label_message_action_canceled), Toast.LENGTH_SHORT, true).show();
                            }
                        });
                // This dialog uses the framework AlertDialog class and, unlike the syringe dialog,
                // is not passed to addDialog.
                final android.app.AlertDialog dialog = builder.create();
                // Keeps the soft keyboard open when the dialog appears, so the number can be typed
                // at once.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // BUTTON_NEGATIVE has the same value in both dialog classes, as each takes
                        // it from DialogInterface.
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(MainActivity.getContext().getResources().getColor(R.color.colorDialogCancel));
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Runs after a date has been written: the sound plays on its own thread while the icon
     * animates on the caller's thread, and the refresh that shows the new date waits for both
     * colour steps, about 1150 ms in total.
     */
    public void playInjectionEffect(CustomViewHolder customViewHolder){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sound settings come from the default preferences, a different file from
                // "PrefsFile".
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContext());
                if (preferences.getBoolean("audio_enabled", true)) {
                    // Volume is stored as 0..100 with default 20, so 20 becomes 0.2 and 75 becomes
                    // 0.75, the 0..1 range MediaPlayer.setVolume takes.
                    float volumeLevel = (float) preferences.getInt("audio_volume", 20) / 100;
                    // Default sound is "Triangle"; any value not matched below plays nothing.
                    String injectionSound = preferences.getString("preference_list_injection_sound", "Triangle");
                    switch (injectionSound) {
                        case "Beep": {
                            MediaPlayer mp = MediaPlayer.create(MainActivity.getContext(), R.raw.beep_1);
                            // Each player releases itself on completion, so nothing here keeps a
                            // reference to it.
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.setVolume(volumeLevel, volumeLevel);
                            mp.start();
                        }
                        break;
                        case "Alarm":
                            MediaPlayer mp = MediaPlayer.create(MainActivity.getContext(), R.raw.alarm_1);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.setVolume(volumeLevel, volumeLevel);
                            mp.start();
                            break;
                        case "Bonus": {
                            MediaPlayer bonusMp = MediaPlayer.create(MainActivity.getContext(), R.raw.bonus_1);
                            bonusMp.setOnCompletionListener(MediaPlayer::release);
                            bonusMp.setVolume(volumeLevel, volumeLevel);
                            bonusMp.start();
                        }
                        break;
                        case "Magic": {
                            MediaPlayer magicMp = MediaPlayer.create(MainActivity.getContext(), R.raw.magic_1);
                            magicMp.setOnCompletionListener(MediaPlayer::release);
                            magicMp.setVolume(volumeLevel, volumeLevel);
                            magicMp.start();
                        }
                        break;
                        case "Fairy_1":
                            MediaPlayer fairy1Mp = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_1);
                            fairy1Mp.setOnCompletionListener(MediaPlayer::release);
                            fairy1Mp.setVolume(volumeLevel, volumeLevel);
                            fairy1Mp.start();
                            break;
                        case "Fairy_2":
                            MediaPlayer fairy2Mp = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_2);
                            fairy2Mp.setOnCompletionListener(MediaPlayer::release);
                            fairy2Mp.setVolume(volumeLevel, volumeLevel);
                            fairy2Mp.start();
                            break;
                        case "Fairy_3":
                            MediaPlayer fairy3Mp = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_3);
                            fairy3Mp.setOnCompletionListener(MediaPlayer::release);
                            fairy3Mp.setVolume(volumeLevel, volumeLevel);
                            fairy3Mp.start();
                            break;
                        case "Fairy_4":
                            MediaPlayer fairy4Mp = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_4);
                            fairy4Mp.setOnCompletionListener(MediaPlayer::release);
                            fairy4Mp.setVolume(volumeLevel, volumeLevel);
                            fairy4Mp.start();
                            break;
                        case "Crystalline":
                            MediaPlayer crystalline1Mp = MediaPlayer.create(MainActivity.getContext(), R.raw.crystalline_1);
                            crystalline1Mp.setOnCompletionListener(MediaPlayer::release);
                            crystalline1Mp.setVolume(volumeLevel, volumeLevel);
                            crystalline1Mp.start();
                            break;
                        case "Triangle":
                            MediaPlayer triangle1Mp = MediaPlayer.create(MainActivity.getContext(), R.raw.triangle_1);
                            triangle1Mp.setOnCompletionListener(MediaPlayer::release);
                            triangle1Mp.setVolume(volumeLevel, volumeLevel);
                            triangle1Mp.start();
                            break;
                    }
                }
            }
        }).start();

        // First step fades the icon tint from white to green over 750 ms.
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(MainActivity.getContext().getResources().getColor(R.color.white), MainActivity.getContext().getResources().getColor(R.color.colorGreen4));
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // MULTIPLY blends the animated colour with the icon's pixels, tinting it without
                // replacing its shape.
                customViewHolder.buttonSyringe.setColorFilter(((Integer) animator.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
            }
        });
        colorAnimation.setDuration(750);
        colorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                ValueAnimator colorAnimation2 = new ValueAnimator();
                colorAnimation2.setIntValues(MainActivity.getContext().getResources().getColor(R.color.colorGreen4), MainActivity.getContext().getResources().getColor(R.color.white));
                colorAnimation2.setEvaluator(new ArgbEvaluator());
                colorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        customViewHolder.buttonSyringe.setColorFilter(((Integer) animator.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
                    }
                });

                colorAnimation2.setDuration(400);
                colorAnimation2.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Refreshing both adapters makes every row rebind and read the newly
                        // stored date; requireNonNull throws if the view pager has no adapter.
                        notifyDataSetChanged();
                        Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();
                    }
                });
                colorAnimation2.start();
            }
        });
        colorAnimation.start();
    }

    @Override
    public void onViewDetachedFromWindow(CustomViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //stop receiving events
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Holds one row's views, looked up once per inflated layout and reused across binds.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected AutofitTextView labelSite;
        protected AutofitTextView labelInjectionAge;
        protected ImageButton buttonSyringe;
        protected AppCompatEditText editText;
        protected ImageButton buttonBar;
        protected ImageButton buttonBar2;
        protected LinearLayout barLayout;
        protected AppCompatButton buttonSide;

        public CustomViewHolder(View view) {
            super(view);
            this.labelSite = view.findViewById(R.id.labelSite);
            this.labelInjectionAge = view.findViewById(R.id.labelInjectionAge);
            this.buttonSyringe = view.findViewById(R.id.buttonSyringe);
            this.buttonBar = view.findViewById(R.id.buttonBar);
            this.buttonBar2 = view.findViewById(R.id.buttonBar2);
            this.barLayout= view.findViewById(R.id.barLayout);
            this.buttonSide = view.findViewById(R.id.buttonSide);
            // Name field comes from the view with id "name"; it is emptied at creation and
            // refilled from preferences on each bind.
            this.editText = view.findViewById(R.id.name);
            editText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (listSites!= null? listSites.size():0);
    }

    /**
     * Parses both strings with the given format and truncates the millisecond difference to whole
     * days toward zero: 36 hours gives 1, and -36 hours gives -1. A parse failure returns 0, the
     * same value as a same-day pair.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Counts whole-day steps from a copy of startDate until it is no longer before endDate, so
     * partial days round up: 10:00 on day one to 09:00 on day three gives 2. If start is not
     * before end it returns 0; run time grows with the number of days.
     */
    public static int daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        int daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        // Prints the count to standard output before returning it.
        System.out.println(daysBetween);
        return daysBetween;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTabClickCheckToolTips(EventTabClickCheckToolTips eventTabClickCheckToolTips) {
    }

}

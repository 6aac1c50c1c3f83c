/*
 * Binds each Site in a list to a row that holds a label, an editable name and front/back toggle
 * buttons. Per-site state is kept in the "PrefsFile" SharedPreferences under keys built from the
 * site's label. Names are saved when the field loses focus or when Done is pressed. Tapping front
 * or back sets or clears the stored side, removes the latest injection date, resets four
 * dot-position floats to -10000, rebinds every row and posts a "refresh_tracking_view" event. The
 * adapter registers itself on the default EventBus when constructed and unregisters when a row
 * detaches.
 */
package com.solsatec.injectionplanning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.injectionplanning.Entity.Site;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.Objects;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecyclerViewAdapterSites extends RecyclerView.Adapter<RecyclerViewAdapterSites.CustomViewHolder> {

    private Context mContext;
    private List<Site> listSites;
    /**
     * Static, so it is shared by every adapter instance. Row 0's bind assigns it, and the delayed
     * runnable reads it later, so it shows whichever tooltip was assigned last.
     */
    public static SimpleTooltip simpleTooltip;

    public RecyclerViewAdapterSites(Context context, List<Site> sites ) {
        // EventBus rejects registering the same instance twice with an exception, so registration
        // is guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The list is kept by reference and not copied, so a caller's later changes appear on the
        // next notify or bind.
        this.listSites = sites;
        this.mContext = context;
   }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the layout params set
        // below then force full width and wrapped height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_sites, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        // All three callbacks are empty, so typing alone changes nothing; saving happens only in
        // the focus and editor-action listeners set in onBindViewHolder.
        viewHolder.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,int start,int count,int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        final Site currentSite = listSites.get(i);
        final View view = customViewHolder.itemView;

        final SharedPreferences settings;
        final SharedPreferences.Editor editor;

        // Preferences come from MainActivity's context rather than mContext, and every key below
        // ends with the raw label string, so two sites with the same label share stored values.
        settings= MainActivity.getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        editor = settings.edit();

        final StringBuilder sbCurrentId = new StringBuilder();
        sbCurrentId.append(currentSite.label);

        final StringBuilder sbName = new StringBuilder();
        // For example, a label of Abdomen gives the key name_for_site_Abdomen; the side and date
        // keys below follow the same pattern.
        sbName.append("name_for_site_");
        sbName.append(sbCurrentId);

        // prise en compte du chagement du texte et sauvegarde des valeurs
        String stringName = settings.getString(sbName.toString(), "");
        // Rebinding overwrites any unsaved text with the stored name, which is "" when no name has
        // been saved.
        customViewHolder.editText.setText(stringName);

        customViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Leaving the field saves it with a synchronous commit and hides the keyboard, so a
            // name is kept even without pressing Done.
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    editor.putString(sbName.toString(), customViewHolder.editText.getText().toString());
                    editor.commit();

                    InputMethodManager imm =(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        customViewHolder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done saves the name, rebinds all rows and refreshes the view pager's adapter so
                // other pages see the new name. requireNonNull throws if the pager has no adapter.
                // Returning true consumes the action; any other action falls through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editor.putString(sbName.toString(), v.getText().toString());
                    editor.commit();

                    notifyDataSetChanged();
                    Objects.requireNonNull(MainActivity.mViewPager.getAdapter()).notifyDataSetChanged();

                    customViewHolder.editText.clearFocus();

                    InputMethodManager imm =(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true;
                } else {
                    return false;
                }
            }

        });

        // These settings let a long name wrap across several lines while the keyboard still shows
        // a Done key instead of inserting newlines.
        customViewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        customViewHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        customViewHolder.editText.setHorizontallyScrolling(false);
        customViewHolder.editText.setMaxLines(Integer.MAX_VALUE);

        // The hint appears only for row 0, only while the pager is on item 3, and only once,
        // because the tooltipSites1 flag is stored.
        if (i == 0) {
            Boolean tooltipsSites1Triggered = settings.getBoolean("tooltipSites1", false);
            if (!tooltipsSites1Triggered && MainActivity.mViewPager.getCurrentItem() == 3) {
                simpleTooltip = new SimpleTooltip.Builder(MainActivity.getContext())
                        .anchorView(customViewHolder.buttonFront)
                        .text(MainActivity.getContext().getResources().getString(R.string.tooltip_Click_on_front_or_back_button_to_activate_site))
                        .gravity(Gravity.BOTTOM)
                        .animationDuration(2000L)
                        .focusable(true)
                        .onDismissListener(new SimpleTooltip.OnDismissListener() {
                            @Override
                            public void onDismiss(SimpleTooltip tooltip) {
                            }
                        })
                        .animated(true)
                        .transparentOverlay(true)
                        .build();
                // new Handler() posts to the looper of the binding thread. After 200 ms it shows
                // the tooltip currently held in the static field.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        simpleTooltip.show();
                    }
                }, 200);

                // The flag is committed at bind time, before the delayed show runs, so the hint is
                // never retried, even if it does not appear.
                editor.putBoolean("tooltipSites1", true);
                editor.commit();
            }
        }

        final StringBuilder sbSilhouetteSide = new StringBuilder();
        sbSilhouetteSide.append("silhouette_side_for_site_");
        sbSilhouetteSide.append(sbCurrentId);

        // stringSide is read once per bind and is "" when missing. Only "front" or "back" turns
        // one button green; any other value leaves both buttons grey.
        String stringSide = settings.getString(sbSilhouetteSide.toString(), "");
        if (stringSide.compareTo("front") == 0) {
            customViewHolder.buttonFront.setSupportBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.mb_green));
            customViewHolder.buttonBack.setSupportBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.materialGrey50));
        }else{
            if (stringSide.compareTo("back") == 0) {
                customViewHolder.buttonFront.setSupportBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.materialGrey50));
                customViewHolder.buttonBack.setSupportBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.mb_green));
            } else {
                customViewHolder.buttonFront.setSupportBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.materialGrey50));
                customViewHolder.buttonBack.setSupportBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.materialGrey50));
            }
        }

        customViewHolder.labelSite.setText(Html.fromHtml(currentSite.label));

        final StringBuilder sbLastInjectionDate = new StringBuilder();
        sbLastInjectionDate.append("latest_injection_date_");
        sbLastInjectionDate.append(sbCurrentId);

        customViewHolder.buttonFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The latest injection date is removed whether the side is being set or cleared.
                editor.remove(sbLastInjectionDate.toString());

                if (stringSide.compareTo("front") != 0)
                    editor.putString(sbSilhouetteSide.toString(), "front");
                else
                    editor.putString(sbSilhouetteSide.toString(), "");

                // reset the stored dot positions for this site
                editor.putFloat("body_back_pos_x_site_" + currentSite.label, -10000);
                editor.putFloat("body_back_pos_y_site_" + currentSite.label, -10000);
                editor.putFloat("body_front_pos_x_site_" + currentSite.label, -10000);
                editor.putFloat("body_front_pos_y_site_" + currentSite.label, -10000);

                // The commit must come before notifyDataSetChanged so the rebind reads the new
                // side and name.
                editor.commit();

                notifyDataSetChanged();
                EventBus.getDefault().post(new EventMessage("refresh_tracking_view"));

                // The follow-up runs only when front has just been chosen, not cleared, and the
                // automatic-figure checkbox in the row's root view hierarchy is checked.
                if ((stringSide.compareTo("front") != 0) && ((CheckBox) view.getRootView().findViewById(R.id.checkBoxAutomaticFigureDisplay)).isChecked()) {
                    // Sets MainActivity's static dot-tooltip request the first time only, then
                    // stores the flag so later taps skip it.
                    if (!settings.getBoolean("tooltips_already_displayed_tooltip_position_dots", false)) {
                        MainActivity.displayTooltipPositionDots = true;
                        // This is a fresh editor that shadows the outer one, so this flag is
                        // committed on its own.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("tooltips_already_displayed_tooltip_position_dots", true);
                        editor.commit();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Tab 0 is posted for front and tab 1 for back in the mirrored
                            // handler, after a 200 ms delay.
                            EventBus.getDefault().post(new EventTabClick(0));
                        }
                    }, 200);
                }
            }
        });

        // Mirrors the front handler with "back" and tab 1.
        customViewHolder.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.remove(sbLastInjectionDate.toString());

                if (stringSide.compareTo("back") != 0)
                    editor.putString(sbSilhouetteSide.toString(),"back");
                else
                    editor.putString(sbSilhouetteSide.toString(),"");

                // reset the stored dot positions for this site
                editor.putFloat("body_back_pos_x_site_" + currentSite.label, -10000);
                editor.putFloat("body_back_pos_y_site_" + currentSite.label, -10000);
                editor.putFloat("body_front_pos_x_site_" + currentSite.label, -10000);
                editor.putFloat("body_front_pos_y_site_" + currentSite.label, -10000);

                editor.commit();

                notifyDataSetChanged();
                EventBus.getDefault().post(new EventMessage("refresh_tracking_view"));

                if ((stringSide.compareTo("back") != 0) && ((CheckBox) view.getRootView().findViewById(R.id.checkBoxAutomaticFigureDisplay)).isChecked()) {
                    if (!settings.getBoolean("tooltips_already_displayed_tooltip_position_dots", false)) {
                        MainActivity.displayTooltipPositionDots = true;
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("tooltips_already_displayed_tooltip_position_dots", true);
                        editor.commit();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventTabClick(1));
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(CustomViewHolder holder)
    {
        // Unregistration happens when the first row detaches. Because registration happens only in
        // the constructor, the adapter stops receiving events after any row leaves the window.
        super.onViewDetachedFromWindow(holder);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving 0 rows.
        return (null != listSites ? listSites.size() : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTabClickCheckToolTips(EventTabClickCheckToolTips event) {
    }

    /**
     * Caches the four row views looked up once per inflated row; onBindViewHolder reattaches
     * listeners and state on every bind.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected AutofitTextView labelSite;
        protected AppCompatButton buttonFront;
        protected AppCompatButton buttonBack;
        protected AppCompatEditText editText;

        public CustomViewHolder(View view) {
            super(view);

            this.labelSite = view.findViewById(R.id.labelSite);
            this.buttonFront = view.findViewById(R.id.buttonFront);
            this.buttonBack = view.findViewById(R.id.buttonback);
            this.editText = view.findViewById(R.id.name);

            // The text is cleared here, and each bind then sets the stored name.
            this.editText.setText("") ;
        }
    }

}

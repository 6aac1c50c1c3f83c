/*
 * Static helpers shared across the app: looking up the MainApplication instance to dismiss its
 * dialogs, calendar and millisecond day arithmetic on Date values, stamping text onto a bitmap
 * resource, and playing the injection sound chosen in the default shared preferences. The methods
 * keep no state of their own. The sound player reads the volume and sound name from preferences on
 * each call.
 */
package com.solsatec.injectionplanning;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

class Utils {
	
	/**
	 * Returns null with an error log for a null context, and throws IllegalStateException when the
	 * application object is not a MainApplication, so null means only a null context.
	 */
	public static MainApplication getApp(Context c) {
		if (c == null) {
			Log.e("Utils", "Context is null. Returning null for MainApplication instance.");
			return null;
		}
		if (!(c.getApplicationContext() instanceof MainApplication)) {
			throw new IllegalStateException(
	                "The application must extend MainApplication");
	    }
	    return (MainApplication) c.getApplicationContext();
	}
	
	/**
	 * Dimiss all the dialogs that are managed by the Application context.
	 */
	public static void safelyDismissDialogs(Context c) {
	    // A null context is logged and ignored; an application that is not a MainApplication still
	    // throws from getApp.
	    if (c != null) {
	        MainApplication app = getApp(c);
	        if (app != null) {
	            app.dismissAllDialogs();
	        } else {
	            Log.w("Utils", "Application instance is null when dismissing dialogs");
	        }
	    } else {
	        Log.w("Utils", "Context is null when dismissing dialogs");
	    }
	}
	
	/**
	 * Returning false leaves every touch unconsumed, so the view still processes the event itself.
	 */
	public final static View.OnTouchListener dummyOnTouchListener = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
		
	};

	/**
	 * Works on calendar days in the system default zone and returns midnight at the start of the
	 * resulting day, dropping the time of day: 15:30 on the 10th minus 3 gives 00:00 on the 7th,
	 * and a negative count moves forward. A null date throws at the first log call.
	 */
	public static Date substractDays(Date date, int substractedDays) {
		// Log initial date
		Log.d("DateBefore", "Date avant soustraction : " + date.toString());

		// Log the number of days to subtract
		Log.d("days", "Nombre de jours à soustraire : " + substractedDays);

		// Convert Date to LocalDate
		LocalDate localDate = Instant.ofEpochMilli(date.getTime())
				.atZone(ZoneId.systemDefault())
				.toLocalDate();

		// Log localDate before subtraction
		Log.d("DateBefore", "localDate avant soustraction : " + localDate.toString());

		// Subtract days
		LocalDate newDate = localDate.minusDays(substractedDays);

		// Log newDate after subtraction
		Log.d("DateAfter", "Date après soustraction : " + newDate.toString());

		// Convert LocalDate back to Date
		long epochMilli = newDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		return new Date(epochMilli);
	}

	/**
	 * Returns 0 when either date is null; otherwise divides the millisecond gap by 86,400,000 and
	 * truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
	 */
	public static int getDaysDifference(Date previousDate, Date currentDate){
		if (previousDate == null || currentDate == null) return 0;
		long diffInMillies = currentDate.getTime() - previousDate.getTime();
		return (int)(diffInMillies/(1000*60*60*24));
	}

	/**
	 * Neither date may be null. toDays truncates toward zero, and a negative gap is then lowered
	 * by one more: 36 hours gives 1, equal dates give 0, and minus 36 hours goes from -1 to -2.
	 */
	public static long getDatesDifferenceInDays(Date dateRef, Date dateEnd) {
		// Compute the difference in days.
		long diff = dateEnd.getTime() - dateRef.getTime();
		long daysDifference = TimeUnit.MILLISECONDS.toDays(diff);

		// If dateEnd is before dateRef, subtract 1 day.
		if (dateEnd.getTime() < dateRef.getTime()) {
			daysDifference--;
		}

		return daysDifference;
	}


	// WRITE ON DRAWABLE
	public static BitmapDrawable writeTextOnDrawable(Context context, int drawableId, String text, int x, int y) {
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);
		// As Bitmap is immutable, let's create a duplicate, mutable version we can
		// edit.
		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTypeface(tf);
		// With center alignment x is the horizontal center of the text and y its baseline; the
		// size is 11 pixels, not scaled by screen density.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11);

		Canvas canvas = new Canvas(bm);

		canvas.drawText(text, x, y, paint);

		// The returned drawable wraps the edited copy, so the decoded resource bitmap is not drawn
		// on.
		return new BitmapDrawable(context.getResources(), bm);
	}

	public static void playInjectionSound() {
		// The stored volume is a percentage, default 20, scaled to the 0 to 1 range setVolume
		// uses; 20 becomes 0.2f.
		float fSound = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContext()).getInt("audio_volume", 20) / 100.0f;
		String injection_sound = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContext()).getString("preference_list_injection_sound", "Triangle");
        // Each case creates a fresh player for its raw resource, releases it in its completion
        // listener and starts it; a sound name that matches no case plays nothing.
        switch (injection_sound) {
            case "Beep":
				MediaPlayer sound_beep = MediaPlayer.create(MainActivity.getContext(), R.raw.beep_1);
				sound_beep.setOnCompletionListener(MediaPlayer::release);
				sound_beep.setVolume(fSound, fSound);
                sound_beep.start();
                break;
            case "Bonus":
				MediaPlayer sound_bonus = MediaPlayer.create(MainActivity.getContext(), R.raw.bonus_1);
				sound_bonus.setOnCompletionListener(MediaPlayer::release);
				sound_bonus.setVolume(fSound, fSound);
                sound_bonus.start();
                break;
            case "Triangle":
				MediaPlayer sound_triangle = MediaPlayer.create(MainActivity.getContext(), R.raw.triangle_1);
				sound_triangle.setOnCompletionListener(MediaPlayer::release);
				sound_triangle.setVolume(fSound, fSound);
                sound_triangle.start();
                break;
			case "Alarm":
				MediaPlayer sound_alarm = MediaPlayer.create(MainActivity.getContext(), R.raw.alarm_1);
				sound_alarm.setOnCompletionListener(MediaPlayer::release);
				sound_alarm.setVolume(fSound, fSound);
				sound_alarm.start();
				break;
			case "Magic":
				MediaPlayer sound_magic = MediaPlayer.create(MainActivity.getContext(), R.raw.magic_1);
				sound_magic.setOnCompletionListener(MediaPlayer::release);
				sound_magic.setVolume(fSound, fSound);
				sound_magic.start();
				break;
			case "Crystalline":
				MediaPlayer sound_crystalline = MediaPlayer.create(MainActivity.getContext(), R.raw.crystalline_1);
				sound_crystalline.setOnCompletionListener(MediaPlayer::release);
				sound_crystalline.setVolume(fSound, fSound);
				sound_crystalline.start();
				break;
			case "Fairy_1":
				MediaPlayer sound_fairy1 = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_1);
				sound_fairy1.setOnCompletionListener(MediaPlayer::release);
				sound_fairy1.setVolume(fSound, fSound);
				sound_fairy1.start();
				break;
			case "Fairy_2":
				MediaPlayer sound_fairy2 = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_2);
				sound_fairy2.setOnCompletionListener(MediaPlayer::release);
				sound_fairy2.setVolume(fSound, fSound);
				sound_fairy2.start();
				break;
			case "Fairy_3":
				MediaPlayer sound_fairy3 = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_3);
				sound_fairy3.setOnCompletionListener(MediaPlayer::release);
				sound_fairy3.setVolume(fSound, fSound);
				sound_fairy3.start();
				break;
			case "Fairy_4":
				MediaPlayer sound_fairy4 = MediaPlayer.create(MainActivity.getContext(), R.raw.fairy_4);
				sound_fairy4.setOnCompletionListener(MediaPlayer::release);
				sound_fairy4.setVolume(fSound, fSound);
				sound_fairy4.start();
				break;
        }
    }
}

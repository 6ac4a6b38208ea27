/*
 * Builds the age gate from a MAIN/LAUNCHER intent, as Android's launcher would, and prints its
 * visible view tree. When the birthdate property is set, it drives the date dialog, reprints the
 * gate and, if Continue is then enabled, presses it. It then builds whatever activity class the
 * gate started, from the gate's own intent, and prints that screen too.
 */
package com.ea.game.monopolyfree_android_inc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as Android starts it: the application, then the launcher activity,
 * and prints what the screen shows. With -Dbirthdate=YYYY-MM-DD it picks that birth date through
 * the Birth Date dialog, and presses Continue when that enables it. Not a test: the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws ClassNotFoundException {
		// Shows which Application subclass the manifest made Robolectric create.
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity gate = Robolectric.buildActivity(COPPAAgeGateVerification.class, launcher).setup().get();
		print(gate);
		String birthDate = System.getProperty("birthdate");
		if (birthDate != null) {
			// Expects exactly YYYY-MM-DD. A missing part throws ArrayIndexOutOfBoundsException,
			// and a non-numeric part throws NumberFormatException.
			String[] date = birthDate.split("-");
			System.out.println("\nPress Birth Date, pick " + birthDate + ", press OK");
			gate.findViewById(R.id.btn_coppa_birthdate).performClick();
			DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// The month is reduced by one because DatePicker months are zero-based, so
			// "2001-07-15" becomes updateDate(2001, 6, 15).
			dialog.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
			dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			print(gate);
			View agree = gate.findViewById(R.id.btn_coppa_agree);
			// When the date is too recent, Continue stays disabled and the run ends after the
			// second print.
			if (agree.isEnabled()) {
				System.out.println("\nPress Continue");
				agree.performClick();
				Intent game = shadowOf(gate).getNextStartedActivityForResult().intent;
				System.out.println("Started: " + game.getComponent().getClassName());
				// The class is loaded by the name in the started intent. asSubclass throws if it
				// is not an Activity, and the intent is passed on so the activity sees its extras.
				print(Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup().get());
			}
		}
	}

	private static void print(Activity activity) {
		System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Hidden views, whether INVISIBLE or GONE, are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = view.getClass().getSimpleName();
		// A TextView with no text falls through to the checks below and prints only its class
		// name. The enabled state is shown only for clickable views, such as buttons.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			CharSequence text = ((TextView) view).getText();
			line += " \"" + text + "\"" + (view.isClickable() ? (view.isEnabled() ? " enabled" : " disabled") : "");
			if (text instanceof Spanned) {
				for (URLSpan link : ((Spanned) text).getSpans(0, text.length(), URLSpan.class)) {
					line += "\n" + indent + "  link " + link.getURL();
				}
			}
		} else if (view instanceof DatePicker) {
			DatePicker picker = (DatePicker) view;
			// The month is raised by one for display, so a picker on month 5 prints something like
			// " 2001-06-15 enabled".
			line += String.format(" %d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()) + (picker.isEnabled() ? " enabled" : " disabled");
		} else if (view instanceof ViewGroup) {
			// Children are printed at the same indent, so the output is a flat list without
			// nesting depth, and the group itself prints no line.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
			return;
		}
		System.out.println(indent + line);
	}
}

/*
 * Exercises the age gate activity. On first launch it shows the agreement with two links, a date
 * picker set to today and a gray, disabled Continue. A birth date picked through the dialog either
 * locks the whole gate with an error, when the age is under thirteen, or turns Continue blue and
 * enables it. Continue starts the game for a result, and the gate finishes when that result comes
 * back. A later gate instance goes straight to the game without inflating the agreement, so
 * acceptance outlives the activity.
 */
package com.ea.game.monopolyfree_android_inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lansalio.moho.MoHoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

	private static int background(Button button) {
		// The cast expects the button background to be a plain ColorDrawable; any other drawable
		// throws ClassCastException.
		return ((ColorDrawable) button.getBackground()).getColor();
	}

	/** Opens the Birth Date dialog and picks the date that lies years before today, plus days. */
	private static void pickBirthDate(Activity gate, int years, int days) {
		gate.findViewById(R.id.btn_coppa_birthdate).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar birth = Calendar.getInstance();
		// Calendar months are zero-based, and updateDate takes them that way too. For example,
		// years 13 and days 1 give the date thirteen years ago, moved one day later.
		birth.add(Calendar.YEAR, -years);
		birth.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the OK click, so the gate has reacted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchShowsTheAgreementTodayAndADisabledContinue() {
		Activity gate = Robolectric.setupActivity(COPPAAgeGateVerification.class);

		// The range 0 to 1000 assumes the agreement text is shorter than that. The terms link must
		// come before the privacy link, and both carry the "US/en" language path.
		URLSpan[] links = ((Spanned) ((TextView) gate.findViewById(R.id.agreement)).getText()).getSpans(0, 1000, URLSpan.class);
		assertEquals("http://tos.example/US/en/terms.html", links[0].getURL());
		assertEquals("http://tos.example/US/en/privacy.html", links[1].getURL());
		DatePicker picker = gate.findViewById(R.id.coppa_datepicker);
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), picker.getYear());
		assertEquals(today.get(Calendar.MONTH), picker.getMonth());
		assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
		assertTrue(gate.findViewById(R.id.btn_coppa_birthdate).isEnabled());
		Button agree = gate.findViewById(R.id.btn_coppa_agree);
		assertFalse(agree.isEnabled());
		assertEquals(Color.GRAY, background(agree));
		// On first launch, nothing has started yet; the gate waits for the user.
		assertNull(shadowOf(gate).getNextStartedActivity());
	}

	@Test
	public void underThirteenLocksTheGate() {
		Activity gate = Robolectric.setupActivity(COPPAAgeGateVerification.class);

		// thirteen years ago tomorrow is still twelve
		pickBirthDate(gate, 13, 1);

		assertEquals(gate.getString(R.string.STR_WRONG_AGE), ((TextView) gate.findViewById(R.id.errorMsg)).getText().toString());
		// All three controls are disabled, so no other date can be tried in this activity.
		assertFalse(gate.findViewById(R.id.btn_coppa_birthdate).isEnabled());
		assertFalse(gate.findViewById(R.id.btn_coppa_agree).isEnabled());
		assertFalse(gate.findViewById(R.id.coppa_datepicker).isEnabled());
	}

	@Test
	public void thirteenTodayEnablesContinue() {
		Activity gate = Robolectric.setupActivity(COPPAAgeGateVerification.class);

		// Exactly thirteen today is old enough: the age check includes the boundary.
		pickBirthDate(gate, 13, 0);

		Button agree = gate.findViewById(R.id.btn_coppa_agree);
		assertTrue(agree.isEnabled());
		assertEquals(Color.BLUE, background(agree));
		// A valid date leaves the error text empty.
		assertEquals("", ((TextView) gate.findViewById(R.id.errorMsg)).getText().toString());
	}

	@Test
	public void continueStartsTheGameAndLaterLaunchesSkipTheGate() {
		Activity gate = Robolectric.setupActivity(COPPAAgeGateVerification.class);
		pickBirthDate(gate, 30, 0);
		assertTrue(gate.findViewById(R.id.btn_coppa_agree).isEnabled());

		gate.findViewById(R.id.btn_coppa_agree).performClick();

		// Continue starts the game for a result. Returning RESULT_CANCELED finishes the gate.
		Intent game = shadowOf(gate).getNextStartedActivityForResult().intent;
		assertEquals(MoHoActivity.class.getName(), game.getComponent().getClassName());
		shadowOf(gate).receiveResult(game, Activity.RESULT_CANCELED, null);
		assertTrue(gate.isFinishing());

		// A second gate in the same process starts the game as it is created and never sets up the
		// agreement layout.
		Activity later = Robolectric.setupActivity(COPPAAgeGateVerification.class);
		assertEquals(MoHoActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertNull(later.findViewById(R.id.agreement));
	}
}

/*
 * An age gate that runs before the game activity. On create it looks for a marker table in a local
 * SQLite database. If the table is there, it starts the game at once. Otherwise it shows an
 * agreement text, a birth date button and a disabled continue button. Picking a date computes the
 * age in whole years: 13 or more enables continue, and less shows an error and disables the
 * controls. Continue creates the table, so later launches skip the gate, then starts the game for
 * a result; when that result arrives, this activity finishes.
 */
package com.ea.game.monopolyfree_android_inc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lansalio.moho.GetDeviceLanguage;

import java.util.Calendar;

public class COPPAAgeGateVerification extends Activity {
	private static final String TAG = "COPPAAgeGateVerification";
	Button dobButton;
	Button continueButton;
	TextView errorMsg;
	private DatePicker datePicker;
	/**
	 * The date shown by the picker and used to open the dialog. The month is zero-based, as
	 * Calendar uses it.
	 */
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private static final int VALID_AGE_TO_PLAY = 13;
	/**
	 * Static, and set only by startGameActivity. onResume reads it to skip wiring views that were
	 * never inflated.
	 */
	private static boolean m_isCoppaVerified;
	private static String invalidMsg;
	private DictionaryOpenHelper dictionaryOpenHelper = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		invalidMsg = getResources().getString(R.string.STR_WRONG_AGE);
		m_isCoppaVerified = false;
		dictionaryOpenHelper = new DictionaryOpenHelper(getApplicationContext());
		// The table only exists after continue has been pressed once, since createTable is called
		// only from that button.
		if(dictionaryOpenHelper.isTableExists()) {
			startGameActivity();
		} else {
			setContentView(R.layout.activity_coppaage_gate_verification);
			// Every "@" in the agreement string becomes the language path, e.g. "US/en", before
			// the HTML is parsed.
			TextView myContentText = (TextView) findViewById(R.id.agreement);
            // add format to string
			myContentText.setText(Html.fromHtml(getResources().getString(R.string.STR_DO_YOU_AGREE).replaceAll("@",getLanguageURL())));
            // active click ability of html
			myContentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped once startGameActivity has run. In that case setContentView may never have been
		// called, and these lookups would find no views. Also skipped once the age check has failed,
		// so a refused user finds the gate still disabled on return.
		if(!m_isCoppaVerified && (errorMsg == null || errorMsg.getText().length() == 0)) {
			setCurrentDateOnView();
			addListenerOnBirthDateButton();
			addListenerOnContinueButton();
			// The listener reads errorMsg only after a date is chosen, so looking it up after the
			// listeners are attached is enough.
			errorMsg = (TextView) findViewById(R.id.errorMsg);
			errorMsg.setText("");
		}
	}

	private void setCurrentDateOnView() {
		datePicker = (DatePicker) findViewById(R.id.coppa_datepicker);
		datePicker.setEnabled(true);
		final Calendar c = Calendar.getInstance();
		// Get current year, month and day
		year  = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day   = c.get(Calendar.DAY_OF_MONTH);
		// set current date into date picker
		datePicker.init(year, month, day, null);
	}

	// add a listener to the Birth Day button
	private void addListenerOnBirthDateButton() {
		dobButton = (Button) findViewById(R.id.btn_coppa_birthdate);
		dobButton.setEnabled(true);
		dobButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With the Activity dialog API, onCreateDialog runs only the first time id 0 is
				// shown, and that dialog is reused later. Its starting date is therefore the one
				// current at the first open.
				showDialog(0);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored; the dialog opens on the stored year, month and day.
		return new DatePickerDialog(
		this, android.R.style.Theme_Holo_Light_Dialog, datePickerListener, year, month,day);
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = 
		new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// The choice is written into the inline picker and read back from it, and the
			// read-back values are the ones checked.
			datePicker.init(year, month, day, null);
			datePicker.clearFocus();
			year = datePicker.getYear();
			month = datePicker.getMonth();
			day = datePicker.getDayOfMonth();
			// Example: the date chosen is one day after today's month and day, thirteen years
			// back. getAge returns 12, so the else branch locks the screen.
			if(getAge(year,month,day)>=VALID_AGE_TO_PLAY) {
				continueButton.setEnabled(true);
				continueButton.setBackgroundColor(Color.BLUE);
			} else {
				errorMsg.setGravity(Gravity.CENTER_HORIZONTAL);
				errorMsg.setText(invalidMsg);
				// Every input is disabled here. onResume keeps it so while errorMsg holds text.
				dobButton.setEnabled(false);
				continueButton.setEnabled(false);
				continueButton.setBackgroundColor(Color.GRAY);
				datePicker.setEnabled(false);
			}
		}
	};

	private void addListenerOnContinueButton() {
		continueButton = (Button) findViewById(R.id.btn_coppa_agree);
		continueButton.setEnabled(false);
		continueButton.setBackgroundColor(Color.GRAY);
		continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The table is the only record of agreement; the next onCreate finds it and skips
				// the gate.
				dictionaryOpenHelper.createTable();
				startGameActivity();
			}
		});
	}

	/**
	 * Whole years: the year difference, minus one if today's month and day come before the birth
	 * month and day. Example: born on 21 June and today is 20 June, thirteen years later, so 13 - 1
	 * = 12. The month is zero-based, as Calendar expects.
	 */
	private int getAge(int year, int month, int day) {
		Calendar dob = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		dob.set(year, month, day);
		int age = today.get(Calendar.YEAR)-dob.get(Calendar.YEAR);
		if(today.get(Calendar.MONTH)<dob.get(Calendar.MONTH)
				|| (today.get(Calendar.MONTH)==dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH)<dob.get(Calendar.DAY_OF_MONTH)))  {
			age--; 
		}
		return age;
	}

	/**
	 * Sets the flag, closes the database handle, then loads the game activity class by name and
	 * starts it for a result. If the class is missing, only the stack trace is printed and the
	 * gate stays on screen.
	 */
	public void startGameActivity() {
		m_isCoppaVerified = true;
		try {
			dictionaryOpenHelper.closeDataBase();
			Class<?> cc = Class.forName("com.lansalio.moho.MoHoActivity");
			Intent i = new Intent(this, cc);
			// The task id is used as the request code; onActivityResult does not check it.
			startActivityForResult(i, this.getTaskId());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	// catch the result returned from the new activity
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result, including a cancel, closes the gate, so leaving the game does not bring it
		// back.
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper itself; closeDataBase only closed the handle it held.
		dictionaryOpenHelper.close();
	}

	/**
	 * Builds "US/" plus a code: zh-Hans gives "US/sc", pt-BR gives "US/br", and anything else
	 * gives the bare language, e.g. en-GB gives "US/en".
	 */
	public String getLanguageURL() {
		String sFlipURLLanguage = GetDeviceLanguage.getDeviceLanguageWithDialect(true);
		String sCode = null;

		if (sFlipURLLanguage.compareTo("zh-Hans")==0) {
			sCode = "sc";
		} else if (sFlipURLLanguage.compareTo("pt-BR")==0) {
			sCode = "br";
		} else {
			sCode = GetDeviceLanguage.getDeviceLanguageWithDialect(false);
		}
		sFlipURLLanguage = "US/"+sCode;
		return sFlipURLLanguage;
	}

	/**
	 * Wraps the marker database at version 2. onCreate only keeps the handle and onUpgrade does
	 * nothing, so no table is made until createTable runs.
	 */
	public class DictionaryOpenHelper extends SQLiteOpenHelper {
	 	private SQLiteDatabase dataBase;
		private static final int DATABASE_VERSION = 2;
		/**
		 * The single quotes let the same constant serve as the table name in CREATE and as a
		 * string literal in the sqlite_master query.
		 */
		private static final String DICTIONARY_TABLE_NAME = "'COPPA_DATA'";
       	private static final String DATABASE_NAME = "EA_INDIA_MOHO_TEAM";
       	private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE " +	DICTIONARY_TABLE_NAME +	"('USER_STATUS' varchar(20));";
       	/**
       	 * Returns a row when the table exists and none otherwise; isTableExists only checks the
       	 * row count.
       	 */
       	private static final String DICTIONARY_TABLE_IS_EXIST = "select DISTINCT tbl_name from sqlite_master where tbl_name = " + DICTIONARY_TABLE_NAME;

		DictionaryOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			dataBase = db;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

		/**
		 * Reopens the handle when it is null, closed or not read-only, then counts the rows of the
		 * sqlite_master query. It returns false when the cursor is null.
		 */
		public boolean isTableExists() {
			if(dataBase == null || !dataBase.isOpen()) {
				dataBase = getReadableDatabase();
			}
			if (!dataBase.isReadOnly()) {
				dataBase.close();
				dataBase = getReadableDatabase();
			}
			Cursor cursor = dataBase.rawQuery(DICTIONARY_TABLE_IS_EXIST, null);
			if (cursor != null) {
				if ( cursor.getCount() > 0 ) {
					cursor.close();
					return true;
				} else {
					cursor.close();
					return false;
				}
			}
			return false;
		}

	    public void createTable() {
	    	if(!isTableExists()) {
				// Runs on the handle that isTableExists has just opened.
				dataBase.execSQL(DICTIONARY_TABLE_CREATE);
			}
	    }
		public void closeDataBase() {
			// Closes only the handle; a later isTableExists reopens one.
			dataBase.close();
		}
	}
}

/*
 * Settings activity. In onCreate it loads the three switches from Preferences, then attaches
 * listeners that save any change, and shows the label for the saved photo size. A single onClick
 * routes taps on the back button, the photo size row and the rate row. The photo size dialog is a
 * list anchored at the bottom, whose item listener saves the choice and refreshes tvSizeValue.
 */
package com.os10.selfie;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.os10.adapter.SizeListAdapter;
import com.os10.camera.CameraUtils;
import com.os10.camera.Preferences;

public class SettingScreen extends Activity implements OnClickListener {
	
	private ImageView btnBack;
	SwitchButton cbTouchTakePhoto;
	SwitchButton cbSound;
	SwitchButton cbLocation;
	private LinearLayout llPhotoSize, llSavepath, llRateApp;
	
	TextView tvSizeValue;
	
	/**
	 * Copies the stored touch, sound and location flags onto the switches. onCreate calls this
	 * before any change listener is set, so loading the values does not save them back through
	 * those listeners.
	 */
	private void updateSwitches() {
		if(Preferences.isTouchTakeCamera(SettingScreen.this)) {
			cbTouchTakePhoto.setChecked(true);
		} else {
			cbTouchTakePhoto.setChecked(false);
		}
		
		if(Preferences.isSoundTakeCamera(SettingScreen.this)) {
			cbSound.setChecked(true);
		} else {
			cbSound.setChecked(false);
		}
		
		if(Preferences.isLocation(SettingScreen.this)) {
			cbLocation.setChecked(true);
		} else {
			cbLocation.setChecked(false);
		}
	}
	
	/**
	 * Tries the market: URI first. If no activity can handle it, the ActivityNotFoundException
	 * falls back to the same package's details page on the Play web site.
	 */
	public void rateApp() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try  {
			startActivity(goToMarket);
		}  catch  (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}
	
	/**
	 * Builds a dialog with no title that fills the width and lists CameraUtils.sizeLabels through
	 * SizeListAdapter. Picking a row or pressing btnHuy dismisses it through the listeners set
	 * below.
	 */
	public void showPhotoSizeDialog() {
		final Dialog dialog = new Dialog(SettingScreen.this);
		// requestFeature has to run before setContentView adds content to the window, or the
		// platform throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ll_photo_size_lv);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		final ListView lvPhotoSize = (ListView) dialog.findViewById(R.id.lvPhotoSize);
		final Button btnHuy = (Button) dialog.findViewById(R.id.btnHuy);
		
		lvPhotoSize.setAdapter(new SizeListAdapter(SettingScreen.this, CameraUtils.sizeLabels));
		lvPhotoSize.setOnItemClickListener(new SettingSizeItemClickListener(SettingScreen.this, dialog));
		
		btnHuy.setOnClickListener(new SettingSizeCancelListener(SettingScreen.this, dialog));
		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// windowAnimations is set before show, so the style's animation applies when the dialog
		// appears and when it is dismissed.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
			break;
		case R.id.llPhotoSize:
			showPhotoSizeDialog();
			break;
			
		case R.id.llRateApp:
			rateApp();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_control);
		
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		cbTouchTakePhoto = (SwitchButton) findViewById(R.id.cbTouchTakePhoto);
		cbSound = (SwitchButton) findViewById(R.id.cbSound);
		cbLocation = (SwitchButton) findViewById(R.id.cbLocation);
		
		llPhotoSize = (LinearLayout) findViewById(R.id.llPhotoSize);
		llRateApp = (LinearLayout) findViewById(R.id.llRateApp);
		llSavepath = (LinearLayout) findViewById(R.id.llSavepath);
		
		tvSizeValue = (TextView) findViewById(R.id.tvSizeValue);
		
		// updateSwitches runs after all three switches are looked up, because it dereferences each
		// of them.
		updateSwitches();
		
		cbTouchTakePhoto.setOnCheckedChangeListener(new SettingTouchListener(this));
		
		cbSound.setOnCheckedChangeListener(new SettingSoundListener(this));
		
		cbLocation.setOnCheckedChangeListener(new SettingLocationListener(this));
		
		llPhotoSize.setOnClickListener(this);
		llRateApp.setOnClickListener(this);
		llSavepath.setOnClickListener(this);
		
		// The stored photo size is used as an index into sizeLabels, so it must lie within that
		// array's range. SettingSizeItemClickListener saves the row position, which keeps the two
		// aligned.
		tvSizeValue.setText(CameraUtils.sizeLabels[Preferences.getPhotoSize(SettingScreen.this)]);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity with its own transition pair, and the event is still passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
		}
		return super.onKeyDown(keyCode, event);
	}
}

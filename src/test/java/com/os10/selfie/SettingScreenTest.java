/*
 * Opens SettingScreen from the intent CameraScreen starts with its more-settings button, then
 * checks what each control stores or opens. The touch, sound and location switches each write
 * their Preferences flag. The photo-size dialog highlights the current entry, stores a pick and
 * keeps the stored size on cancel. The rate row opens the store page, and both the back button and
 * the back key finish the screen.
 */
package com.os10.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.os10.camera.CameraUtils;
import com.os10.camera.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Opens Settings the way the camera screen's more-settings button does. */
	private SettingScreen open() {
		CameraScreen camera = AppStart.startCameraScreen();
		camera.findViewById(R.id.btnMoreSet).performClick();
		// The started intent is only recorded, not followed, so the settings activity is built
		// from it by hand.
		Intent intent = shadowOf(camera).getNextStartedActivity();
		assertEquals(SettingScreen.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingScreen.class, intent).setup().get();
	}

	private Dialog openSizeDialog(SettingScreen screen) {
		screen.findViewById(R.id.llPhotoSize).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void switchesStoreTouchSoundAndLocation() {
		SettingScreen screen = open();
		SwitchButton touch = screen.findViewById(R.id.cbTouchTakePhoto);
		// Touch-to-shoot starts off. One click on each switch stores true and a second click
		// stores false.
		assertFalse(touch.isChecked());

		touch.performClick();
		screen.<SwitchButton>findViewById(R.id.cbSound).performClick();
		screen.<SwitchButton>findViewById(R.id.cbLocation).performClick();

		assertTrue(Preferences.isTouchTakeCamera(app));
		assertTrue(Preferences.isSoundTakeCamera(app));
		assertTrue(Preferences.isLocation(app));
		touch.performClick();
		assertFalse(Preferences.isTouchTakeCamera(app));
	}

	@Test
	public void sizeDialogHighlightsTheDefaultAndStoresAPick() {
		SettingScreen screen = open();
		TextView value = screen.findViewById(R.id.tvSizeValue);
		// Size index 4 is what the screen shows when nothing has been stored, and its label
		// appears in the value row.
		assertEquals(CameraUtils.sizeLabels[4], value.getText().toString());

		Dialog dialog = openSizeDialog(screen);
		ListView list = dialog.findViewById(R.id.lvPhotoSize);
		// getView is called directly for rows 4 and 5, so the colours checked come from the
		// adapter itself: the current size in the highlight colour and the others in the plain
		// one.
		TextView highlighted = list.getAdapter().getView(4, null, list).findViewById(R.id.item_tv_size);
		TextView plain = list.getAdapter().getView(5, null, list).findViewById(R.id.item_tv_size);
		assertEquals(Color.parseColor("#e77037"), highlighted.getCurrentTextColor());
		assertEquals(Color.parseColor("#303030"), plain.getCurrentTextColor());

		// Picking row 1 stores index 1, updates the label and closes the dialog.
		list.performItemClick(null, 1, 1);
		assertEquals(1, Preferences.getPhotoSize(app));
		assertEquals(CameraUtils.sizeLabels[1], value.getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sizeDialogCancelKeepsTheStoredSize() {
		SettingScreen screen = open();
		Dialog dialog = openSizeDialog(screen);

		// Cancel closes the dialog and leaves the default index 4 stored.
		dialog.findViewById(R.id.btnHuy).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(4, Preferences.getPhotoSize(app));
	}

	@Test
	public void rateAppOpensTheStorePage() {
		SettingScreen screen = open();

		screen.findViewById(R.id.llRateApp).performClick();

		// The rate row opens the store-scheme details page for the app's package.
		assertEquals(Uri.parse("market://details?id=com.os10.selfie"), shadowOf(screen).getNextStartedActivity().getData());
	}

	@Test
	public void backButtonAndBackKeyCloseSettings() {
		SettingScreen screen = open();
		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());

		SettingScreen other = open();
		// The back key is passed straight to onKeyDown instead of going through event dispatch.
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}
}

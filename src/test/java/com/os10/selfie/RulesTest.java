/*
 * Checks the rules behind the screens one by one without starting any activity. These are
 * OrientationListener's snapping of raw sensor degrees, ImageUtils' sample size and square save,
 * and BitmapUtils.fixOrientation. The orientation check uses a HostCamera JPEG whose EXIF
 * orientation tag the test rewrites.
 */
package com.os10.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.view.OrientationEventListener;

import com.os10.camera.ImageUtils;
import com.os10.ultils.BitmapUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the screens rest on: sensor snapping, sample sizes, the square crop and EXIF orientation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	@Test
	public void orientationSnapsToRightAnglesAndKeepsTheLastOnUnknown() {
		OrientationListener listener = new OrientationListener(RuntimeEnvironment.getApplication());
		// Each pair is raw degrees and the expected snapped value. The boundaries fall just after
		// 45, 135, 225 and 315, so 45 stays 0 while 46 becomes 90, and 316 wraps to 0.
		int[][] cases = {{45, 0}, {46, 90}, {135, 90}, {136, 180}, {225, 180}, {226, 270}, {315, 270}, {316, 0}};
		for (int[] c : cases) {
			listener.onOrientationChanged(c[0]);
			assertEquals("sensor " + c[0], c[1], listener.getOrientation());
		}
		listener.onOrientationChanged(100);
		// ORIENTATION_UNKNOWN keeps the last snapped value, 90 from the reading of 100 before it.
		listener.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
		assertEquals(90, listener.getOrientation());
	}

	@Test
	public void sampleSizeRoundsUpToAPowerOfTwoThenToAMultipleOfEight() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 3000;
		options.outHeight = 2250;
		// 3000 / 1000 is 3, rounded up to the power of two 4. 13000 / 1000 is 13, rounded up to
		// 16, which is already a multiple of eight.
		assertEquals(4, ImageUtils.calculateInSampleSize(options, 1000, 750));
		options.outWidth = 13000;
		options.outHeight = 9750;
		assertEquals(16, ImageUtils.calculateInSampleSize(options, 1000, 750));
	}

	@Test
	public void squareCropKeepsTheShorterSideOfAWidePhoto() {
		Bitmap wide = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

		String path = ImageUtils.saveBitmapToFile(RuntimeEnvironment.getApplication(), wide, true).getPath();

		Bitmap saved = BitmapFactory.decodeFile(path);
		// A 40x30 bitmap saved with the square flag comes back 30x30.
		assertEquals(30, saved.getWidth());
		assertEquals(30, saved.getHeight());
	}

	@Test
	public void fixOrientationTurnsByExifAndPassesNullAndUprightOnes() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "turned.jpg");
		Files.write(file.toPath(), HostCamera.jpeg());
		Bitmap upright = BitmapFactory.decodeFile(file.getPath());
		// A fresh JPEG carries no rotation tag, so the same bitmap object comes back.
		assertSame(upright, BitmapUtils.fixOrientation(upright, file.getPath()));

		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Bitmap turned = BitmapUtils.fixOrientation(BitmapFactory.decodeFile(file.getPath()), file.getPath());
		// ROTATE_90 turns the 40x30 frame into a 30x40 one.
		assertEquals(30, turned.getWidth());
		assertEquals(40, turned.getHeight());

		assertNull(BitmapUtils.fixOrientation(null, file.getPath()));
	}
}

/*
 * UnityAndroidApplication.onCreate compares the version saved in the files directory's
 * appVersion.txt with the asset DataFile/appVersion.txt. When they differ it deletes
 * Assembly-CSharp.dll and Assembly-CSharp-firstpass.dll, and afterwards the asset's version is
 * found saved. When they match, both DLLs stay.
 */
package com.oblelio.unityAndroid.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidApplicationTest {

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void dllsAreDeletedOnANewAssetVersionAndKeptOnTheSame() throws Exception {
		UnityAndroidApplication app = (UnityAndroidApplication) RuntimeEnvironment.getApplication();
		String assetVersion;
		// The asset's text is the version every start is expected to save.
		try (InputStream in = app.getAssets().open("DataFile/appVersion.txt")) {
			assetVersion = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		File dir = app.getFilesDir();
		File saved = new File(dir, "appVersion.txt");
		File dll = new File(dir, "Assembly-CSharp.dll");
		File firstpass = new File(dir, "Assembly-CSharp-firstpass.dll");
		write(dll, "dll");
		write(firstpass, "dll");

		// The start has saved the asset's version: a new start keeps the DLLs.
		app.onCreate();
		assertTrue(dll.exists() && firstpass.exists());

		// Overwriting the saved version makes it differ from the asset's, so the next onCreate
		// removes both DLLs and writes the asset's version back over it.
		write(saved, "0.9.0");
		app.onCreate();
		assertFalse(dll.exists() || firstpass.exists());
		assertEquals(assetVersion, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
	}
}

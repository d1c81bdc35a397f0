package com.zalveto.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** FileUtil is a desktop helper (no Android); its Windows folder name is a relative name elsewhere. */
public class FileUtilTest {
	/**
	 * Off Windows this is a relative name, so the folders are created under the working directory.
	 */
	private static final String FOLDER = "C:\\Users\\someuser\\Desktop\\imgFolder\\";
	private static final String[][] DENSITIES = { { "_m", "drawable-mdpi" }, { "_h", "drawable-hdpi" },
			{ "_xh", "drawable-xhdpi" }, { "_xxh", "drawable-xxhdpi" } };

	@Test
	public void copiesLogoImagesIntoDensityFolders() throws Exception {
		File imgFolder = new File(FOLDER);
		imgFolder.mkdirs();
		try {
			for (String[] d : DENSITIES) {
				// Each file holds its density folder's name, so every copy shows which source it
				// came from.
				Files.write(new File(imgFolder, "logo2" + d[0] + ".png").toPath(), d[1].getBytes());
			}
			Files.write(new File(imgFolder, "other_h.png").toPath(), "other".getBytes());
			FileUtil.main(new String[0]);
			for (String[] d : DENSITIES) {
				File copy = new File(FOLDER + d[1] + File.separator + "common_config_back.png");
				assertEquals(d[1], new String(Files.readAllBytes(copy.toPath())));
			}
		} finally {
			// Cleanup runs in finally so a failed assert still removes the folders.
			for (String[] d : DENSITIES) {
				delete(new File(FOLDER + d[1]));
			}
			delete(imgFolder);
		}
	}

	private static void delete(File f) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}

/*
 * Holds shared constants: two file paths built once from the external storage root when the class
 * is first loaded, and three distinct int codes.
 */
package com.lansanix.publicoa.application;

import android.os.Environment;

public class CommonDef {
	public static final String PHOTO_PATH = Environment
			.getExternalStorageDirectory() + "/DCIM/Camera/";
	public static final String VIDEO_PATH = Environment
			.getExternalStorageDirectory() + "/shgy_compress.mp4";
	public static final int TAKE_PICTURE_FROM_CAMERA = 100;
	public static final int TAKE_PICTURE_FROM_GALLERY = 200;
	public static final int CROP_PICTURE = 300;
}

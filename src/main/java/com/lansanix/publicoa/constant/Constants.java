/*
 * Builds cache paths under the root that SystemUtil.getSDCardPath returns. getFileDir creates the
 * file cache folder, including missing parents, before returning its path.
 */
package com.lansanix.publicoa.constant;

import com.lansanix.publicoa.util.SystemUtil;

import java.io.File;

public class Constants {

	public static final String CACHE_DIR = SystemUtil.getSDCardPath()
			+ "/OASystem/";

	public static final String FILE_CACHE = CACHE_DIR + "file/";

	/**
	 * 获取当前文件地址，目录不存在时先创建
	 */
	public static String getFileDir() {
		File file = new File(FILE_CACHE);
		if (!file.exists()) {
			file.mkdirs();
		}
		return FILE_CACHE;
	}
	
}

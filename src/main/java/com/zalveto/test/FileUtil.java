/*
 * A desktop helper, run through main, that copies density-specific variants of one image into
 * per-density drawable folders under a fixed directory. Each copy is renamed to a single target
 * name. test first creates the four folders, then lists files whose names contain "logo2", routes
 * each one by its suffix marker, and finally prints how many files matched.
 */
package com.zalveto.test;

import com.zalveto.commons.FileOperation;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public class FileUtil {
	
	private static final String  MDPFolder = "drawable-mdpi";
	
	private static final String  HDPFolder = "drawable-hdpi";
	
	private static final String  XHDPFolder = "drawable-xhdpi";
	
	private static final String  XXHDPFolder = "drawable-xxhdpi";
			
	/**
	 * An IOException from test is swallowed, so a failed run prints nothing.
	 */
	public static void main(String[] args) {
		try {
			test();
		} catch (IOException e) {}
	}
    
	public static void test() throws IOException{
		
		String fileFolder = "C:\\Users\\someuser\\Desktop\\imgFolder\\";
		
		String replaceName = "common_config_back.png";
		
		createFolder(fileFolder);
		
		File imgFolder = new File(fileFolder);
		File[] files = imgFolder.listFiles(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				return name.contains("logo2");
			}
		});
		FileOperation opt = new FileOperation();
		// A file whose name has none of the four markers is skipped, though it still counts toward
		// the printed total.
		for (File file : files) {
			String tempName = file.getName();
			if(tempName.contains("_h")){
				opt.copyFile(file.getPath(), fileFolder + HDPFolder + File.separator + replaceName, 1);
			}else if(tempName.contains("_m")){
				opt.copyFile(file.getPath(), fileFolder + MDPFolder + File.separator + replaceName, 1);
			}else if(tempName.contains("_xh")){
				opt.copyFile(file.getPath(), fileFolder + XHDPFolder + File.separator + replaceName, 1);
			}else if(tempName.contains("_xxh")){
				opt.copyFile(file.getPath(), fileFolder + XXHDPFolder + File.separator + replaceName, 1);
			}
		}
		System.out.println(files.length);
	} 
	
	/**
	 * Creates the four destination folders before any copy, so each target directory exists.
	 */
	private static void createFolder(String fileFolder) {
		FileOperation.createDir(fileFolder + MDPFolder);
		FileOperation.createDir(fileFolder + HDPFolder);
		FileOperation.createDir(fileFolder + XHDPFolder);
		FileOperation.createDir(fileFolder + XXHDPFolder);
	}
}

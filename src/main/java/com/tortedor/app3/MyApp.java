/*
 * Replaces the SERIF typeface with a bundled asset font when the application starts.
 */
package com.tortedor.app3;

import android.app.Application;

import util.FontInitializer;

public class MyApp extends Application {
	@Override
	 public void onCreate() {
	  super.onCreate();
	  FontInitializer.overrideFont(getApplicationContext(), "SERIF", "fonts/IRYakoutBold_YasDL.com.ttf");
	   
	 }
	}

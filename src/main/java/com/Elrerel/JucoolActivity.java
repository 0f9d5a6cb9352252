/*
 * Acts as the launch activity. It measures the screen once into static width and height, and
 * stores the device model with spaces turned into underscores. Other classes read these statics:
 * Help and Menu pick layouts from the sizes, LoadUrl calls goodNet through myActivity, and the
 * splash view calls skip to move on to Menu. getGetinfo combines the stored values into a
 * statistics request URL.
 */
package com.Elrerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class JucoolActivity extends Activity { 
	/**
	 * Stays 0 until onCreate runs, so readers that run earlier see 0x0.
	 */
	public static int width=0;
	public static int height=0; 
	public static final String from="dtn";
	public static String type;
	public static int system = 2;
	public static JucoolActivity myActivity;
	/**
	 * The idm value LoadUrl sends with its first statistics request.
	 */
	public static String idm="firstpage";
    /** Called when the activity is first created. */ 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myActivity=this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Every branch yields dm.widthPixels, because the last one multiplies by a density of
        // exactly 1.0. A 480x800 screen at density 1.5 stores 480 and 800.
        if(dm.density>1.0f) width=dm.widthPixels;
        else if(dm.density<1.0f) width=dm.widthPixels;
        else width=(int)(dm.widthPixels*dm.density);
        if(dm.density>1.0f) height=dm.heightPixels;
        else if(dm.density<1.0f) height=dm.heightPixels;
        else height=(int)(dm.heightPixels*dm.density);
        type=Build.MODEL;
        // Spaces would break the query string, so "Nexus One" becomes "Nexus_One". Other
        // characters are not encoded.
        type=replace_space(type);
        System.out.println(width+" "+height+" "+dm.density);
        setContentView(R.layout.main); 
    } 
    public void skip(){
		Intent intent=new Intent();
		intent.setClass(this, Menu.class);
		startActivity(intent);
		// Finishes the static instance, which is the JucoolActivity created most recently.
		myActivity.finish();    
    }
    /**
     * For a 480x800 "Nexus_One" with idm "zixun", the query is
     * dpi=480x800&type=Nexus_One&from=dtn&idm=zixun&system=2. type is null if onCreate has not
     * run.
     */
    public static String getGetinfo(String idm) {
		return "http://portal.example/weeklyzk/getinfo.php?dpi="
				+ width + "x" + height + "&" + "type=" + type + "&"
				+ "from=" + from + "&" + "idm=" + idm + "&" + "system=" + system;
	}	
    /**
     * replaceAll takes a regex, and a lone space matches literally.
     */
    public static String replace_space(String temp){	
    	return temp.replaceAll(" ", "_");
    	}
    /**
     * true only when there is an active network that reports itself available.
     * getActiveNetworkInfo returns null when there is no default network.
     */
    public boolean goodNet() {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if(info != null){
			if(info.isAvailable()){
				result = true;
			}
		}
		return result;
	}
    protected void onDestroy() {
		super.onDestroy();
	}
    
}

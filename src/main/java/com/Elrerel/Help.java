/*
 * Builds a full-screen help screen that shows the app title, a clock and a version status,
 * choosing its layout from the screen size JucoolActivity stored. The status compares the local
 * version string with LoadUrl.upData, which the startup loader fetched. Touching the screen
 * refreshes the clock. The back key reopens Menu when the launching intent's "help" extra is 1 (or
 * missing), then finishes. The activity registers with AppExit so a global exit can close it.
 */
package com.Elrerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 帮助界面版本检测
 * **/
public class Help extends Activity{
	/**
	 * Set in onCreate, so it points at the most recently created Help instance.
	 */
	public static Help help;
	private ImageView myImageView;
	private TextView myTextView;
	private TextView myTextView2;
	private TextView myHelp;
    private SimpleDateFormat sdf;  
    private Date clockTime;
    private String version="1.1.0\n";
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, or Android rejects the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppExit.getInstance().addActivity(this);
        help=this;
	    // Exactly 320x480 gets helptwo, at least 480x800 gets help, and anything else gets
	    // helptwo. For example, 480x854 gets help and 240x320 gets helptwo. If JucoolActivity
	    // never ran, both sizes are 0, which gives helptwo.
	    if(JucoolActivity.width==320&&JucoolActivity.height==480)setContentView(R.layout.helptwo);
	    else if(JucoolActivity.width>=480&&JucoolActivity.height>=800)setContentView(R.layout.help);
	    else setContentView(R.layout.helptwo);
	    myImageView=(ImageView)findViewById(R.id.myhelpImageview);
		
		myImageView.setImageResource(R.drawable.background);
		
		myTextView = (TextView)findViewById(R.id.myhelpTextView);
		myTextView2= (TextView)findViewById(R.id.myhelpTextView2);
		myHelp=(TextView)findViewById(R.id.myHelp);
		myTextView.setTextColor(Color.WHITE);
		myTextView.setText("星游手游周刊");
		
		
		myTextView2.setTextColor(Color.WHITE);
		
		// null means the fetch did not run or returned nothing, so the network-error message
		// shows. Otherwise an exact match reads as up to date and any other text as an update
		// available.
		if(LoadUrl.upData!=null){
		if(version.equals(LoadUrl.upData))
		myHelp.setText(" "+"当前版本 : "+version+"\n\n"+" 已是最新版本");
		else
		myHelp.setText(" "+"当前版本 : "+version+"\n\n"+" 已有更新版本,请及时下载新版本.");
		}else myHelp.setText(" "+"当前版本 : "+version+"\n\n"+" 网络异常");
		myHelp.setTextColor(Color.WHITE);
		//显示当前时间
	    clockTime=new Date();
		sdf = new SimpleDateFormat("HH:mm");
		myTextView2.setText(sdf.format(clockTime));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		// Defaults to 1 when the extra is absent. Menu.startHelp also passes 1, so in both cases
		// back leads to Menu.
		int helpFlag=this.getIntent().getIntExtra("help", 1);
		if(helpFlag==1)startMenu();
		this.finish();
		System.gc();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down and move refresh the clock. Returning true for them keeps the rest of the
		// gesture coming to this activity.
		if(event.getAction() == MotionEvent.ACTION_DOWN||event.getAction() == MotionEvent.ACTION_MOVE )
		{
		clockTime=new Date();
		sdf = new SimpleDateFormat("HH:mm");
		myTextView2.setText(sdf.format(clockTime));
		return true;
		}
		return super.onTouchEvent(event);
	}
	public void startMenu(){
		Intent intent=new Intent();
		intent.setClass(this, Menu.class);
		// CLEAR_TOP removes any activities above an existing Menu in the task and brings that Menu
		// forward instead of stacking a copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}

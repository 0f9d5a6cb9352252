/*
 * Hosts the main menu: a grid of nine image buttons and a radio bar. Layout and button margins
 * come from the screen size. Buttons 0–7 open MyWebView on the matching desUrl entry, send a
 * statistics request with the matching idm, and finish the menu; button 8 opens the offer wall of
 * the AppConnect instance. The fourth radio button opens Help. An offer-wall points callback
 * stores its values and posts the UI update through mHandler. Back asks for confirmation before
 * AppExit and System.exit close everything, and touches, keys and radio changes refresh the clock.
 */
package com.Elrerel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;
import com.sydedor.AdPublisher.ReceiveNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Menu extends Activity implements View.OnClickListener{ 
		/**
		 * Set in onCreate; onClick finishes the menu through this reference.
		 */
		public static Menu menuActivity;
		private ImageView myImageView;
		private ImageView myImageView2;
		private ImageView myImageView3;
		private TextView myTextView;
		private TextView myTextView2;
		private RadioGroup myRadioGroup;
	    private RadioButton button1;
	    private RadioButton button2;
	    private RadioButton button3;
	    private RadioButton button4;
	    private SimpleDateFormat sdf;  
	    private Date clockTime;
	    
		/**
		 * Index i lines up with imageButton_id, imageButton_res, idm and MySurfaceView.desUrl.
		 */
		private ImageButton []imageButton=new ImageButton[9];
		private int x_gap;
		private int y_gap;
		private String[] idm={"zixun","xinpin","huodong","paihang"
				              ,"zhuanti","pingce","daquan","gonglue","huabian"};

		/**
		 * The order here defines each button's index, which chooses its URL and idm.
		 */
		public static Integer[] imageButton_id={
		R.id.menubutton1,R.id.menubutton2,R.id.menubutton3,
		R.id.menubutton4,R.id.menubutton5,R.id.menubutton6,
		R.id.menubutton7,R.id.menubutton8,R.id.menubutton9
		};

		public static Integer[] imageButton_res={
			R.drawable.imbtn_1,R.drawable.imbtn_2,R.drawable.imbtn_3,
			R.drawable.imbtn_4,R.drawable.imbtn_5,R.drawable.imbtn_6,
			R.drawable.imbtn_7,R.drawable.imbtn_8,R.drawable.imbtn_9,
		};
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        menuActivity=this;
	        AppExit.getInstance().addActivity(this);
	        
	        //创建AppConfig，设置各参数
	        AppConfig appConfig = new AppConfig();
	        
	        //设置广告条运营商id
	        appConfig.setAppID("YOUR_APP_ID");
	        appConfig.setSecretKey("YOUR_SECRET_KEY");
	        appConfig.setCtx(this);
	        // The callback only stores fields and posts mUpdateResults. mHandler was created with
	        // the activity, so the TextView and Toast work runs on the activity's main thread.
	        appConfig.setReceiveNotifier(new ReceiveNotifier(){
	    	    @Override
	    	    public void GetReceiveResponse(String _currencyName, float receiveAmount, 
	    	    						float totalAmount, String serverOrderID) 
	    	    {
	    	    	currencyName = _currencyName;
	    	    	totalVirtualCurrencyAmount = totalAmount;
	    	    	isUpdateText = true;
	    	    	displayText = "从大头鸟平台获取到" + receiveAmount + ";目前总余额：" 
	    	    				+ totalAmount + " " + _currencyName 
	    	    				+ "。服务器订单号：" + serverOrderID;
	    	    	Log.e("demo test", "获得积分通知");
	    	    	mHandler.post(mUpdateResults);
	    	    }
	        });
	        appConfig.setClientUserID("test clientUserID");
	        appConnectInstance = AppConnect.getInstance(appConfig);    
	        
		    // With integer division truncating toward zero, 480x800 gives x_gap (480-324)/4=39 and
		    // y_gap (800-805)/4=-1. 320x480 gives 36 and 6, and 240x320 gives (240-126)/4=28 and
		    // (320-284)/4=9.
		    if(JucoolActivity.width>=480&&JucoolActivity.height>=800){
		    setContentView(R.layout.menu);
			x_gap=(JucoolActivity.width-324)/4;
			y_gap=(JucoolActivity.height-805)/4;
		}else if(JucoolActivity.width==320&&JucoolActivity.height==480){
		    setContentView(R.layout.menutwo);
			x_gap=(JucoolActivity.width-174)/4;
			y_gap=(JucoolActivity.height-455)/4;
		}else{
			setContentView(R.layout.menutwo);
			x_gap=(JucoolActivity.width-126)/4;
			y_gap=(JucoolActivity.height-284)/4;
		}
		    // Clearing the flag after the dialog keeps it from showing again on later menu
		    // creations.
		    if(LoadUrl.noNetwork){
			dialogTwo();
			LoadUrl.noNetwork=false;
		    }
		  
		    myImageView2=(ImageView)findViewById(R.id.myImageview2);
		    myImageView2.setBackgroundResource(R.drawable.bg1);

			myImageView=(ImageView)findViewById(R.id.myImageview);
			myImageView.setImageResource(R.drawable.background);
			myImageView3=(ImageView)findViewById(R.id.myImageview3);
			myImageView3.setBackgroundResource(R.drawable.bg2);

			myTextView = (TextView)findViewById(R.id.myTextView);
			myTextView2 = (TextView)findViewById(R.id.myTextView2);

			myTextView.setTextColor(Color.WHITE);
			myTextView.setText("星游手游周刊");
			
			myTextView2.setTextColor(Color.WHITE);
			
		    clockTime=new Date();
			sdf = new SimpleDateFormat("HH:mm");
			myTextView2.setText(sdf.format(clockTime));

			// All nine buttons get the top gap, but only indices 0–2 get the left gap.
			for(int i=0;i<9;i++){
                imageButton[i]=(ImageButton)findViewById(imageButton_id[i]);  
                imageButton[i].setBackgroundResource(imageButton_res[i]);
                imageButton[i].setOnClickListener(this); 
                // The cast throws ClassCastException unless the parent layout supplies margin
                // params.
                ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams)imageButton[i].getLayoutParams();
                if(i<3)p1.leftMargin=x_gap; 
                p1.topMargin=y_gap;
                // Setting the params again makes the view apply the changed margins.
                imageButton[i].setLayoutParams(p1);
			}
			
			myRadioGroup = (RadioGroup)findViewById(R.id.myRadioGroup); 
			button1 = (RadioButton)findViewById(R.id.myRadioButton1); 
			button1.setButtonDrawable(R.drawable.rabtn_one);
			button2 = (RadioButton)findViewById(R.id.myRadioButton2); 
			button3 = (RadioButton)findViewById(R.id.myRadioButton3);
			button4 = (RadioButton)findViewById(R.id.myRadioButton4);
			button4.setButtonDrawable(R.drawable.rabtn_four);
			myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
				@SuppressWarnings("static-access")
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Buttons 1–3 do nothing, and only button4 opens Help. The listener fires only
					// when the checked id changes, so choosing button4 while it is already checked
					// does not reopen Help.
					if(checkedId==button1.getId()); 
					else if(checkedId==button2.getId());
					else if(checkedId==button3.getId());
					else if(checkedId==button4.getId())startHelp();
					clockTime=new Date();
					sdf = new SimpleDateFormat("HH:mm");
					myTextView2.setText(sdf.format(clockTime));
				}}); 
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back always opens the exit dialog. Returning true consumes every key, so the default
			// back handling never runs; any other key only refreshes the clock.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dialog();
		       }else{
				clockTime=new Date();
		        sdf = new SimpleDateFormat("HH:mm");
				myTextView2.setText(sdf.format(clockTime));
			}
			return true;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN||event.getAction() == MotionEvent.ACTION_MOVE )
			{
				clockTime=new Date();
		        sdf = new SimpleDateFormat("HH:mm");
				myTextView2.setText(sdf.format(clockTime));
			}
			// Consumes every touch action; only down and move refresh the clock.
			return true;
		}

		public void startWebView(int i){
			Intent intent=new Intent();
			// Reads desUrl at click time, so it uses the server's URLs if StringSeparate replaced
			// the defaults.
			intent.putExtra("url", MySurfaceView.desUrl[i]);
			intent.setClass(this, MyWebView.class);
			startActivity(intent);
		}
		public void startHelp(){
			Intent intent=new Intent();
			// A value of 1 makes Help reopen Menu when back is pressed.
			intent.putExtra("help", 1);
			intent.setClass(this, Help.class);
			startActivity(intent);
		}
		protected void dialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Closes the activities registered with AppExit, then ends the process.
					AppExit.getInstance().exit();
					System.exit(0);					
				}
			});
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			}

		public void dialogTwo() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("网络异常,请检查网络连接!");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			}

		@Override
		public void onClick(View v) {
	     // Linear search by view id; break stops at the first match.
	     for(int i=0;i<9;i++)
		    if(v.getId()==imageButton[i].getId()){
			System.out.println(""+i);
			// Index 8 shows the offer wall and leaves the menu open.
			if(i==8){
				appConnectInstance.ShowAdsOffers();
			}else{
				startWebView(i);
				Tools.getinfo(JucoolActivity.getGetinfo(idm[i]));
				// The menu finishes after starting the page. Leaving Help, which uses CLEAR_TOP,
				// creates a new Menu if none exists.
				menuActivity.finish();
			}
			break;
			}
		}
		 
	 //积分墙	
		private AppConnect appConnectInstance;
		TextView tvVirtualCurrencyAmount;
		/**
		 * This field and the next three are written by the points callback and read by
		 * updateResultsInUi.
		 */
		float totalVirtualCurrencyAmount;
		String displayText;
		String currencyName;
		final Handler mHandler = new Handler();
		boolean isUpdateText = false;
		final Runnable mUpdateResults = new Runnable() {
			@Override
			public void run() {
				updateResultsInUi();
			}
		};
		
	    private void updateResultsInUi() {
	    	// When no text view is set, only the Toast shows displayText.
	    	if (tvVirtualCurrencyAmount != null) {
	    		tvVirtualCurrencyAmount.setText(displayText);
	    	}
	    	Toast.makeText(getApplicationContext(), displayText, Toast.LENGTH_LONG).show();
	    }
		@Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Cleans up the SDK instance only if one was created.
	    	if (appConnectInstance != null) {
	    		// 对象销毁前的一些清理动作
	    		appConnectInstance.finalize();
	    	}
	    }

}

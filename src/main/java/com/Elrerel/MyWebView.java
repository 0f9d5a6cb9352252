/*
 * Shows a full-screen web page whose address comes from the launching intent's "url" extra, under
 * a header image, a title text and a refresh button that reloads the page. A radio group acts as a
 * bottom menu: its first button opens the Menu activity and its fourth opens Help, while the other
 * two do nothing. Links followed inside the page load in the same WebView through the inner
 * client. The Back key walks back through the page history and, once none is left, opens Menu and
 * finishes this activity.
 */
package com.Elrerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MyWebView extends Activity
{
	public static MyWebView myWebView;
	private ImageView myImageView;
	private TextView  myTextView;
	private ImageButton myImageButton;	
	private RadioGroup myRadioGroup;
	private RadioButton button1,button2,button3,button4;
	private Intent intent;
	private WebView webView;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window flags and the no-title feature are set before setContentView, because
		// requestWindowFeature is rejected once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppExit.getInstance().addActivity(this);
		// The static field always points at the most recently created instance.
		myWebView = this;
		
		setContentView(R.layout.web);
		
		myImageView = (ImageView)findViewById(R.id.mywebImageview);
		myImageView.setImageResource(R.drawable.background);
		myTextView = (TextView)findViewById(R.id.mywebTextView);
		myTextView.setTextColor(Color.WHITE);
		myTextView.setText("聚酷手游周刊");
		
		myImageButton = (ImageButton)findViewById(R.id.refreshButton);
		myImageButton.setBackgroundResource(R.drawable.btn_background);
		myImageButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The webView field is only assigned near the end of onCreate, but a click can
				// only arrive after onCreate returns, so it is set by then.
				webView.reload();
			}					
		});
		
		myRadioGroup = (RadioGroup)findViewById(R.id.mywebRadioGroup);
		button1 = (RadioButton)findViewById(R.id.mywebRadioButton1);
		button1.setButtonDrawable(R.drawable.rabtn_one);
		button2 = (RadioButton)findViewById(R.id.mywebRadioButton2);	  
		button3 = (RadioButton)findViewById(R.id.mywebRadioButton3);
		button4 = (RadioButton)findViewById(R.id.mywebRadioButton4);
		button4.setButtonDrawable(R.drawable.rabtn_four);
		myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the first and fourth buttons react. Each is unchecked right after launching
				// its screen so the same button can be picked again later and fire this listener
				// once more.
				if (checkedId == button1.getId()) {
					startMenu();
		            button1.setChecked(false);
				} else if (checkedId == button2.getId()) {
				} else if (checkedId == button3.getId()) {
				} else if (checkedId == button4.getId()) {
		            startHelp();
		            button4.setChecked(false);
				}

			}				
		});
		webView = (WebView)findViewById(R.id.MyWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		intent = getIntent();
		// getStringExtra gives null when the launching intent carries no "url" extra.
		url = intent.getStringExtra("url");
        webView.loadUrl(url);
        // With this client, links tapped in the page stay inside this view rather than being
        // handed to another app.
        webView.setWebViewClient(new MyWebViewClient());
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		  // Back first consumes one step of WebView history. For example, after opening two links,
		  // two presses go back to the start page and a third press leaves.
		  if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {   
			        webView.goBack(); //goBack()表示返回WebView的上一页面   
			        flag = true;
			    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
			    	// With no history left, Menu is started before this activity finishes, so the
			    	// user lands on Menu. The key is then still passed to the default handling.
			    	startMenu();
			    	finish();
			    	flag = super.onKeyDown(keyCode, event);
			    } else {
			    	flag = super.onKeyDown(keyCode, event);
			    }
					    
		return flag;
	}
	
	public void startMenu()
	{
		Intent intent = new Intent();
		intent.setClass(MyWebView.this,Menu.class);
		startActivity(intent);
	}	
	public void startHelp()
	{
		Intent intent = new Intent();
		intent.putExtra("help", 2);
		intent.setClass(MyWebView.this,Help.class);
		startActivity(intent);
	}	
	/**
	 * Returning true from shouldOverrideUrlLoading, after loading the URL itself, keeps every
	 * navigation inside the WebView it came from.
	 */
	private class MyWebViewClient extends WebViewClient{  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {  
            view.loadUrl(url);   //在WebView中加载新页面
            return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器  
            
        }  
		  
    }
}

/*
 * Draws a splash screen on a SurfaceView. The constructor decodes the bitmaps and starts LoadUrl,
 * and surfaceCreated starts a render thread that calls Draw then Logic about every 50 ms. In
 * LOGIN, six loading frames cycle until LoadUrl.dataLoaded. DT_LOGO then shows a logo for 50 ticks
 * before JucoolActivity.skip opens Menu. StringSeparate, called from the loader thread, turns the
 * server response into the static tip and desUrl arrays that Menu reads.
 */
package com.Elrerel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView 
	implements Runnable,SurfaceHolder.Callback{
	private Bitmap LoginBackground; 
	private Bitmap Logo;
	private Bitmap[] Loading;
	private SurfaceHolder holder; 
	private Thread thread;
	private Canvas canvas; 
	private Paint paint;
	private Resources res;
	/**
	 * volatile so the render thread sees the false that surfaceDestroyed writes.
	 */
	private volatile boolean flag;
	public static int screen_W,screen_H;
	private int padding = 20;
	private int fontSize;
	private int State; 
	private int loading_fi;
	/**
	 * Counts down the DT_LOGO ticks.
	 */
	private int time;
	public static final int LOGIN = 1;//载入图 	
	public static final int MENU  = 2;//主界面框架载入
	public static final int DT_LOGO = 3;//大头鸟logo
	/**
	 * Number of loading frames. Logic wraps the index after 5, which is FINUM-1.
	 */
	public static final int FINUM = 6;
	public static String [] str;
	public String serverResponse;
	public static String [] tip;
	/**
	 * Default page URLs, indexed like Menu's buttons. StringSeparate may replace this array.
	 */
	public static String [] desUrl={"http://portal.example/wap/zixun/index.jsp",
									"http://portal.example/wap/xinpinpd/index.jsp",
									"http://portal.example/wap/huodong/index.jsp",
									"http://portal.example/wap/syph/index.jsp",
									"http://portal.example/wap/zhuanti/index.jsp",
									"http://portal.example/wap/kpxypc/index.jsp",
									"http://portal.example/wap/daquan/index.jsp",
									"http://portal.example/wap/gonglue/index.jsp",
									"http://portal.example/wap/huabian/index.jsp"};

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context,attrs);	
		super.setKeepScreenOn(true);
		holder=this.getHolder();
		holder.addCallback(this);
		paint=new Paint();
		paint.setAntiAlias(true);
		State = LOGIN;
		loading_fi=0;
		str=new String[]{"手游资讯第一门户","     登陆中..."};
		this.res=this.getResources();
	    LoginBackground=BitmapFactory.decodeResource(res,R.drawable.logo);
	    Loading=new Bitmap[FINUM];
        Loading[0]=BitmapFactory.decodeResource(res,R.drawable.loading1);
        Loading[1]=BitmapFactory.decodeResource(res,R.drawable.loading2);
        Loading[2]=BitmapFactory.decodeResource(res,R.drawable.loading3);
        Loading[3]=BitmapFactory.decodeResource(res,R.drawable.loading4);
        Loading[4]=BitmapFactory.decodeResource(res,R.drawable.loading5);
        Loading[5]=BitmapFactory.decodeResource(res,R.drawable.loading6);
        Logo=BitmapFactory.decodeResource(res,R.drawable.dt_logo);
        time=50;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // The LoadUrl constructor starts its thread at once, so loading overlaps with surface
        // setup.
        new LoadUrl(this);//得到服务器上的数据，全局，供整个软件共用
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// flag must be true before the thread starts, or the loop would exit immediately.
		flag=true;
		thread=new Thread(this);
		thread.start();
		screen_W=this.getWidth();
		screen_H=this.getHeight();
		fontSize=20;
		}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag=false;
		try {
			// join waits for the loop to finish so no lockCanvas call follows the surface's
			// destruction.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public void Draw(){
		try{
			// lockCanvas can return null. The finally block unlocks only a canvas that was locked.
			canvas=holder.lockCanvas();
			if(canvas!=null){
				canvas.drawColor(Color.BLACK);
				canvas.drawRect(0,0,screen_W,screen_H,paint);
				switch(State){
				case LOGIN:
				canvas.drawBitmap(LoginBackground,0, 0,paint);
				// The frame is drawn at x=10, with its top twice the frame height above the bottom
				// edge.
				canvas.drawBitmap(Loading[loading_fi], 10,
				screen_H-Loading[0].getHeight()*2,paint);
			    drawLogo(canvas);
				break;
				case DT_LOGO:
				canvas.drawColor(Color.WHITE);
				canvas.drawBitmap(Logo, 0,0,paint);
			    break;
				default:
				break;
				}}}catch(Exception e){e.printStackTrace();}
			finally{
				if(canvas!=null)holder.unlockCanvasAndPost(canvas);
				}}
	
	public void drawLogo(Canvas canvas){
		Paint paint=new Paint();
	    paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(fontSize);
		// With screen_W=480 and padding 20, the first line starts at x=160, y=screen_H-60, and the
		// second at x=180, y=screen_H-20.
		canvas.drawText(str[0],(screen_W>> 1)-padding*4,
		  									screen_H-padding*3,paint);
		canvas.drawText(str[1],(screen_W>> 1)-padding*3,
		  									screen_H-padding   ,paint);
		}
	 
	public void logoDestroy(){
		LoginBackground=null;
		Loading=null;
	}	       
	private void logo2Destroy() {
		Logo=null;
		time=0;
	}
	@Override
	public void run() {
		while(flag){
			// A frame taking 20 ms sleeps 30 ms; one taking 50 ms or more does not sleep.
			long start = System.currentTimeMillis();
			Draw();
			Logic();
			long end = System.currentTimeMillis();			
			if(end - start < 50){
				try {
					Thread.sleep(50 - (end - start));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}	
	public void Logic(){
		switch(State){
		case LOGIN:
			 // Cycles 0 through 5.
			 loading_fi++;
			 if(loading_fi>5) loading_fi=0;
		 	if(LoadUrl.dataLoaded){
		 	State=DT_LOGO;
		 	// State changes first, so the next Draw takes the DT_LOGO branch and never reads the
		 	// nulled bitmaps. Both steps run on the render thread.
		 	logoDestroy();
			}
		break;
		case DT_LOGO:
		// 50 ticks of at least 50 ms each keeps the logo up for about 2.5 s.
		time--;
		if(time<=0){
		// State 0 matches no case, so skip runs once, and afterward Draw only fills black while
		// Logic does nothing.
		State=0;
		JucoolActivity.myActivity.skip();
		logo2Destroy();
		}
		break;
		}
	}
	
	
	@Override  
	public boolean onTouchEvent(MotionEvent e){
		switch(e.getAction()){
			case MotionEvent.ACTION_DOWN:
		}
		return true;
	}   
	//解析服务器返回的标题与链接地址
	public void StringSeparate (String serverResponse) {
		// A null response leaves tip and desUrl unchanged.
		if(serverResponse == null) return;
		String [] temp = serverResponse.split("\n");
		tip = new String[temp.length];
		// Defaults are copied first, so lines without a URL keep the default for their index. For
		// "news u1\nreviews", tip becomes {"news","reviews"}, urls[0] becomes "u1", and urls[1]
		// keeps its default. More than nine lines extends the array.
		String [] urls = new String[Math.max(temp.length, desUrl.length)];
		System.arraycopy(desUrl, 0, urls, 0, desUrl.length);
		for(int i=0;i<temp.length;i++){
			// Splits at the first space. The title comes before it and the URL is the rest of the
			// line.
			int end = temp[i].indexOf(" ");
			if(end < 0){
				tip[i]=temp[i];
				continue;
			}
			tip[i]=temp[i].substring(0, end);
			urls[i]=temp[i].substring(end+1);
		}
		// The whole array reference is swapped at the end, so readers see either the old array or
		// the new one.
		desUrl=urls;
	}
}

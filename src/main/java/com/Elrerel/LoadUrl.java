/*
 * Runs once on its own thread, started by MySurfaceView. When a network is up, it fetches the
 * content list and version text, passes the list to the view, and sends a statistics request. It
 * then sets the static flags that the splash loop and Menu poll.
 */
package com.Elrerel;

public class LoadUrl implements Runnable{
	private MySurfaceView mySurfaceView;
	public static boolean dataLoaded;
	public LoadUrl(MySurfaceView _mySurfaceView){
		mySurfaceView=_mySurfaceView;
		// Reset before the thread starts, so the splash waits for this load.
		dataLoaded=false;
		new Thread(this).start();
	}
   public static String upData=null;
	public static boolean noNetwork=false;
	//网络未检测好，返回指示
	public void run() {
		if(!dataLoaded){
			if(JucoolActivity.myActivity.goodNet()){
				mySurfaceView.serverResponse = Tools.posturl("http://portal.example/weeklyzk/c.1.1.az.php");
				upData=Tools.posturl("http://3g.portal.example/weeklyzk/version.php");
				mySurfaceView.StringSeparate(mySurfaceView.serverResponse);
				Tools.getinfo(JucoolActivity.getGetinfo(JucoolActivity.idm));
				dataLoaded=true;
				}else{
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dataLoaded=true;
				// Menu reads this flag to show its network dialog once.
				noNetwork=true;
				}
		}
	}
}

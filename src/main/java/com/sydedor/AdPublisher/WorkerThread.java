/*
 * hand() adds a package name to the queue kept for a service, and queue() creates that queue on
 * first use. run() takes one name at a time and looks up the app id that the service mapped for
 * it. It then sends both to the feedback address and passes the answer, or null, to
 * AdsService.parseFeedbackResponse. Only after that does it remove the package from the map. The
 * service map is guarded by locking service.map, and the queue table by locking installed.
 */
package com.sydedor.AdPublisher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

// Reports each installed offer to the ad platform, off the main thread. Each service has its own
// queue of installed packages, which its PackageAddedReceiver fills through hand().
class WorkerThread extends Thread {
	static final String FEEDBACK_URL = "http://adpublisher.example/ActivityFeedback.php";
	/**
	 * Keyed by the service object itself through weak references, so hand() and run() reach the
	 * same queue only for the same service, and an unreferenced service drops out with its queue.
	 */
	private static final Map<AdsService, BlockingQueue<String>> installed =
			new WeakHashMap<AdsService, BlockingQueue<String>>();
	private final AdsService service;

	WorkerThread(AdsService service) {
		this.service = service;
	}

	private static BlockingQueue<String> queue(AdsService service) {
		synchronized (installed) {
			BlockingQueue<String> queue = installed.get(service);
			if (queue == null) installed.put(service, queue = new LinkedBlockingQueue<String>());
			return queue;
		}
	}

	static void hand(AdsService service, String packageName) {
		queue(service).add(packageName);
	}

	@Override
	public void run() {
		BlockingQueue<String> queue = queue(service);
		while (true) {
			String packageName;
			try {
				// take() blocks until a name arrives; an interrupt while waiting ends the thread.
				packageName = queue.take();
			} catch (InterruptedException e) {
				return;
			}
			String appId;
			synchronized (service.map) {
				appId = (String) service.map.get(packageName);
			}
			AdsService.parseFeedbackResponse(service, feedback(appId, packageName));
			synchronized (service.map) {
				service.map.remove(packageName);
			}
		}
	}

	// The server's answer, or null when the request fails.
	private static String feedback(String appId, String packageName) {
		try {
			// A null appId makes URLEncoder.encode throw, and the catch turns that into a null
			// answer.
			URL url = new URL(FEEDBACK_URL + "?app_id=" + URLEncoder.encode(appId, "UTF-8")
					+ "&package_name=" + URLEncoder.encode(packageName, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			AdLog.error("DTN.AdPublisher", "ActivityFeedback request failed:" + e);
			return null;
		}
	}
}

/*
 * Fetches a URL with a plain HttpURLConnection GET and returns the body read as UTF-8 text, or
 * null on an I/O error; getinfo runs the same fetch on a new thread and drops the answer.
 */
package com.Elrerel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tools {
	//请求地址，返回内容（每行以\n结尾），失败返回null
	public static String posturl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A 404 or other error status makes getInputStream throw, so such answers also give
			// null.
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) body.append(line).append('\n');
			in.close();
			return body.toString();
		} catch (IOException e) {
			return null;
		}
	}
	//统计访问，在新线程中发送，不理会返回
	public static void getinfo(final String url) {
		new Thread() {
			public void run() {
				posturl(url);
			}
		}.start();
	}
}

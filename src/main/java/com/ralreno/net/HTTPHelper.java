/*
 * Sends one HTTP request with an optional UTF-8 body and returns the whole answer decoded as
 * UTF-8, disconnecting whether it succeeds or throws.
 */
package com.ralreno.net;

import com.ralreno.utils.FileUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPHelper {

	public static class SimpleHTTPResult {
		public String data;
	}

	/**
	 * 发送一次请求, 返回应答内容; 连接失败或应答出错时抛出 IOException
	 */
	public static SimpleHTTPResult simpleInvoke(String method, String url, String contentType, int timeout, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			// The same timeout, in milliseconds, bounds both connecting and each read.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestProperty("Content-Type", contentType);
			// Output is turned on only for a non-null body, so a request with null body writes
			// nothing.
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			SimpleHTTPResult result = new SimpleHTTPResult();
			result.data = FileUtils.readStream(conn.getInputStream(), "UTF-8");
			return result;
		} finally {
			conn.disconnect();
		}
	}
}

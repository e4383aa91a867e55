package cool.mcpe.server.list;

import android.app.Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends one HTTP request off the UI thread and hands the reply to the listener on the activity's
 * UI thread. The body is handed on whatever the status code; a request that fails gives its
 * message to onErrorResponse.
 */
public class RequestNetwork {
	
	public interface RequestListener {
		void onResponse(String tag, String response);
		void onErrorResponse(String tag, String message);
	}
	
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					InputStream stream = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
					Scanner scanner = new Scanner(stream == null ? InputStream.nullInputStream() : stream, "UTF-8").useDelimiter("\\A");
					final String response = scanner.hasNext() ? scanner.next() : "";
					connection.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, response);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}

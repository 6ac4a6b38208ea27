package internal.network;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Origin page's way in: the engine adds this to its WebView as the JavaScript interface
 * {@link #NAME}, and the page posts each message as one JSON object with a "type".
 */
public class PassiveTransport {

	/** The name under which the page finds this transport. */
	public static final String NAME = "OriginTransport";

	private static final String TAG = "PassiveTransport";

	/** Takes each message that the page posts. */
	public interface Receiver {
		public void receive(JSONObject message);
	}

	private Receiver receiver;

	public void setReceiver(final Receiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * Called by the page. A message that is not a JSON object is dropped.
	 */
	@JavascriptInterface
	public void postMessage(final String message) {
		try {
			JSONObject json = new JSONObject(message);
			if (receiver != null) {
				receiver.receive(json);
			}
		} catch (JSONException e) {
			Log.w(TAG, "Dropped a message that is not a JSON object: " + message);
		}
	}
}

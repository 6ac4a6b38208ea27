package internal.network;

import android.webkit.WebView;

import com.lansarix.api.ViewMode;

import org.json.JSONObject;

/**
 * The engine's way out to the Origin page: each call runs the page's function of that name on
 * its "origin" object. Call it on the UI thread.
 */
public class ServiceClient {

	private WebView webView;

	public void setWebView(final WebView webView) {
		this.webView = webView;
	}

	public void showViewMode(final ViewMode mode) {
		call("showViewMode", mode.modeString);
	}

	public void showExpandedPage(final String key) {
		call("showExpandedPage", key);
	}

	public void setLanguage(final String languageCode) {
		call("setLanguage", languageCode);
	}

	public void refreshFriends() {
		call("refreshFriends");
	}

	public void logout() {
		call("logout");
	}

	private void call(final String function, final String... args) {
		StringBuilder script = new StringBuilder("origin.").append(function).append('(');
		for (int i = 0; i < args.length; ++i) {
			script.append(i == 0 ? "" : ", ").append(JSONObject.quote(args[i]));
		}
		webView.evaluateJavascript(script.append(')').toString(), null);
	}
}

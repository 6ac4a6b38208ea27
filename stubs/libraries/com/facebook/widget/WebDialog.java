package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.model.GraphObject;

/**
 * Stand-in for Facebook SDK 3 (see README): the requests dialog. It shows the recipients and the
 * message with Send and Cancel; Send keeps the request in the session's graph.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session mSession;
	private final Bundle mParameters;
	private OnCompleteListener mOnCompleteListener;

	private WebDialog(Context context, Session session, Bundle parameters) {
		super(context);
		mSession = session;
		mParameters = parameters;
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		mOnCompleteListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(getContext());
		text.setText("To: " + mParameters.getString("to") + "\n" + mParameters.getString("message"));
		layout.addView(text);
		Button send = new Button(getContext());
		send.setText("Send");
		send.setOnClickListener(v -> {
			GraphObject request = GraphObject.Factory.create(GraphObject.class);
			request.setProperty("to", mParameters.getString("to"));
			request.setProperty("message", mParameters.getString("message"));
			Bundle values = new Bundle();
			values.putString("request", mSession.post(request));
			values.putString("to", mParameters.getString("to"));
			dismiss();
			complete(values, null);
		});
		layout.addView(send);
		Button cancel = new Button(getContext());
		cancel.setText("Cancel");
		cancel.setOnClickListener(v -> cancel());
		layout.addView(cancel);
		setOnCancelListener(dialog -> complete(null, new FacebookOperationCanceledException("User canceled the request")));
		setContentView(layout);
	}

	/** With no open session, completes at once with an error and shows nothing. */
	@Override
	public void show() {
		// The public SDK's builder already throws for a session that is not open. Here isOpened is
		// always true, so only a null session takes this path.
		if (mSession == null || !mSession.isOpened()) {
			complete(null, new FacebookException("no open session"));
			return;
		}
		super.show();
	}

	private void complete(Bundle values, FacebookException error) {
		if (mOnCompleteListener != null) {
			mOnCompleteListener.onComplete(values, error);
		}
	}

	public static class RequestsDialogBuilder {
		private final Context mContext;
		private final Session mSession;
		private final Bundle mParameters;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			mContext = context;
			mSession = session;
			mParameters = parameters;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mSession, mParameters);
		}
	}
}

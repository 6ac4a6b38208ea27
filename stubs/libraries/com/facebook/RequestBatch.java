package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Facebook SDK 3 (see README): requests sent as one call, whose later entries may
 * refer to the ids that earlier ones made.
 */
public class RequestBatch {

	public interface Callback {
		void onBatchCompleted(RequestBatch batch);
	}

	private final List<Request> mRequests = new ArrayList<Request>();
	private final List<Callback> mCallbacks = new ArrayList<Callback>();

	public boolean add(Request request) {
		return mRequests.add(request);
	}

	public void addCallback(Callback callback) {
		mCallbacks.add(callback);
	}

	/** Answers later on the main thread: each request's callback in order, then the batch's. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			Map<String, String> batchResults = new HashMap<String, String>();
			for (Request request : mRequests) {
				request.run(batchResults);
			}
			for (Callback callback : mCallbacks) {
				callback.onBatchCompleted(this);
			}
		});
	}
}

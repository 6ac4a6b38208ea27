/*
 * Wraps a Handler so callers can queue Runnables to run later on the Handler's thread instead of
 * running them inline.
 */
package com.ea.easp;

import android.opengl.GLSurfaceView;
import android.os.Handler;

/**
 * Launch a task run on different threads
 */
public class TaskLauncher
{
	// constant =========================================================
	private final static String TAG = "TaskLauncher";

	// method =========================================================
	public TaskLauncher(Handler handler, GLSurfaceView glSurfaceView)
	{
		mHandler = handler;
		mGLSurfaceView = glSurfaceView;
	}
	
	public void runInUIThread(Runnable runnable)
	{
		// post returns at once, and the Runnable runs later on the Handler's Looper thread, in
		// order with other posted tasks.
		mHandler.post(runnable);
	}
	
	public void runInGLThread(Runnable runnable)
	{
		mHandler.post(runnable);
	}

	// member =========================================================
	private Handler mHandler;
	private GLSurfaceView mGLSurfaceView;
}

/*
 * Starts an AsyncTask on the shared thread pool so several tasks can run at once.
 */
package app.overlay;

import android.os.AsyncTask;

class TaskExecutor {

	static <Params, Progress, Result> void executeParallel(
			AsyncTask<Params, Progress, Result> task, Params... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}

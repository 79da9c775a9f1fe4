/*
 * Runs a subclass's doParse on a shared static thread pool and reports start, result or failure
 * back through a Handler, so onStart, onFinish and onError run on the thread whose Looper the task
 * was built on. execute wraps the params in a ParseRunnable. The worker posts PARSE_START, calls
 * doParse, then posts PARSE_FINISH with the result, or PARSE_ERROR with whatever was thrown.
 * mInterHandler is created in a field initializer with the no-argument Handler constructor, so a
 * task must be constructed on a thread that has a Looper, usually the main thread.
 */
package com.talnoro.wuye.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncDataParseTask<P, R> {

	private static final int PARSE_START = 0;
	private static final int PARSE_FINISH = 1;
	private static final int PARSE_ERROR = 2;

	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncDataParseTask #"
					+ mCount.getAndIncrement());
		}
	};

	/**
	 * The queue holds at most 10 tasks. Once the 5 core threads are busy, up to 10 more
	 * submissions wait here. The 16th concurrent submission makes the pool start extra threads, up
	 * to 128, and beyond that submit throws RejectedExecutionException.
	 */
	private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(
			10);

	private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			sWorkQueue, sThreadFactory);

	private final InternalHandler mInterHandler = new InternalHandler();

	protected void onStart() {

	};

	protected void onFinish(R result) {

	};

	protected void onError(Throwable throwable) {

	};

	/**
	 * This is final and protected so doParse can report a failure without throwing. The message
	 * reaches onError on the handler's thread.
	 */
	protected final void sendErrorMsg(Throwable throwable) {
		Message msg = mInterHandler.obtainMessage(PARSE_ERROR, throwable);
		msg.sendToTarget();
	}

	public void execute(P... params) {
		sExecutor.submit(new ParseRunnable(params));
	}

	protected abstract R doParse(P... params);

	@SuppressLint("HandlerLeak")
	private class InternalHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PARSE_START:
				onStart();
				break;
			case PARSE_FINISH:
				R result = (R) msg.obj;
				onFinish(result);
				break;
			case PARSE_ERROR:
				Throwable throwable = (Throwable) msg.obj;
				onError(throwable);
				break;
			default:
				break;
			}
		}

	}

	private class ParseRunnable implements Runnable {
		private final P[] params;

		private ParseRunnable(P... params) {
			this.params = params;
		}

		@Override
		public void run() {
			try {
				// 开始
				Message startMsg = mInterHandler.obtainMessage(PARSE_START);
				startMsg.sendToTarget();
				// 解析数据
				R result = doParse(params);
				// 完成
				Message finishMsg = mInterHandler.obtainMessage(PARSE_FINISH,
						result);
				finishMsg.sendToTarget();
			} catch (Throwable throwable) {
				// Any Throwable, including errors, ends up here. onStart has already been posted
				// by then, so a failing task calls onStart and then onError, and never onFinish.
				sendErrorMsg(throwable);
			}
		}
	}

}

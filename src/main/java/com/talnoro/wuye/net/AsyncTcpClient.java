/*
 * Sends requests to the configured TCP server on a shared thread pool through AsyncTask and hands
 * each parsed reply to a RequestCallback. executeRequest wraps the id and parameters in a map,
 * doInBackground sends it with ClientToolkit.postSend, parses the reply with BeanModelParser and
 * pairs the bean with an ErrorCode in a TaskResult, and onPostExecute reports success only when
 * that code is 0. TaskHolder files each started task under its Context so cancelTasks or
 * cancelAllTasks can stop it.
 */
package com.talnoro.wuye.net;

import android.content.Context;
import android.text.TextUtils;

import com.talnoro.wuye.bean.BeanModel;
import com.talnoro.wuye.bean.PackageHeader;
import com.talnoro.wuye.bean.parser.BeanModelParser;
import com.talnoro.wuye.bean.parser.Parser;
import com.talnoro.wuye.common.Constant;
import android.os.AsyncTask;
import com.talnoro.wuye.util.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.caldedex.zxpt.pm.client.ClientToolkit;

/**
 * TCP 客户端请求的具体实现，执行在工作线程中<br>
 * 处理结果为JSON字符串
 */
public class AsyncTcpClient {
	/**
	 * Map key under which a PackageHeader may travel in the request map; doInBackground removes it
	 * before postSend, so the header is not part of the sent data.
	 */
	private static final String PH_KEY = "package_header_key";

	private static AsyncTcpClient sClient = null;
	private static final TaskHolder TASK_HOLDER = new TaskHolder();

	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;

	/**
	 * With 5 core threads and room for 10 queued tasks, a sixth concurrent request waits; once 10
	 * wait, extra threads start up to 128, idle ones ending after 1 second, and beyond that
	 * executeOnExecutor throws RejectedExecutionException.
	 */
	private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(10);

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTcpClient #" + mCount.getAndIncrement());
		}
	};
	// 初始化线程池
	private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
			KEEP_ALIVE, TimeUnit.SECONDS, sWorkQueue, sThreadFactory);

	private ClientToolkit mClientToolkit = new ClientToolkit();

	private AsyncTcpClient() {
		// 设置服务器IP和端口号
		mClientToolkit.setIp(Constant.SERVER_IP);
		mClientToolkit.setPort(Constant.SERVER_PORT);
	}

	public static AsyncTcpClient getInstance() {
		if (null == sClient) {
			sClient = new AsyncTcpClient();
		}
		return sClient;
	}

	/**
	 * Puts the caller's parameters under "parameters" and the id under "id"; this map is what
	 * postSend receives.
	 */
	public <T> void executeRequest(Context context, String id, Map<String, Object> parameters, final Parser<T> parser,
			final RequestCallback<T> callback) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("parameters", parameters);
		data.put("id", id);

		executeRequest(context, data, parser, callback);
	}

	private <T> void executeRequest(final Context context, final Map<String, Object> data,
			final Parser<T> parser, final RequestCallback<T> callback) {

		final AsyncTask<Map<String, Object>, Void, TaskResult<T>> task = new AsyncTask<Map<String, Object>, Void, TaskResult<T>>() {

			@Override
			protected TaskResult<T> doInBackground(Map<String, Object>... params) {
				TaskResult<T> result;

				if (null != params && params.length > 0) {
					Map<String, Object> data = params[0];
					// A PackageHeader supplies mobile, password and mac to postSend; without one,
					// three empty strings go in their place.
					PackageHeader ph = (PackageHeader) data.remove(PH_KEY);
					String backData = null;
					if (null == ph) {
						backData = mClientToolkit.postSend("", "", "", data);
					} else {
						backData = mClientToolkit.postSend(ph.mobile, ph.password, ph.mac, data);
					}
					// A null or empty reply ends as code 100 with no bean, so the caller gets
					// onFailure.
					if (TextUtils.isEmpty(backData)) {
						result = new TaskResult<T>(null, new ErrorCode(100, null, "服务器数据响应异常"));
					} else {
						// 数据解析
						try {
							// The caller's parser is handed to BeanModelParser, which yields the
							// BeanModel whose flag and msg are read below; a null bean gives code
							// 101.
							BeanModelParser<T> beanModelParser = new BeanModelParser<T>(parser);
							BeanModel<T> bean = beanModelParser.parse(backData);

							Logger.i("AsyncTcpClient", "remote request data bean-->" + bean);

							if (null != bean) {
								// A server flag below 1 is passed through as the error code (a
								// flag of 0 becomes code 100), so callers get onFailure with the
								// server message; a flag of 1 or more becomes code 0.
								if (bean.flag < 1) {
									result = new TaskResult<T>(bean, new ErrorCode(bean.flag == 0 ? 100 : bean.flag, null, bean.msg));
								} else {
									result = new TaskResult<T>(bean, new ErrorCode(0, null, "请求成功"));
								}
							} else {
								result = new TaskResult<T>(null, new ErrorCode(101, null, "数据解析错误"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							result = new TaskResult<T>(null, new ErrorCode(101, e, "数据解析异常"));
						}
					}

				} else {
					result = new TaskResult<T>(null, new ErrorCode(102, null, "请求参数异常"));
				}

				return result;
			}

			@Override
			protected void onPreExecute() {
				// AsyncTask runs onPreExecute on the thread calling executeOnExecutor, so onStart
				// fires before the task is registered in TASK_HOLDER.
				super.onPreExecute();

				if (null != callback) {
					callback.onStart();
				}
			}

			@Override
			protected void onPostExecute(TaskResult<T> result) {
				super.onPostExecute(result);

				// Removal comes first, releasing the holder's reference once the task has produced
				// its result.
				TASK_HOLDER.removeTask(context, this);

				// Example: flag 2 gives code 0 and onSuccess with the bean; flag -3 gives code -3
				// and onFailure with the server's msg. A null callback drops the outcome.
				if (null != result) {
					if (result.error.code == 0) {
						if (null != callback) {
							callback.onSuccess(result.result);
						}
					} else {
						if (null != callback) {
							callback.onFailure(result.error);
						}
					}
				}
			}
		};

		task.executeOnExecutor(sExecutor, data);
		TASK_HOLDER.putTask(context, task);
	}

	/**
	 * 取消某个上下文中运行的任务
	 * 
	 * @param context
	 *            对应的上下文
	 */
	public void cancelTasks(Context context) {
		TASK_HOLDER.cancelTasks(context);
	}

	/**
	 * 取消所有正在执行的任务
	 */
	public void cancelAllTasks() {
		TASK_HOLDER.cancelAllTasks();
	}

	private static final class TaskHolder {

		// 按上下文（弱引用）保存任务
		private WeakHashMap<Context, List<AsyncTask>> mTask = new WeakHashMap<Context, List<AsyncTask>>();

		/** 维护当前上下文中运行的任务 */
		private void putTask(Context context, AsyncTask task) {
			// Appends the task to the Context's list, creating and storing a new list the first
			// time that Context appears.
			if (mTask.containsKey(context)) {
				List<AsyncTask> list = mTask.get(context);
				if (null == list) {
					list = new LinkedList<AsyncTask>();
				}

				list.add(task);
			} else {
				List<AsyncTask> list = new LinkedList<AsyncTask>();
				list.add(task);

				mTask.put(context, list);
			}
		}

		/** 取消无用任务的引用 */
		private void removeTask(Context context, AsyncTask task) {
			if (mTask.containsKey(context)) {
				List<AsyncTask> list = mTask.get(context);
				if (null != list) {
					list.remove(task);
				}
			}
		}

		private void cancelTask(AsyncTask task) {
			if (null != task) {
				// Only tasks not yet cancelled and in RUNNING state, which AsyncTask keeps from
				// executeOnExecutor until they finish, get cancel(true), interrupting a busy
				// worker thread.
				if (!task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {
					task.cancel(true);
				}
			}
		}

		/** 取消当前上下文中的所有任务 */
		private void cancelTasks(Context context) {
			// The list is emptied afterwards because cancelled tasks get onCancelled, not
			// onPostExecute, and so never remove themselves.
			List<AsyncTask> list = mTask.get(context);
			if (null != list && !list.isEmpty()) {
				for (AsyncTask task : list) {
					cancelTask(task);
				}
				list.clear();
			}
		}

		/** 取消所有的任务 */
		private void cancelAllTasks() {
			// Cancels every list's tasks, then empties the whole map.
			Collection<List<AsyncTask>> coll = mTask.values();
			if (null != coll) {
				for (List<AsyncTask> list : coll) {
					for (AsyncTask task : list) {
						cancelTask(task);
					}
				}
				mTask.clear();
			}
		}
	}

	private static final class TaskResult<T> {
		BeanModel<T> result;
		ErrorCode error;

		public TaskResult(BeanModel<T> result, ErrorCode error) {
			super();
			this.result = result;
			this.error = error;
		}

	}
}

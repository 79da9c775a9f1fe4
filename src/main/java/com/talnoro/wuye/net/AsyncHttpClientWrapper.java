/*
 * Sends GET and POST requests through one shared loopj AsyncHttpClient and turns each text
 * response into calls on an AsyncHttpCallback. Every request takes the same path: an optional
 * precondition hook, cancelling any pending request to the same URL, sending with a
 * TextHttpResponseHandler that decodes the body in the given charset (GBK by default), and
 * recording a weak handle keyed by URL. When the request ends, parseResponse decides whether the
 * body is a JSONObject, a JSONArray or plain text, and the matching success or failure overloads
 * are called. Then the postcondition hook runs and the URL entry is dropped. The client and the
 * handle map are static state shared by all callers and the static cancel methods.
 */
package com.talnoro.wuye.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnoro.wuye.net.callback.AsyncHttpCallback;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * AsyncHttpClient 网络客户端的扩展
 */
public class AsyncHttpClientWrapper {
    private static final String TAG = "AsyncHttpEx";

    // 网络请求超时时间
    private static final int NETWORK_TIME_OUT = 60 * 1000;
    // 重试次数
    private static final int NETWORK_RETRY_NUM = 2;
    // 默认编码
    private static final String DEFAULT_CHARSET = "GBK";

    /**
     * Used only by parseResponse: a body goes to the JSON tokenizer only when it starts and ends
     * with a matching pair, "{" with "}" or "[" with "]".
     */
    private static final String JSONARRAY_MARK_1 = "[";
    private static final String JSONARRAY_MARK_2 = "]";
    private static final String JSONOBJECT_MARK_1 = "{";
    private static final String JSONOBJECT_MARK_2 = "}";

    /**
     * Client and request map are static but only set in the private constructor, so the static
     * cancel methods do nothing before getInstance has run.
     */
    private static AsyncHttpClient sClient;

    /**
     * Keys are the full URL string, so two requests with the same URL count as one and the later
     * cancels the earlier, even two POSTs with different body params. Weak references let a
     * finished handle be collected, and a cleared reference is simply skipped when cancelling.
     */
    private static Map<String, WeakReference<RequestHandle>> sRequestHandleMap;

    /**
     * Holder class: INSTANCE, and with it the static client and map, is created once, when
     * getInstance first loads this class.
     */
    private static final class AsyncHttpClientWrapperHolder {
        private static final AsyncHttpClientWrapper INSTANCE = new AsyncHttpClientWrapper();
    }

    private AsyncHttpClientWrapper() {
        // Plain HTTP goes to port 80 and HTTPS to port 443.
        sClient = new AsyncHttpClient(false, 80, 443);
        // 60 000 ms for every request sent through this client.
        sClient.setTimeout(NETWORK_TIME_OUT);
        // A failed request can be retried twice, with the library's default pause between tries.
        sClient.setMaxRetriesAndTimeout(NETWORK_RETRY_NUM, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);

        sRequestHandleMap = new HashMap<String, WeakReference<RequestHandle>>();
    }

    public static AsyncHttpClientWrapper getInstance() {
        return AsyncHttpClientWrapperHolder.INSTANCE;
    }

    /**
     * The returned client is the one every request here uses, so settings changed on it, such as
     * headers or timeouts, apply to all later requests.
     */
    public AsyncHttpClient getHttpClient() {
        return sClient;
    }

    // $$$$$$$$$$$$$$$$$$$ Get Request $$$$$$$$$$$$$$$$$$$

    public void executeGetRequest(Context context, final String url, RequestParams params, final AsyncHttpCallback callback,
            String encoding, final AsyncExecuteConditionCallback condition) {

        // Core GET method that every shorthand overload reaches. The precondition hook runs on the
        // calling thread before the old request for this URL is cancelled and the new one is
        // queued. With a null callback the request still runs and the hooks still fire, but the
        // body is never parsed.
        if (condition != null) {
            condition.onPrecondition();
        }
        
        // 如果上次请求仍然存在，则将其取消
        cancelRequest(url);
        // The handle goes into the map only after get returns, keyed by the same URL that
        // cancelRequest just removed.
        RequestHandle handle = sClient.get(context, url, params, new TextHttpResponseHandler(encoding) {
            // Cancelling still calls the postcondition, so a dialog shown by onPrecondition closes
            // when a newer request to the same URL replaces this one. The data callback is not
            // told of the cancel, and the cancel method has already removed the map entry.
            @Override
            public void onCancel() {
                super.onCancel();

                if (condition != null) {
                    condition.onPostcondition();
                }
            }

            @Override
            public void onStart() {
                super.onStart();

                if (callback != null) {
                    callback.onDataTaskStart();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.d(TAG, "[" + url + "]结果" + responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // A 204 reply skips parsing and reaches only the String success overload, with
                // whatever body text came back.
                if (statusCode == HttpStatus.SC_NO_CONTENT) {
                    // 服务器无响应内容，返回如下
                    if (callback != null) {
                        callback.onDataTaskSuccess(statusCode, responseString);
                    }
                } else {
                    if (callback != null) {
                        try {
                            // 解析结果
                            Object json = parseResponse(responseString);
                            // json is null only when responseString is null. For a JSON body the
                            // typed overload is called first and the String overload right after
                            // with the same text, so a callback can override either one. For
                            // example, "{\"a\":1}" with status 200 gives onDataTaskSuccess(200,
                            // JSONObject) and then onDataTaskSuccess(200, "{\"a\":1}").
                            if (json != null) {

                                // Anything that is neither a JSONObject nor a JSONArray is the
                                // trimmed body string from parseResponse, such as "OK". A
                                // TextAsyncHttpCallback takes it as success with the raw body. Any
                                // other callback gets a failure carrying a JSONException that
                                // names java.lang.String.
                                if (json instanceof JSONObject) {
                                    // 返回JSONObject
                                    callback.onDataTaskSuccess(statusCode, (JSONObject) json);
                                    callback.onDataTaskSuccess(statusCode, responseString);
                                }else if (json instanceof JSONArray) {
                                    // 返回JSONArray
                                    callback.onDataTaskSuccess(statusCode, (JSONArray) json);
                                    callback.onDataTaskSuccess(statusCode, responseString);

                                } else if(callback instanceof TextAsyncHttpCallback){
                                    // 返回其他类型
                                    callback.onDataTaskSuccess(statusCode, responseString);
                                } else {
                                    // 返回其他类型
                                    callback.onDataTaskFailure(
                                            statusCode,
                                            new JSONException("Unexpected response type "
                                                    + json.getClass().getName()),
                                            responseString);
                                }
                            } else {
                                // 没有返回值
                                callback.onDataTaskSuccess(statusCode, (JSONObject)null);
                                // Reached only for a null body. All three success overloads are
                                // called, the typed ones with null, so the callback sees the empty
                                // result whichever overload it handles.
                                callback.onDataTaskSuccess(statusCode, (JSONArray)null);
                                callback.onDataTaskSuccess(statusCode, responseString);

                            }
                        } catch (JSONException e) {
                            // 解析JOSN错误
                            e.printStackTrace();
                            
                            // Parsing fails when the body starts and ends like JSON but is not
                            // valid, for example "{\"a\":}". Text callbacks still receive it as
                            // success; other callbacks get the parse exception together with the
                            // raw body.
                            if(callback instanceof TextAsyncHttpCallback){
                                // 返回其他类型
                                callback.onDataTaskSuccess(statusCode, responseString);
                            } else {
                                callback.onDataTaskFailure(statusCode, e, responseString);
                            }
                        }
                    }
                }
                
                // The postcondition runs after the data callbacks. The URL entry is removed
                // afterwards, so a later request to this URL has nothing to cancel.
                if (condition != null) {
                    condition.onPostcondition();
                }

                // 移除已完成请求
                sRequestHandleMap.remove(url);
            }

            // Reached for error responses and for transport failures once the library stops
            // retrying. The callback gets the status, the throwable and the raw body, which may be
            // null.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // responseString can be null here, and Log.d rejects a null message with an
                // exception, hence the catch.
                try {
                    Log.d(TAG, "statusCode:" + statusCode);
                    Log.d(TAG, responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onDataTaskFailure(statusCode, throwable, responseString);
                }

                if (condition != null) {
                    condition.onPostcondition();
                }

                // 移除已完成请求
                sRequestHandleMap.remove(url);
            }

            // Byte counts come straight from the library and are passed to onDataProgress
            // unchanged.
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                try {
                    Log.v(TAG, "progress-->bytesWritten:" + bytesWritten + "||totalSize:"
                            + totalSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onDataProgress(bytesWritten, totalSize);
                }
            }
        });
        
        // 保存已发起的请求
        sRequestHandleMap.put(url, new WeakReference<RequestHandle>(handle));
    }
    
    /**
     * 发起GET请求
     * @param url [String] 请求URL， <br>支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     */
    public void executeGetRequest(String url, AsyncHttpCallback callback) {
        // Shorthand overloads pass a null Context and null params, so the request is tracked only
        // by its URL in this class's map. Where they are not given, the encoding defaults to GBK
        // and the condition to none.
        this.executeGetRequest(null, url, null, callback, DEFAULT_CHARSET, null);
    }

    /**
     * 发起GET请求
     * @param url [String] 请求URL， <br>支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param encoding [String] 响应内容的编码，<br>默认为[<font size="2">GBK</font>]
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     */
    public void executeGetRequest(String url, String encoding, AsyncHttpCallback callback) {
        this.executeGetRequest(null, url, null, callback, encoding, null);
    }

    /**
     * 发起GET请求
     * @param url [String] 请求URL， <br>支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     * @param condition [AsyncExecuteConditionCallback] 
     * 用以控制请求的预处理工作（譬如显现请求进度框），也用以控制请求后的后处理操作（譬如关闭请求进度框）<br>
     * <font color="#ff0000">可以为空</font>
     */
    public void executeGetRequest(String url, AsyncHttpCallback callback, AsyncExecuteConditionCallback condition) {
        this.executeGetRequest(null, url, null, callback, DEFAULT_CHARSET, condition);
    }

    /**
     * 发起GET请求
     * @param url [String] 请求URL， <br>支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     * @param encoding [String] 响应内容的编码，<br>默认为[<font size="2">GBK</font>]
     * @param condition [AsyncExecuteConditionCallback] 
     * 用以控制请求的预处理工作（譬如显现请求进度框），也用以控制请求后的后处理操作（譬如关闭请求进度框）<br>
     * <font color="#ff0000">可以为空</font>
     */
    public void executeGetRequest(String url, AsyncHttpCallback callback, String encoding, AsyncExecuteConditionCallback condition) {
        this.executeGetRequest(null, url, null, callback, encoding, condition);
    }

    // &&&&&&&&&&&&&&&&&&& Post Request &&&&&&&&&&&&&&&&&&&
    public void executePostRequest(Context context, final String url, RequestParams params,
            final AsyncHttpCallback callback, String encoding, final AsyncExecuteConditionCallback condition) {
        
        // Core POST method, with the same order as the GET one: precondition, cancel the pending
        // request for this URL, send, record the handle. params become the request body, so they
        // play no part in the map key.
        if (condition != null) {
            condition.onPrecondition();
        }
        
        // 如果上次请求仍然存在，则将其取消
        cancelRequest(url);
        // The response handling below matches executeGetRequest step for step. A 204 goes unparsed
        // to the String overload, and JSON bodies go to the typed overload and then the String
        // one. Other text succeeds only for a TextAsyncHttpCallback.
        RequestHandle handle = sClient.post(context, url, params, new TextHttpResponseHandler(encoding) {
            @Override
            public void onCancel() {
                super.onCancel();

                if (condition != null) {
                    condition.onPostcondition();
                }
            }

            @Override
            public void onStart() {
                super.onStart();

                if (callback != null) {
                    callback.onDataTaskStart();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.d(TAG, "[" + url + "]结果" + responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (statusCode == HttpStatus.SC_NO_CONTENT) {
                    // 服务器无响应内容，返回如下
                    if (callback != null) {
                        callback.onDataTaskSuccess(statusCode, responseString);
                    }
                } else {
                    if (callback != null) {
                        try {
                            // 解析结果
                            Object json = parseResponse(responseString);
                            if (json != null) {

                                if (json instanceof JSONObject) {
                                    // 返回JSONObject
                                    callback.onDataTaskSuccess(statusCode, (JSONObject) json);
                                    callback.onDataTaskSuccess(statusCode, responseString);
                                }else if (json instanceof JSONArray) {
                                    // 返回JSONArray
                                    callback.onDataTaskSuccess(statusCode, (JSONArray) json);
                                    callback.onDataTaskSuccess(statusCode, responseString);

                                } else if(callback instanceof TextAsyncHttpCallback){
                                    // 返回其他类型
                                    callback.onDataTaskSuccess(statusCode, responseString);
                                } else {
                                    // 返回其他类型
                                    callback.onDataTaskFailure(
                                            statusCode,
                                            new JSONException("Unexpected response type "
                                                    + json.getClass().getName()),
                                            responseString);
                                }
                            } else {
                                // 没有返回值
                                callback.onDataTaskSuccess(statusCode, (JSONObject)null);
                                callback.onDataTaskSuccess(statusCode, (JSONArray)null);
                                callback.onDataTaskSuccess(statusCode, responseString);

                            }
                        } catch (JSONException e) {
                            // 解析JOSN错误
                            e.printStackTrace();
                            
                            if(callback instanceof TextAsyncHttpCallback){
                                // 返回其他类型
                                callback.onDataTaskSuccess(statusCode, responseString);
                            } else {
                                callback.onDataTaskFailure(statusCode, e, responseString);
                            }
                        }
                    }
                }
                
                if (condition != null) {
                    condition.onPostcondition();
                }

                // 移除已完成请求
                sRequestHandleMap.remove(url);   
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // As in the GET handler, the logging is guarded because a null body would make
                // Log.d throw.
                try {
                    Log.d(TAG, "statusCode:" + statusCode);
                    Log.d(TAG, responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onDataTaskFailure(statusCode, throwable, responseString);
                }

                if (condition != null) {
                    condition.onPostcondition();
                }

                // 移除已完成请求
                sRequestHandleMap.remove(url);   
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                try {
                    Log.v(TAG, "progress-->bytesWritten:" + bytesWritten + "||totalSize:"
                            + totalSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onDataProgress(bytesWritten, totalSize);
                }
            }
        });
        
        // 保存已发起的请求
        sRequestHandleMap.put(url, new WeakReference<RequestHandle>(handle));
    }
    
    /**
     * 设置POST参数并发起POST请求
     * @param url [String] 请求URL， 支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param params [RequestParams] 请求参数， <br>
     * <font color="#ff0000">可以为空</font>
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     */
    public void executePostRequest(String url, RequestParams params, AsyncHttpCallback callback) {
        this.executePostRequest(null, url, params, callback, DEFAULT_CHARSET, null);
    }

    /**
     * POST 请求的另外的重载方法
     * @param url [String] 请求URL， 支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param params [RequestParams] 请求参数， <br>
     * <font color="#ff0000">可以为空</font>
     * @param encoding [String] 响应内容的编码，<br>默认为[<font size="2">GBK</font>]
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     */
    public void executePostRequest(String url, RequestParams params, String encoding, AsyncHttpCallback callback) {
        // Here the encoding comes before the callback, while the five-argument overload takes it
        // after.
        this.executePostRequest(null, url, params, callback, encoding, null);
    }

    /**
     * POST 请求的另外的重载方法
     * @param url [String] 请求URL， 支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param params [RequestParams] 请求参数， <br>
     * <font color="#ff0000">可以为空</font>
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     * @param condition [AsyncExecuteConditionCallback] 
     * 用以控制请求的预处理工作（譬如显现请求进度框），也用以控制请求后的后处理操作（譬如关闭请求进度框）<br>
     * <font color="#ff0000">可以为空</font>
     */
    public void executePostRequest(String url, RequestParams params, AsyncHttpCallback callback, AsyncExecuteConditionCallback condition) {
        this.executePostRequest(null, url, params, callback, DEFAULT_CHARSET, condition);
    }

    /**
     * POST 请求的另外的重载方法
     * @param url [String] 请求URL， 支持<font size="3" color="#FFC90E">HTTPS</font>访问
     * @param params [RequestParams] 请求参数， <br>
     * <font color="#ff0000">可以为空</font>
     * @param callback [AsyncHttpCallback] 请求结果回调，<font color="#ff0000">可以为空</font>。
     * 具体可以参见AsyncHttpCallBack和TextAsyncHttpCallBack。
     * @param encoding [String] 响应内容的编码，<br>默认为[<font size="2">GBK</font>]
     * @param condition [AsyncExecuteConditionCallback] 
     * 用以控制请求的预处理工作（譬如显现请求进度框），也用以控制请求后的后处理操作（譬如关闭请求进度框）<br>
     * <font color="#ff0000">可以为空</font>
     */
    public void executePostRequest(String url, RequestParams params, AsyncHttpCallback callback, String encoding, AsyncExecuteConditionCallback condition) {
        this.executePostRequest(null, url, params, callback, encoding, condition);
    }

    /**
     * 取消所有的请求
     */
    public static void cancelAllRequests() {
        // sRequestHandleMap is null only before getInstance has run. Handles whose reference was
        // cleared, or that already finished or were cancelled, are skipped, and the map is cleared
        // in every case.
        if (sRequestHandleMap == null) {
            return;
        }
        Collection<WeakReference<RequestHandle>> coll = sRequestHandleMap.values();
        for (WeakReference<RequestHandle> h : coll) {
            RequestHandle handle = h.get();
            if(handle != null){
                if (!handle.isFinished() && ! handle.isCancelled()) {
                    handle.cancel(true);
                }
            }
        }
        sRequestHandleMap.clear();
    }

    /**
     * 取消特定的请求
     */
    public static void cancelRequest(String url) {
        // A null or empty URL is ignored. A live handle is cancelled with interruption allowed,
        // and the entry is removed even when the handle already finished, was cancelled or was
        // collected.
        if (!TextUtils.isEmpty(url) && sRequestHandleMap != null) {
            if (sRequestHandleMap.containsKey(url)) {
                WeakReference<RequestHandle> h = sRequestHandleMap.get(url);
                RequestHandle handle = h.get();
                if(handle != null){
                    if (!handle.isFinished() && ! handle.isCancelled()) {
                        handle.cancel(true);
                    }
                }
                sRequestHandleMap.remove(url);
            }
        }
    }

    /**
     * Processes the response body after a request completed successfully.<br>
     * <b>Notes: </b>There only exist 3 parse results. <br>
     * 1. If response is a String,  it will return the source data.<br>
     * 2. If response is a JSONObject, it will return the JSONObject.<br>
     * 3. If response is a JSONArray, it will return the JSONArray. <br>
     * A null response returns null.
     * 
     * @param responseBody
     *            response data got from the request
     * @return an object which includes the specific data entity
     * @throws JSONException
     */
    public static Object parseResponse(String responseBody) throws JSONException {
        // The body is trimmed first, and only bodies with matching outer brackets are tokenized.
        // So "  [1,2] " gives a JSONArray, "{\"k\":1}" a JSONObject and "OK" the string "OK".
        // nextValue reads just the first value, so "{} {}" yields an empty JSONObject and the rest
        // is ignored; a blank body comes back as "".
        Object result = null;
        if (responseBody == null) {
            return result;
        }
        if (null != responseBody) {
            responseBody = responseBody.trim();
            if ((responseBody.startsWith(JSONOBJECT_MARK_1) && responseBody
                    .endsWith(JSONOBJECT_MARK_2))
                    || (responseBody.startsWith(JSONARRAY_MARK_1) && responseBody
                            .endsWith(JSONARRAY_MARK_2))) {
                result = new JSONTokener(responseBody).nextValue();
            }
        }
        // result is still null only when the body did not look like JSON. In that case the trimmed
        // text is returned, not the original.
        if (result == null) {
            result = responseBody;
        }
        return result;
    }
    
    /**
     * 为http请求进行前、后处理动作的回调（譬如请求结束后关闭弹出的进度对话框等操作）
     */
    public interface AsyncExecuteConditionCallback {
        /**
         * 在请求前做的工作（譬如显现请求进度框）
         */
        void onPrecondition();
        
        /**
         * 请求后的后处理操作（譬如关闭请求进度框）
         */
        void onPostcondition();
    }
}

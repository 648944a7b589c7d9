/*
 * Sends one HTTP request on an AsyncTask worker and passes the response body, decoded as UTF-8, to
 * a ResponseCallback on the UI thread, or null when the request fails. A static list records tasks
 * whose request has been sent, so cancelAll can disconnect and cancel them together; onPostExecute
 * removes each finished task. method starts out null, so callers chain setMethod and the other
 * public setters before execute.
 */
package belrenor.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpRequestTask extends AsyncTask
{
	private static int mode = 1;
	private static int sequenceId;
	/**
	 * 正在执行的请求, 用于取消所有请求
	 */
	private static List<AsyncTask> runningTasks = new ArrayList<AsyncTask>();

	private boolean cancelable;
	/**
	 * 请求路径
	 */
	private String apiUrl = "http://api-server.example/cloud_api";
	/**
	 * 请求体
	 */
	private String requestBody;
	/**
	 * 请求超时
	 */
	private int timeoutMs = 30000;
	/**
	 * 请求类型
	 */
	private String method;
	/**
	 * 请求编码类型
	 */
	private String contentType;
	/**
	 * 下载路径
	 */
	private String downloadPath;
	/**
	 * 进度回调
	 */
	private DownloadProgressListener progressListener;
	/**
	 * 响应回调接口
	 */
	private ResponseCallback callback;
	/**
	 * Kept in a field so cancelAll, running on another thread, can disconnect it, and so the
	 * finally block can close it.
	 */
	private HttpURLConnection connection;

	public HttpRequestTask(ResponseCallback callback)
	{
		this.contentType = "application/x-www-form-urlencoded";
		this.connection = null;
		this.callback = callback;
	}

	/**
	 * Java guarantees UTF-8 support, so the empty-string fallback is not reached in practice.
	 */
	private static String bytesToString(byte[] buff){
		String responseString="";
		try {
			responseString=new String(buff,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return responseString;
	}

	/**
	 * Returns the shared list itself, not a copy, so changes made through it affect cancelAll.
	 */
	public static List<AsyncTask> getRunningTasks() {
		return runningTasks;
	}

	private HttpRequestTask setProgressListener(DownloadProgressListener listener)
	{
		this.progressListener = listener;
		return this;
	}

	private void deliverResult(Map<String, Object> map) {
		super.onPostExecute(map);

		runningTasks.remove(this);

		if(downloadPath == null) {
			byte[] bytes = (byte[]) map.get("responseBody");
			if (bytes == null) {
				Log.d("cloud", "net getDataOnResult null");
				if (this.callback != null) {
					try {
						this.callback.onResponse(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Log.d("cloud", "net getDataOnResult:" + bytesToString(bytes));
				if (this.callback != null) {
					try {
						this.callback.onResponse(bytesToString(bytes));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void dispatchProgress(Integer...values) {
		if(this.progressListener != null) {
			int progress = values[0].intValue();
			int speed = values[1].intValue();
			this.progressListener.onProgress(progress, speed);
		}
	}
	/**
	 * 从输入流读出所有字符
	 * @param inputStream
	 * @return
	 */
	private static byte[] readAll(InputStream inputStream) {

		byte[] buffer = null;
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// The flush below is required because the last bytes written may still sit in this buffer
		// instead of the ByteArrayOutputStream.
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
		byte[] byteArray = new byte[8192];
		try {
			int e;
			while((e = bufferedInputStream.read(byteArray)) > 0) {
				bufferedOutputStream.write(byteArray, 0, e);
			}

			bufferedOutputStream.flush();
			buffer = byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			// On failure buffer stays null, which reaches the callback as null just like a failed
			// connection.
			e.printStackTrace();
		} finally {
			try {
				bufferedOutputStream.close();
			} catch (IOException closeException) {
				closeException.printStackTrace();
			}

			try {
				bufferedInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return buffer;
	}

	/**
	 * Disconnects each HttpRequestTask's connection and then calls cancel(true), which interrupts
	 * the worker and makes AsyncTask run onCancelled instead of onPostExecute, so no callback is
	 * delivered; the list is emptied afterwards because onCancelled removes nothing.
	 */
	public static void cancelAll() {
		Iterator<AsyncTask> iterator = runningTasks.iterator();

		while(iterator.hasNext()) {
			AsyncTask task = (AsyncTask)iterator.next();
			if(HttpRequestTask.class.isInstance(task))
			{
				HttpRequestTask requestTask = (HttpRequestTask)task;
				requestTask.connection.disconnect();
			}

			task.cancel(true);
		}

		runningTasks.clear();
	}

	/**
	 * POST请求线程
	 * @return
	 */
	private Map<String, Object> requestInBackground() {		//返回一个map
		// The map always holds the key responseBody; its value stays null unless the body was read
		// into memory.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		byte[] bytes = null;
		this.connection = null;

		try {
			URL url = new URL(this.apiUrl);		//新建一个URL
			this.connection = (HttpURLConnection) url.openConnection();		//打开一个连接
			this.connection.setRequestMethod(this.method);
			this.connection.setConnectTimeout(this.timeoutMs);
			this.connection.setReadTimeout(this.timeoutMs);
			this.connection.setRequestProperty("Content-Type", contentType);
			// Compares references, not contents; it still matches because setMethod assigns the
			// same interned literal "POST".
			if(method == "POST") {
				// Output must be enabled before getOutputStream is called, so this comes before
				// the body is written.
				this.connection.setDoOutput(true);
			}
			Log.d("cloud", "doInBackground: conn " + this.connection);
			if(this.requestBody != null) {
				OutputStream outputStream = this.connection.getOutputStream();
				// getBytes() uses the platform default charset, which on Android is UTF-8.
				outputStream.write(this.requestBody.getBytes());
				outputStream.flush();
				outputStream.close();
			}
			// Added only after the body is sent, just before waiting on the response, so a task
			// still connecting or uploading is not yet seen by cancelAll.
			runningTasks.add(this);

			// Blocks until headers arrive; a 4xx or 5xx status throws IOException, so the callback
			// gets null rather than an error body.
			InputStream inputStream = this.connection.getInputStream();
			byte[] responseBody;
			if(downloadPath != null) {
				responseBody = new byte[1024];
				long downloadedBytes = 0L;
				RandomAccessFile file = new RandomAccessFile(downloadPath, "rw");
				Log.d("cloud", "contentLength:"+this.connection.getContentLength());
				int bytesReadCount = 0;
				int percentageCompleted = 0;
				while((bytesReadCount = inputStream.read(responseBody)) != -1) {
					file.write(responseBody, 0, bytesReadCount);
					downloadedBytes += (long)bytesReadCount;
					int percentage = (int)((float)downloadedBytes / (float)this.connection.getContentLength() * 100.0F);
					if(percentage > percentageCompleted) {
						publishProgress(Integer.valueOf(percentage), Integer.valueOf(0));
						percentageCompleted = percentage;
					}
				}
				publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(0)});
				file.close();
				// 下载到文件时不返回响应体
				responseBody = null;
			} else {
				responseBody = readAll(inputStream);
			}

			bytes = responseBody;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs after the body has been fully read, on success and failure alike.
			if(this.connection != null) {
				this.connection.disconnect();
			}

		}
		hashMap.put("responseBody", bytes);
		return hashMap;
	}

	private HttpRequestTask setContentType(String contentType){
		this.contentType=contentType;
		return this;
	}

	private HttpRequestTask setDownloadPath(String downloadPath)
	{
		this.downloadPath = downloadPath;
		return this;
	}

	/**
	 * 设置请求类型, 1 为 GET, 其他为 POST
	 *
	 * @param requestMethod 请求类型
	 * @return
	 */
	public final HttpRequestTask setMethod(int requestMethod)
	{
		if(requestMethod == 1){
			method = "GET";
		}
		else {
			method = "POST";
		}
		return this;
	}

	/**
	 * 设置请求体
	 *
	 * @param requestJson 请求体
	 * @return
	 */
	public final HttpRequestTask setRequestBody(String requestJson)
	{
		requestBody = requestJson;
		return this;
	}

	/**
	 * 设置请求超时
	 *
	 * @param millisecond 超时
	 * @return
	 */
	public final HttpRequestTask setTimeout(int millisecond)
	{
		// Used for both the connect and the read timeout, in milliseconds; 0 means wait without
		// limit, as HttpURLConnection defines.
		timeoutMs = millisecond;
		return this;
	}

	/**
	 * 设置请求地址
	 *
	 * @param apiUrl 访问URl接口
	 * @return
	 */
	public final HttpRequestTask setApiUrl(String apiUrl)
	{
		this.apiUrl = apiUrl;
		return this;
	}

	/**
	 * Arguments given to execute are ignored; all input comes from the setters.
	 */
	@Override
	protected Object doInBackground(Object[]arg0)
	{
		return requestInBackground();
	}

	/**
	 * Does nothing, so a task cancelled other than through cancelAll stays in runningTasks,
	 * because onPostExecute, which removes it, is skipped for cancelled tasks.
	 */
	@Override
	public void onCancelled() {
	}

	/**
	 * Runs on the UI thread. When downloadPath is set no callback is made; otherwise exceptions
	 * thrown by the callback are printed rather than propagated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		Map<String, Object> map = (Map<String, Object>)result;
		super.onPostExecute(map);

		runningTasks.remove(this);

		if(downloadPath == null) {
			byte[] bytes = (byte[]) map.get("responseBody");
			if (bytes == null) {
				Log.d("cloud", "net getDataOnResult null");
				if (this.callback != null) {
					try {
						this.callback.onResponse(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (this.callback != null) {
					try {
						this.callback.onResponse(bytesToString(bytes));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Index 0 is the percentage and index 1 the speed, which this class always publishes as 0.
	 */
	@Override
	public void onProgressUpdate(Object... values) {
		Integer[] values2 = (Integer[])values;
		if(this.progressListener != null) {
			int progress = values2[0].intValue();
			int speed = values2[1].intValue();
			this.progressListener.onProgress(progress, speed);
		}
	}
}

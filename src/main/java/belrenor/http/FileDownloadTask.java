/*
 * Downloads one resource over HTTP into a local file on an AsyncTask worker thread, resuming after
 * the bytes already on disk by sending a Range header. downloadInBackground writes the body into
 * the file and publishes percentage and speed, which onProgressUpdate forwards on the UI thread to
 * the progress listener. onPostExecute then gives the callback an empty string on success or null
 * after any exception. The worker reads downloadPath, fileSize and apiUrl, so the chained setters
 * must be called before execute.
 */
package belrenor.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class FileDownloadTask extends AsyncTask
{

    /**
     * 请求超时
     */
    private int timeoutMs = 30000;
    /**
     * 请求类型
     */
    private String method = "GET";
    /**
     * 请求编码类型
     */
    private String contentType;
    /**
     * 响应回调接口
     */
    private ResponseCallback callback;
    /**
     * Held in a field so the finally block can disconnect whatever was opened, even when a later
     * step throws.
     */
    private HttpURLConnection connection ;
    /**
     * 下载路径
     */
    private String downloadPath;
    /**
     * 文件大小
     */
    private int fileSize;
    private boolean resumable;
    /**
     * 进度回调
     */
    private DownloadProgressListener progressListener;
    /**
     * 请求路径
     */
    private String apiUrl = "http://api-server.example/cloud_api";

    /**
     * 下载完成回调
     * @param map 一个map
     */
    private void deliverResult(Map<String, Object> map) {
        super.onPostExecute(map);
        Object response = map.get("responseBody");
        if (response == null) {
            Log.d("cloud", "net getDataOnResult null");
            if(this.callback != null) {
                try {
                    this.callback.onResponse((String)null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Log.d("cloud", "net getDataOnResult:" + response);
            if(this.callback != null) {
                try {
                    this.callback.onResponse((String)response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载进度回调
     * @param values 进度和下载速度
     */
    private void dispatchProgress(Integer... values) {
        if(progressListener != null) {
            int progress = values[0].intValue();
            int speed = values[1].intValue();
            Log.d("cloud", "onProgressUpdate: progress " + progress);
            progressListener.onProgress(progress, speed);
        }
    }


    /**
     * 下载文件线程
     */
    private Map<String, Object> downloadInBackground() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Last percentage published; a new one is sent only when the whole-number percentage
        // rises, so at most about a hundred updates reach the UI thread.
        int percentageCompleted = 0;
        this.connection = null;

        try {
            // Mode rw creates the file when absent and keeps existing contents, which is what
            // makes resuming after a partial download possible.
            RandomAccessFile file = new RandomAccessFile(this.downloadPath,"rw");
            int bytesRead = (int) file.length();
            file.seek(bytesRead);
            // The Range end is inclusive, so the last byte is fileSize - 1; with fileSize 1000 and
            // 400 bytes already on disk the header reads bytes=400-999.
            long endPos = this.fileSize - 1;
            URL url = new URL(this.apiUrl);
            this.connection = (HttpURLConnection) url.openConnection();
            this.connection.setRequestMethod(this.method);
            this.connection.setConnectTimeout(this.timeoutMs);
            this.connection.setReadTimeout(this.timeoutMs);
            Log.d("cloud", "doInBackground: conn " + this.connection);
            this.connection.setRequestProperty("Range", new StringBuilder("bytes=").append(bytesRead).append("-").append(endPos).toString());
            this.connection.setRequestProperty("Content-Type", contentType);
            // This sends the request and waits for headers; a 4xx or 5xx status throws IOException
            // here, which the catch turns into a null result.
            InputStream inputStream = this.connection.getInputStream();
            // Bytes on disk with no 206 Partial Content reply means the server ignored the range
            // and is sending the whole file, so the file is truncated and rewritten from zero
            // instead of getting a full copy appended.
            if (bytesRead > 0 && this.connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                file.setLength(0);
                file.seek(0);
            }
            Log.d("cloud", new StringBuilder("doInBackground: conn, code:").append(this.connection.getResponseCode()).append(" currentFileSize:").append(bytesRead).append(" endPos:").append(endPos).toString());
            byte[] responseBody = new byte[1024];
            int bytesReadCount = 0;
            long downloadedBytes = 0L;
            Log.d("cloud", "contentLength:"+this.connection.getContentLength());
            long startTime = System.currentTimeMillis();
            while((bytesReadCount = inputStream.read(responseBody)) != -1) {
                file.write(responseBody, 0, bytesReadCount);
                downloadedBytes += bytesReadCount;
                // A percentage of this response's Content-Length, not of the whole file;
                // DownloadProgressListener rescales it. With an unknown length of -1 the value is
                // negative and nothing is published until the final 100.
                int percentage = (int)((float)downloadedBytes / (float)this.connection.getContentLength() * 100.0F);
                if(percentage > percentageCompleted) {
                    // Average bytes per second since the body started: 50000 bytes after 2000 ms
                    // gives 25000. If no millisecond has passed, the float division gives infinity
                    // and the cast yields Integer.MAX_VALUE.
                    int downloadSpeed = (int)(downloadedBytes / ((float)(System.currentTimeMillis() - startTime) / 1000.0F));
                    publishProgress(new Integer[]{Integer.valueOf(percentage), Integer.valueOf(downloadSpeed)});
                    percentageCompleted = percentage;
                }
            }
            // Sent at the end of the stream even if 100 was already published, since
            // DownloadProgressListener treats 100 as the signal to notify and clear every queued
            // listener.
            publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(0)});

            file.close();
            hashMap.put("responseBody", "");
        } catch (Exception e) {
            // Any exception lands here, including a null downloadPath or a bad URL; the null
            // value, unlike the empty string set on success, makes onPostExecute report failure.
            hashMap.put("responseBody", null);
            e.printStackTrace();
        }
        finally{
            if(this.connection != null)
                this.connection.disconnect();
        }

        return hashMap;
    }

    /**
     * Only the callback is fixed here; the URL starts at its field default and this class always
     * uses GET.
     */
    public FileDownloadTask(ResponseCallback listener)
    {
        this.contentType = "application/x-www-form-urlencoded";
        this.connection = null;
        this.callback = listener;
    }

    private static String bytesToString(byte[]buff){
        String responseString="";
        try {
            responseString=new String(buff,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return responseString;
    }

    public final FileDownloadTask setFileSize(int fileSize){
        this.fileSize=fileSize;
        return this;
    }

    /**
     * 设置请求地址
     *
     * @param apiUrl 访问URl接口
     * @return
     */
    public final FileDownloadTask setApiUrl(String apiUrl)
    {
        this.apiUrl = apiUrl;
        return this;
    }

    /**
     * Gets each percentage and speed on the UI thread; with null, progress is just dropped.
     */
    public final FileDownloadTask setProgressListener(
            DownloadProgressListener progressListener) {
        this.progressListener=progressListener;
        return this;
    }

    public final FileDownloadTask setDownloadPath(String downloadPath) {
        this.downloadPath=downloadPath;
        return this;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return downloadInBackground();
    }

    /**
     * Runs on the UI thread with downloadInBackground's map; exceptions from the callback are
     * printed rather than thrown. A cancelled task gets onCancelled instead, so the callback is
     * not called at all.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        Map<String, Object>map1 = (Map<String, Object>)result;
        super.onPostExecute(map1);
        Object response = map1.get("responseBody");
        if (response == null) {
            Log.d("cloud", "net getDataOnResult null");
            if(this.callback != null) {
                try {
                    this.callback.onResponse((String)null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Log.d("cloud", "net getDataOnResult:" + response);
            if(this.callback != null) {
                try {
                    this.callback.onResponse((String)response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The cast holds because every publishProgress call here passes an Integer array, which
     * becomes the varargs array itself; index 0 is the percentage, index 1 bytes per second.
     */
    @Override
    public final void onProgressUpdate(Object... values) {
        Integer[] values2 = (Integer[])values;
        if(progressListener != null) {
            int progress = values2[0].intValue();
            int speed = values2[1].intValue();
            Log.d("cloud", "onProgressUpdate: progress " + progress);
            progressListener.onProgress(progress, speed);
        }
    }

    private static byte[] readAll(InputStream inputStream) {

        byte[] buffer = null;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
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


}

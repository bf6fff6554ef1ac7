/*
 * Runs HttpTask requests asynchronously on one shared OkHttp client with a 3-second connect
 * timeout and a 5-second read timeout. asynRequest stores a successful reply in the task and then
 * posts the task's runnable to the activity's UI thread; failures and non-2xx replies only show a
 * toast. asynRequestDownLoad streams a successful body into a file and reports progress, success
 * and failure through OnDownloadListener on OkHttp's callback thread. Both need the task's request
 * to be built first.
 */
package com.solvano.xqzxapp.tool.http;

import android.util.Log;
import android.widget.Toast;

import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 说明  网络访问工具
 */

public class HttpTool {
    /**
     * One client serves every call, so its connection pool is reused between requests.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
            .connectionPool(new ConnectionPool())
            .build();

    /**
     * The request, activity and runnable must all be set, or a NullPointerException is thrown
     * before anything is sent. The runnable takes no arguments, so it reads its results from the
     * task.
     */
    public static <T> void asynRequest(final HttpTask<T> httpTask) {
        Objects.requireNonNull(httpTask.getRequest(),"request = null");
        Objects.requireNonNull(httpTask.getActivity(),"activity = null");
        Objects.requireNonNull(httpTask.getRunnable(),"runnable = null");

        okHttpClient.newCall(httpTask.getRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("HttpTool.request()","onFailure: ",e);
                // OkHttp calls back on a background thread, so the toast is posted to the UI
                // thread.
                httpTask.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(httpTask.getActivity(),"网络出小差，请检查网络",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // isSuccessful covers status codes 200 to 299. Any other status closes the body
                // and shows a toast without running the runnable.
                if (response.isSuccessful()){
                    if(httpTask.isInner()){
                        // The body is parsed with the raw InnerResponse class, so T is not used
                        // here.
                        InnerResponse<T> innerResponse = JsonTool.OBJECT_MAPPER.readValue(response.body().bytes(), InnerResponse.class);
                        httpTask.setInnerResponse(innerResponse);
                    }else {
                        // The whole body is read into one string.
                        httpTask.setStrResponse(response.body().string());
                    }
                    // Results are stored before the runnable is posted, so it sees them when it
                    // runs on the UI thread.
                    httpTask.getActivity().runOnUiThread(httpTask.getRunnable());
                } else {
                    response.close();
                    Log.e("HttpTool.request()","server error");
                    httpTask.getActivity().runOnUiThread(() -> Toast.makeText(httpTask.getActivity(),"server error",Toast.LENGTH_SHORT).show());
                }
            }
        });
    }

    /**
     * No runnable is needed here. Every listener call comes from OkHttp's callback thread, so UI
     * work inside the listener has to be posted by the caller.
     */
    public static <T> void asynRequestDownLoad(final HttpTask<T> httpTask, final String destFileDir, final String fileName, final OnDownloadListener listener){
        Objects.requireNonNull(httpTask.getRequest(),"request = null");
        Objects.requireNonNull(httpTask.getActivity(),"activity = null");

        okHttpClient.newCall(httpTask.getRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("HttpTool.request()","onFailure: ",e);
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File dir = new File(destFileDir);
                    // Missing directories are created, and the FileOutputStream overwrites any
                    // existing file with the same name.
                    if (!dir.exists()) dir.mkdirs();
                    File file = new File(dir, fileName);
                    try {
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while (true){
                            len = is.read(buf);
                            if(len != -1){
                                fos.write(buf,0,len);
                                // Progress is a whole percent, e.g. 512 of 2048 bytes gives 25. It
                                // is reported after each chunk of up to 2048 bytes and skipped
                                // when the content length is unknown (-1) or zero.
                                sum+= len;
                                // 下载中
                                if (total > 0) listener.onDownloading((int)(1.0f * sum / total * 100));
                            }else{
                                break;
                            }
                        }

                        // Success is reported only after end of stream is reached and the output
                        // is flushed.
                        fos.flush();
                        // 下载完成
                        listener.onDownloadSuccess(file);
                    } catch (Exception e) {
                        listener.onDownloadFailed(e);
                    } finally {
                        // Each stream is closed in its own try block, so a failure closing one
                        // still lets the other close; close errors are ignored.
                        try {
                            if (is != null) is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                        }
                    }
                }else{
                    response.close();
                    // A non-2xx reply reports failure with null rather than an exception, so
                    // listeners must accept a null argument.
                    listener.onDownloadFailed(null);
                }
            }
        });
    }

    public interface OnDownloadListener{
        void onDownloadSuccess(File file);
        void onDownloading(int progress);
        /**
         * Receives an exception for network or I/O errors, or null for an unsuccessful HTTP
         * status.
         */
        void onDownloadFailed(Object object);
    }
}

/*
 * Bridges the share-detail web page to the app: the page can read the share's stored picked-file
 * string, submit a new pick, trigger downloads or close the screen. submitData joins the picked
 * names with commas and posts them with the share's id. When the asynchronous request returns, a
 * failure shows an error toast, while success posts a "refresh" EventBus event and finishes the
 * activity. downloadFile parses a JSON array into DownloadFile objects and passes the list to the
 * activity.
 */
package com.solvano.xqzxapp.jsinterface;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.activity.PdsShareDetailActivity;
import com.solvano.xqzxapp.bean.DownloadFile;
import com.solvano.xqzxapp.bean.PdsShareBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.XToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JsJavaBridge {

    private PdsShareDetailActivity activity;
    private WebView webView;
    private PdsShareBean shareBean;

    public JsJavaBridge(PdsShareDetailActivity context, WebView webView, PdsShareBean shareBean) {
        this.activity=context;
        this.webView=webView;
        this.shareBean=shareBean;
    }

    @JavascriptInterface
    public void submitData(final String[] name) {
        pickShareData(name,shareBean.getStrId());
    }
    @JavascriptInterface
    public  String getUserPickFile() {
        String pickFile = shareBean.getPickFile();
        Log.i("------pickFile",pickFile);
        return pickFile;
    }
    @JavascriptInterface
    public void backForApp() {
        activity.finish();
    }


    private void pickShareData(String[] pickFile, String id) {
        StringBuilder sb=new StringBuilder();
        // E.g. {"a.pdf","b.doc"} builds "a.pdf,b.doc,"; an empty array leaves the builder empty,
        // so "" is sent.
        for (String s : pickFile) {
            sb.append(s).append(",");
        }
        Map<String,String> data=new HashMap<>();
        // drop the trailing comma, if any
        data.put("pickFile",sb.length()>0?sb.substring(0,sb.length()-1):"");
        data.put("id",id);

        HttpTask httpTask=new HttpTask();
        httpTask.httpRequestPostJson("/pdsShare/updatePdsShareOneById", data, true);
        // The options and the callback below are attached before HttpTool.asynRequest at the end
        // hands the task off.
        httpTask.setInner(true);
        httpTask.setActivity(activity);

        httpTask.setRunnable(()->{
            // The callback reads the response held on the same task object.
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()){
                XToastUtils.error(response.getMessage());
            }else{
                // Other screens listening for the "refresh" string can reload the share data
                // before this one closes.
                EventBus.getDefault().post("refresh");
                activity.finish();
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    @JavascriptInterface
    public void downloadFile(String downloadFiles) {


        Log.i("----downloadFiles",downloadFiles);
        try {
            // Expects a JSON array of objects; on a parse failure the error is only logged and
            // nothing is passed to the activity.
            List<DownloadFile> downloadFileList=JsonTool.OBJECT_MAPPER.readValue(downloadFiles,new TypeReference<List<DownloadFile>>(){});
            activity.downLoadFile(downloadFileList);
        }catch (JsonProcessingException e){
            e.printStackTrace();
        }
    }
}

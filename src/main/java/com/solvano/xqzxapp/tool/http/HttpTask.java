/*
 * Builds one OkHttp request and carries what an asynchronous call needs before and after it runs.
 * A caller first uses one builder method, which checks the URL and stores the built Request; the
 * three API builders put WebUrl.baseUrl in front of the given URL. The caller then sets the
 * activity, the runnable and the inner flag and hands the task to HttpTool.asynRequest. That
 * method fills strResponse or innerResponse before it runs the runnable. Each builder call
 * replaces the stored request, and the isInner argument only adds headers, while the inner field
 * alone decides how the reply is parsed.
 */
package com.solvano.xqzxapp.tool.http;

import android.app.Activity;

import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.header.ClientRequest;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * T is the expected data type inside InnerResponse, but HttpTool parses with the raw InnerResponse
 * class, so T plays no part in parsing.
 */
public class HttpTask<T> {
    private Request request;
    private Activity activity;
    private Runnable runnable;
    private String strResponse;
    /**
     * HttpTool reads this to decide between parsing into innerResponse and keeping the body as
     * text. It is set separately from the isInner argument of the builders.
     */
    private boolean inner;
    private InnerResponse<T> innerResponse;

    /**
     * Query parameters are appended before the base URL is added. For example, "/list" with
     * {page=2} becomes baseUrl + "/list?page=2", and the tata-client header gets "/list?page=2"
     * without the base URL.
     */
    public void httpRequestGet(String url,Map<String,Object> params,boolean isInner){
        if(StrUtil.isEmpty(url)){
            // A null or empty URL throws NullPointerException before any request is built.
            throw new NullPointerException("url == null");
        }
        if(params != null){
            url+=structureGetParams(params);
        }
        //添加请求头部信息
        Request.Builder builder= new Request.Builder();
        if(isInner){
            Map<String,String> headeParam = new HashMap<>();
            headeParam.put("tata-token", TokenUtils.getToken());
            headeParam.put("tata-client", JsonTool.writeValueAsString(new ClientRequest(url, AppUtils.getAppVersionName()+"."+ AppUtils.getAppVersionCode())));
            for(Map.Entry<String,String> entry: headeParam.entrySet()){
                builder.addHeader(entry.getKey(),entry.getValue());
            }
        }
        request=builder.url(WebUrl.baseUrl+url).get().build();
    }

    /**
     * The URL is used as given, with no base URL and no extra headers, so it must be absolute.
     */
    public void downloadGet(String url){
        if(StrUtil.isEmpty(url)){
            throw new NullPointerException("url == null");
        }
        request=new Request.Builder().url(url).get().build();
    }

    public void httpRequestPostForm(String url, Map<String,Object> param, boolean isInner){
        if(StrUtil.isEmpty(url)){
            throw new NullPointerException("url == null");
        }
        // An empty map is rejected as well as a null one, so a form POST always has at least one
        // field.
        if(param == null || param.isEmpty()){
            throw new NullPointerException("param == null");
        }

        FormBody.Builder formBuilder = new FormBody.Builder();
        for(Map.Entry<String, Object> entry: param.entrySet()){
            // Each value is sent through toString(), so a null value throws NullPointerException
            // here.
            formBuilder.add(entry.getKey(),entry.getValue().toString());
        }

        Request.Builder builder= new Request.Builder();
        if(isInner){
            Map<String,String> headeParam = new HashMap<>();
            headeParam.put("tata-token", TokenUtils.getToken());
            headeParam.put("tata-client", JsonTool.writeValueAsString(new ClientRequest(url, AppUtils.getAppVersionName()+"."+ AppUtils.getAppVersionCode())));
            for(Map.Entry<String,String> entry: headeParam.entrySet()){
                builder.addHeader(entry.getKey(),entry.getValue());
            }
        }
        request = builder.url(WebUrl.baseUrl+url).post(formBuilder.build()).build();
    }

    /**
     * Shared content type for every JSON body, declaring UTF-8.
     */
    static MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    public void httpRequestPostJson(String url, Object param, boolean isInner) {
        if (StrUtil.isEmpty(url)) {
            throw new NullPointerException("url == null");
        }
        Objects.requireNonNull(param, "object == null");
        // The whole object is serialized to bytes up front and sent as the request body.
        byte[] bytes = JsonTool.writeValueAsBytes(param);
        RequestBody body = RequestBody.create(jsonType, bytes);

        Request.Builder builder= new Request.Builder();
        if(isInner){
            Map<String,String> headeParam = new HashMap<>();
            headeParam.put("tata-token", TokenUtils.getToken());
            headeParam.put("tata-client", JsonTool.writeValueAsString(new ClientRequest(url, AppUtils.getAppVersionName()+"."+ AppUtils.getAppVersionCode())));
            for(Map.Entry<String,String> entry: headeParam.entrySet()){
                builder.addHeader(entry.getKey(),entry.getValue());
            }
        }
        request = builder.url(WebUrl.baseUrl+url).post(body).build();
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public String getStrResponse() {
        return strResponse;
    }

    public void setStrResponse(String strResponse) {
        this.strResponse = strResponse;
    }

    public boolean isInner() {
        return inner;
    }

    public void setInner(boolean inner) {
        this.inner = inner;
    }

    public InnerResponse<T> getInnerResponse() {
        return innerResponse;
    }

    public void setInnerResponse(InnerResponse<T> innerResponse) {
        this.innerResponse = innerResponse;
    }

    /**
     * 构造get请求参数
     */
    private static String structureGetParams(Map<String,Object> params){
        // Builds "?k1=v1&k2=v2", encoding values as UTF-8 and leaving keys as they are. A null
        // value becomes an empty string and an empty map yields "", e.g. {q="a b"} gives "?q=a+b".
        String getStr="";
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // The first pair always starts with "?", which assumes the URL has no query string
                // yet.
                if(getStr.length()==0){
                    getStr+="?";
                }else{
                    getStr+="&";
                }
                String val= "";
                if(param.getValue() != null){
                    val = param.getValue().toString();
                }
                getStr+=param.getKey()+"="+ URLEncoder.encode(val,"UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached in practice.
            e.printStackTrace();
        }

        return getStr;
    }
}

/*
 * Groups independent static helpers that share no state, so each can be called on its own. The
 * update path is the one multi-step flow: checkUpdate() builds an XUpdate request against the
 * server's version URL. CustomUpdateParser then turns the reply into an UpdateEntity and writes
 * the outcome into an optional SuperTextView. A failure listener is registered afterwards. The two
 * tree builders link flat category lists into parent/child trees in one pass through a HashMap
 * keyed by id.
 */
package com.solvano.xqzxapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.activity.AgentWebActivity;
import com.solvano.xqzxapp.bean.CourseCategory;
import com.solvano.xqzxapp.bean.ServeCategoryTree;
import com.solvano.xqzxapp.bean.VersionCode;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.update.CustomUpdateFailureListener;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Utils {

    /**
     * 获取保存在asset中的json数据
     *
     * @param fileName 文件名
     */
    public static String getJson(Context context, String fileName) {
        // Lines are appended without separators, so the result is the asset's text with line
        // breaks removed. On IOException the text read so far is returned, and it may be empty.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 通过隐式意图调用系统拨号
     *
     * @param phoneNum 电话号码
     */
    public static void callPhone(Activity activity, String phoneNum) {
        // ACTION_CALL dials at once instead of opening the dialer, and Android requires the
        // CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        activity.startActivity(intent);
    }


    //获取流式布局flexbox
    public static FlexboxLayoutManager getFlexboxLayoutManager(Context context) {
        // Items flow left to right, wrap onto a new line when a row is full, and are packed toward
        // the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW); // 主轴为水平方向，起点在左端
        layoutManager.setFlexWrap(FlexWrap.WRAP); // 按正常方向换行
        layoutManager.setJustifyContent(JustifyContent.FLEX_START); // 靠左排列
        return layoutManager;
    }

    /**
     * XUpdate parser that reads the server's version reply and also writes the outcome into an
     * optional SuperTextView.
     */
    public static class CustomUpdateParser implements IUpdateParser {
        SuperTextView newVersion;

        public CustomUpdateParser(SuperTextView newVersion) {
            this.newVersion = newVersion;
        }

        /**
         * 是否异步解析
         */
        @Override
        public boolean isAsyncParser() {
            // Returning false makes XUpdate use the synchronous parseJson(String) below rather
            // than the callback overload.
            return false;
        }

        /**
         * 解析json，生成对应的UpdateEntity
         *
         * @param json 后台返回的json
         */
        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            // The reply is an InnerResponse whose object payload is converted into a VersionCode;
            // a null payload ends parsing with null.
            InnerResponse response = JsonTool.OBJECT_MAPPER.readValue(json, InnerResponse.class);
            Object o = response.getObject();
            VersionCode versionCode = JsonTool.OBJECT_MAPPER.convertValue(o, VersionCode.class);
            if (versionCode == null) return null;
            // The local version is versionName plus '.' plus versionCode, so name 1.2.0 and code 5
            // give 1.2.0.5. A server version that compares higher gives diff > 0 and counts as an
            // update.
            String version = AppUtils.getAppVersionName() + "." + AppUtils.getAppVersionCode();
            int diff = UpdateUtils.compareVersionName(versionCode.getVersion(), version);
            boolean hasUpdate = diff > 0;
            Log.i("-----jjjj", hasUpdate + "diff" + diff + version +
                    "---" + versionCode.getVersion());
            // The label is optional: callers may pass null and get only the entity.
            if (newVersion != null) {
                if (hasUpdate) {
                    newVersion.setRightString("检测到新版本v" + versionCode.getVersion());
                } else {
                    newVersion.setRightString("暂无可更新版本");
                }
            }
            if (versionCode != null) {
                // Builds an ignorable update whose version code is the installed app's, whose
                // version name is the server's, and whose download URL is always WebUrl.APKUrl.
                return new UpdateEntity()
                        .setHasUpdate(hasUpdate)
                        .setIsIgnorable(true)
                        .setVersionCode(AppUtils.getAppVersionCode())
                        .setVersionName(versionCode.getVersion())
                        .setDownloadUrl(WebUrl.APKUrl);
            } else {
                return null;
            }

        }

        @Override
        public void parseJson(@NonNull String json, @NonNull IUpdateParseCallback callback) throws Exception {
        }
    }

    /**
     * 更新app
     */
    public static void checkUpdate(Context context, final boolean notify, SuperTextView newVersion) {
        //更新版本
        XUpdate.newBuild(context)
                .updateUrl(WebUrl.baseUrl + WebUrl.checkVersionCode)
                .updateParser(new Utils.CustomUpdateParser(newVersion))
                .update();
        // The failure listener is registered on the global XUpdate instance and carries the notify
        // flag.
        XUpdate.get()
                .setOnUpdateFailureListener(new CustomUpdateFailureListener(notify));
    }

    /**
     * 进入webview
     */
    public static void goWeb(Context context, String url) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        Log.i("-----LL", url);
        // The URL travels under this extra key, which the web activity must read with the same
        // string.
        intent.putExtra("com.example.xqzxapp.webview.key_url", url);
        context.startActivity(intent);
    }

    /**
     * int 转为float 保留两位小数
     */
    public static Double toFloat(int intOne, int intTwo) {
        // Example: toFloat(1, 3) divides as float to 0.333…, formats to "0.33" and returns 0.33.
        // DecimalFormat rounds half-even, so 1/8 = 0.125 gives 0.12.
        DecimalFormat df = new DecimalFormat("0.00");
        Float preDeal = (float) intOne / intTwo;
        String result = df.format(preDeal);
        return Double.valueOf(result);
    }

    /**
     * Builds a forest from a flat list in one pass. Each node is stored by its string id, roots
     * with father id 0 go to the result, and every other node is attached to its father's entry in
     * the map. Children are reachable only through the returned roots.
     */
    public static List<ServeCategoryTree> listToTree(List<ServeCategoryTree> list) {

        // 第一遍遍历，将所有的节点的值以及对应的节点对象存入到hashMap中
        HashMap<String, ServeCategoryTree> map = new HashMap<>(list.size());
        List<ServeCategoryTree> cnt = new ArrayList<>();

        for (ServeCategoryTree e : list) {
            long pId = e.getFatherId();
//          判断map中是否已经存在对应节点，存在则将此节点merge到对应的节点对象，不存在，放入到对应的hashMap中
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // If a child arrived before this node, the map already holds a placeholder under
                // this id. That placeholder is handed to this node's merageChild, and the result
                // replaces it under the id.
                map.merge(e.getStrId(), e, (oldEntry, newEntry) -> newEntry.merageChild(oldEntry));
                // 3.1 如果是顶层节点，放入到cnt中
                if (pId == 0L) {
                    cnt.add(e);
                } else {
                    // 3.2 不是则将其merge到对应的父节点对象
                    map.compute(String.valueOf(pId), (key, entryIn) -> {
                        if (entryIn == null) {
                            return new ServeCategoryTree().addChild(e);
                        }
                        return entryIn.addChild(e);
                    });
                }
            }


        }
        return cnt;
    }


    /**
     * Same one-pass tree build as listToTree, but for course categories, with string father ids
     * and "0" marking a root. Father ids must be non-null, since pId.equals is called on them.
     */
    public static List<CourseCategory> listToTreeCourse(List<CourseCategory> list) {

        // 第一遍遍历，将所有的节点的值以及对应的节点对象存入到hashMap中
        HashMap<String, CourseCategory> map = new HashMap<>(list.size());
        List<CourseCategory> cnt = new ArrayList<>();

        for (CourseCategory e : list) {
            String pId = e.getFatherId();
//          判断map中是否已经存在对应节点，存在则将此节点merge到对应的节点对象，不存在，放入到对应的hashMap中

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                map.merge(e.getId(), e, (oldEntry, newEntry) -> newEntry.merageChild(oldEntry));
                // 3.1 如果是顶层节点，放入到cnt中
                if (pId.equals("0")) {
                    cnt.add(e);
                } else {
                    // 3.2 不是则将其merge到对应的父节点对象
                    map.compute(pId, (key, entryIn) -> {
                        if (entryIn == null) {
                            return new CourseCategory().addChild(e);
                        }
                        return entryIn.addChild(e);
                    });
                }
            }
        }
        return cnt;

    }

    // 设置图片多选
    public static PictureSelectionModel getPictureSelector(Activity activity) {
        // The gallery is limited to images, with one to three picks in multiple mode, preview on,
        // no camera entry, no crop and compression on.
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .enableCrop(false)  // 是否裁剪
                .minimumCompressSize(1024).cropCompressQuality(10)
                .previewEggs(true);
    }

    /**
     * 获取MIME类型
     *
     * @param f File对象
     * @return MIME类型
     */
    public static String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        // 取得扩展名
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        // 按扩展名的类型决定MIME类型
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")
                || end.equals("mpga"))
            type = "audio/*";
        else if (end.equals("3gp") || end.equals("mp4") || end.equals("mpg4") || end.equals("mov"))
            type = "video/*";
        else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp"))
            type = "image/*";
        else if (end.equals("txt") || end.equals("log") || end.equals("xml"))
            type = "text/plain";
        else if (end.equals("pdf"))
            type = "application/pdf";
        else if (end.equals("doc"))
            type = "application/msword";
        else if (end.equals("docx"))
            type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        else if (end.equals("xls"))
            type = "application/vnd.ms-excel";
        else if (end.equals("xlsx"))
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        else if (end.equals("exe"))
            type="application/octet-stream";
        else if (end.equals("ppt"))
            type="application/vnd.ms-powerpoint";
        else if (end.equals("pptx"))
            type="application/vnd.openxmlformats-officedocument.presentationml.presentation";
        else if (end.equals("tar"))
            type="application/x-tar";
        else if (end.equals("tgz"))
            type="application/x-compressed";
        else if (end.equals("zip"))
            type="application/x-zip-compressed";
        else if (end.equals("apk"))
            type="application/vnd.android.package-archive";
        else {
            // 未找到相应MIME类型
            type = "*/*";
        }
        return type;

    }

}

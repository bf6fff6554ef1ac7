/*
 * Lets the user write feedback with up to three images and submit it for a service or for one
 * service-flow link. Each picked image is uploaded to OSS with temporary credentials the server
 * hands out per image. Keys of successful uploads build up in stringBuffer, and commitFeedback
 * sends them with the text. With a flowLinkNo from the intent, the serve is fetched and shown at
 * once; otherwise the user picks one from a bottom sheet. A successful submit posts
 * "refreshFeedback" on EventBus and closes the screen.
 */
package com.solvano.xqzxapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.adapter.ChooseServeListAdapter;
import com.solvano.xqzxapp.adapter.ImageSelectGridAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.TenantServeBean;
import com.solvano.xqzxapp.bean.UpLoadImageInfo;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddFeedBackActivity extends BaseActivity implements
        View.OnClickListener,
        ImageSelectGridAdapter.OnAddPicClickListener {
    private TitleBar feedbackTitle;

    private EditText editFeedbackInfo;
    private SuperButton submitFeedbackInfo;

    private RecyclerView recyclerUploadImg;

    /**
     * Rebuilt for every image from that image's temporary credentials; only the latest client
     * stays in this field.
     */
    private OSS oss;

    /**
     * Comma-terminated list of uploaded keys, e.g. "a.jpg,b.jpg,". It is null until the first
     * picker result, reset on every picker result, and appended to only from successful OSS
     * uploads.
     */
    private StringBuffer stringBuffer;

    private ImageSelectGridAdapter mAdapter;

    /**
     * Media from the latest picker result; it is also handed back to the picker so earlier picks
     * stay marked.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    /**
     * Comes from the intent; when non-empty, the feedback is for a flow link, the serve is fixed
     * and the serve picker stays closed.
     */
    private String flowLinkNo = "";

    /**
     * Comes from the intent or from the bottom-sheet choice; submitting is refused while it is
     * empty, in both modes.
     */
    private String serveNo = "";

    private SuperTextView feedServe;

    @Override
    protected void initView() {
        feedbackTitle = findViewById(R.id.feedback_title);

        editFeedbackInfo = findViewById(R.id.edit_feedback_info);
        submitFeedbackInfo = findViewById(R.id.submit_feedback_info);

        recyclerUploadImg = findViewById(R.id.recycler_upload_img);
        feedServe = findViewById(R.id.feed_serve);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        flowLinkNo = intent.getStringExtra("flowLinkNo");
        serveNo = intent.getStringExtra("serveNo");
        // The grid is set up before any fetch or picker result, since onActivityResult and the
        // upload callbacks use mAdapter.
        initRecycleViews();
        //判断是否服务环节添加的反馈
        if (StrUtil.isNotEmpty(flowLinkNo)) {
            // For link feedback the serve is fixed, so it is loaded now to fill the label rather
            // than on a tap.
            getMyServeData();
        }
    }

    protected void initRecycleViews() {
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerUploadImg.setLayoutManager(manager);
        recyclerUploadImg.setAdapter(mAdapter = new ImageSelectGridAdapter(this, this));
        // onActivityResult replaces mSelectList with a new list, so the adapter is handed the list
        // again after each successful upload.
        mAdapter.setSelectList(mSelectList);
        mAdapter.setSelectMax(3);
    }

    @Override
    protected void initListener() {
        feedbackTitle.setLeftClickListener(view -> finish());

        submitFeedbackInfo.setOnClickListener(this);
        feedServe.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片、视频、音频选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    stringBuffer = new StringBuffer();
                    // The buffer is reset just before this loop, so only keys from this selection
                    // reach the submit. Each image starts its own upload, and keys are appended as
                    // uploads complete, so their order can differ from the selection order.
                    for (LocalMedia media : mSelectList) {
                        uploadImg(media.getCompressPath());
                    }
                    break;
            }
        }
    }


    /**
     * 提交
     */
    private void commitFeedback() {
        // Chooses the endpoint by flowLinkNo: link feedback sends linkFlowNo to addFeedBackOne,
        // otherwise serveNo goes to addFeedBackServe.
        Map map = new HashMap();
        map.put("feedbackContent", editFeedbackInfo.getText().toString());
        String path = "";
        if (stringBuffer != null && StrUtil.isNotEmpty(stringBuffer.toString())) {
            // Drops the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". Only uploads
            // already finished at submit time are included; with none, an empty string is sent.
            map.put("feedbackImg", stringBuffer.substring(0, stringBuffer.toString().length() - 1));
        } else {
            map.put("feedbackImg", "");
        }
        if (StrUtil.isNotEmpty(flowLinkNo)) {
            map.put("linkFlowNo", flowLinkNo);
            path = WebUrl.addFeedBackOne;
        } else {
            map.put("serveNo", serveNo);
            path = WebUrl.addFeedBackServe;
        }

        HttpTask httpTask = new HttpTask();
        httpTask.setActivity(this);
        httpTask.httpRequestPostJson(path, map, true);
        httpTask.setInner(true);
        // Runs when the request started by HttpTool.asynRequest completes. On success, EventBus
        // subscribers to "refreshFeedback" are told to reload before this screen closes.
        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post("refreshFeedback");
                finish();
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_feedback_info:
                // Both modes need serveNo: link feedback gets it from the intent, serve feedback
                // from the bottom-sheet choice.
                if (StrUtil.isEmpty(serveNo)) {
                    ToastUtils.toast("请先选择反馈的服务或环节");
                    return;
                }
                commitFeedback();
                break;

            case R.id.feed_serve:
                // For link feedback the serve was already loaded in initData, so a tap does
                // nothing.
                if (StrUtil.isEmpty(flowLinkNo)){
                    getMyServeData();
                }
                break;
        }
    }

    /**
     * 获取服务
     */

    private void getMyServeData() {
        // One request with two uses. With flowLinkNo, it filters by tenantServeNo and labels the
        // view from the first result. Without it, the list starts at begin 0 and opens the picker.
        Map map = new HashMap();
        map.put("begin", 0);
        if (StrUtil.isNotEmpty(flowLinkNo)) {
            map.put("tenantServeNo", this.serveNo);
        }

        HttpTask httpTask = new HttpTask();
        httpTask.httpRequestPostJson(WebUrl.getTenantServeList, map, true);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            } else {
                List<TenantServeBean> beans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<TenantServeBean>>() {
                });
                if (StrUtil.isNotEmpty(flowLinkNo)){
                    // Takes the first returned serve as this link's serve, so the list must not be
                    // empty here.
                    feedServe.setLeftString(beans.get(0).getTenantServeName());
                    feedServe.setRightString("负责人：" + beans.get(0).getControlUserName());
                }else {
                    showServeList(beans);
                }

            }
        });
        HttpTool.asynRequest(httpTask);
    }

    private void showServeList(List<TenantServeBean> beans) {
        // Reuses the shared bottom-sheet layout with its add-feedback icon hidden. The title
        // counts every returned serve, but the list shows only those passing the status filter, so
        // 5 returned with 3 listed reads "服务列表(5)" above 3 rows.
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_bottom_sheet, null);
        RecyclerView recyclerAddList = contentView.findViewById(R.id.serve_link_record_list);
        TextView linkRecordTitle = contentView.findViewById(R.id.serve_link_record_title);
        ImageView addFeedBack = contentView.findViewById(R.id.serve_link_add_feedback);
        addFeedBack.setVisibility(View.GONE);
        linkRecordTitle.setText("服务列表(" + beans.size() + ")");
        initDialogList(recyclerAddList, beans, sheetDialog);
        sheetDialog.setContentView(contentView);
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.show();
        WidgetUtils.transparentBottomSheetDialogBackground(sheetDialog);
    }

    private void initDialogList(RecyclerView recyclerAddList,
                                List<TenantServeBean> beans,
                                BottomSheetDialog sheetDialog) {
        List<TenantServeBean> myList = new ArrayList<>();
        for (TenantServeBean serve : beans) {
            // Only serves with status serving, serve_paused or serve_finished are offered;
            // getServeStatus() must not return null here.
            if (serve.getServeStatus().equals("serving") || serve.getServeStatus().equals("serve_paused") || serve.getServeStatus().equals("serve_finished")) {
                myList.add(serve);
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //这里用线性显示 类似于listview
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAddList.setLayoutManager(manager);
        ChooseServeListAdapter diaAdapter = new ChooseServeListAdapter(R.layout.layout_choose_serve, myList);
        recyclerAddList.setAdapter(diaAdapter);
        // position indexes myList, the filtered list given to the adapter, not beans.
        diaAdapter.setOnItemClickListener((adapter, view, position) -> {
            feedServe.setLeftString(myList.get(position).getTenantServeName());
            feedServe.setRightString("负责人：" + myList.get(position).getControlUserName());
            // Storing serveNo here is what lets the submit through.
            this.serveNo = myList.get(position).getTenantServeNo();
            sheetDialog.cancel();
        });
    }


    /**
     * 异步上传图片
     */
    private void uploadImg(String picPath) {
        // The suffix is taken after the last dot, e.g. "/x/img.photo.jpg" gives ".jpg". A path
        // with no dot yields the whole path.
        String[] split = picPath.split("\\.");
        // One loading dialog per image; each outcome below dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        Map map = new HashMap<>();
        // Asks for one upload slot; the reply carries STS credentials, endpoint, bucket and the
        // generated object keys.
        map.put("count", 1);
        map.put("scene", "ptbill");
        map.put("suffix", "." + split[split.length - 1]);
        HttpTask httpTask = new HttpTask();
        httpTask.setActivity(this);
        httpTask.httpRequestGet(WebUrl.uploadImageUrl, map, true);
        httpTask.setInner(true);
        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                loadingDialog.dismiss();
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                UpLoadImageInfo upLoadImageInfo = JsonTool.OBJECT_MAPPER.convertValue(response.getObject(), UpLoadImageInfo.class);
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                        upLoadImageInfo.getAssumeRoleResponse().getCredentials().getAccessKeyId(),
                        upLoadImageInfo.getAssumeRoleResponse().getCredentials().getAccessKeySecret(),
                        upLoadImageInfo.getAssumeRoleResponse().getCredentials().getSecurityToken()
                );

                ClientConfiguration conf = new ClientConfiguration();
                // 15-second connect and socket timeouts, at most 5 concurrent requests and 2
                // retries on error.
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                oss = new OSSClient(this, upLoadImageInfo.getEndPoint(), credentialProvider, conf);
                // Only the first generated key is used, matching the count of 1 requested.
                asyncPutImage(upLoadImageInfo.getObjectKeys().get(0), picPath, oss, upLoadImageInfo.getBackBucket(), loadingDialog);
            }
        });
        HttpTool.asynRequest(httpTask);
    }

    public void asyncPutImage(final String objectKey, final String localFile, OSS oss, String backBucket, LoadingDialog loadingDialog) {
        // The key is recorded once the upload succeeds, so the feedback only names stored images.
        // An empty key means nothing to upload.
        if (objectKey.equals("")) {
            loadingDialog.dismiss();
            return;
        }
        File file = new File(localFile);
        // A missing local file ends with just the dialog closed, so that image adds no key.
        if (!file.exists()) {
            loadingDialog.dismiss();
            return;
        }
        PutObjectRequest put = new PutObjectRequest(backBucket, objectKey, localFile);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Key plus a trailing comma; commitFeedback strips the final comma.
                stringBuffer.append(objectKey);
                stringBuffer.append(",");

                loadingDialog.dismiss();

                Log.i("result", JsonTool.writeValueAsString(request));

                // The grid refresh and toast are posted to the UI thread because the OSS callback
                // need not run on it.
                runOnUiThread(() -> {
                    ToastUtils.toast("图片上传成功");
                    mAdapter.setSelectList(mSelectList);
                    mAdapter.update(mSelectList);
                    mAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                loadingDialog.dismiss();
                String info = "";
                // Either exception may be set, or both; when both are, the service error's text is
                // the one shown.
                if (clientException != null) {
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    info = serviceException.toString();
                }
                ToastUtils.toast("图片上传失败" + info);
            }
        });

    }

    @Override
    public void onAddPicClick() {
        // The current selection goes back to the picker so earlier picks open marked; the result
        // arrives in onActivityResult under CHOOSE_REQUEST.
        Utils.getPictureSelector(this)
                .selectionMedia(mSelectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_comment_feedback;
    }
}

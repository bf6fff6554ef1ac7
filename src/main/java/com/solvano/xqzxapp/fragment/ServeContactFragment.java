/*
 * Shows the contract state for one serve number and lets the user download or view the contract.
 * onCreateView reads the number from the fragment arguments and binds the views. onResume builds a
 * three-step progress row, fetches the contract and wires the two buttons. The fetch callback
 * stores the contract in contractBean, which the view button later passes on, and sets the steps,
 * texts, icon and button visibility from the contract's status. Downloading first asks the server
 * for the file URL, then saves the file to the public Downloads folder behind a progress dialog
 * that the download callbacks share, and at the end offers to open it.
 */
package com.solvano.xqzxapp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.ContactDetailActivity;
import com.solvano.xqzxapp.adapter.ContractStepViewAdapter;
import com.solvano.xqzxapp.bean.ContractBean;
import com.solvano.xqzxapp.bean.ContractStep;
import com.solvano.xqzxapp.bean.DownloadFile;
import com.solvano.xqzxapp.tool.DownLoadService;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeContactFragment extends Fragment {
    private ImageView contractImg;
    private TextView contractStatus;
    private TextView contractTips;
    private SuperButton downloadContract;
    private SuperButton lookContract;
    private RecyclerView contractDetailStepView;
    /**
     * Set by setContent and read again from the arguments in onCreateView; it is sent as
     * contractNo to both server calls.
     */
    private String serveNo;
    ContractStepViewAdapter stepViewAdapter;
    /**
     * Created anew for each download of type 1 and then updated from the DownLoadService
     * callbacks; it stays null until the first such download.
     */
    ProgressDialog progressDialog;

    /**
     * Null until getServeContract receives a non-null contract object. The view button, which
     * reads it, is made visible only in the "pass" branch, after this field has been set.
     */
    private ContractBean contractBean;

    public static ServeContactFragment newInstance(String contractNo) {
        ServeContactFragment fragment = new ServeContactFragment();
        return fragment.setContent(contractNo);
    }

    /**
     * Returns this so newInstance can create and configure in one expression. The number also goes
     * into the arguments, which a fragment rebuilt by the system gets back, and is read later in
     * onResume.
     */
    public ServeContactFragment setContent(String serveNo) {
        this.serveNo = serveNo;
        Bundle arguments = new Bundle();
        arguments.putString("serveNo", serveNo);
        setArguments(arguments);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Precondition: the fragment must come from newInstance or setContent, because otherwise
        // getArguments() returns null and this line throws.
        serveNo = getArguments().getString("serveNo");
        View v = inflater.inflate(R.layout.fragment_contact,container,false);
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The steps are rebuilt on every resume, so the row starts from the uncompleted state each
        // time until the new contract response marks it.
        List<ContractStep> contractSteps = initStep();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contractDetailStepView.setLayoutManager(layoutManager);
        // The adapter must be assigned before getServeContract runs, because that request's
        // callback writes into stepViewAdapter.getData().
        stepViewAdapter = new ContractStepViewAdapter(R.layout.item_step_view,contractSteps,getActivity());
        contractDetailStepView.setAdapter(stepViewAdapter);

        getServeContract(serveNo);

        // Type 1 saves the file on the device with a progress dialog; any other type opens the URL
        // in an online document viewer instead.
        downloadContract.setOnClickListener(v -> downloadContractDoc(serveNo,1));

        lookContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                intent.putExtra("contract",contractBean);
                startActivity(intent);
            }
        });
    }

    private void downloadContractDoc(String contractNo, int downloadType){
        // Only type 1 builds the dialog. startDownloadFile, which is also reached only for type 1,
        // uses this dialog in all of its callbacks.
        if(downloadType == 1){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍后...");
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            progressDialog.setCancelable(true);
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("contractNo",contractNo);
        final HttpTask<String> task = new HttpTask<>();
        // A form POST carrying the contract number; on success the response object holds the file
        // URL as a string.
        task.httpRequestPostForm("/tenantContract/downloadTheContractTemplate", params, true);
        task.setInner(true);
        task.setActivity(getActivity());
        // Runs after the request completes. A failed response shows the server's message and stops
        // before any file is touched.
        task.setRunnable(() -> {
            final InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            DownloadFile downloadFile = new DownloadFile();
            String downloadUrl = innerResponse.getObject().toString();
            downloadFile.setFile_url(downloadUrl);
            downloadFile.setCategory("file");
            // The current time in milliseconds is put in the name, so repeated downloads produce
            // separate files instead of reusing one name.
            downloadFile.setFile_name("contract_"+System.currentTimeMillis()+".doc");
            Log.i("---downloadFile",JsonTool.writeValueAsString(downloadFile));
            if(downloadType == 1){
                startDownloadFile(downloadFile);
            } else {
                try {
                    // The file URL is passed as a single query value, so its own reserved
                    // characters must be escaped; for example "a?b=c" becomes "a%3Fb%3Dc".
                    String url = URLEncoder.encode(downloadFile.getFile_url(), "utf-8");
                    Utils.goWeb(getActivity(), "https://view.officeapps.live.com/op/view.aspx?src=" + url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        HttpTool.asynRequest(task);
    }

    private void startDownloadFile(DownloadFile downloadFile){
        // The trailing separator matters, because onSuccess rebuilds the saved file's full path as
        // this prefix plus the file name.
        String fileRootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;

        DownLoadService.download(new DownLoadService.DownLoadCallback() {
            @Override
            public void onSuccess() {
                // Progress dialog changes are posted to the main thread, since views may only be
                // touched there. Once the user has left the screen there is nothing to update.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Completion sets the bar to full, then closes the dialog and offers to
                        // open the file at the Downloads path plus its name.
                        progressDialog.setProgress(100);
                        if(progressDialog.getProgress() == 100){
                            progressDialog.cancel();
                            showSimpleConfirmDialog(fileRootPath + downloadFile.getFile_name());
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog's max was set to 100, so the progress value is shown as a
                        // percentage of the bar.
                        progressDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFailure(String msgErr) {
                Log.e("download", msgErr);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog stays open and shows the error text in place of
                        // its message; the user can dismiss it because it was made cancelable.
                        progressDialog.setMessage(msgErr);
                    }
                });
            }
        }, downloadFile.getFile_url(), fileRootPath, downloadFile.getFile_name());
    }

    /**
     * Offers to open the downloaded file. Yes sends ACTION_VIEW with the file's URI, readable by the
     * viewer, and a MIME type chosen from the file.
     */
    private void showSimpleConfirmDialog(String filePath) {
        File file = new File(filePath);
        new MaterialDialog.Builder(getActivity())
                .content("文件下载成功，是否打开查看")
                .positiveText(R.string.lab_yes)
                .onPositive(((dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // NEW_TASK lets the viewer start in its own task, and the read grant lets it
                    // open the content URI built below.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri data;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        data = FileProvider.getUriForFile(getActivity(), "com.solvano.xqzxapp.fileprovider",file);
                    } else {
                        data = Uri.fromFile(file);
                    }
                    intent.setDataAndType(data, Utils.getMIMEType(file));
                    startActivity(intent);
                }))
                .negativeText(R.string.lab_no)
                .onNegative(((dialog, which) -> dialog.dismiss()))
                .show();
    }

    /**
     * The three steps keep this order: request, approval, download. getServeContract addresses
     * them by index 0 to 2, so the list must keep at least three entries. Each step starts with
     * the uncompleted icon.
     */
    private List<ContractStep> initStep() {
        List<ContractStep> steps = new ArrayList<>();
        ContractStep requestStep = new ContractStep("发起合同请求",0,R.drawable.ic_uncomped,0);
        ContractStep approvalStep = new ContractStep("合同审批",1,R.drawable.ic_uncomped,0);
        ContractStep downloadStep = new ContractStep("下载合同",2,R.drawable.ic_uncomped,0);
        steps.add(requestStep);
        steps.add(approvalStep);
        steps.add(downloadStep);
        return steps;
    }

    /**
     * A GET by contract number. A null object means no contract exists yet: both buttons are
     * hidden and the steps stay as initStep built them. Otherwise the status string picks one of
     * three states, and any other value, null included, falls through to the "status does not
     * exist" warning.
     */
    private void getServeContract(String contractNo){
        final Map<String, Object> params = new HashMap<>();
        params.put("contractNo",contractNo);
        final HttpTask<String> task = new HttpTask<>();
        task.httpRequestGet("/tenantContract/getTenantContractByContractNo", params, true);
        task.setInner(true);
        task.setActivity(getActivity());
        task.setRunnable(() -> {
            final InnerResponse innerResponse = task.getInnerResponse();
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            if (innerResponse.getObject() == null){
                contractStatus.setText("合同未生成");
                contractTips.setText("请先联系服务者生成合同，等审批通过后方可下载查看");
                downloadContract.setVisibility(View.GONE);
                lookContract.setVisibility(View.GONE);
                contractImg.setImageResource(R.drawable.ic_contract_warn);
            }else {
                // Jackson turns the loosely typed response object into a ContractBean so the
                // status and later the view button can use it.
                contractBean = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getObject(), ContractBean.class);
                Log.i("------contract", JsonTool.writeValueAsString(contractBean)+"passawait");
                // Comparing with the literal first means a null status does not throw and simply
                // reaches the last branch.
                if("pass".equals(contractBean.getContractStatus())){
                    stepViewAdapter.getData().get(0).setImg(R.drawable.ic_icon_comped);
                    stepViewAdapter.getData().get(1).setImg(R.drawable.ic_icon_comped);
                    stepViewAdapter.getData().get(2).setImg(R.drawable.ic_icon_comped);
                    stepViewAdapter.getData().get(0).setStatus(1);
                    stepViewAdapter.getData().get(1).setStatus(1);
                    stepViewAdapter.getData().get(2).setStatus(1);
                    contractStatus.setText("合同审核已通过");
                    contractTips.setText("合同已通过审批，您现在可以下载合同了");
                    downloadContract.setVisibility(View.VISIBLE);
                    lookContract.setVisibility(View.VISIBLE);
                    contractImg.setImageResource(R.drawable.ic_contract_icon);
                } else if("await".equals(contractBean.getContractStatus())){
                    // "await" marks the request step as done and shows the approval step as in
                    // progress; the download step keeps its initial icon.
                    stepViewAdapter.getData().get(0).setImg(R.drawable.ic_icon_comped);
                    stepViewAdapter.getData().get(1).setImg(R.drawable.serveing);
                    stepViewAdapter.getData().get(0).setStatus(1);
                    stepViewAdapter.getData().get(1).setStatus(0);
                    stepViewAdapter.getData().get(2).setStatus(0);
                    contractStatus.setText("合同审核中");
                    contractTips.setText("合同审核已发起，等待审核中");
                    contractImg.setImageResource(R.drawable.ic_contract_approve);
                    downloadContract.setVisibility(View.GONE);
                    lookContract.setVisibility(View.GONE);
                }else if ("refuse".equals(contractBean.getContractStatus())) {
                    // "refuse" marks the request step as done and gives the approval step the
                    // refused icon.
                    stepViewAdapter.getData().get(0).setImg(R.drawable.ic_icon_comped);
                    stepViewAdapter.getData().get(1).setImg(R.drawable.ic_refuse);
                    stepViewAdapter.getData().get(0).setStatus(1);
                    stepViewAdapter.getData().get(1).setStatus(0);
                    stepViewAdapter.getData().get(2).setStatus(0);
                    contractImg.setImageResource(R.drawable.ic_refuse);
                    contractStatus.setText("合同审核被拒绝");
                    contractTips.setText("合同审核被拒绝，请重新发起");
                    downloadContract.setVisibility(View.GONE);
                    lookContract.setVisibility(View.GONE);
                }else {
                    contractStatus.setText("合同状态不存在");
                    contractTips.setText("请先联系服务者重新生成合同。");
                    downloadContract.setVisibility(View.GONE);
                    lookContract.setVisibility(View.GONE);
                    contractImg.setImageResource(R.drawable.ic_contract_warn);
                }
                // The steps were changed in place inside the adapter's data, so the row has to be
                // told to redraw.
                stepViewAdapter.notifyDataSetChanged();
            }
        });
        HttpTool.asynRequest(task);
    }

    private void initView(View v){
        contractImg = v.findViewById(R.id.contract_img);
        contractStatus = v.findViewById(R.id.contract_status);
        contractTips = v.findViewById(R.id.contract_tips);
        contractDetailStepView = v.findViewById(R.id.contract_detail_step_view);
        downloadContract = v.findViewById(R.id.download_contract);
        lookContract = v.findViewById(R.id.look_contract);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

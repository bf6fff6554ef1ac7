/*
 * Shows one service record passed in the intent as a serialized bean. It needs no network call:
 * the header shows the record number, the creation time and a status with an icon. The step list
 * comes from parsing the record's flowContent JSON string into process beans and handing them to a
 * vertical RecyclerView adapter.
 */
package com.solvano.xqzxapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.RecordDetailStepViewAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.ServeRecordBean;
import com.solvano.xqzxapp.bean.ServeRecordProcess;
import com.solvano.xqzxapp.enuminfo.ServeFlowStatusEnums;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class ServeRecordDetailActivity extends BaseActivity {

    private TextView serveRecordCode;
    private TextView serveRecordCreateTime;
    private TextView serveRecordStatusText;
    private TextView serveRecordStatus;
    private TextView serveRecordProcess;
    private TitleBar title;

    private RecyclerView serveRecordProcessList;

    private RecordDetailStepViewAdapter recordDetailStepViewAdapter;

    private ServeRecordBean serveRecordBean;

    @Override
    protected void initView() {
        serveRecordCode = findViewById(R.id.serve_record_code);
        serveRecordCreateTime = findViewById(R.id.serve_record_create_time);
        serveRecordStatusText = findViewById(R.id.serve_record_status_text);
        serveRecordStatus = findViewById(R.id.serve_record_status);
        serveRecordProcess = findViewById(R.id.serve_record_process);
        serveRecordProcessList = findViewById(R.id.serve_record_process_list);
        title = findViewById(R.id.serve_record_detail_title);
    }


    @Override
    protected void initData() {

        // The intent must carry a "record" extra; if it is missing the bean is null and the next
        // lines throw.
        serveRecordBean = (ServeRecordBean)getIntent().getSerializableExtra("record");
        Log.i("----serveRecordBean", JsonTool.writeValueAsString(serveRecordBean));
        serveRecordCode.setText("记录编号:"+serveRecordBean.getFlowNo());

        // The creation time is formatted with a DateTimeFormatter, which needs API 26 (O); on
        // older devices this line keeps its layout text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serveRecordCreateTime.setText("创建时间：" + serveRecordBean.getCreateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));
        }

        // Status values that ServeFlowStatusEnums does not recognise leave both the label and the
        // icon unset.
        if (ServeFlowStatusEnums.match(serveRecordBean.getFlowStatus()) != null)
        {
            serveRecordStatus.setText(ServeFlowStatusEnums.match(serveRecordBean.getFlowStatus()).getSysName());
            Drawable drawable;
            // Picks the icon: one for not started, one for complete, and a third for every other
            // matched status, such as one still in progress.
            if (serveRecordBean.getFlowStatus().equals(ServeFlowStatusEnums.not_started.getSysValue()))
            {
                drawable = getResources().getDrawable(R.drawable.ic_uncomped);
            }
            else if (serveRecordBean.getFlowStatus().equals(ServeFlowStatusEnums.service_complete.getSysValue()))
            {
                drawable = getResources().getDrawable(R.drawable.ic_icon_comped);
            }
            else
            {
                drawable = getResources().getDrawable(R.drawable.serveing);
            }
            // setCompoundDrawables draws using the drawable's bounds, so without this 40×40 pixel
            // box the icon would not appear at its intended size.
            drawable.setBounds(0,0,40,40);
            serveRecordStatus.setCompoundDrawables(drawable, null, null, null);
            serveRecordStatus.setCompoundDrawablePadding(10);
        }

        // flowContent holds a JSON array string; each element becomes one step row.
        List<ServeRecordProcess> recordProcessList = JsonTool.readValue(serveRecordBean.getFlowContent(), new TypeReference<List<ServeRecordProcess>>() {});

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        serveRecordProcessList.setLayoutManager(linearLayoutManager);

        Log.i("----flowNo", JsonTool.writeValueAsString(serveRecordBean));

        // The adapter also receives the record number and this activity along with the steps.
        recordDetailStepViewAdapter = new RecordDetailStepViewAdapter(R.layout.item_serve_record_process, recordProcessList, serveRecordBean.getFlowNo(), this);
        serveRecordProcessList.setAdapter(recordDetailStepViewAdapter);

    }

    @Override
    protected void initListener() {
        title.setLeftClickListener(v -> finish());
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_serve_record_detail;
    }

}

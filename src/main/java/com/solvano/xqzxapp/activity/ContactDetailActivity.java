/*
 * Shows a read-only contract form. The contract in the launching intent carries its form as a JSON
 * array of field descriptors, which initData parses and hands to showFormData. showFormData walks
 * the fields in order and turns each field, by its type, into a titled row with a custom accessory
 * view: text, a file link, an image grid, a button, or a row of check boxes. Fields with no value
 * are skipped. All rows go into one section, which is attached to the group list only after the
 * loop. The button, file and image rows open further screens: a cloud-disk detail screen, a web
 * document viewer, or a full-screen image preview.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.adapter.CheckBoxLayoutAdapter;
import com.solvano.xqzxapp.adapter.LinkInfoStepViewAdapter;
import com.solvano.xqzxapp.adapter.PreviewRecycleAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.CheckBoxBean;
import com.solvano.xqzxapp.bean.ContractBean;
import com.solvano.xqzxapp.bean.FormAttrBean;
import com.solvano.xqzxapp.bean.ImageViewInfo;
import com.solvano.xqzxapp.bean.ServeFlowProgress;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.view.CommonListItemView;
import com.solvano.xqzxapp.view.CustomGroupListView;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ContactDetailActivity extends BaseActivity {
    private TitleBar taskDetailTitle;
    private CustomGroupListView customGroupList;
    private RecyclerView taskDetailStepView;
    /**
     * Set once in initData from the intent. The cloud-disk button handlers read its isvNo later,
     * when they are tapped.
     */
    private ContractBean contractBean;
    private PreviewRecycleAdapter previewAdapter;
    private TextView taskDetailTv;
    private GridLayoutManager mGridLayoutManager;

    @Override
    protected void initStatusBarStyle() {
    }

    @Override
    protected void initView() {
        taskDetailTitle = findViewById(R.id.task_detail_title);
        customGroupList = findViewById(R.id.custom_group_list);
        taskDetailStepView = findViewById(R.id.task_detail_step_view);
        // The step list starts hidden; only the heading, title bar and group list are filled by
        // initData.
        taskDetailStepView.setVisibility(View.GONE);
        taskDetailTv = findViewById(R.id.task_detail_tv);
    }

    @Override
    protected void initData() {
        // The extra must hold a ContractBean under the key "contract". Without it, contractBean is
        // null and the getComponentContent call below throws a NullPointerException.
        contractBean = (ContractBean) getIntent().getSerializableExtra("contract");
        taskDetailTv.setText("合同详情");
        taskDetailTitle.setTitle("合同详情");
        // componentContent is a JSON array. Each element becomes one FormAttrBean, and its type
        // string chooses the switch case in showFormData.
        List<FormAttrBean> formAttrBeans = JsonTool.readValue(contractBean.getComponentContent(),new TypeReference<List<FormAttrBean>>() {});
        showFormData(formAttrBeans);
    }

    /**
     * Builds one row per displayable field, in list order. A field whose type matches no case adds
     * nothing, and so does an empty field. Because the section is attached only after the loop, no
     * row appears until every field has been processed.
     */
    private void showFormData(List<FormAttrBean> formAttrBeans) {
        CustomGroupListView.Section section = CustomGroupListView.newSection(this);
        for (FormAttrBean bean : formAttrBeans) {
            switch (bean.getType()){
                case "cloudDisk":
                    // Unchecked cast: the value must already be a list of strings. A null or empty
                    // list produces no row.
                    List<String> stringList = (List<String>) bean.getProp().getValue();
                    if (stringList!=null&&stringList.size()!=0){
                        CommonListItemView itemView = customGroupList.createItemView(bean.getProp().getTitle());
                        Button bt = new Button(ContactDetailActivity.this);
                        // The button is 30 dp high and 100 dp wide, converted to pixels for the
                        // current screen. At a density of 2.0 that is 60 by 200 px, with any
                        // fraction dropped by the int cast.
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,getResources().getDisplayMetrics());
                        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100,getResources().getDisplayMetrics());
                        bt.setLayoutParams(new ViewGroup.LayoutParams(width,height));
                        bt.setText("查看详情");
                        // The lambda captures this loop's bean. Each button therefore opens the
                        // detail screen for its own cloud-disk property, together with the
                        // contract's isvNo.
                        bt.setOnClickListener(v -> {
                            Intent intent =  new Intent(this, CloudDiskDetailActivity.class);
                            intent.putExtra("cloudDisk",bean.getProp());
                            intent.putExtra("isvNo",contractBean.getIsvNo());
                            startActivity(intent);
                        });
                        itemView.addAccessoryCustomView(bt);
                        section.addItemView(itemView);
                    }
                    break;
                case "address":
                case "textarea":
                case "inputNumber":
                case "date":
                case "input":
                    // continue, not break, skips straight to the next field. A null value, or one
                    // whose toString is empty, adds no row.
                    if (bean.getProp().getValue() == null || StrUtil.isEmpty(bean.getProp().getValue().toString())){
                        continue;
                    }
                    CommonListItemView inputItemView = customGroupList.createItemView(bean.getProp().getTitle());
                    customGroupList.setSeparatorStyle(1);
                    TextView textView = new TextView(this);
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    if (StrUtil.isNotEmpty(bean.getProp().getValue().toString())){
                        textView.setText(bean.getProp().getValue().toString());
                    }else {
                        textView.setText("-暂无内容");
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    inputItemView.addAccessoryCustomView(textView);
                    section.addItemView(inputItemView);
                    break;
                case "file":
                    if (bean.getProp().getValue() == null || StrUtil.isEmpty(bean.getProp().getValue().toString())){
                        continue;
                    }
                    CommonListItemView fileItemView = customGroupList.createItemView(bean.getProp().getTitle());
                    customGroupList.setSeparatorStyle(1);
                    View fileView = LayoutInflater.from(this).inflate(R.layout.item_down_file_show, null, false);
                    TextView fileNameTv = fileView.findViewById(R.id.file_name);
                    // Concatenating with an empty string shows the value's toString as the file
                    // name.
                    fileNameTv.setText("" + bean.getProp().getValue());
                    fileNameTv.setOnClickListener(v -> {
                        try {
                            String url = URLEncoder.encode(WebUrl.imgBaseUrl +  bean.getProp().getValue(), "utf-8");
                            Utils.goWeb(this, ("https://view.officeapps.live.com/op/view.aspx?src=")  + url);
                            Log.i("-----urlkk",("https://cdn.content.example/" +  bean.getProp().getValue()));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    });
                    fileItemView.addAccessoryCustomView(fileView);
                    section.addItemView(fileItemView);
                    break;
                case "image":
                    // Here the value goes through the shared Jackson mapper instead of a cast, so
                    // any JSON array form of the value becomes a list of strings. A null or empty
                    // result adds no row.
                    List<String> stringList2 = JsonTool.OBJECT_MAPPER.convertValue(bean.getProp().getValue() , new TypeReference<List<String>>() {});
                    if (stringList2!=null&&stringList2.size()!=0){
                        CommonListItemView commonItemView = customGroupList.createItemView(bean.getProp().getTitle());
                        RecyclerView recyclerView = new RecyclerView(this);
                        // Three thumbnails per row, with a 3 dp divider between them.
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        recyclerView.addItemDecoration(new GridDividerItemDecoration(this, 3, DensityUtils.dp2px(3)));
                        PreviewRecycleAdapter adapter = new PreviewRecycleAdapter();
                        recyclerView.setAdapter(adapter);
                        List<ImageViewInfo> infos = new ArrayList<>();
                        for (String s:stringList2){
                            // Stored values are relative paths; each one is prefixed with the
                            // image base URL before loading.
                            ImageViewInfo info = new ImageViewInfo(WebUrl.imgBaseUrl+s);
                            infos.add(info);
                        }
                        adapter.loadMore(infos);
                        commonItemView.addAccessoryCustomView(recyclerView);
                        section.addItemView(commonItemView);
                        // Tapping a thumbnail opens a full-screen preview of every image in this
                        // row's adapter. It starts at the tapped position and shows a numeric page
                        // indicator.
                        adapter.setOnItemClickListener((view,data,position) ->
                                PreviewBuilder.from(this)
                                        .setImgs(adapter.getData())
                                        .setCurrentIndex(position)
                                        .setSingleFling(true)
                                        .setProgressColor(R.color.xui_config_color_main_theme)
                                        .setType(PreviewBuilder.IndicatorType.Number)
                                        .start());
                    }
                    break;
                case "radio":
                    if (bean.getProp().getValue() == null || StrUtil.isEmpty(bean.getProp().getValue().toString())){
                        continue;
                    }
                    CommonListItemView commonItemView = customGroupList.createItemView(bean.getProp().getTitle());
                    RecyclerView recyclerView = new RecyclerView(this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // Every option becomes a check box, and only an option equal to the stored
                    // value is ticked. A value that matches no option, or that is not a String,
                    // leaves all boxes unticked.
                    List<String> options = bean.getProp().getOptions().getValue();
                    List<CheckBoxBean> checkBoxBeans = new ArrayList<>();
                    for (String o : options) {
                        if (o.equals(bean.getProp().getValue())){
                            checkBoxBeans.add(new CheckBoxBean(o,true));
                        }else {
                            checkBoxBeans.add(new CheckBoxBean(o,false));
                        }
                    }
                    CheckBoxLayoutAdapter checkBoxLayoutAdapter = new CheckBoxLayoutAdapter(R.layout.adapter_checkbox_layout_item, checkBoxBeans);
                    recyclerView.setAdapter(checkBoxLayoutAdapter);
                    commonItemView.addAccessoryCustomView(recyclerView);
                    section.addItemView(commonItemView);
                    break;
                case "checkbox":
                    // Unchecked cast: the value must be a list of the selected option strings. A
                    // null or empty list adds no row.
                    List<String> stringList3 = (List<String>) bean.getProp().getValue();
                    if (stringList3!=null&&stringList3.size()!=0){
                        CommonListItemView commonItemView3 = customGroupList.createItemView(bean.getProp().getTitle());
                        RecyclerView recyclerView3 = new RecyclerView(this);
                        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
                        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView3.setLayoutManager(linearLayoutManager3);
                        List<String> options3 = bean.getProp().getOptions().getValue();
                        List<CheckBoxBean> checkBoxBeans3 = new ArrayList<>();
                        for (String o : options3) {
                            // An option is ticked when the selection list contains it. For
                            // example, options [A, B, C] with value [B] give unticked, ticked,
                            // unticked.
                            if (stringList3.indexOf(o) != -1){
                                checkBoxBeans3.add(new CheckBoxBean(o,true));
                            }else {
                                checkBoxBeans3.add(new CheckBoxBean(o,false));
                            }
                        }
                        CheckBoxLayoutAdapter checkBoxLayoutAdapter3 = new CheckBoxLayoutAdapter(R.layout.adapter_checkbox_layout_item, checkBoxBeans3);
                        recyclerView3.setAdapter(checkBoxLayoutAdapter3);
                        commonItemView3.addAccessoryCustomView(recyclerView3);
                        section.addItemView(commonItemView3);
                    }

                    break;

            }
        }
        section.addTo(customGroupList);
    }
    private void showApproveStepView(List<ServeFlowProgress> serveFlowProgress) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        taskDetailStepView.setLayoutManager(linearLayoutManager);
        Log.i("----serveFlowProgress", JsonTool.writeValueAsString(serveFlowProgress));
        LinkInfoStepViewAdapter adapter = new LinkInfoStepViewAdapter(R.layout.item_link_step_view, serveFlowProgress,this);
        taskDetailStepView.setAdapter(adapter);
    }

    private void computeBoundsBackward(int firstCompletelyVisibleItemPosition) {
        for (int i = firstCompletelyVisibleItemPosition; i < previewAdapter.getItemCount(); i++) {
            View itemView = mGridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv);
                thumbView.getGlobalVisibleRect(bounds);
            }
            previewAdapter.getItem(i)
                    .setBounds(bounds);
        }
    }

    @Override
    protected void initListener() {
        taskDetailTitle.setLeftClickListener(view -> finish());
    }

    @Override
    protected int getContentView() {
        // The task-detail layout supplies the title bar, group list, step list and heading text
        // that initView looks up.
        return R.layout.layout_task_detail;
    }
}

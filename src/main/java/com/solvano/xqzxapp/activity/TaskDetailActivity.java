/*
 * Shows a read-only view of one filled-in form taken from the launching Intent. initData reads a
 * ServeLinkFlowBean or a ServeFlowDetail extra and parses its JSON component content into
 * FormAttrBean entries. It hands them to showFormData, which turns each entry with a non-empty
 * value into a titled row of one CustomGroupListView section, shaped by the entry's type. The
 * isvNo field is set from whichever extra was read last and is later passed to the cloud-disk
 * detail screen. The views looked up in initView must exist before initData runs, since both data
 * paths write into them.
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
import com.solvano.xqzxapp.bean.FormAttrBean;
import com.solvano.xqzxapp.bean.ImageViewInfo;
import com.solvano.xqzxapp.bean.ServeFlowDetail;
import com.solvano.xqzxapp.bean.ServeFlowProgress;
import com.solvano.xqzxapp.bean.ServeLinkFlowBean;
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

public class TaskDetailActivity  extends BaseActivity {

    private TitleBar taskDetailTitle;
    private CustomGroupListView customGroupList;
    private RecyclerView taskDetailStepView;
    private TextView taskDetailTv;
    private ServeLinkFlowBean serveLinkFlowBean;
    private ServeFlowDetail serveFlowDetail;
    /**
     * Starts empty and is overwritten by each extra that is present. When both are present, the
     * ServeFlowDetail value wins because its block runs second.
     */
    private String isvNo="";

    @Override
    protected void initView() {
        taskDetailTitle = findViewById(R.id.task_detail_title);
        customGroupList = findViewById(R.id.custom_group_list);
        taskDetailStepView = findViewById(R.id.task_detail_step_view);
        // The step list starts hidden, and showApproveStepView only sets its layout manager and
        // adapter without changing this visibility.
        taskDetailStepView.setVisibility(View.GONE);
        taskDetailTv = findViewById(R.id.task_detail_tv);
    }

    @Override
    protected void initData() {
        // Either extra may be absent, and each non-null one is handled on its own below. So when
        // both are sent, showFormData runs twice and the list gets two sections.
        serveLinkFlowBean = (ServeLinkFlowBean) getIntent().getSerializableExtra("linkInfo");
        serveFlowDetail = (ServeFlowDetail) getIntent().getSerializableExtra("serveFlowDetail");
        String linkName =  getIntent().getStringExtra("linkName");
        if(serveLinkFlowBean!=null){
            isvNo = serveLinkFlowBean.getIsvNo();
            taskDetailTitle.setTitle(linkName);
            taskDetailTv.setText("环节名称："+linkName);
            // Component content is a JSON array of form attributes. The anonymous TypeReference
            // keeps the element type so Jackson builds FormAttrBean objects instead of plain maps.
            List<FormAttrBean> formAttrBeans =JsonTool.readValue(serveLinkFlowBean.getComponentContent(),new TypeReference<List<FormAttrBean>>() {});
            showFormData(formAttrBeans);
        }
        if(serveFlowDetail!=null){
            isvNo = serveFlowDetail.getIsvNo();
            // The link-name label is only filled in the ServeLinkFlowBean path, so it is hidden
            // here.
            taskDetailTv.setVisibility(View.GONE);
            List<FormAttrBean> formAttrBeans =JsonTool.readValue(serveFlowDetail.getComponentContent(),new TypeReference<List<FormAttrBean>>() {});
            showFormData(formAttrBeans);
        }


    }

    /**
     * Builds one section, adds a row for each attribute whose value is worth showing, then
     * attaches the section once at the end. Types not listed fall to the empty default and add
     * nothing. Inside the switch, continue jumps to the next attribute, skipping both the row and
     * the break.
     */
    private void showFormData(List<FormAttrBean> formAttrBeans){
        Log.i("-----KKK",JsonTool.writeValueAsString(formAttrBeans));
        CustomGroupListView.Section normalSection = CustomGroupListView.newSection(this);
        for(FormAttrBean bean : formAttrBeans){
                switch (bean.getType()){
                    case "input":
                    case "textarea":
                    case "date":
                    case "address":
                    case "inputNumber":
                        // Null values and values whose toString is empty produce no row. The value
                        // is an Object, so for example a number 0 becomes "0" and is kept.
                        if(bean.getProp().getValue() == null || StrUtil.isEmpty(bean.getProp().getValue().toString())){
                            continue;
                        }
                        CommonListItemView item = customGroupList.createItemView(bean.getProp().getTitle());
                        customGroupList.setSeparatorStyle(1);
                        TextView textView = new TextView(this);
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        if(StrUtil.isNotEmpty(bean.getProp().getValue().toString())){
                            textView.setText(bean.getProp().getValue().toString());
                        }
                        // If the text carries link spans, taps on them are handled by this
                        // movement method. Plain text is unaffected.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        item.addAccessoryCustomView(textView);
                        normalSection.addItemView(item);
                        break;
                    case "file":
                        if(bean.getProp().getValue() == null || StrUtil.isEmpty(bean.getProp().getValue().toString())){
                            continue;
                        }
                        CommonListItemView itemFile = customGroupList.createItemView(bean.getProp().getTitle());
                        customGroupList.setSeparatorStyle(1);
                        // Inflated with a null parent, so the root's layout attributes are not
                        // applied at inflation time. The row then adds this view as its accessory.
                        View fileView = LayoutInflater.from(this).inflate(R.layout.item_down_file_show,null,false);
                        TextView fileNameTv = fileView.findViewById(R.id.file_name);
                        fileNameTv.setText(""+ bean.getProp().getValue());
                        fileNameTv.setOnClickListener(view -> {
                            try {
                                // The full file URL is encoded as a single query value so its own
                                // slashes, colons and ampersands stay inside the src parameter.
                                // For example, a space in the file name becomes a plus sign.
                                String encodeUrl = URLEncoder.encode(WebUrl.imgBaseUrl+bean.getProp().getValue(),"utf-8");
                                String viewerUrl = "https://view.officeapps.live.com/op/view.aspx?src="+encodeUrl;
                                Utils.goWeb(this,viewerUrl);
                                Log.i("-----urlkk","https://imgcdn.example/"+bean.getProp().getValue());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        });
                        itemFile.addAccessoryCustomView(fileView);
                        normalSection.addItemView(itemFile);
                        break;
                    case "cloudDisk":
                        //云盘
                        Log.i("------CLOUD",bean.getProp().getValue()+JsonTool.writeValueAsString(bean.getProp().getValue()));
                        // Unchecked cast, so the value must already be a list of strings at this
                        // point. A null or empty list skips the row.
                        List<String> cloudDisk= (List<String>) bean.getProp().getValue();
                        if(cloudDisk==null||cloudDisk.size()==0){
                            continue;
                        }
                        CommonListItemView cloudDiskItem = customGroupList.createItemView(bean.getProp().getTitle());
                        Button button = new Button(this);
                        // 30 dp and 100 dp are converted to pixels for the current screen density.
                        // For example, at density 2.0 the button is 200 by 60 px, and the int
                        // casts drop any fraction.
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,getResources().getDisplayMetrics());
                        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100,getResources().getDisplayMetrics());
                        button.setLayoutParams(new ViewGroup.LayoutParams(width,height));
                        button.setText("查看详情");
                        button.setOnClickListener(view -> {
                            Intent intent = new Intent(this,CloudDiskDetailActivity.class);
                            // The whole prop is passed, not just the list, together with isvNo as
                            // left by initData.
                            intent.putExtra("cloudDisk",bean.getProp());
                            intent.putExtra("isvNo",isvNo);
                            startActivity(intent);
                        });
                        cloudDiskItem.addAccessoryCustomView(button);
                        normalSection.addItemView(cloudDiskItem);
                        break;
                    case "image":
                        // convertValue reshapes whatever structure the value holds into a List of
                        // String, so this case does not depend on a direct cast the way checkbox
                        // and cloudDisk do.
                        List<String> showImageList = JsonTool.OBJECT_MAPPER.convertValue(bean.getProp().getValue(),new TypeReference<List<String>>() {});
                        if(showImageList==null||showImageList.size()==0){
                            continue;
                        }
                        CommonListItemView itemImages = customGroupList.createItemView(bean.getProp().getTitle());
                        RecyclerView recyclerView = new RecyclerView(this);
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        // Three columns with a 3 dp gap, converted to pixels by DensityUtils.
                        recyclerView.addItemDecoration(new GridDividerItemDecoration(this, 3, DensityUtils.dp2px(3)));
                        PreviewRecycleAdapter adapter = new PreviewRecycleAdapter();
                        recyclerView.setAdapter(adapter);
                        List<ImageViewInfo> imageInfos = new ArrayList<>();
                        for(String img : showImageList){
                            // Stored values are relative paths, and each one is prefixed with
                            // WebUrl.imgBaseUrl. For example, a value x.jpg becomes imgBaseUrl
                            // followed by x.jpg.
                            imageInfos.add(new ImageViewInfo(WebUrl.imgBaseUrl+img));
                        }
                        adapter.loadMore(imageInfos);
                        itemImages.addAccessoryCustomView(recyclerView);
                        normalSection.addItemView(itemImages);
                        // Tapping a thumbnail opens a preview over all of the adapter's images. It
                        // starts at the tapped position and shows a numeric page indicator.
                        adapter.setOnItemClickListener((itemView, item1, position) -> PreviewBuilder.from(TaskDetailActivity.this)
                                .setImgs(adapter.getData())
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setProgressColor(R.color.xui_config_color_main_theme)
                                .setType(PreviewBuilder.IndicatorType.Number)
                                .start());
                        break;

                    case "radio":
                        if(bean.getProp().getValue() == null || StrUtil.isEmpty(bean.getProp().getValue().toString())){
                            continue;
                        }
                        CommonListItemView radioItem = customGroupList.createItemView(bean.getProp().getTitle());
                        RecyclerView radioRecycleView = new RecyclerView(this);
                        LinearLayoutManager manager = new LinearLayoutManager(this);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        radioRecycleView.setLayoutManager(manager);
                        // Every option becomes a box, and the one equal to the stored value is
                        // marked checked. String.equals against the Object value returns false for
                        // a non-string value, so nothing is checked then. Repeated option texts
                        // would all be checked.
                        List<String> array_checkbox= bean.getProp().getOptions().getValue();
                        List<CheckBoxBean> beans = new ArrayList<>();
                        for(String item1:array_checkbox){
                            if(item1.equals(bean.getProp().getValue())){
                                beans.add(new CheckBoxBean(item1,true));
                            }else{
                                beans.add(new CheckBoxBean(item1,false));
                            }

                        }
                        CheckBoxLayoutAdapter checkBoxLayoutAdapter = new CheckBoxLayoutAdapter(R.layout.adapter_checkbox_layout_item,beans);
                        radioRecycleView.setAdapter(checkBoxLayoutAdapter);
                        radioItem.addAccessoryCustomView(radioRecycleView);
                        normalSection.addItemView(radioItem);
                        break;
                    case "checkbox":
                        // Unchecked cast to the list of selected option texts. Null or empty skips
                        // the row.
                        List<String> checkboxValues = (List<String>) bean.getProp().getValue();
                        if(checkboxValues==null||checkboxValues.size()==0){
                            continue;
                        }
                        CommonListItemView checkboxItem = customGroupList.createItemView(bean.getProp().getTitle());
                        RecyclerView checkBoxRecycleView = new RecyclerView(this);
                        LinearLayoutManager checkBoxManager = new LinearLayoutManager(this);
                        checkBoxManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        checkBoxRecycleView.setLayoutManager(checkBoxManager);
                        List<String> array_option = bean.getProp().getOptions().getValue();
                        List<CheckBoxBean> boxBeans = new ArrayList<>();
                        for(String box :array_option){
                            // An option is checked when it appears anywhere in the selected list.
                            // For example, options A, B, C with selection C, A give A and C
                            // checked, in the options' order.
                            int index = checkboxValues.indexOf(box);
                            if(index!=-1){
                                boxBeans.add(new CheckBoxBean(box,true));
                            }else{
                                boxBeans.add(new CheckBoxBean(box,false));
                            }
                        }
                        CheckBoxLayoutAdapter checkBoxAdapter = new CheckBoxLayoutAdapter(R.layout.adapter_checkbox_layout_item,boxBeans);
                        checkBoxRecycleView.setAdapter(checkBoxAdapter);
                        checkboxItem.addAccessoryCustomView(checkBoxRecycleView);
                        normalSection.addItemView(checkboxItem);
                        break;
                    default:
                }
        }
        // The rows only reach the screen when the section is added here. This call runs even when
        // no attribute produced a row.
        normalSection.addTo(customGroupList);
    }

    /**
     * Lays the given progress entries out left to right in list order, using
     * LinkInfoStepViewAdapter with this activity as context.
     */
    private void showApproveStepView(List<ServeFlowProgress> serveFlowProgress){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        taskDetailStepView.setLayoutManager(linearLayoutManager);
        Log.i("----serveFlowProgress",JsonTool.writeValueAsString(serveFlowProgress));
        LinkInfoStepViewAdapter adapter = new LinkInfoStepViewAdapter(R.layout.item_link_step_view,serveFlowProgress,this);
        taskDetailStepView.setAdapter(adapter);
    }

    @Override
    protected void initStatusBarStyle() {

    }

    /**
     * Walks from the given position to the last adapter item and stores each thumbnail's on-screen
     * rectangle on its ImageViewInfo. Items whose view is not currently laid out get an empty
     * Rect, because findViewByPosition returns null for them.
     */
    private void computeBoundsBackward(GridLayoutManager mLayoutManager, PreviewRecycleAdapter adapter, int firstCompletelyVisiblePos) {
        for (; firstCompletelyVisiblePos < adapter.getItemCount(); firstCompletelyVisiblePos++) {
            View itemView = mLayoutManager.findViewByPosition(firstCompletelyVisiblePos);//根据position得到itemView
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv);
                thumbView.getGlobalVisibleRect(bounds);//获得控件的范围
            }
            adapter.getItem(firstCompletelyVisiblePos).setBounds(bounds);
        }
    }

    @Override
    protected void initListener() {
        // The title bar's back arrow closes this screen.
        taskDetailTitle.setLeftClickListener(view -> finish());
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_task_detail;
    }
}

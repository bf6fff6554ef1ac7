/*
 * Shows a read-only detail screen for one service event passed in through the Intent extra
 * "event". initView binds the header views first. initData then fills the creator, update time and
 * event name, and parses the event's componentContent JSON into a list of form attributes.
 * showFormData turns those attributes into rows of a single CustomGroupListView section. Each
 * attribute's type picks how its value is shown: plain text, a tappable file name, a three-column
 * image grid with full-screen preview, a horizontal option list marking the chosen checkbox or
 * radio values, or a button that opens CloudDiskDetailActivity. Attributes with no value, and
 * types not handled, add no row.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.adapter.CheckBoxLayoutAdapter;
import com.solvano.xqzxapp.adapter.PreviewRecycleAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.CheckBoxBean;
import com.solvano.xqzxapp.bean.FormAttrBean;
import com.solvano.xqzxapp.bean.ImageViewInfo;
import com.solvano.xqzxapp.bean.ServeEventBean;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;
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

public class EventDetailActivity extends BaseActivity {
    private TitleBar eventDetailTitle;
    private LinearLayout llTopEvent;
    private TextView eventCreatePerson;
    private TextView eventCreateTime;
    private TextView eventDetailTv;
    private CustomGroupListView eventGroupList;
    /**
     * Copied from the event in initData and read again whenever a cloud-disk button is tapped; it
     * stays empty until initData runs.
     */
    private String isvNo = "";

    private TextView eventDetailName;

    @Override
    protected void initView() {
        eventDetailTitle = findViewById(R.id.event_detail_title);
        llTopEvent = findViewById(R.id.ll_top_event);
        eventCreatePerson = findViewById(R.id.event_create_person);
        eventCreateTime = findViewById(R.id.event_create_time);
        eventDetailTv = findViewById(R.id.event_detail_tv);
        eventGroupList = findViewById(R.id.event_group_list);
        eventDetailName = findViewById(R.id.event_detail_name);

    }

    @Override
    protected void initData() {
        // The event arrives serialized in the launching Intent and is used at once, so the screen
        // must always be started with the "event" extra.
        ServeEventBean serveEventBean = (ServeEventBean) getIntent().getSerializableExtra("event");

        isvNo = serveEventBean.getIsvNo();

        Log.i("------envent", JsonTool.writeValueAsString(serveEventBean));

        eventCreatePerson.setText("创建人：" + serveEventBean.getHandleUserName());
        eventCreateTime.setText(serveEventBean.getUpdateTime().format(DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter()));

        eventDetailName.setText(serveEventBean.getEventName());
        // componentContent holds the form as a JSON array; the anonymous TypeReference keeps the
        // List<FormAttrBean> element type so Jackson builds FormAttrBean objects rather than plain
        // maps.
        List<FormAttrBean> attrBeans = JsonTool.readValue(serveEventBean.getComponentContent(), new TypeReference<List<FormAttrBean>>() {
        });
        showFormData(attrBeans);
    }

    /**
     * Builds one section, adds a row for each displayable attribute in list order, and attaches
     * the section only after the loop, so none of the rows appears before addTo runs.
     */
    private void showFormData(List<FormAttrBean> attrBeans) {
        CustomGroupListView.Section section = CustomGroupListView.newSection(this);

        for (FormAttrBean attrBean : attrBeans) {
            // The type string selects the renderer; a type with no case here falls out of the
            // switch and adds no row.
            switch (attrBean.getType()) {

                case "phone":
                case "date":
                case "textarea":
                case "address":
                case "inputNumber":
                case "input":
                    // continue moves on to the next attribute without creating a row; a value
                    // whose toString is empty counts as missing, so an empty field is hidden
                    // rather than shown blank.
                    if (attrBean.getProp().getValue() == null || StrUtil.isEmpty(attrBean.getProp().getValue().toString())) {
                        continue;
                    }
                    // The attribute title becomes the row label, and the value view is attached on
                    // the right as the row's accessory.
                    CommonListItemView cliv = eventGroupList.createItemView(attrBean.getProp().getTitle());
                    // Sets the separator style on the whole list each time a row is made, and
                    // every call passes the same value.
                    eventGroupList.setSeparatorStyle(1);

                    TextView textView = new TextView(this);
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setText(attrBean.getProp().getValue().toString());
                    // Lets any link spans inside the value respond to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    cliv.addAccessoryCustomView(textView);
                    section.addItemView(cliv);
                    break;

                case "file":
                    if (attrBean.getProp().getValue() == null || StrUtil.isEmpty(attrBean.getProp().getValue().toString())) {
                        continue;
                    }
                    Log.i("----file","https://imgcdn.example/"+attrBean.getProp().getValue());
                    CommonListItemView listItemFile = eventGroupList.createItemView(attrBean.getProp().getTitle());
                    eventGroupList.setSeparatorStyle(1);
                    // The file row's accessory is inflated from a layout without a parent, so it
                    // can be handed to the row as a standalone view.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_down_file_show,null,false);
                    TextView textFileView = view.findViewById(R.id.file_name);
                    // Concatenating with an empty string turns any value type into text through
                    // its toString.
                    textFileView.setText(attrBean.getProp().getValue()+"");
                    // Opens the file through the online Office viewer
                    textFileView.setOnClickListener(v -> {
                        try {
                            // The stored value is a path relative to WebUrl.imgBaseUrl; the full
                            // URL is URL-encoded so it can travel as the src query parameter of
                            // the viewer page, e.g. ':' becomes %3A and '/' becomes %2F.
                            Utils.goWeb(this,"https://view.officeapps.live.com/op/view.aspx?src="+ URLEncoder.encode(WebUrl.imgBaseUrl+attrBean.getProp().getValue(),"utf-8"));
                            Log.i("-----urlkk","https://imgcdn.example/"+attrBean.getProp().getValue());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    });
                    listItemFile.addAccessoryCustomView(view);
                    section.addItemView(listItemFile);
                    break;

                case "image":
                    // convertValue reshapes the untyped value into a List<String>; a null value
                    // comes back as null, and the check below then skips the attribute.
                    List<String> images = JsonTool.OBJECT_MAPPER.convertValue(attrBean.getProp().getValue(), new TypeReference<List<String>>() {
                    });

                    if (images == null || images.size() == 0) {
                        continue;
                    }
                    CommonListItemView listItemView = eventGroupList.createItemView(attrBean.getProp().getTitle());
                    RecyclerView imgList = new RecyclerView(this);
                    // Three columns, with a 3dp gap converted to pixels for the current screen
                    // density.
                    imgList.setLayoutManager(new GridLayoutManager(this, 3));
                    imgList.addItemDecoration(new GridDividerItemDecoration(this, 3, DensityUtils.dp2px(3)));

                    PreviewRecycleAdapter recycleAdapter = new PreviewRecycleAdapter();
                    imgList.setAdapter(recycleAdapter);
                    List<ImageViewInfo> imageViewInfos = new ArrayList<>();
                    for (String imgUrl : images) {
                        // Each stored image name is relative, so the shared base URL is put in
                        // front, e.g. a value "a.jpg" becomes imgBaseUrl followed by "a.jpg".
                        ImageViewInfo imgInfo = new ImageViewInfo(WebUrl.imgBaseUrl + imgUrl);
                        imageViewInfos.add(imgInfo);
                    }
                    // loadMore fills the adapter's data; the click handler below reads that same
                    // list back through getData, so the preview shows exactly the images in the
                    // grid.
                    recycleAdapter.loadMore(imageViewInfos);
                    listItemView.addAccessoryCustomView(imgList);
                    section.addItemView(listItemView);

                    // Opens a full-screen preview starting at the tapped position, with a numeric
                    // page indicator and one image swiped per fling.
                    recycleAdapter.setOnItemClickListener((view1, data, position) -> PreviewBuilder.from(EventDetailActivity.this)
                            .setImgs(recycleAdapter.getData())
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setProgressColor(R.color.xui_config_color_main_theme)
                            .setType(PreviewBuilder.IndicatorType.Number)
                            .start());
                    break;

                case "checkbox":
                    // The value is expected to be a list of the selected option strings; the cast
                    // checks only that it is a List.
                    List<String> arrList = (List<String>) attrBean.getProp().getValue();
                    if (arrList == null || arrList.size() == 0) {
                        continue;
                    }
                    CommonListItemView listCheckBox = eventGroupList.createItemView(attrBean.getProp().getTitle());
                    RecyclerView boxList = new RecyclerView(this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    boxList.setLayoutManager(linearLayoutManager);
                    // Every option is shown in option order, checked when it appears in the
                    // selected list, e.g. options [A, B, C] with value [C] give A off, B off and C
                    // on.
                    List<String> options = attrBean.getProp().getOptions().getValue();
                    List<CheckBoxBean> checkBoxBeans = new ArrayList<>();
                    for (String op : options) {
                        if (arrList.indexOf(op) != -1) {
                            checkBoxBeans.add(new CheckBoxBean(op, true));
                        } else {
                            checkBoxBeans.add(new CheckBoxBean(op, false));
                        }
                    }
                    // Checkbox and radio rows share the same adapter and item layout, so both
                    // render as a horizontal strip of option boxes.
                    boxList.setAdapter(new CheckBoxLayoutAdapter(R.layout.adapter_checkbox_layout_item, checkBoxBeans));
                    listCheckBox.addAccessoryCustomView(boxList);
                    section.addItemView(listCheckBox);
                    break;

                case "radio":
                    if (attrBean.getProp().getValue() == null || StrUtil.isEmpty(attrBean.getProp().getValue().toString())) {
                        continue;
                    }
                    CommonListItemView listRadio = eventGroupList.createItemView(attrBean.getProp().getTitle());
                    RecyclerView radioList = new RecyclerView(this);
                    LinearLayoutManager linearRadioLayoutManager = new LinearLayoutManager(this);
                    linearRadioLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    radioList.setLayoutManager(linearRadioLayoutManager);
                    List<String> options1 = attrBean.getProp().getOptions().getValue();
                    List<CheckBoxBean> checkBoxRadioBeans = new ArrayList<>();
                    for (String op : options1) {
                        // The single selected value is compared with each option by equals, e.g.
                        // options [A, B] with value "B" mark only B; a value that is not a String
                        // never equals an option, so every box stays unchecked.
                        if (op.equals(attrBean.getProp().getValue())) {
                            checkBoxRadioBeans.add(new CheckBoxBean(op, true));
                        } else {
                            checkBoxRadioBeans.add(new CheckBoxBean(op, false));
                        }
                    }
                    radioList.setAdapter(new CheckBoxLayoutAdapter(R.layout.adapter_checkbox_layout_item, checkBoxRadioBeans));
                    listRadio.addAccessoryCustomView(radioList);
                    section.addItemView(listRadio);
                    break;

                case "cloudDisk":
                    // Only the emptiness of this list is checked; the whole prop, not just the
                    // list, is handed to the next screen.
                    List<String> boxArr = (List<String>) attrBean.getProp().getValue();
                    if (boxArr == null || boxArr.size() == 0) {
                        continue;
                    }

                    CommonListItemView listDmsClick = eventGroupList.createItemView(attrBean.getProp().getTitle());
                    Button button = new Button(this);
                    button.setText("查看详情");
                    // The lambda captures its own attrBean, so each button opens the prop of its
                    // own attribute, and isvNo is read at tap time, after initData has set it.
                    button.setOnClickListener(v -> {
                        Intent intent = new Intent(EventDetailActivity.this, CloudDiskDetailActivity.class);
                        intent.putExtra("cloudDisk", attrBean.getProp());
                        intent.putExtra("isvNo", isvNo);
                        startActivity(intent);
                    });
                    listDmsClick.addAccessoryCustomView(button);
                    section.addItemView(listDmsClick);

                    break;
            }
        }

        section.addTo(eventGroupList);
    }

    @Override
    protected void initListener() {
        // The title bar's left action only closes this screen.
        eventDetailTitle.setLeftClickListener(view -> EventDetailActivity.this.finish());
    }

    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    protected int getContentView() {
        return R.layout.layout_event_detail;
    }
}

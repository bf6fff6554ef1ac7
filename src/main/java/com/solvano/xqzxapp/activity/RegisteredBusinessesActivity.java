/*
 * Activity where a logged-in user either submits a merchant registration or sees the one already
 * on file. initData puts the saved login phone in the phone field and queries the server by that
 * phone. If a record comes back, the form is filled, the submit button is hidden and the audit
 * state is shown; otherwise the button is shown. It also parses the bundled province.json into
 * parallel name and model lists for a three-level picker. Confirming the picker sets province,
 * city and county, which the submit handler requires and registerTenant posts.
 */
package com.solvano.xqzxapp.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.AddressModel;
import com.solvano.xqzxapp.bean.CityModel;
import com.solvano.xqzxapp.bean.DistrictModel;
import com.solvano.xqzxapp.bean.ProvinceModel;
import com.solvano.xqzxapp.bean.TenantEnter;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.resource.ResourceUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 描述：商户注册及查询
 */
public class RegisteredBusinessesActivity extends BaseActivity {

    private TitleBar registerTenantTitle;
    private SuperTextView tenantName;
    private SuperTextView tenantPrincipal;
    private SuperTextView tenantPhone;
    private SuperTextView tenantQq;
    private SuperTextView tenantWechat;
    private SuperTextView tenantSsq;
    private SuperTextView tenantAddress;
    private Button registerTenantBt;


    /**
     * Audit text and icon. They replace the submit button only when the lookup returns an existing
     * record.
     */
    private TextView tenantAudit;
    private ImageView tenantAuditImg;


    //省市区
    private List<ProvinceModel> pList = new ArrayList<>();
    /**
     * Name lists handed to the picker. provinceList[i], cityAllList[i][j] and disList[i][j][k]
     * name the same entries as the model lists at the same indices.
     */
    private List<String> provinceList;
    private List<List<String>> cityAllList = new ArrayList<>();
    private List<List<List<String>>> disList = new ArrayList<>();

    /**
     * Model lists filled in step with the name lists, so a picker index maps straight back to a
     * name and area id.
     */
    private List<AddressModel> provinceModelList = new ArrayList<>();
    private List<List<AddressModel>> cityModelList = new ArrayList<>();
    private List<List<List<AddressModel>>> disModelList = new ArrayList<>();


    /**
     * Current picker selection. Each stays null until the user confirms the picker, and the submit
     * handler refuses to register while any is null.
     */
    private AddressModel province;
    private AddressModel city;
    private AddressModel county;


    @Override
    protected int getContentView() {
        return R.layout.layout_tenant_register;
    }

    @Override
    protected void initView() {

        registerTenantTitle = findViewById(R.id.register_tenant_title);

        tenantName = findViewById(R.id.tenant_name);
        tenantPrincipal = findViewById(R.id.tenant_principal);
        tenantPhone = findViewById(R.id.tenant_phone);
        tenantQq = findViewById(R.id.tenant_qq);
        tenantWechat = findViewById(R.id.tenant_wechat);
        tenantSsq = findViewById(R.id.tenant_ssq);
        tenantAddress = findViewById(R.id.tenant_address);

        registerTenantBt = findViewById(R.id.register_tenant_bt);
        tenantAudit = findViewById(R.id.tenant_audit);
        tenantAuditImg = findViewById(R.id.tenant_audit_img);
    }

    @Override
    protected void initData() {

        SettingSPUtils settingSPUtils = SettingSPUtils.getInstance();

        // The phone is set with setCenterString, not as edit text. registerTenant reads it back
        // with getCenterString, so the contact phone sent is the stored login phone.
        tenantPhone.setCenterString(settingSPUtils.getLoginPhone());

        getTenantEnterInfo(settingSPUtils.getLoginPhone());


        // loadData must run before showPickerView, because the picker reads the lists it fills. A
        // second call would append duplicates to the list fields it does not reset.
        pList = getProvinceInfos();
        loadData(pList);

    }

    /**
     * Looks up the merchant record for the given phone asynchronously. The callback reads the
     * InnerResponse stored on this same task and switches the screen between the view-record and
     * register modes.
     */
    private void getTenantEnterInfo(String mobilePhone) {
        HashMap<String, Object> paramMap = new HashMap<>();

        paramMap.put("keyPersonMobile", mobilePhone);

        HttpTask<InnerResponse> httpTask = new HttpTask<>();
        httpTask.httpRequestGet("/tenantEnterInfo/getTenantEnterInfoByMobile", paramMap, false);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        httpTask.setRunnable(() -> {
            InnerResponse innerResponse = httpTask.getInnerResponse();

            // On failure only an error toast appears, and the button and audit views keep their
            // layout defaults.
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }

            Log.i("-----OBJ",JsonTool.writeValueAsString(innerResponse));

            // A null object means this phone has no merchant record yet.
            if (innerResponse.getObject() != null) {
                TenantEnter tenantEnter = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getObject(), new TypeReference<TenantEnter>() {
                });
                tenantName.setCenterEditString(tenantEnter.getTenantName());
                tenantPrincipal.setCenterEditString(tenantEnter.getKeyPersonName());
                tenantQq.setCenterEditString(tenantEnter.getQq());
                tenantWechat.setCenterEditString(tenantEnter.getWechat());
                tenantAddress.setCenterEditString(tenantEnter.getDetailAddress());
                // Region names are joined with no separator here, e.g. "A省"+"B市"+"C区". The picker
                // writes them with "-". province, city and county stay null on this path.
                tenantSsq.setCenterString(tenantEnter.getProvinceName() + tenantEnter.getCityName() + tenantEnter.getCountyName());

                registerTenantBt.setVisibility(View.GONE);
                tenantAudit.setVisibility(View.VISIBLE);
                tenantAuditImg.setVisibility(View.VISIBLE);

                // Only the status "is_audit" counts as approved. Any other value is shown as still
                // under review.
                if (tenantEnter.getAuditStatus().equals("is_audit")) {
                    tenantAuditImg.setImageResource(R.drawable.ic_icon_comped);
                    tenantAudit.setText("商户审核已通过，部分功能需重新登录后方可生效");
                    // TokenUtils.handleLogoutSuccess is called right after the notice that some
                    // functions take effect only after logging in again.
                    TokenUtils.handleLogoutSuccess();
                } else {
                    tenantAuditImg.setImageResource(R.drawable.ic_contract_approve);
                    tenantAudit.setText("商户审核中...");
                }

            } else {
                // No record, so the audit views are hidden and the submit button is shown.
                tenantAudit.setVisibility(View.GONE);
                tenantAuditImg.setVisibility(View.GONE);
                registerTenantBt.setVisibility(View.VISIBLE);
            }


        });
        HttpTool.asynRequest(httpTask);
    }

    @Override
    protected void initListener() {

        registerTenantTitle.setLeftClickListener(view -> finish());

        // Tapping the region row opens the picker in dialog mode.
        tenantSsq.setOnClickListener(view -> showPickerView(true));

        // Checks fields in order and stops at the first empty one with a toast. QQ and WeChat are
        // never checked, so they may be sent empty.
        registerTenantBt.setOnClickListener(view -> {

            if (StrUtil.isEmpty(tenantName.getCenterEditValue())) {
                ToastUtils.toast("商户名称不能为空");
                return;
            }

            if (StrUtil.isEmpty(tenantPrincipal.getCenterEditValue())) {
                ToastUtils.toast("商户负责人不能为空");
                return;
            }

            if (StrUtil.isEmpty(tenantPhone.getCenterString())) {
                ToastUtils.toast("商户联系电话不能为空");
                return;
            }

            // The region check tests the picker selection fields, not the text shown in tenantSsq.
            if (Objects.isNull(province) || Objects.isNull(city) || Objects.isNull(county)) {
                ToastUtils.toast("省市区选择不能为空");
                return;
            }

            if (StrUtil.isEmpty(tenantAddress.getCenterEditValue())) {
                ToastUtils.toast("商户详细地址不能为空");
                return;
            }
            registerTenant();
        });
    }

    /**
     * Posts the form as JSON. On success it toasts that the registration is awaiting review and
     * closes the screen; on failure it shows the server message and keeps the form.
     */
    private void registerTenant() {

        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("tenantName", tenantName.getCenterEditValue());
        paramMap.put("keyPersonName", tenantPrincipal.getCenterEditValue());
        paramMap.put("keyPersonMobile", tenantPhone.getCenterString());
        paramMap.put("qq", tenantQq.getCenterEditValue());
        paramMap.put("wechat", tenantWechat.getCenterEditValue());
        // Area ids are the picker model strings built in loadData from each entry's value plus "".
        paramMap.put("provinceNo", province.getArea_id());
        paramMap.put("provinceName", province.getName());
        paramMap.put("cityNo", city.getArea_id());
        paramMap.put("cityName", city.getName());
        paramMap.put("countyNo", county.getArea_id());
        paramMap.put("countyName", county.getName());
        paramMap.put("detailAddress", tenantAddress.getCenterEditValue());

        HttpTask<InnerResponse> httpTask = new HttpTask<>();
        httpTask.httpRequestPostJson("/tenantEnterInfo/addTenantEnterInfoOne", paramMap, false);
        httpTask.setInner(true);
        httpTask.setActivity(this);
        httpTask.setRunnable(() -> {
            InnerResponse innerResponse = httpTask.getInnerResponse();

            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }

            ToastUtils.toast("商户注册已提交等待审核中");

            finish();
        });
        HttpTool.asynRequest(httpTask);
    }

    /**
     * 获取全国数据（本地全国省市区数据）
     */
    public static List<ProvinceModel> getProvinceInfos() {
        // Reads and parses the whole asset on every call, returning the full province list with
        // nested cities and districts.
        String provinceJson = ResourceUtils.readStringFromAssert("province.json");
        List<ProvinceModel> infoModelList = JsonTool.readValue(provinceJson, new TypeReference<List<ProvinceModel>>() {
        });

        return infoModelList;
    }

    /**
     * Walks the tree once and appends one entry per province to each of the six lists, keeping
     * their indices aligned. Example: if the first province has two cities with 3 and 1 districts,
     * cityAllList.get(0) has size 2, disList.get(0).get(0) has size 3 and disList.get(0).get(1)
     * has size 1.
     */
    private void loadData(List<ProvinceModel> pList) {
        provinceList = new ArrayList<>();
        ProvinceModel provinceModel;
        for (int i = 0; i < pList.size(); i++) {

            // The numeric value becomes a string through + "", and that string is later sent as
            // the area id.
            AddressModel provinceAddress = new AddressModel(pList.get(i).getLabel(), pList.get(i).getValue() + "");
            provinceModelList.add(provinceAddress);
            provinceModel = pList.get(i);
            //添加省的名字
            provinceList.add(provinceModel.getLabel());
            //省底下所有的市的数据
            List<String> cityList;
            List<List<String>> disListSmall = new ArrayList<>();

            //省底下所有的市及各市的区
            List<AddressModel> cityModelListSmall = new ArrayList<>();
            List<List<AddressModel>> disModelListSmall = new ArrayList<>();

            List<CityModel> cityModelLit = provinceModel.getCityList();
            cityList = new ArrayList<>();
            for (int j = 0; j < cityModelLit.size(); j++) {
                CityModel cityModel = cityModelLit.get(j);
                AddressModel cityAddress = new AddressModel(cityModelLit.get(j).getLabel(), cityModelLit.get(j).getValue() + "");
                cityModelListSmall.add(cityAddress);
                cityList.add(cityModel.getLabel());


                List<DistrictModel> districtModelList = cityModel.getDistrictList();
                List<String> disSmall = new ArrayList<>();
                List<AddressModel> disModelSmall = new ArrayList<>();


                for (int k = 0; k < districtModelList.size(); k++) {
                    DistrictModel districtModel = districtModelList.get(k);
                    AddressModel districtAddress = new AddressModel(districtModel.getLabel(), districtModel.getValue() + "");
                    disModelSmall.add(districtAddress);
                    String districtName = districtModel.getLabel();
                    disSmall.add(districtName);
                }
                // Name and model district lists are added together, so disList and disModelList
                // share the same shape.
                disListSmall.add(disSmall);
                disModelListSmall.add(disModelSmall);
            }
            cityAllList.add(cityList);
            cityModelList.add(cityModelListSmall);
            disList.add(disListSmall);
            disModelList.add(disModelListSmall);
        }
    }

    /**
     * Builds and shows the three-level picker, starting on the indices from getDefaultCity.
     */
    private void showPickerView(boolean isDialog) {
        int[] defaultCitys = getDefaultCity();
        // options1..3 index the model lists directly. Example: with options (0,1,2) the selection
        // is provinceModelList[0], cityModelList[0][1] and disModelList[0][1][2], shown as
        // "province-city-district".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (view, options1, options2, options3) -> {
            String tx = provinceModelList.get(options1).getName()
                    + "-" + cityModelList.get(options1).get(options2).getName()
                    + "-" + disModelList.get(options1).get(options2).get(options3).getName();
            province = provinceModelList.get(options1);
            city = cityModelList.get(options1).get(options2);
            county = disModelList.get(options1).get(options2).get(options3);
            tenantSsq.setCenterString(tx);

            return false;
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(14)
                .isDialog(isDialog)
                .setSelectOptions(defaultCitys[0], defaultCitys[1], defaultCitys[2]).build(); //设置默认选中项

        // The picker shows names from these lists. The callback maps the chosen indices back
        // through the model lists, so both sets must stay aligned.
        pvOptions.setPicker(provinceList, cityAllList, disList);//三级选择器
        pvOptions.show();
    }

    /***
     * 获取默认地址信息
     */
    private int[] getDefaultCity() {
        // Each index starts at 0. If a fixed label is not found, that level and any deeper level
        // the search does not reach stay at the first entry.
        int[] defaultCitys = new int[3];

        for (int i = 0; i < pList.size(); i++) {
            ProvinceModel province = pList.get(i);
            // The search matches exact labels, level by level: province, then city within it, then
            // district within that city. Each level stops at its first match.
            if ("浙江省".equals(province.getLabel())) {
                defaultCitys[0] = i;
                List<CityModel> cityModelList = province.getCityList();
                for (int j = 0; j < cityModelList.size(); j++) {
                    CityModel city = cityModelList.get(j);
                    if ("金华市".equals(city.getLabel())) {
                        defaultCitys[1] = j;

                        List<DistrictModel> districtModelList = city.getDistrictList();
                        for (int k = 0; k < districtModelList.size(); k++) {
                            DistrictModel district = districtModelList.get(k);
                            if ("义乌市".equals(district.getLabel())) {
                                defaultCitys[2] = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }

        return defaultCitys;
    }
}

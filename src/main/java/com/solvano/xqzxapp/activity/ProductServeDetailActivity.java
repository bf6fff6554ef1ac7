/*
 * Shows the detail page for one service passed in through the intent as a serialized ServeBean
 * under "serve". initData reads that bean and fills three areas: the spec chips with the price and
 * description for the selected spec, the image banner, and the provider name and phone.
 * initMyServeData sorts the bean's spec list in place, so an adapter position equals the list
 * index that initListener reads later. initListener needs the adapter built in initData, so it
 * must run after initData.
 */
package com.solvano.xqzxapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.FlexboxLayoutAdapter;
import com.solvano.xqzxapp.banner.XBanner;
import com.solvano.xqzxapp.banner.entity.WebImageInfo;
import com.solvano.xqzxapp.banner.transformers.Transformer;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.ServeBean;
import com.solvano.xqzxapp.bean.ServeSpecIO;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.utils.StatusBarUtil;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.view.CollapsibleTextView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductServeDetailActivity extends BaseActivity {
    private RelativeLayout productBack;
    private XBanner productBanner;
    private TextView productDetailName;
    private RecyclerView detailMealList;
    private SuperButton buttonRequest,buttonBuy;
    private TextView mealPrice,mealTag,mealDes;
    private TextView isvCompany,isvPhone;
    private ImageView callIsv;

    private CollapsibleTextView productInfoText;
    String array[];
    private FlexboxLayoutAdapter flexboxLayoutAdapter;
    ServeBean serveBean;



    @Override
    protected int getContentView() {
        return R.layout.layout_product_detail;
    }

    /**
     * Makes the status bar translucent and requests immersive system UI; the flag only takes
     * effect once the changed attributes are written back to the window.
     */
    @Override
    protected void initStatusBarStyle() {
        StatusBarUtil.setTranslucent(this);
        //获取设置Flags
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置Flags
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE;
        //修改过后数值
        getWindow().setAttributes(attributes);
    }


    @Override
    protected void initView() {
        productInfoText=findViewById(R.id.product_info_text);
        productBanner=findViewById(R.id.product_banner);
        productBack=findViewById(R.id.product_back);
        productDetailName=findViewById(R.id.product_detail_name);
        detailMealList=findViewById(R.id.detail_meal_list);
        buttonRequest = findViewById(R.id.button_request);
        buttonBuy = findViewById(R.id.button_buy);
        mealPrice = findViewById(R.id.meal_price);
        mealTag = findViewById(R.id.meal_tag);
        mealDes = findViewById(R.id.meal_des);
        isvCompany=findViewById(R.id.isv_company);
        isvPhone=findViewById(R.id.isv_phone);
        callIsv=findViewById(R.id.call_isv);
        // Both action buttons start hidden and nothing on this page shows them again.
        buttonRequest.setVisibility(View.GONE);
        buttonBuy.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The screen expects a ServeBean under "serve"; every later step dereferences serveBean,
        // so starting without that extra fails here.
        serveBean=(ServeBean)getIntent().getSerializableExtra("serve");
        Log.i("-----servebean", JsonTool.writeValueAsString(serveBean));
        initMyServeData();
        initWebImage();

        initBanner(productBanner);
        productDetailName.setText(serveBean.getServeName());
        productInfoText.setText("产品服务描述："+serveBean.getRemark());
        isvCompany.setText(serveBean.getIsvName());
        isvPhone.setText(serveBean.getPhone());
    }

    private void initMyServeData() {
        // Sorts by weight, highest first, e.g. weights 1, 5, 3 become 5, 3, 1, so the heaviest
        // spec ends up at index 0 and is the default selection.
        Comparator comparator = new Comparator<ServeSpecIO>() {
            @Override
            public int compare(ServeSpecIO o1, ServeSpecIO o2) {
                return o2.getWeight()-o1.getWeight();
            }
        };
        Collections.sort(serveBean.getServeSpecIOList(),comparator);

        // The names array is built after sorting, so chip i names the spec at list index i, and
        // click positions can index the sorted list directly.
        array=new String[serveBean.getServeSpecIOList().size()];
        for(int i=0;i<serveBean.getServeSpecIOList().size();i++){
            array[i]=serveBean.getServeSpecIOList().get(i).getSpecName();
        }
        detailMealList.setLayoutManager(Utils.getFlexboxLayoutManager(ProductServeDetailActivity.this));
        detailMealList.setAdapter(flexboxLayoutAdapter=new FlexboxLayoutAdapter(array));
        // Preselects the first chip and shows its price and detail; this requires at least one
        // spec, since index 0 is read without a size check.
        flexboxLayoutAdapter.select(0);
        mealPrice.setText(""+Utils.toFloat(serveBean.getServeSpecIOList().get(0).getPrice(),100));
        mealDes.setText(serveBean.getServeSpecIOList().get(0).getServeDetail());
        mealTag.setText(serveBean.getIsvName());
    }

    private void initWebImage() {
        List<WebImageInfo> list = new ArrayList<>();
        // The loop runs once, so the banner holds the single preview image.
        for (int i=0;i<1;i++){
            WebImageInfo model = new WebImageInfo(serveBean.getImgPreview());
            list.add(model);
        }
        productBanner.setBannerData(list);
        productBanner.setAutoPlayAble(true);
    }


    private void initBanner(XBanner banner) {

        //设置banner的点击事件回调
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Tapping a slide opens the full-size viewer, passing that slide's URL as
                // "imgPath".
                startActivity(new Intent(ProductServeDetailActivity.this, ShowBigImageActivity.class).putExtra("imgPath",((WebImageInfo) model).getXBannerUrl()));
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // If Glide fails to load a slide, it shows the default_pic placeholder instead.
                RequestOptions options =
                        new RequestOptions()
                                .error(R.mipmap.default_pic);
                Glide.with(ProductServeDetailActivity.this)
                        .load(((WebImageInfo) model).getXBannerUrl())
                        .apply(options)
                        .into((ImageView) view);
            }
        });
        //设置XBanner的页面切换特效
        banner.setPageTransformer(Transformer.Cube);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initListener() {
        productBack.setOnClickListener(v -> {
            finish();
        });
        // The labels update only when select reports true for the tapped position. Unlike the
        // initial fill, the description here is prefixed with the spec name.
        flexboxLayoutAdapter.setOnItemClickListener((view, name, position) -> {
            if(flexboxLayoutAdapter.select(position)){
                mealPrice.setText(""+Utils.toFloat(serveBean.getServeSpecIOList().get(position).getPrice(),100));
                mealDes.setText(serveBean.getServeSpecIOList().get(position).getSpecName()+":"+serveBean.getServeSpecIOList().get(position).getServeDetail());

            }

        });
        callIsv.setOnClickListener(v -> {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // an empty phone shows a toast instead.
            if(StrUtil.isNotEmpty(serveBean.getPhone())){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:"+serveBean.getPhone());
                intent.setData(data);
                startActivity(intent);
            }else ToastUtils.toast("电话为空");

        });
    }
}

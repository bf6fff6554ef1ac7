/*
 * Runs the shop screen: a banner of images, a horizontal category strip, a search box and a
 * two-column product grid that loads 20 rows per request. onCreateView binds the views,
 * onActivityCreated sets up the strip and fetches categories, onStart builds the product adapter
 * and search listener, and onResume fetches the banner and first page and sets the refresh
 * listeners. Every product query goes through getProductData, which reads the shared offset,
 * search text and three category levels. Each caller sets those fields before the call. The popup
 * records deeper category levels through selectServeTypeTag, and its confirm button then runs the
 * query.
 */
package com.solvano.xqzxapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.activity.BannerDetailActivity;
import com.solvano.xqzxapp.activity.ProductServeDetailActivity;
import com.solvano.xqzxapp.adapter.ExpandableListAdapter;
import com.solvano.xqzxapp.adapter.ProductServeListAdapter;
import com.solvano.xqzxapp.adapter.ServeCategoryListAdapter;
import com.solvano.xqzxapp.banner.XBanner;
import com.solvano.xqzxapp.banner.entity.WebImageInfo;
import com.solvano.xqzxapp.banner.transformers.Transformer;
import com.solvano.xqzxapp.base.BaseFragment;
import com.solvano.xqzxapp.bean.BannerBeans;
import com.solvano.xqzxapp.bean.ImageViewInfo;
import com.solvano.xqzxapp.bean.ServeBean;
import com.solvano.xqzxapp.bean.ServeCategoryTree;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.layout.ExpandableLayout;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseFragment {

    private SearchView searchServe;
    private XBanner shopBanner;
    private ProductServeListAdapter productServeListAdapter;
    private RecyclerView serveProductList;
    private TextView emptyImg;


    private SmartRefreshLayout refreshLayoutShop;

    /**
     * Item clicks index this list by adapter position, so it must stay the list the grid shows.
     */
    private List<ServeBean> serveBeanList = new ArrayList<>();
    /**
     * Row offset sent as "begin", not a page number. New queries set it to 0 and each load-more
     * adds 20.
     */
    private int currentPage = 0;
    /**
     * One past the last row received, set to begin plus the row count of the last answer. For
     * example, begin 0 with 20 rows gives 20, so a load-more at offset 20 is allowed. If that page
     * returns 13 rows it becomes 33, and 40 <= 33 fails, so no further page is asked for.
     */
    private int finishPage = 0;
    /**
     * The name text of the last product query, so that refresh and load-more keep the search.
     */
    private String serveName = "";

    /**
     * Chosen category levels. A null level adds no filter, and a non-null one is sent as
     * categoryOneId, categoryTwoId or categoryThreeId.
     */
    private ServeCategoryTree serveCategoryFirst;
    private ServeCategoryTree serveCategorySecond;
    private ServeCategoryTree serveCategoryThird;

    private ExpandableLayout expandableLayoutBanner;
    private TextView serveChooseType;

    private RecyclerView serveCategoryList;
    private ServeCategoryListAdapter serveCategoryListAdapter;

    /**
     * Empty at first. getServeType replaces the adapter's list with the fetched tree.
     */
    private List<ServeCategoryTree> serveCategoryTrees = new ArrayList<>();

    private static String categoryId = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        initView(view);
        return view;
    }


    /**
     * Runs after onCreateView, so the strip view already exists. The adapter must be created here,
     * before getServeType, because that request's callback fills it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        serveCategoryList.setLayoutManager(linearLayoutManager);

        serveCategoryListAdapter = new ServeCategoryListAdapter(R.layout.item_serve_category, serveCategoryTrees, getActivity());


        serveCategoryList.setAdapter(serveCategoryListAdapter);

        // Index 0 is the "全部" entry that getServeType puts first, so it starts highlighted.
        serveCategoryListAdapter.setSelected(0);
        serveCategoryListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                serveCategoryListAdapter.setSelected(position);
                serveCategoryListAdapter.notifyDataSetChanged();
                // The "全部" entry clears all three levels, queries from offset 0 with no name,
                // clears the filter label and shows the banner again.
                if (position == 0) {
                    currentPage = 0;
                    serveCategoryFirst = null;
                    serveCategorySecond = null;
                    serveCategoryThird = null;
                    getProductData("");
                    serveChooseType.setText("");
                    expandableLayoutBanner.expand();

                } else {
                    // A category with children opens the popup to choose deeper levels. A leaf
                    // sets the first level alone and queries from offset 0 at once.
                    if (((ServeCategoryTree) adapter.getData().get(position)).getChildren() != null) {
                        showChooseDialog((ServeCategoryTree) adapter.getData().get(position));
                    } else {
                        currentPage = 0;
                        serveCategoryFirst = (ServeCategoryTree) adapter.getData().get(position);
                        serveCategorySecond = null;
                        serveCategoryThird = null;
                        getProductData("");
                        serveChooseType.setText("筛选结果：" + serveCategoryFirst.getCategoryName());
                        if (expandableLayoutBanner.isExpanded()) {
                            expandableLayoutBanner.collapse();
                        }

                    }
                }

            }
        });

        getServeType();

    }

    /**
     * Posts with no parameters and converts the flat answer into ServeCategoryTree objects.
     * Utils.listToTree turns them into a tree, and only its top level goes into the strip. On
     * failure or an empty answer it only shows a toast, so the strip keeps its earlier entries.
     */
    private void getServeType() {
        Map<String, Object> params = new HashMap<>();

        HttpTask httpTask = new HttpTask<>();

        httpTask.httpRequestPostJson("/serveCategory/getServeCategoryList", params, true);

        httpTask.setInner(true);
        httpTask.setActivity(getActivity());

        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }
            Log.i("-------type", JsonTool.writeValueAsString(response.getList()));

            if (response.getList() == null || response.getList().size() == 0) {

                ToastUtils.toast("暂时还没有服务类目可筛选");
                return;
            }

            List<ServeCategoryTree> categoryTrees = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<ServeCategoryTree>>() {
            });

            List<ServeCategoryTree> trees = Utils.listToTree(categoryTrees);

            List<ServeCategoryTree> categoryTreeList = new ArrayList<>();

            // This entry has only a name. The click handler treats index 0 by position and never
            // reads its id.
            ServeCategoryTree serveCategoryTree = new ServeCategoryTree();
            serveCategoryTree.setCategoryName("全部");

            categoryTreeList.add(serveCategoryTree);
            categoryTreeList.addAll(trees);
            serveCategoryListAdapter.setList(categoryTreeList);
            serveCategoryListAdapter.notifyDataSetChanged();


        });

        HttpTool.asynRequest(httpTask);
    }

    /**
     * Built anew on each showChooseDialog call. The confirm and reset listeners dismiss it through
     * this field.
     */
    EasyPopup mCirclePop;

    /**
     * Shows a 600-pixel-high popup under the strip with the children of the tapped category. The
     * popup's choices reach the query only through the three category fields.
     */
    private void showChooseDialog(ServeCategoryTree serveCategoryTree) {


        mCirclePop = new EasyPopup(getContext())
                .setContentView(R.layout.layout_serve_pupwindow)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(600)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        serveTypeList = mCirclePop.getView(R.id.serve_type_list);
        chooseText = mCirclePop.getView(R.id.choose_text);
        resetType = mCirclePop.getView(R.id.reset_type);
        confirmType = mCirclePop.getView(R.id.confirm_type);

        mCirclePop.showAtAnchorView(serveCategoryList, 2, 0, 0, 0);

        WidgetUtils.initRecyclerView(serveTypeList);

        ExpandableListAdapter categoryListAdapter = new ExpandableListAdapter(serveTypeList, serveCategoryTree, serveCategoryTree.getChildren(), this);

        serveTypeList.setAdapter(categoryListAdapter);

        // Queries with whatever levels are set at the moment of the tap. Passing "" also drops any
        // earlier search name, because getProductData stores it in serveName. A null level shows
        // as empty text, so a first level A alone gives "筛选结果：A//".
        confirmType.setOnClickListener(v -> {
            currentPage = 0;
            getProductData("");
            mCirclePop.dismiss();
            serveChooseType.setText("筛选结果：" + (serveCategoryFirst != null ? serveCategoryFirst.getCategoryName() : "") + "/" + (serveCategorySecond != null ? serveCategorySecond.getCategoryName() : "") + "/" + (serveCategoryThird != null ? serveCategoryThird.getCategoryName() : ""));
            if (expandableLayoutBanner.isExpanded()) {
                expandableLayoutBanner.collapse();
            }
        });

        // Does the same as tapping "全部", and also moves the strip highlight back to index 0.
        resetType.setOnClickListener(v -> {
            currentPage = 0;
            serveCategoryFirst = null;
            serveCategorySecond = null;
            serveCategoryThird = null;
            getProductData("");
            serveChooseType.setText("");
            mCirclePop.dismiss();
            expandableLayoutBanner.expand();
            serveCategoryListAdapter.setSelected(0);
            serveCategoryListAdapter.notifyDataSetChanged();
        });


    }


    /**
     * Views inside the popup, bound by showChooseDialog. selectServeTypeTag writes to chooseText,
     * so it works only after a popup has been shown.
     */
    private RecyclerView serveTypeList;
    private TextView chooseText;
    private Button resetType;
    private Button confirmType;


    /**
     * The product adapter must exist before onResume's first query returns, because that callback
     * writes to it. Each start builds a new adapter over the same serveBeanList and sets the
     * search listener again.
     */
    @Override
    public void onStart() {
        super.onStart();
        showServeList(serveBeanList);
        searchProdoctServe();
    }

    /**
     * Banner and products are fetched again on every resume, from offset 0 with the current search
     * and filters. The refresh listeners are set again too.
     */
    @Override
    public void onResume() {
        super.onResume();
        getShopBanner();
        currentPage = 0;
        getProductData(serveName);
        initRefresh();
    }

    /**
     * Both listeners wait 1000 ms before acting. Refresh fetches the banner again and restarts
     * products at offset 0 with the stored search text.
     */
    private void initRefresh() {
        refreshLayoutShop.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                currentPage = 0;
                getShopBanner();
                getProductData(serveName);
                refreshLayout.finishRefresh(100);
            }, 1000);

        });

        refreshLayoutShop.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // Goes further only when the last page came back full. finishLoadMore is called as
            // soon as the request is sent, not when its answer arrives.
            if (currentPage + 20 <= finishPage) {
                currentPage += 20;
                getProductData(serveName);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                XToastUtils.toast("没有更多加载");
            }
        }, 1000));
    }

    /**
     * Both listeners empty the grid, clear all category levels, hide the banner and query from
     * offset 0 with the text. Since onQueryTextChange does this too, every edit of the text sends
     * a new request.
     */
    private void searchProdoctServe() {
        searchServe.setIconifiedByDefault(false);

        searchServe.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchServe.setQueryHint("请输入产品服务名称");

        searchServe.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {
                productServeListAdapter.getData().clear();
                productServeListAdapter.notifyDataSetChanged();
                serveCategoryFirst = null;
                serveCategorySecond = null;
                serveCategoryThird = null;
                if (expandableLayoutBanner.isExpanded()) {
                    expandableLayoutBanner.collapse();
                }

                currentPage = 0;
                getProductData(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                productServeListAdapter.getData().clear();
                productServeListAdapter.notifyDataSetChanged();
                if (expandableLayoutBanner.isExpanded()) {
                    expandableLayoutBanner.collapse();
                }
                serveCategoryFirst = null;
                serveCategorySecond = null;
                serveCategoryThird = null;
                currentPage = 0;
                getProductData(newText);
                return false;
            }
        });
    }

    /**
     * Stores newText in serveName so that refresh and load-more repeat the same search. It then
     * posts the offset, a page size of 20, the status "online", the name if not empty and each
     * category id that is set.
     */
    private void getProductData(String newText) {
        Map<String, Object> params = new HashMap<>();
        serveName = newText;

        params.put("begin", currentPage);
        params.put("rows", 20);
        // The answer is read with the offset it was asked for, even if a refresh has since reset
        // currentPage.
        final int begin = currentPage;
        params.put("serveStatus", "online");
        // StrUtil.isNotEmpty is false for both null and "", so either one leaves out the name
        // filter.
        if (StrUtil.isNotEmpty(newText)) {
            params.put("serveName", newText);
        }
        if (serveCategoryFirst != null) {
            params.put("categoryOneId", serveCategoryFirst.getStrId());

        }
        if (serveCategorySecond != null) {
            params.put("categoryTwoId", serveCategorySecond.getStrId());
        }
        if (serveCategoryThird != null) {
            params.put("categoryThreeId", serveCategoryThird.getStrId());
        }


        HttpTask httpTask = new HttpTask<>();

        httpTask.httpRequestPostJson("/serve/getServeList", params, true);
        httpTask.setInner(true);
        httpTask.setActivity(getActivity());

        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }
            Log.i("------serveId", JsonTool.writeValueAsString(response));

            // For example, begin 40 with 7 rows gives 47.
            finishPage = begin + response.getList().size();
            // Only a first page replaces the grid and toggles the empty view. Later pages are
            // appended below the rows already shown.
            if (begin == 0) {
                productServeListAdapter.getData().clear();

                if (response.getList() == null || response.getList().size() == 0) {
                    emptyImg.setVisibility(View.VISIBLE);
                    productServeListAdapter.notifyDataSetChanged();
                    return;
                } else {
                    emptyImg.setVisibility(View.GONE);
                }

            }

            List<ServeBean> serveBeans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<ServeBean>>() {
            });

            productServeListAdapter.addData(serveBeans);
            productServeListAdapter.notifyDataSetChanged();


        });

        HttpTool.asynRequest(httpTask);

    }

    /**
     * Asks for the banners of the "mall" menu. An empty answer hides the banner, and a failure
     * shows a toast and leaves the banner as it was. Runs on every resume and every refresh.
     */
    private void getShopBanner() {
        Map<String, Object> params = new HashMap<>();

        params.put("menuValue", "mall");

        HttpTask httpTask = new HttpTask<>();

        httpTask.httpRequestGet("/appBanner/getAppBannerByMenuValue", params, false);

        httpTask.setInner(true);
        httpTask.setActivity(getActivity());

        httpTask.setRunnable(() -> {
            InnerResponse response = httpTask.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }
            Log.i("------shopBanner", JsonTool.writeValueAsString(response));

            if (response.getList() == null || response.getList().size() == 0) {
                shopBanner.setVisibility(View.GONE);
                return;
            }

            shopBanner.setVisibility(View.VISIBLE);

            List<BannerBeans> bannerBeans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<BannerBeans>>() {
            });

            showShopBanner(bannerBeans);


        });

        HttpTool.asynRequest(httpTask);


    }

    /**
     * Builds two lists in the same order: image addresses for the banner, and content-and-address
     * pairs for click handling. Index i in both lists is the same banner.
     */
    private void showShopBanner(List<BannerBeans> bannerBeans) {

        List<ImageViewInfo> urlList = new ArrayList<>();
        List<WebImageInfo> imageInfo = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            imageInfo.add(new WebImageInfo(bannerBeans.get(i).getBannerAddressPreview()));
            urlList.add(new ImageViewInfo(bannerBeans.get(i).getBannerContent(), bannerBeans.get(i).getBannerAddressPreview()));
        }
        shopBanner.setBannerData(imageInfo);
        shopBanner.setAutoPlayAble(true);
        initBanner(shopBanner, urlList);
    }

    private void initBanner(XBanner banner, List<ImageViewInfo> urlList) {




        banner.setOnItemClickListener((xBanner, model, view, position) -> {
            // Items with text content open the detail page. Items without it open the preview at
            // the tapped index. This depends on urlList keeping the banner order.
            if (StrUtil.isNotEmpty(urlList.get(position).getStrContent())) {
                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                intent.putExtra("banner_img", urlList.get(position).getUrl());
                intent.putExtra("banner_content", urlList.get(position).getStrContent());
                getContext().startActivity(intent);
            } else {
                PreviewBuilder.from(getActivity())
                        .setImgs(urlList)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setProgressColor(R.color.xui_config_color_main_theme)
                        .setType(PreviewBuilder.IndicatorType.Number)
                        .start();
            }

        });

        // Loads each page's image with rounded corners and shows default_pic if loading fails.
        banner.loadImage((xBanner, model, view, position) -> {

            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.default_pic)
                    .transform(new RoundedCorners(30));

            Glide.with(getActivity()).load(((WebImageInfo) model).getXBannerUrl()).apply(requestOptions).into((ImageView) view);

        });

        banner.setPageTransformer(Transformer.Cube);
    }


    /**
     * Sets up a two-column grid. A tapped item's ServeBean is passed to the detail screen as the
     * "serve" extra.
     */
    private void showServeList(List<ServeBean> serveBeans) {

        WidgetUtils.initGridRecyclerView(serveProductList, 2, 0);
        productServeListAdapter = new ProductServeListAdapter(R.layout.item_product_info_new, serveBeans, getActivity());

        serveProductList.setAdapter(productServeListAdapter);

        productServeListAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(getActivity(), ProductServeDetailActivity.class).putExtra("serve", serveBeans.get(position)));
        });

    }


    /**
     * Must run before the setup in onActivityCreated and onStart, which use these views.
     */
    private void initView(View view) {
        shopBanner = view.findViewById(R.id.shop_banner);
        serveProductList = view.findViewById(R.id.serve_product_list);
        emptyImg = view.findViewById(R.id.empty_img);
        searchServe = view.findViewById(R.id.search_serve);
        refreshLayoutShop = view.findViewById(R.id.refreshLayout_shop);
        expandableLayoutBanner = view.findViewById(R.id.expandable_layout_banner);
        serveChooseType = view.findViewById(R.id.serve_choose_type);
        serveCategoryList = view.findViewById(R.id.serve_category_list);
    }

    /**
     * 选择服务类型后，记录所选类别并显示在弹窗中
     */
    public void selectServeTypeTag(ServeCategoryTree serveCategoryFirst, ServeCategoryTree serveCategorySecond, ServeCategoryTree serveCategoryThird) {
        this.serveCategoryFirst = serveCategoryFirst;
        this.serveCategorySecond = serveCategorySecond;
        this.serveCategoryThird = serveCategoryThird;

        // Builds the label from the deepest level that is set, so (A, B, null) gives "当前类别：A/B".
        // The first level is read in every branch and must not be null. The label appears only in
        // the popup, and the screen's own filter label changes on confirm.
        if (serveCategoryThird != null) {
            chooseText.setText("当前类别：" + serveCategoryFirst.getCategoryName() + "/" + (serveCategorySecond != null ? serveCategorySecond.getCategoryName() : "") + "/" + serveCategoryThird.getCategoryName());
        } else if (serveCategorySecond != null) {
            chooseText.setText("当前类别：" + serveCategoryFirst.getCategoryName() + "/" + (serveCategorySecond != null ? serveCategorySecond.getCategoryName() : ""));
        } else {
            chooseText.setText("当前类别：" + serveCategoryFirst.getCategoryName());
        }

    }
}

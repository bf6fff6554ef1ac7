/*
 * Plays one video item passed in by the list screen under "runDryBean" and lists online video
 * items beneath it. initData reads the bean, sets the title and poster, and starts playback with
 * the JZMediaExo engine. Tapping a list entry swaps the current bean and restarts the player with
 * it. The list is fetched again on every resume, and the lifecycle callbacks forward to Jzvd's
 * static helpers so playback pauses, resumes and is released with the screen.
 */
package com.solvano.xqzxapp.activity;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.RunDryAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.RunDryBean;
import com.solvano.xqzxapp.jzvd.JZMediaExo;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.tool.http.HttpTask;
import com.solvano.xqzxapp.tool.http.HttpTool;
import com.solvano.xqzxapp.tool.reponse.InnerResponse;
import com.solvano.xqzxapp.utils.MyVideoThumbLoader;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunDryVideoActivity extends BaseActivity {

    private TitleBar videoListTitle;
    private JzvdStd jzVideo;
    private RecyclerView videoList;
    //菜单
    private PopupMenu mPopupMenu;
    RunDryAdapter runDryAdapter;
    /**
     * Item currently playing. It is replaced on list taps and reused by the engine menu to restart
     * the same video.
     */
    private RunDryBean runDryBean;
    private List<RunDryBean> runDryBeanList = new ArrayList<>();
    /**
     * Both menu items restart the current item with a different media engine: R.id.system uses
     * JZMediaSystem and R.id.exo uses JZMediaExo. Releasing all videos first stops the running
     * player before setUp loads it again.
     */
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.system:
                    ToastUtils.toast(item.getTitle().toString());
                    Jzvd.releaseAllVideos();
                    jzVideo.setUp(runDryBean.getPreviewVideoUrl(), runDryBean.getKapName(), Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
                    jzVideo.startVideo();
                    return true;
                case R.id.exo:
                    ToastUtils.toast(item.getTitle().toString());
                    Jzvd.releaseAllVideos();
                    jzVideo.setUp(runDryBean.getPreviewVideoUrl(), runDryBean.getKapName(), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
                    jzVideo.startVideo();
                    return true;
                default:
                    return false;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.layout_video_play;
    }

    @Override
    protected void initView() {
        videoListTitle = findViewById(R.id.video_title);
        jzVideo = findViewById(R.id.jz_video);
        videoList = findViewById(R.id.video_list);
    }

    @Override
    protected void initData() {
        // This screen reads the extra without a null check, and the list screen puts it on the
        // intent before starting this one.
        runDryBean = (RunDryBean) getIntent().getSerializableExtra("runDryBean");
        videoListTitle.setTitle(runDryBean.getKapName());
        //没有封面图时从视频中取缩略图
        if (StrUtil.isEmpty(runDryBean.getShowImg())) {
            jzVideo.posterImageView.setTag(runDryBean.getPreviewVideoUrl());
            new MyVideoThumbLoader().showThumbByAsynctack(runDryBean.getPreviewVideoUrl(), jzVideo.posterImageView);
        } else {
            Glide.with(this).load(runDryBean.getShowImgPreview()).into(jzVideo.posterImageView);
        }
        jzVideo.setUp(runDryBean.getPreviewVideoUrl(), runDryBean.getKapName(), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        jzVideo.startVideo();
        WidgetUtils.initRecyclerView(videoList, 0);
        //大数据的处理使用setHasFixedSize(这样处理会提高系统运行的速度)
        videoList.setHasFixedSize(true);
        runDryAdapter = new RunDryAdapter(R.layout.item_consult_info, runDryBeanList, this);
        videoList.setAdapter(runDryAdapter);
        // A tap replaces runDryBean, so the engine menu afterwards restarts the newly chosen video
        // rather than the one first opened.
        runDryAdapter.setOnItemClickListener((adapter, view, position) -> {
            runDryBean = (RunDryBean) adapter.getData().get(position);
            Glide.with(this).load(runDryBean.getShowImgPreview()).into(jzVideo.posterImageView);
            Jzvd.releaseAllVideos();
            videoListTitle.setTitle(runDryBean.getKapName());
            jzVideo.setUp(runDryBean.getPreviewVideoUrl(), runDryBean.getKapName(), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
            jzVideo.startVideo();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on each resume, and setList replaces the adapter contents with the
        // response.
        getKapList();
        // Pairs with goOnPlayOnPause in onPause, so playback resumes when the screen returns.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void initListener() {
        videoListTitle.setLeftClickListener(v -> finish());
        videoListTitle.addAction(new TitleBar.ImageAction(R.drawable.more) {
            @Override
            public void performAction(View view) {
                showPoPup(view);
            }
        });
    }

    /**
     * The popup is created once, anchored to the view of the first tap, and reused after that.
     */
    private void showPoPup(View view) {
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, view);
            mPopupMenu.inflate(R.menu.menu_toolbar_media);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
        }
        mPopupMenu.show();
    }

    /**
     * 获取视频类运营干货列表接口
     */
    private void getKapList() {
        // Asks for online video items from offset 0. Unlike the list screen, no rows count is
        // sent.
        Map<String, Object> params = new HashMap<>(10);
        params.put("begin", 0);
        params.put("kapStatus", "online");
        params.put("kapType", "video");
        HttpTask task = new HttpTask();
        task.httpRequestPostJson("/tenantKap/getTenantKapList", params, true);
        task.setInner(true);
        task.setActivity(this);
        task.setRunnable(() -> {
            InnerResponse response = task.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
                return;
            }
            Log.i("------getKapList", JsonTool.writeValueAsString(response.getList()));
            List<RunDryBean> runDryBeans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<RunDryBean>>() {
            });
            runDryAdapter.setList(runDryBeans);
            runDryAdapter.notifyDataSetChanged();
        });
        HttpTool.asynRequest(task);
    }
}

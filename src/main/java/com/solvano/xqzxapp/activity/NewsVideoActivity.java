/*
 * Plays one video news item from the "news" extra in a JzvdStd player, with a list of video news
 * below it; tapping a list item switches the player to that item. newsBean holds the item now
 * playing and is shared by the list tap handler, which replaces it, and the title-bar popup menu,
 * which restarts it with either the system media engine or JZMediaExo. The list is fetched again
 * from /appNews/getAppNewsList on every onResume, and the player's pause, resume, back handling
 * and release go through Jzvd's static helpers in the matching lifecycle callbacks.
 */
package com.solvano.xqzxapp.activity;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.adapter.NewsAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.NewsBean;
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

public class NewsVideoActivity extends BaseActivity {
    private TitleBar videoListTitle;
    private JzvdStd jzVideo;
    private RecyclerView videoList;
    private NewsAdapter newsAdapter;
    private NewsBean newsBean;
    private PopupMenu mPopupMenu;
    private List<NewsBean> newsBeans = new ArrayList<>();
    /**
     * Each choice releases all players, sets up the current item again with the chosen engine
     * class and starts it; unknown ids return false so the menu leaves them unhandled.
     */
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.system:
                    ToastUtils.toast(item.getTitle().toString());
                    Jzvd.releaseAllVideos();
                    jzVideo.setUp(newsBean.getPreviewVideoUrl(), newsBean.getNewsTitle(), JzvdStd.SCREEN_NORMAL, JZMediaSystem.class);
                    jzVideo.startVideo();
                    return true;
                case R.id.exo:
                    ToastUtils.toast(item.getTitle().toString());
                    Jzvd.releaseAllVideos();
                    jzVideo.setUp(newsBean.getPreviewVideoUrl(), newsBean.getNewsTitle(), JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
                    jzVideo.startVideo();
                    return true;
                default:
                    return false;
            }
        }
    };

    @Override
    protected void initView() {
        videoListTitle = findViewById(R.id.video_title);
        jzVideo = findViewById(R.id.jz_video);
        videoList = findViewById(R.id.video_list);
    }

    @Override
    protected void initListener() {
        videoListTitle.setLeftClickListener(view -> {
            finish();
        });
        videoListTitle.addAction(new TitleBar.ImageAction(R.drawable.more) {
            @Override
            public void performAction(View view) {
                showPoPup(view);
            }
        });
    }

    private void showPoPup(View anchor) {
        // Built once, anchored to the view from the first tap, and reused for later taps.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, anchor);
            mPopupMenu.inflate(R.menu.menu_toolbar_media);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
        }
        mPopupMenu.show();
    }

    @Override
    protected void initData() {
        newsBean = (NewsBean) getIntent().getSerializableExtra("news");
        videoListTitle.setTitle(newsBean.getNewsTitle());
        // Without a cover image the thumbnail is taken from the video itself; the poster view is
        // tagged with the video URL before that async load starts.
        if (StrUtil.isEmpty(newsBean.getShowImg())) {
            jzVideo.posterImageView.setTag(newsBean.getPreviewVideoUrl());
            new MyVideoThumbLoader().showThumbByAsynctack(newsBean.getPreviewVideoUrl(), jzVideo.posterImageView);
        } else {
            Glide.with(this).load(newsBean.getShowImgPreview()).into(jzVideo.posterImageView);
        }
        // Playback starts with the Exo engine; the popup menu can switch engines.
        jzVideo.setUp(newsBean.getPreviewVideoUrl(), newsBean.getNewsTitle(), JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
        jzVideo.startVideo();
        WidgetUtils.initRecyclerView(videoList, 0);
        videoList.setHasFixedSize(true);
        videoList.setAdapter(newsAdapter = new NewsAdapter(R.layout.item_consult_info, newsBeans, this));
        // A tap makes the tapped item the current one, so later engine switches replay it; its
        // poster always comes from getShowImgPreview, with no thumbnail fallback as in initData.
        newsAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            newsBean = (NewsBean) adapter.getData().get(position);
            JzvdStd.releaseAllVideos();
            videoListTitle.setTitle(newsBean.getNewsTitle());
            Glide.with(this).load(newsBean.getShowImgPreview()).into(jzVideo.posterImageView);
            jzVideo.setUp(
                    newsBean.getPreviewVideoUrl(), newsBean.getNewsTitle(), JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
            jzVideo.startVideo();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initData, so returning to the screen
        // reloads the list; only begin 0, the type and the status are sent.
        getAppNewsInfo("video");
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the player has consumed the press and the activity
        // stays open.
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
        // Releases every player when the activity is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_video_play;
    }


    private void getAppNewsInfo(String newsType) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("begin", 0);
        reqMap.put("newsType", newsType);
        reqMap.put("newsStatus", "is_up");
        HttpTask<Object> task = new HttpTask<>();
        task.httpRequestPostJson("/appNews/getAppNewsList", reqMap, true);
        task.setInner(true);
        task.setActivity(this);
        task.setRunnable(() -> {
            InnerResponse response = task.getInnerResponse();
            if (response.failed()) {
                XToastUtils.error(response.getMessage());
            } else {
                List<NewsBean> newsBeans = JsonTool.OBJECT_MAPPER.convertValue(response.getList(), new TypeReference<List<NewsBean>>() {
                });
                // The answer replaces the whole list rather than appending to it.
                this.newsAdapter.setList(newsBeans);
                newsAdapter.notifyDataSetChanged();
            }
        });
        HttpTool.asynRequest(task);
    }
}

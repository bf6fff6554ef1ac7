/*
 * Plays a course's preview video and lists online video courses to switch between. The course in
 * the launching intent is shown first, with a poster image, and starts playing on the JZMediaExo
 * engine. Tapping a list item replaces the shared courseBean field and restarts the player on the
 * new course. The title bar's popup menu restarts the current course on a chosen engine. The
 * course list is requested again from the server on every resume, and the player's pause, resume,
 * back and release calls follow the activity lifecycle.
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
import com.solvano.xqzxapp.adapter.CourseListAdapter;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.bean.BusinessCourseBean;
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

public class CourseVideoActivity extends BaseActivity {


    private TitleBar videoListTitle;

    private JzvdStd jzVideo;


    private RecyclerView videoList;
    CourseListAdapter courseListAdapter;
    /**
     * Backing list handed to the adapter; it starts empty, so no rows show until the first
     * successful fetch.
     */
    private List<BusinessCourseBean> businessCourseBeans = new ArrayList<>();


    /**
     * Course currently in the player; the popup menu listener reads it, so initData must have set
     * it before the menu is used.
     */
    private BusinessCourseBean courseBean;


    private PopupMenu mPopupMenu;
    /**
     * Both entries release every player, then set up the current course again with a different
     * media engine and start it; true marks the item as handled, false leaves other ids unhandled.
     */
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.system:
                    ToastUtils.toast(item.getTitle().toString());
                    Jzvd.releaseAllVideos();
                    jzVideo.setUp(courseBean.getPreviewVideoUrl(),
                            courseBean.getCourseName(),
                            Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
                    jzVideo.startVideo();
                    return true;
                case R.id.exo:
                    ToastUtils.toast(item.getTitle().toString());
                    Jzvd.releaseAllVideos();
                    jzVideo.setUp(courseBean.getPreviewVideoUrl(),
                            courseBean.getCourseName(),
                            Jzvd.SCREEN_NORMAL, JZMediaExo.class);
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

        // Requires a serializable BusinessCourseBean under the "courseBean" extra, and relies on
        // initView having bound the views; every later step reads both.
        courseBean = (BusinessCourseBean) getIntent().getSerializableExtra("courseBean");
        videoListTitle.setTitle(courseBean.getCourseName());

        // 没有封面图时从视频中取缩略图
        if (StrUtil.isEmpty(courseBean.getShowImg())) {
            // The poster view carries the video URL as its tag before the asynchronous frame
            // extraction starts, tying the view to the URL whose thumbnail it awaits.
            jzVideo.posterImageView.setTag(courseBean.getPreviewVideoUrl());
            MyVideoThumbLoader myVideoThumbLoader = new MyVideoThumbLoader();
            myVideoThumbLoader.showThumbByAsynctack(courseBean.getPreviewVideoUrl(), jzVideo.posterImageView);
        } else {
            // With a cover image present, its preview variant is loaded through Glide instead of
            // extracting a frame from the video.
            Glide.with(this).load(courseBean.getShowImgPreview()).into(jzVideo.posterImageView);
        }
        // Playback starts at once on JZMediaExo; the popup menu can restart it on another engine
        // later.
        jzVideo.setUp(courseBean.getPreviewVideoUrl(),
                courseBean.getCourseName(),
                Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        jzVideo.startVideo();

        // 视频courses
        WidgetUtils.initRecyclerView(videoList, 0);
        // Declares that content changes do not alter the RecyclerView's own size.
        videoList.setHasFixedSize(true);

        courseListAdapter = new CourseListAdapter(R.layout.item_consult_info, businessCourseBeans, this);
        videoList.setAdapter(courseListAdapter);


        // The clicked bean becomes courseBean, so the popup menu then acts on it too; releasing
        // all players first stops the old video before the new one is set up.
        courseListAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // 切换播放的视频信息
            courseBean = (BusinessCourseBean) baseQuickAdapter.getData().get(position);
            // 释放视频资源
            Jzvd.releaseAllVideos();
            Glide.with(this).load(courseBean.getShowImgPreview()).into(jzVideo.posterImageView);
            videoListTitle.setTitle(courseBean.getCourseName());
            jzVideo.setUp(courseBean.getPreviewVideoUrl(), courseBean.getCourseName(), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
            jzVideo.startVideo();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initData, so the list is refetched
        // whenever the screen returns; goOnPlayOnResume resumes playback paused in onPause.
        getBusinessCourse();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumes the back press, for example by leaving
        // fullscreen; only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is hidden, paired with goOnPlayOnResume.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player so no playback outlives the activity.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void initListener() {
        videoListTitle.setLeftClickListener(v -> finish());
        // Adds a "more" icon to the title bar that opens the engine menu.
        videoListTitle.addAction(new TitleBar.ImageAction(R.drawable.more) {
            @Override
            public void performAction(View view) {
                showPoPup(view);
            }
        });
    }

    private void showPoPup(View view) {
        // The menu is created once, anchored to the first view passed, and reused on later taps.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, view);
            mPopupMenu.inflate(R.menu.menu_toolbar_media);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
        }
        mPopupMenu.show();
    }


    private void getBusinessCourse() {
        HashMap<String, Object> params = new HashMap<>();
        // Requests from offset 0, filtered to online courses of type video.
        params.put("begin", 0);
        params.put("courseStatus", "online");
        params.put("courseType", "video");
        HttpTask<Void> task = new HttpTask<>();
        task.httpRequestPostJson("/businessCourse/getBusinessCourseList", params, true);
        task.setInner(true);
        task.setActivity(this);
        // The completion handler is attached before HttpTool.asynRequest starts the request.
        task.setRunnable(() -> {
            InnerResponse innerResponse = task.getInnerResponse();
            // On failure the error message is toasted and the current list stays as it was.
            if (innerResponse.failed()) {
                XToastUtils.error(innerResponse.getMessage());
                return;
            }
            Log.i("------getCourseList", JsonTool.writeValueAsString(innerResponse.getList()));
            // convertValue with a TypeReference keeps the generic element type, so each entry
            // becomes a BusinessCourseBean rather than a plain map.
            List<BusinessCourseBean> courseBeans = JsonTool.OBJECT_MAPPER.convertValue(innerResponse.getList(), new TypeReference<List<BusinessCourseBean>>() {
            });
            // Replaces the adapter's rows with the fetched list and redraws them.
            courseListAdapter.setList(courseBeans);
            courseListAdapter.notifyDataSetChanged();
        });

        HttpTool.asynRequest(task);
    }


}

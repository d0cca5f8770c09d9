/*
 * Hot page of the main screen: a MainListView whose header holds a row of banner images and a
 * muted, looping intro video. Page requests go to HotListTask with type 0 and the remembered sex
 * filter. getHotList updates that filter on every call, so refresh and load-more reuse it.
 * setBanners rebuilds the banner row, startVideo picks the video from the adapter's current data,
 * and resumeVideo and stopVideo restart and pause it without changing the source.
 */
package com.selrono.mvzby.ui.subview;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.selrono.mvzby.R;
import com.selrono.mvzby.model.main.BannerModel;
import com.selrono.mvzby.model.main.HotGirlFriendModel;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.HotListTask;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.ui.activity.WebViewActivity;
import com.selrono.mvzby.util.StringUtil;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

import java.util.List;

/**
 * 热门列表页: banners, the intro video of the first anchor that has one, and the anchors
 */
public class MainHotListView extends MainListView<HotGirlFriendModel> {
    /**
     * Sex filter sent with each hot-list request; it stays 2 until setSex or getHotList changes
     * it.
     */
    private int sex = 2;
    private LinearLayout layout_banner;
    private VideoView video_intro;
    /**
     * Url currently loaded into video_intro, or null. It lets startVideo skip reloading the same
     * video and tells resumeVideo whether there is anything to play.
     */
    private String videoUrl;

    public MainHotListView(MainActivity activity) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.view_hot_header, null));
        layout_banner = (LinearLayout) header.findViewById(R.id.layout_banner);
        video_intro = (VideoView) header.findViewById(R.id.video_intro);
        video_intro.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Each time a source is prepared, the player loops with both volumes at 0, so the
                // intro plays silently without end.
                mp.setLooping(true);
                mp.setVolume(0, 0);
            }
        });
    }

    @Override
    protected UserModel getUser(HotGirlFriendModel model) {
        return model.getUser();
    }

    @Override
    protected int getState(HotGirlFriendModel model) {
        return model.getState();
    }

    @Override
    protected void request(int page, int requestType) {
        // Refresh and load-more always use type 0 and the current sex.
        getHotList(0, page, requestType, sex);
    }

    /**
     * Only stores the filter; nothing reloads until the next request.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void getHotList(int type, int page, int requestType, int sex) {
        this.sex = sex;
        new HotListTask(activity).request(type, page, requestType, sex);
    }

    public void clearAdapter() {
        // Empties the rows only; page and hasMore in MainListView keep their values.
        adapter.clear();
    }

    public void setBanners(List<BannerModel> banners) {
        layout_banner.removeAllViews();
        // Hidden for null or an empty list. The row is cleared either way, so old banners never
        // remain.
        layout_banner.setVisibility(banners == null || banners.isEmpty() ? GONE : VISIBLE);
        if (banners == null) {
            return;
        }
        for (final BannerModel banner : banners) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the row evenly, e.g. three banners each take a third.
            layout_banner.addView(image, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            GlideImageUtil.setPhotoFast(activity, null, banner.getImage(), image, R.drawable.photo_default);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the banner's link in WebViewActivity with an empty title; banner is
                    // final, so each listener keeps its own item.
                    activity.startActivity(new Intent(activity, WebViewActivity.class)
                            .putExtra("url", banner.getLink()).putExtra("title", ""));
                }
            });
        }
    }

    /** Plays the intro video of the first anchor in the list that has one. */
    public void startVideo() {
        String url = null;
        for (HotGirlFriendModel model : adapter.getDatas()) {
            if (StringUtil.isNotBlank(model.getMediaUrl())) {
                url = model.getMediaUrl();
                break;
            }
        }
        // Hidden when no row has a video url.
        video_intro.setVisibility(url == null ? GONE : VISIBLE);
        if (url == null) {
            videoUrl = null;
            video_intro.stopPlayback();
        } else if (!url.equals(videoUrl)) {
            videoUrl = url;
            video_intro.setVideoPath(url);
            video_intro.start();
        }
    }

    public void resumeVideo() {
        // Needs a url set by startVideo, and does nothing while the video is already playing.
        if (videoUrl != null && !video_intro.isPlaying()) {
            video_intro.start();
        }
    }

    public void stopVideo() {
        if (video_intro.isPlaying()) {
            video_intro.pause();
        }
    }

    public void refreshGirlsState(int state, int position) {
        // Positions outside the adapter, such as -1, are ignored; the index counts adapter rows,
        // not the header.
        if (position >= 0 && position < adapter.getCount()) {
            adapter.getItem(position).setState(state);
            adapter.notifyDataSetChanged();
        }
    }
}

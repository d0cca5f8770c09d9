/*
 * Shows another user's profile: onCreate binds the views, locks portrait and sends a UserInfoTask
 * request for the tUserId extra. initData then fills the header, stats and follow label from a
 * UserWrap and keeps it in userWrap and user, which the click handlers read. When the wrap's ext
 * carries a media URL, initVideo and setVideoAreaSize build a square video player whose callbacks
 * switch the preview image and play button. Following goes through AttenUserTask, and
 * attenActionSuccess stores the new state. Starting a call checks the coin balance in F.user
 * first.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.model.user.UserWrap;
import com.selrono.mvzby.net.task.AttenUserTask;
import com.selrono.mvzby.net.task.UserInfoTask;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.StringUtil;
import com.selrono.mvzby.util.SystemUtil;
import com.selrono.mvzby.widget.dialog.CircularProgressDrawable;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;
import com.selrono.mvzby.widget.image.CircularImage;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * As a UniversalVideoView.VideoViewCallback it receives play, pause and buffering events from
 * videoView. Only onPause and onStart change anything: they update the play button and preview.
 */
public class UserInfo_W_to_M_Activity extends BaseActivity implements UniversalVideoView.VideoViewCallback{

    @Bind(R.id.text_user_nick)
    TextView text_user_nick;
    @Bind(R.id.text_auth)
    ImageView text_auth;
    @Bind(R.id.image_user_info_head)
    CircularImage image_user_info_head;
    @Bind(R.id.image_user_head_blur)
    ImageView image_user_head_blur;
    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @Bind(R.id.layout_chat)
    RelativeLayout layout_chat;
    @Bind(R.id.layout_av)
    View layout_av;
    @Bind(R.id.text_user_id)
    TextView text_user_id;
    @Bind(R.id.text_user_height)
    TextView text_user_height;
    @Bind(R.id.text_user_weight)
    TextView text_user_weight;
    @Bind(R.id.text_user_like)
    TextView text_user_like;
    @Bind(R.id.text_user_aim)
    TextView text_user_aim;
    @Bind(R.id.text_user_hobby)
    TextView text_user_hobby;
    @Bind(R.id.text_user_bwh)
    TextView text_user_bwh;
    @Bind(R.id.text_user_type)
    TextView text_user_type;
    @Bind(R.id.layout_boy_info)
    LinearLayout layout_boy_info;
    @Bind(R.id.layout_girl_info)
    LinearLayout layout_girl_info;
    @Bind(R.id.text_atten)
    TextView text_atten;
    @Bind(R.id.layout_atten)
    RelativeLayout layout_atten;
    @Bind(R.id.layout_sex_color)
    LinearLayout layout_sex_color;
    @Bind(R.id.image_sex)
    ImageView image_sex;
    @Bind(R.id.text_age)
    TextView text_age;
    @Bind(R.id.layout_top)
    RelativeLayout layout_top;

    //videoview 用的控件
    @Bind(R.id.video_layout)
    FrameLayout video_layout;

    @Bind(R.id.image_preview)
    ImageView image_preview;
    @Bind(R.id.btn_video_play)
    ImageView btn_video_play;

    @Bind(R.id.videoView)
    UniversalVideoView videoView;
    @Bind(R.id.media_controller)
    UniversalMediaController media_controller;

    /**
     * Holds the displayed user, taken from userWrap by initData. The layout_av branch reads its
     * price and passes it on to the call screen.
     */
    UserModel user;

    /**
     * One handler for every listed id; the id of the clicked view picks the branch.
     */
    @OnClick({R.id.btn_video_play,R.id.layout_av,R.id.back,R.id.more,R.id.layout_chat,R.id.layout_atten})
    void onClick(View v){
        switch (v.getId()){
            case R.id.btn_video_play:
                // Pausing shows the preview image and button again, and starting hides both. The
                // onStart and onPause callbacks below also set the button icon and visibility.
                if (videoView.isPlaying()) {
                    btn_video_play.setVisibility(View.VISIBLE);
                    image_preview.setVisibility(View.VISIBLE);
                    videoView.pause();
                } else {
                    btn_video_play.setVisibility(View.GONE);
                    image_preview.setVisibility(View.GONE);
                    videoView.start();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.layout_chat:
                showCustomToast("敬请期待!");
                break;
            case R.id.layout_atten:
                // Sends the opposite of the current follow flag, so a followed user gets an
                // unfollow request. The label changes only when attenActionSuccess runs.
                if(userWrap != null && userWrap.getExt() != null && userWrap.getUser() != null)
                    attenUser(userWrap.getUser().getUserId(), !userWrap.getExt().isFollow());
                break;
            case R.id.layout_av:
                // Coins are checked before the network. Any price not above the balance, zero
                // included, is enough to start the call. user stays null until initData runs, so a
                // tap before the profile loads does nothing.
                if (user == null)
                    break;
                // For example, a price of 30 with a balance of 30 starts the call, while a balance
                // of 29 opens the recharge dialog.
                if(user.getRatePrice() <= F.user.getAiCoin()){
                    if (SystemUtil.isNetworkConnected(this)) {
                        // position -1 and the UserModel travel as extras; Intent accepts an object
                        // extra only if it is Serializable or Parcelable.
                        startActivity(new Intent(this, Calling_Man_Activity.class).putExtra("position", -1)
                                .putExtra("user",user));
                    } else {
                        Toast.makeText(getApplicationContext(),getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    showRechargeDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_woman_to_man);
        // Must follow setContentView, because binding searches the content view and each required
        // id has to exist there.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The request goes out on every onCreate, including recreation after a rotation or process
        // restart. A missing extra sends user id 0.
        new UserInfoTask(this).request(getIntent().getLongExtra("tUserId",0l));
        // initData reads this flag to hide the chat and call entries while a call is in progress.
        isAVing = getIntent().getBooleanExtra("isAVing",false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set only by initData. Its ext supplies the follow flag and media URL, and attenActionSuccess
     * updates that flag in place.
     */
    UserWrap userWrap;
    boolean isAVing = false;
    //将user信息绑定到parentview
    public void initData(UserWrap userWrap){
        if(userWrap != null) {
            this.userWrap = userWrap;
            this.user = userWrap.getUser();

            // Hides the bottom action bar when the profile belongs to the signed-in user F.user.
            layout_bottom.setVisibility(user.getUserId() == F.user.getUserId() ? View.GONE : View.VISIBLE);
            GlideImageUtil.setPhotoFast(this,GlideCircleTransform.getInstance(this),user.getFace(),image_user_info_head,R.drawable.photo_default);

            text_user_id.setText(user.getUserId() + "");
            text_user_nick.setText(user.getNick());
            text_user_height.setText(user.getHeight() + "cm");
            text_user_weight.setText(user.getWeight() + "公斤");
            // setImage reads this.user and this.userWrap, so it has to run after both fields are
            // assigned above.
            setImage();
            // Makes the header square at the screen width, e.g. 1080 by 1080 on a screen 1080
            // pixels wide.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
            llp.width = mScreenWidth;
            llp.height = mScreenWidth;
            layout_top.setLayoutParams(llp);

            // The badge shows only when auth equals AuthStateEnum.AUTH's type; every other state
            // hides it.
            text_auth.setVisibility(user.getAuth() == AuthStateEnum.AUTH.getType() ? View.VISIBLE : View.GONE);
            AiAiUtil.setUserSexAndAge(layout_sex_color,text_age,image_sex,user.getBirth(),user.getSex());
            text_user_like.setText(user.getLikeTypeStr());
            text_user_aim.setText(user.getPurposeStr());
            text_user_hobby.setText(user.getHobbiesStr());

            // Joins the three measurements with dashes, e.g. 86, 60 and 88 become "86-60-88".
            text_user_bwh.setText(user.getBust() + "-" + user.getWaistline()+ "-" + user.getHipline());
            text_user_type.setText(user.getGirlTypeStr());

            layout_atten.setVisibility(View.VISIBLE);

            // Sex 1 shows the boy block and sex 2 the girl block. Any other value hides both.
            layout_boy_info.setVisibility(user.getSex() == 1 ? View.VISIBLE : View.GONE);
            layout_girl_info.setVisibility(user.getSex() == 2 ? View.VISIBLE : View.GONE);
            text_atten.setText(userWrap.getExt().isFollow() ? "已关注" : "关注");
            // During a call both the chat and call entries are hidden.
            layout_chat.setVisibility(isAVing ? View.GONE : View.VISIBLE);
            layout_av.setVisibility(isAVing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The blurred background always loads the face, with a default picture chosen by sex. A blank
     * or absent media URL leaves the video area GONE and skips all player setup.
     */
    private void setImage() {
        GlideImageUtil.setPhotoFast(this,null,user.getFace(),image_user_head_blur, AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
        if (userWrap != null && userWrap.getExt() != null && !StringUtil.isBlank(userWrap.getExt().getMediaUrl())){
            initVideo();
            setVideoVisibility(true);
        } else {
            setVideoVisibility(false);
        }
    }

    public void attenUser(long tUserId,boolean isFollow){
        new AttenUserTask(this).request(tUserId,isFollow);
    }

    /**
     * Updates ext so the next tap sends the opposite request. F.attenMap is changed only when it
     * already holds this user id; a missing id is not added.
     */
    public void attenActionSuccess(boolean isFollow){//操作成功回调
        userWrap.getExt().setFollow(isFollow);
        if(F.attenMap.containsKey(userWrap.getUser().getUserId())){
            F.attenMap.put(userWrap.getUser().getUserId(), isFollow);
        }

        if(isFollow){
            text_atten.setText("已关注");
        }else{
            text_atten.setText("关注");
        }
    }

    /**
     * The same LayoutParams object is given to videoView and image_preview, so the preview exactly
     * covers the square video. The spinner drawable is started here and handed to the controller
     * as its loading view.
     */
    private void initVideo(){
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        flp.width = mScreenWidth;
        flp.height = mScreenWidth;
        videoView.setLayoutParams(flp);
        image_preview.setLayoutParams(flp);

        GlideImageUtil.setPhotoFast(this,null,userWrap.getUser().getFace(),image_preview, R.drawable.photo_default);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        ImageView progress_dialog = (ImageView) view.findViewById(R.id.progress_dialog);
        CircularProgressDrawable circularProgressDrawable =
                new CircularProgressDrawable(getResources().getColor(R.color.theme_n), 5.0f);
        progress_dialog.setImageDrawable(circularProgressDrawable);
        circularProgressDrawable.start();
        media_controller.setOnLoadingView(view);

        videoView.setMediaController(media_controller);
        setVideoAreaSize();
        videoView.setVideoViewCallback(this);
        // When playback ends the preview and play icon come back, so the next tap takes the start
        // branch of onClick.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                image_preview.setVisibility(View.VISIBLE);
                btn_video_play.setImageResource(R.drawable.btn_record_play);
                btn_video_play.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The resize and setVideoPath are posted to video_layout's message queue, so they run after
     * the current work on the main thread. The path is set only after the area is sized to screen
     * width.
     */
    private void setVideoAreaSize() {
        video_layout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams videoLayoutParams = video_layout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = mScreenWidth;
                video_layout.setLayoutParams(videoLayoutParams);
                videoView.setVideoPath(userWrap.getExt().getMediaUrl());
                videoView.requestFocus();
            }
        });
    }

    private void setVideoVisibility(boolean isShow) {
        video_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onScaleChange(boolean isFullscreen) {

    }

    /**
     * Shows the button with the play icon whenever the player pauses, whether the pause came from
     * the button or the controller.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        btn_video_play.setVisibility(View.VISIBLE);
        btn_video_play.setImageResource(R.drawable.btn_record_play_n);
    }

    /**
     * Hides the preview and button and switches to the pause icon whenever playback starts.
     */
    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        image_preview.setVisibility(View.GONE);
        btn_video_play.setImageResource(R.drawable.btn_record_pause_n);
        btn_video_play.setVisibility(View.GONE);
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    /**
     * Playback position in milliseconds. It is recorded in onPause and kept across recreation
     * through the instance-state bundle under SEEK_POSITION_KEY.
     */
    int mSeekPosition=0;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the position and pauses only if the video is actually playing. videoView is
        // checked for null first.
        if (videoView != null && videoView.isPlaying()) {
            mSeekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

}

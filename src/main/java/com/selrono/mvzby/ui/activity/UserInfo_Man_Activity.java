/*
 * Shows the signed-in user's profile: head photo, blurred background, body stats, preferences, age
 * and coin balance, plus up to two recommended ads. onCreate inflates the layout, binds the views
 * and asks for fresh info through UserInfoTask, and every onResume redraws from the shared F.user,
 * so edits made on other screens appear on return. A head-photo change runs through
 * onActivityResult request codes 0 or 1 (gallery or camera), then 2 (crop) and 3 (filter), then
 * compression and FileImageUploadTask. updatePicSuccess and updateSuccess then store the new face
 * through UpdateUserHeadTask and UserDao and redraw the head. user holds the model on screen, and
 * tempUser holds the one carrying the pending face.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.advert.model.AdvertDo;
import com.selrono.mvzby.advert.task.AdvertExposeTask;
import com.selrono.mvzby.advert.util.AdvertUtil;
import com.selrono.mvzby.advert.view.RecommendView;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.FileImageUploadTask;
import com.selrono.mvzby.net.task.UpdateUserHeadTask;
import com.selrono.mvzby.net.task.UserInfoTask;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.AsyncJob;
import com.selrono.mvzby.util.FileUtils;
import com.selrono.mvzby.util.ImageCompressUtil;
import com.selrono.mvzby.util.PhotoUtils;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;
import com.selrono.mvzby.widget.image.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class UserInfo_Man_Activity extends BaseActivity {
    @Bind(R.id.text_user_nick)
    TextView text_user_nick;
    @Bind(R.id.image_user_info_head)
    CircularImage image_user_info_head;
    @Bind(R.id.image_blur)
    ImageView image_blur;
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
    @Bind(R.id.text_user_type)
    TextView text_user_type;
    @Bind(R.id.text_user_bwh)
    TextView text_user_bwh;

    @Bind(R.id.layout_boy_info)
    LinearLayout layout_boy_info;
    @Bind(R.id.layout_girl_info)
    LinearLayout layout_girl_info;

    @Bind(R.id.layout_sex_color)
    LinearLayout layout_sex_color;
    @Bind(R.id.image_sex)
    ImageView image_sex;
    @Bind(R.id.text_age)
    TextView text_age;
    @Bind(R.id.text_balance)
    TextView text_balance;

    @Bind(R.id.layout_top)
    RelativeLayout layout_top;

    UserModel user;
    UserModel tempUser;

    @Bind(R.id.layout_advert)
    LinearLayout layout_advert;


    /**
     * One handler serves five ids: the head image and btn_edit both open UserInfoEditActivity,
     * layout_price opens RechargeActivity, more opens SettingActivity and back closes this screen.
     * Any other id falls through the switch with no effect.
     */
    @OnClick({R.id.image_user_info_head, R.id.layout_price, R.id.back, R.id.more, R.id.btn_edit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_user_info_head:
            case R.id.btn_edit:
                startActivity(new Intent(UserInfo_Man_Activity.this, UserInfoEditActivity.class));
                break;
            case R.id.layout_price:
                startActivity(new Intent(UserInfo_Man_Activity.this, RechargeActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.more:
                startActivity(new Intent(UserInfo_Man_Activity.this, SettingActivity.class));
                break;
        }
    }
    boolean isAVing=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks up the views in the
        // inflated layout and fails on any missing id.
        setContentView(R.layout.activity_info_man);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isAVing=getIntent().getBooleanExtra("isAVing",false);
        // Requests the current user's info by F.user's id, so F.user must already be set when this
        // screen opens.
        new UserInfoTask(this).request(F.user.getUserId());
        // The recharge row is shown only when the global F.ISSHOW flag is true; otherwise it is
        // GONE and takes no space.
        findViewById(R.id.layout_price).setVisibility(F.ISSHOW?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from F.user on every resume, including the first one after onCreate, so a
        // profile edited in UserInfoEditActivity shows when the user comes back.
        initData(F.user);
    }

    /**
     * Fills every bound view from user and keeps it in this.user for the head-photo flow. Sex 1
     * picks the boy placeholder for both the circular head and the blurred background; any other
     * value, including 0, picks the girl one.
     */
    public void initData(UserModel user) {
        this.user = user;
        if (user.getSex() == 1) {
            GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), image_user_info_head, R.drawable.head_boy_r);
            GlideImageUtil.setBlurImage(this,null,user.getFace(),image_blur, R.drawable.head_boy_r);
        } else {
            GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), image_user_info_head, R.drawable.head_girl_r);
            GlideImageUtil.setBlurImage(this,null,user.getFace(),image_blur, R.drawable.head_girl_r);
        }
        // Formats values by concatenation: id 12345 shows as "ID 12345", height 175 as "175cm",
        // weight gets a kilogram suffix, balance a coin suffix, and bust, waist and hip are joined
        // as in "88-62-90".
        text_user_id.setText("ID " + user.getUserId());
        text_user_nick.setText(user.getNick());
        text_user_height.setText(user.getHeight() + "cm");
        text_user_weight.setText(user.getWeight() + "公斤");
        text_user_like.setText(user.getLikeTypeStr());
        text_user_aim.setText(user.getPurposeStr());
        text_user_hobby.setText(user.getHobbiesStr());
        text_user_type.setText(user.getGirlTypeStr());
        text_user_bwh.setText(user.getBust() + "-" + user.getWaistline() + "-" + user.getHipline());
        text_balance.setText(user.getAiCoin() + "金币");
        // Visibility is read from F.user, not from the parameter: sex 1 shows only the boy
        // section, 2 shows only the girl section, and any other value hides both.
        layout_boy_info.setVisibility(F.user.getSex() == 1 ? View.VISIBLE : View.GONE);
        layout_girl_info.setVisibility(F.user.getSex() == 2 ? View.VISIBLE : View.GONE);
        AiAiUtil.setUserSexAndAge(layout_sex_color,text_age,image_sex,user.getBirth(),user.getSex());

        // When the filtered ad list is null, the advert area is left as it is. Otherwise a new
        // RecommendView is built on layout_advert on each call, so once per resume.
        List<AdvertDo> filteredAds = AdvertUtil.getInstance().getFilterListAD();
        if (filteredAds != null) {
            recommendView = new RecommendView(this, layout_advert);
            // Copies the ads so that the subList below is a view over this local list rather than
            // over the list AdvertUtil returned.
            List<AdvertDo> advertDos = new ArrayList<>();
            advertDos.addAll(filteredAds);

            // Caps the ads at two: five ads give subList(0,2), the first two, while one or two ads
            // pass through whole. Exposure is then reported for exactly the ads that are shown.
            if (advertDos.size() > 2) {
                advertDos = advertDos.subList(0,2);
            }
            new AdvertExposeTask().request(advertDos);

            recommendView.setData(advertDos);
        }
    }

    private RecommendView recommendView;


    /**
     * tempPath is the camera output that request 1 reads back; headPath holds the filtered image
     * path in request 3.
     */
    String tempPath;
    String headPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes form a chain: 0 (gallery) or 1 (camera) shrink the image and open
        // cropping, 2 (crop) opens the filter, and 3 (filter) compresses and uploads.
        switch (requestCode) {
            case 0://相册选择回来
                // A cancelled gallery pick can return null data. This return and the other early
                // returns in case 0 leave the method before super.onActivityResult runs.
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    if (data.getData() == null) {
                        return;
                    }
                    if (!FileUtils.isSdcardExist()) {
                        showCustomToast("SD卡不可用,请检查");
                        return;
                    }
                    final Uri uri = data.getData();
                    String[] proj = { MediaStore.Images.Media.DATA };

                    @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String path = cursor.getString(column_index);
                            Bitmap bt = PhotoUtils.getSmallBitmap(path);//压缩图片
                            // The picked image is shrunk and saved to a new file before cropping,
                            // and the crop screen receives that saved path.
                            String headPath = PhotoUtils.compressAndSave(bt);
                            PhotoUtils.cropPhoto(UserInfo_Man_Activity.this, this, headPath);
                        }
                    } else {
                        if (uri.toString().contains("file://")) {
                            Bitmap bt = PhotoUtils.getSmallBitmap(uri.toString().replace("file://", ""));//压缩图片
                            String headPath = PhotoUtils.compressAndSave(bt);
                            PhotoUtils.cropPhoto(UserInfo_Man_Activity.this, this, headPath);
                        }
                    }
                }
                break;
            case 1://拍照回来
                if (resultCode == RESULT_OK) {
                    if (tempPath != null) {
                        Bitmap bt = PhotoUtils.getSmallBitmap(tempPath);
                        tempPath = PhotoUtils.compressAndSave(bt);
                        PhotoUtils.cropPhoto(UserInfo_Man_Activity.this, this, tempPath);
                    }
                }
                // tempPath is cleared on any result, success or cancel, so a later camera result
                // cannot reuse an old path.
                tempPath = null;
                break;
            case 2://裁剪回来
                if (resultCode == RESULT_OK) {
                    // The crop screen returns its output path in the "path" extra, which is handed
                    // on to the filter step.
                    String path = data.getStringExtra("path");
                    PhotoUtils.filterPhoto(mBaseContext, UserInfo_Man_Activity.this, path);
                }
                break;
            case 3://滤镜回来
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");
                    // A null path from the filter skips the upload. The listener shows a progress
                    // dialog when compression starts and uploads the compressed file when it
                    // finishes; on error it shows the message and closes the dialog.
                    if (path!=null) {
                        headPath=path;
                        new ImageCompressUtil(new ImageCompressUtil.OnImageCompressListener() {
                            @Override
                            public void beforeCompress() {
                                showProgressDialog(UserInfo_Man_Activity.this);
                            }

                            @Override
                            public void finishCompress(String headPath) {
                                new FileImageUploadTask(UserInfo_Man_Activity.this).request(headPath);
                            }

                            @Override
                            public void error(String message) {
                                showCustomToast(message);
                                dismissProgressDialog();
                            }
                        }).startCompress(headPath);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * tempUser is the same object as user, so setFace also changes the model on screen before the
     * server confirms. The new face is then sent with UpdateUserHeadTask.
     */
    public void updatePicSuccess(String path){
        tempUser = user;
        tempUser.setFace(path);
        updateUserHead(tempUser);
    }

    private void updateUserHead(final UserModel u) {
        new UpdateUserHeadTask(this).request(u);
    }
    /**
     * Saves tempUser off the main thread: it becomes user, is marked as the current user, and
     * replaces F.user with what UserDao returns. The head and blurred background are redrawn only
     * in onResult, after the save, with photo_default as the placeholder.
     */
    public void updateSuccess(){
        new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        user=tempUser;
                        user.setIsMe(true);
                        F.user = UserDao.getInstance(UserInfo_Man_Activity.this).saveOrUpdateUser(user);
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        GlideImageUtil.setPhotoFast(UserInfo_Man_Activity.this, GlideCircleTransform.getInstance(UserInfo_Man_Activity.this), user.getFace(), image_user_info_head, R.drawable.photo_default);
                        GlideImageUtil.setBlurImage(UserInfo_Man_Activity.this,null,user.getFace(),image_blur, R.drawable.photo_default);
                    }
                })
                .create()
                .start();
    }
}

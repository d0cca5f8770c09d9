/*
 * Lets the signed-in user view and edit profile fields such as avatar, nickname, birth date,
 * height, weight, figure, type and the boy-side preferences, and sends each change to the server.
 * onCreate requests fresh user info, and onResume reloads the stored user and redraws the views
 * from F.user through initData. Each picker dialog keeps the latest picked value in an activity
 * field until its confirm button copies that value onto tempUser and calls updateUser.
 * updateSuccess then saves tempUser through UserDao and refreshes the screen. The avatar passes
 * through a chain of onActivityResult request codes before the compressed file is uploaded and
 * updatePicSuccess sends the new face.
 */
package com.selrono.mvzby.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.enums.GirlTypeEnum;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.AuthCheckTask;
import com.selrono.mvzby.net.task.FileImageUploadTask;
import com.selrono.mvzby.net.task.UpdateUserHeadTask;
import com.selrono.mvzby.net.task.UpdateUserInfoTask;
import com.selrono.mvzby.net.task.UserInfoTask;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.AsyncJob;
import com.selrono.mvzby.util.DateUtil;
import com.selrono.mvzby.util.FileUtils;
import com.selrono.mvzby.util.ImageCompressUtil;
import com.selrono.mvzby.util.NumericUtil;
import com.selrono.mvzby.util.PhotoUtils;
import com.selrono.mvzby.util.StringUtil;
import com.selrono.mvzby.widget.dialog.BWHPickerDialog;
import com.selrono.mvzby.widget.dialog.HeightPickerDialog;
import com.selrono.mvzby.widget.dialog.TypePickerDialog;
import com.selrono.mvzby.widget.dialog.WeightPickerDialog;
import com.selrono.mvzby.widget.dialog.date.DateAlertDialog;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserInfoEditActivity extends BaseActivity {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.image_user_head)
    ImageView image_user_head;
    @Bind(R.id.text_user_nick)
    TextView text_user_nick;
    @Bind(R.id.text_user_birth)
    TextView text_user_birth;
    @Bind(R.id.text_user_height)
    TextView text_user_height;
    @Bind(R.id.text_user_weight)
    TextView text_user_weight;
    @Bind(R.id.tip)
    LinearLayout tip;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.layout_girl_info)
    LinearLayout layout_girl_info;
    @Bind(R.id.text_girl_bwh)
    TextView text_girl_bwh;
    @Bind(R.id.text_girl_type)
    TextView text_girl_type;
    @Bind(R.id.layout_boy_info)
    LinearLayout layout_boy_info;
    @Bind(R.id.text_boy_like)
    TextView text_boy_like;
    @Bind(R.id.text_boy_aim)
    TextView text_boy_aim;
    @Bind(R.id.text_boy_hobby)
    TextView text_boy_hobby;
    @Bind(R.id.text_boy_location)
    TextView text_boy_location;


    /**
     * Created again on each showNickDialog call; the button listeners read this field, so they
     * always dismiss the most recently built dialog.
     */
    private Dialog nickDialog = null;
    private EditText edit_usernick;
    private Button btn_nick_neg;
    private Button btn_nick_pos;
    /**
     * Reloaded from UserDao in every onResume; every edit dialog reads its starting values from
     * this object.
     */
    UserModel user;
    /**
     * Always set to the same object as user just before an update, so setting a field on it also
     * changes user before the server has answered.
     */
    UserModel tempUser;
    /**
     * Path of the filtered avatar image that comes back under request code 3; it is the input to
     * compression.
     */
    String headPath;
    /**
     * Camera output path returned by PhotoUtils.takePicture, read under request code 1 and cleared
     * there whatever the result.
     */
    String tempPath;

    private DateAlertDialog dialog;// 生日选择
    /**
     * Birth value picked in the date dialog, kept until the confirm button writes it to tempUser.
     */
    private long pickedBirth = 0;
    private HeightPickerDialog heightDialog; // 身高选择
    /**
     * Latest value from the height picker; showHeightDialog overwrites this starting value before
     * the picker opens.
     */
    int height = 170;
    private WeightPickerDialog weightPickerDialog; // 体重选择
    int weight = 50;
    private BWHPickerDialog bwhPickerDialog; // 三围选择
    /**
     * Latest figure values from the BWH picker; the confirm button joins bust and cup, so 90 and
     * "B" are sent as "90B".
     */
    String cup = "B";
    int bust = 90;
    int waistline = 70;
    int hipline = 90;
    private TypePickerDialog typePickerDialog; // 类型选择
    /**
     * Text and position last chosen in the type picker; showTypeDialog replaces them with the
     * user's saved type when one exists.
     */
    private String detail = "活泼可爱";
    private int pos = 1;


    /**
     * One handler for every clickable row; the matching listeners are attached by the generated
     * view binder.
     */
    @OnClick({R.id.back, R.id.more, R.id.layout_user_head, R.id.layout_user_nick, R.id.layout_user_birth,
            R.id.layout_user_height, R.id.layout_user_weight, R.id.layout_girl_bwh, R.id.layout_girl_type,
            R.id.layout_boy_like, R.id.layout_boy_aim, R.id.layout_boy_hobby, R.id.layout_boy_location})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // With the isAuth extra the "more" button reads "下一步" and starts an auth check for
                // the phone extra; without it the button reads "设置" and opens settings.
                if(getIntent().getBooleanExtra("isAuth",false)){
                    new AuthCheckTask(this).request(getIntent().getStringExtra("phone"));
                }else{
                    startActivity(new Intent(this, SettingActivity.class));
                }
                break;
            // 头像设置
            case R.id.layout_user_head:
                showAlertDialog("设置头像", "相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoUtils.selectPhoto(mBaseContext);
                    }
                }, "拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The returned path is kept so the camera result under request code 1 can
                        // find the photo file.
                        tempPath = PhotoUtils.takePicture(mBaseContext);
                    }
                });
                break;
            // 昵称设置
            case R.id.layout_user_nick:
                showNickDialog();
                break;
            // 生日设置
            case R.id.layout_user_birth:
                showBirthDialog();
                break;
            // 身高设置
            case R.id.layout_user_height:
                showHeightDialog();
                break;
            // 体重设置
            case R.id.layout_user_weight:
                showWeightDialog();
                break;
            // 三围设置
            case R.id.layout_girl_bwh:
                showBWHDialog();
                break;
            // 类型设置
            case R.id.layout_girl_type:
                showTypeDialog();
                break;
            // 喜欢类型
            case R.id.layout_boy_like:
                // The type extra tells UserInfoEditSelectActivity which list to edit: 1 for liked
                // type, 2 for aim, 3 for hobbies; onResume redraws the result on return.
                startActivity(new Intent(this, UserInfoEditSelectActivity.class).putExtra("type", 1));
                break;
            // 择偶目的
            case R.id.layout_boy_aim:
                startActivity(new Intent(this, UserInfoEditSelectActivity.class).putExtra("type", 2));
                break;
            // 爱好
            case R.id.layout_boy_hobby:
                startActivity(new Intent(this, UserInfoEditSelectActivity.class).putExtra("type", 3));
                break;
            // 所在地
            case R.id.layout_boy_location:
                // Location row has no action, so a click on it does nothing.
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.bind(this);
        title_name.setText("编辑资料");
        // Asks the server for the current user's info; the views are filled from F.user in
        // onResume in the meantime.
        new UserInfoTask(this).request(F.user.getUserId());
        more.setVisibility(View.VISIBLE);
        more.setText(getIntent().getBooleanExtra("isAuth",false)?"下一步":"设置");
        // In isAuth mode the tip banner replaces the divider; otherwise the divider shows and the
        // tip is hidden.
        if(getIntent().getBooleanExtra("isAuth",false)){
            tip.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }else{
            tip.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // user is read from the local DAO, while the views below are drawn from F.user.
        user = UserDao.getInstance(this).getUser();
        initData(F.user);
    }

    /**
     * Fills every label from the given model; a label keeps its earlier text when its value is
     * zero, null or blank.
     */
    private void initData(UserModel user) {
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(),
                image_user_head, AiAiUtil.getHeadDefaultRoundPhoto(user.getSex()));
        text_user_nick.setText(user.getNick());
        if (NumericUtil.isNotNullOr0(user.getBirth())) {
            // Shows age instead of the stored birth value, by converting the birth through
            // DateUtil.birth2Age and cutting it to an int.
            text_user_birth.setText((int) DateUtil.birth2Age(user.getBirth()) + "岁");
        }
        if (NumericUtil.isNotNullOr0(user.getHeight())) {
            text_user_height.setText(user.getHeight() + "cm");
        }
        if (NumericUtil.isNotNullOr0(user.getWeight())) {
            text_user_weight.setText(user.getWeight() + "公斤");
        }
        if (!StringUtil.isBlank(user.getBust()) && NumericUtil.isNotNullOr0(user.getWaistline()) && NumericUtil.isNotNullOr0(user.getHipline())) {
            text_girl_bwh.setText(user.getBust() + "-" + user.getWaistline() + "-" + user.getHipline());
        }
        if (!StringUtil.isBlank(user.getGirlTypeStr())) {
            text_girl_type.setText(user.getGirlTypeStr());
        }

        if (!StringUtil.isBlank(user.getLikeTypeStr())) {
            text_boy_like.setText(user.getLikeTypeStr());
        }
        if (!StringUtil.isBlank(user.getPurposeStr())) {
            text_boy_aim.setText(user.getPurposeStr());
        }
        if (!StringUtil.isBlank(user.getHobbiesStr())) {
            text_boy_hobby.setText(user.getHobbiesStr());
        }

        // Sex 1 hides the girl section and sex 2 hides the boy section; any other value shows both
        // sections.
        layout_girl_info.setVisibility(user.getSex() == 1 ? View.GONE : View.VISIBLE);
        layout_boy_info.setVisibility(user.getSex() == 2 ? View.GONE : View.VISIBLE);
    }

    //更新用户数据
    private void updateUser(UserModel user) {
        new UpdateUserInfoTask(this).request(user);
    }
    //更新用户头像
    private void updateUserHead(UserModel user) {
        new UpdateUserHeadTask(this).request(user);
    }
    /**
     * Runs after a profile update: saves tempUser in the background and then redraws the views on
     * the finish callback.
     */
    public void updateSuccess() {
        new AsyncJob.AsyncJobBuilder<Boolean>().doInBackground(new AsyncJob.AsyncAction<Boolean>() {
            @Override
            public Boolean doAsync() {
                // Only a user whose auth state is not AUTH gets the local copy replaced; otherwise
                // both the saved data and the screen stay as they are.
                if (F.user.getAuth() != AuthStateEnum.AUTH.getType()) {
                    user = tempUser;
                    // F.user is replaced with the object that saveOrUpdateUser returns, so later
                    // screens read the saved copy.
                    F.user = UserDao.getInstance(UserInfoEditActivity.this).saveOrUpdateUser(user);
                }
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                // Checks the same auth test again, so the redraw happens only when the background
                // step saved the user.
                if (F.user.getAuth() != AuthStateEnum.AUTH.getType()) {
                    initData(F.user);
                }
            }
        }).create().start();
    }

    /**
     * Handles a chain of request codes: 0 or 1 gives an image that is compressed and sent to
     * cropPhoto, 2 passes the returned path to filterPhoto, and 3 compresses the final path and
     * uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 相册选择
            case 0:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getData() != null) {
                            // The early returns in this branch also skip super.onActivityResult,
                            // unlike the break paths.
                            if (!FileUtils.isSdcardExist()) {
                                showCustomToast("SD卡不可用,请检查");
                                return;
                            }
                            Uri uri = data.getData();
                            String[] proj = {MediaStore.Images.Media.DATA};
                            // Asks the media store for the file path behind the picked content
                            // Uri.
                            Cursor cursor = managedQuery(uri, proj, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    String path = cursor.getString(column_index);
                                    Bitmap bitmap = PhotoUtils.getSmallBitmap(path);
                                    String headPath = PhotoUtils.compressAndSave(bitmap);
                                    PhotoUtils.cropPhoto(this, this, headPath);
                                }
                                break;
                            }
                            if (uri.toString().contains("file://")) {
                                Bitmap bitmap = PhotoUtils.getSmallBitmap(uri.toString().replace("file://", ""));
                                String headPath = PhotoUtils.compressAndSave(bitmap);
                                PhotoUtils.cropPhoto(this, this, headPath);
                            }
                            break;
                        }
                        return;
                    }
                    break;
                }
                return;
            // 拍照
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (tempPath != null) {
                        Bitmap bitmap = PhotoUtils.getSmallBitmap(tempPath);
                        tempPath = PhotoUtils.compressAndSave(bitmap);
                        PhotoUtils.cropPhoto(this, this, tempPath);
                    }
                }
                // Cleared on success and on cancel alike, so a stale path cannot reach a later
                // camera result.
                tempPath = null;
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The path extra is passed to filterPhoto without a null check.
                    String path = data.getStringExtra("path");
                    PhotoUtils.filterPhoto(mBaseContext, this, path);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        headPath = path;
                        // The listener shows a progress dialog before compression, uploads the
                        // compressed file when done, and shows the message and dismisses progress
                        // on error.
                        new ImageCompressUtil(new ImageCompressUtil.OnImageCompressListener() {

                            @Override
                            public void beforeCompress() {
                                showProgressDialog(UserInfoEditActivity.this);
                            }

                            @Override
                            public void finishCompress(String last) {
                                new FileImageUploadTask(UserInfoEditActivity.this).request(last);
                            }

                            @Override
                            public void error(String msg) {
                                showCustomToast(msg);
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
     * Sets the given uploaded file path as the face of the current user object and sends it
     * through the head-update task.
     */
    public void updatePicSuccess(String filePath) {
        tempUser = user;
        tempUser.setFace(filePath);
        updateUserHead(tempUser);
    }


    /**
     * Builds a new nickname dialog from its layout on each call, filled with the current nick.
     */
    public void showNickDialog() {
        View view = LayoutInflater.from(mBaseContext).inflate(R.layout.dialog_nick_edit, null);
        edit_usernick = (EditText) view.findViewById(R.id.edit_usernick);
        btn_nick_neg = (Button) view.findViewById(R.id.btn_nick_neg);
        btn_nick_pos = (Button) view.findViewById(R.id.btn_nick_pos);

        edit_usernick.setText(user.getNick());

        btn_nick_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nickDialog.dismiss();
            }
        });
        btn_nick_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A blank nickname is refused with a toast, and the dialog stays open.
                if (StringUtil.isBlank(edit_usernick.getText().toString())) {
                    Toast.makeText(mBaseContext, "昵称不能空！", Toast.LENGTH_SHORT).show();
                } else {
                    tempUser = user;
                    // Removes every space and newline before sending, so "A b\n" is saved as "Ab",
                    // while the label below shows the text as typed.
                    tempUser.setNick(edit_usernick.getText().toString().replaceAll(" ", "").replaceAll("\n", ""));
                    updateUser(tempUser);

                    nickDialog.dismiss();
                    text_user_nick.setText(edit_usernick.getText()
                            .toString());
                }
            }
        });
        nickDialog = new Dialog(mBaseContext, R.style.DialogStyle);
        nickDialog.setContentView(view);
        nickDialog.show();

        // Asks for the soft keyboard 200 ms after show() so the request comes after the dialog is
        // on screen; the Timer runs this once and then ends its thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager iManager = (InputMethodManager) edit_usernick.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                iManager.showSoftInput(edit_usernick, 0);
                timer.cancel();
            }
        }, 200);
    }

    private void showBirthDialog() {
        // Starts the picker at the saved birth, or at the birth for age 18 when none is stored.
        pickedBirth = NumericUtil.isNotNullOr0(user.getBirth()) ? user.getBirth() : DateUtil.age2Birth(
                (byte) 18);

        dialog = new DateAlertDialog(this, pickedBirth).builder();
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempUser = user;
                tempUser.setBirth(pickedBirth);
                updateUser(tempUser);
            }
        }).show();
        dialog.setOnDateTimeChangedListener(new DateAlertDialog.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(long time) {
                pickedBirth = time;
                // Shows only the age number while picking; initData adds "岁" when the view is
                // drawn again.
                text_user_birth.setText((int) DateUtil.birth2Age(time) + "");
            }
        });
    }

    private void showHeightDialog() {
        // Height falls back to 50 when none is stored, but the picker itself gets the raw stored
        // height.
        height = NumericUtil.isNotNullOr0(user.getHeight()) ? user.getHeight() : 50;
        heightDialog = new HeightPickerDialog(this, user.getHeight()).builder();
        heightDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempUser = user;
                tempUser.setHeight(height);
                updateUser(tempUser);
            }
        }).show();
        heightDialog.setOnHeightChangedListener(new HeightPickerDialog.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int height) {
                // The activity field is named in full because the parameter has the same name.
                UserInfoEditActivity.this.height = height;
                text_user_height.setText(height + "");
            }
        });
    }

    private void showWeightDialog() {
        // Weight falls back to 50 when none is stored; as with height, the picker gets the raw
        // stored weight.
        weight = NumericUtil.isNotNullOr0(user.getWeight()) ? user.getWeight() : 50;
        weightPickerDialog = new WeightPickerDialog(this, user.getWeight()).builder();
        weightPickerDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempUser = user;
                tempUser.setWeight(weight);
                updateUser(tempUser);
            }
        }).show();
        weightPickerDialog.setOnWeightChangedListener(new WeightPickerDialog.OnWeightChangedListener() {
            @Override
            public void onWeightChanged(int weight) {
                UserInfoEditActivity.this.weight = weight;
                text_user_weight.setText(weight + "");
            }
        });
    }

    private void showBWHDialog() {
        // The BWH picker gets no starting values, so the values confirmed are whatever it last
        // reported, or the field values 90, B, 70 and 90 if it never changed.
        bwhPickerDialog = new BWHPickerDialog(this).builder();
        bwhPickerDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempUser = user;
                tempUser.setBust(bust + cup);
                tempUser.setWaistline(waistline);
                tempUser.setHipline(hipline);
                updateUser(tempUser);
            }
        }).show();
        bwhPickerDialog.setOnBWHChangedListener(new BWHPickerDialog.OnBWHChangedListener() {
            @Override
            public void onBWHChanged(String cup, int bust, int waistline, int hipline) {
                UserInfoEditActivity.this.cup = cup;
                UserInfoEditActivity.this.bust = bust;
                UserInfoEditActivity.this.waistline = waistline;
                UserInfoEditActivity.this.hipline = hipline;
                // Preview text uses the same "bust+cup-waist-hip" shape that initData shows, for
                // example "90B-70-90".
                text_girl_bwh.setText(bust + cup + "-" + waistline + "-" + hipline);
            }
        });
    }

    /**
     * Opens the type picker at the first type decoded from the user's saved type number, or at the
     * last picked position when none is saved.
     */
    private void showTypeDialog() {
        long types = user.getGirlTypeList();
        if (NumericUtil.isNotNullOr0(types)) {
            List<Integer> intTypes = GirlTypeEnum.getGirlTypeList(types);
            if (intTypes != null && intTypes.size() > 0) {
                // Only the first decoded type is used; if the saved list is [3, 5], the picker
                // opens at 3.
                pos = intTypes.get(0);
                detail = user.getGirlTypeStr();
            }
        }
        typePickerDialog = new TypePickerDialog(this, pos).builder();
        typePickerDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempUser = user;
                // Saves a single-entry list encoded back into the type number, so choosing 3 after
                // [3, 5] leaves only [3].
                List<Integer> models = new ArrayList<>();
                models.add(pos);
                tempUser.setGirlTypeList(GirlTypeEnum.getGirlTypeNumber(models));
                tempUser.setGirlTypeStr(detail);
                updateUser(tempUser);

            }
        }).show();
        typePickerDialog.setOnTypeChangedListener(new TypePickerDialog.OnTypeChangedListener() {
            @Override
            public void onTypeChanged(int pos, String detail) {
                UserInfoEditActivity.this.pos = pos;
                UserInfoEditActivity.this.detail = detail;
                text_girl_type.setText(detail);
            }
        });
    }
}

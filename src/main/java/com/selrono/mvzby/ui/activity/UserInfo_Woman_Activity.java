/*
 * Shows and edits the signed-in user's own profile. onCreate requests fresh data for F.user, and
 * every onResume refills the views from F.user through initData. The price dialog lists coin tiers
 * and either sends ChangePriceTask or goes straight to setPriceSuccess, which saves the new rate.
 * Changing the avatar is a chain of activity results: a picked or captured photo is compressed and
 * cropped (codes 0 and 1), filtered (2), then compressed again and uploaded (3). The public
 * callbacks updatePicSuccess and updateSuccess then finish the chain, sharing the user, tempUser,
 * tempPath and headPath fields along the way.
 */
package com.selrono.mvzby.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.adapter.GiftsPriceListViewAdapter;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.enums.StarCoinEnum;
import com.selrono.mvzby.model.ConfigModel;
import com.selrono.mvzby.model.StarCoinModel;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.ChangePriceTask;
import com.selrono.mvzby.net.task.FileImageUploadTask;
import com.selrono.mvzby.net.task.UpdateUserHeadTask;
import com.selrono.mvzby.net.task.UserInfoTask;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.AsyncJob;
import com.selrono.mvzby.util.FileUtils;
import com.selrono.mvzby.util.ImageCompressUtil;
import com.selrono.mvzby.util.PhotoUtils;
import com.selrono.mvzby.view.ListViewForScrollView;
import com.selrono.mvzby.widget.dialog.NormalDialog;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;
import com.selrono.mvzby.widget.image.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * mScreenWidth, mBaseContext and the dialog, toast and progress helpers used below come from
 * BaseActivity.
 */
public class UserInfo_Woman_Activity extends BaseActivity {

	@Bind(R.id.text_user_nick)
	TextView text_user_nick;
	@Bind(R.id.text_auth)
	ImageView text_auth;//作者认证图标
	@Bind(R.id.image_user_info_head)
	CircularImage image_user_info_head;
	@Bind(R.id.image_user_head_blur)
	ImageView image_user_head_blur;
	@Bind(R.id.text_user_id)
	TextView text_user_id;//id
	@Bind(R.id.text_user_height)
	TextView text_user_height;//身高
	@Bind(R.id.text_user_weight)
	TextView text_user_weight;//体重
	@Bind(R.id.text_user_bwh)
	TextView text_user_bwh;//3维
	@Bind(R.id.text_user_type)
	TextView text_user_type;//身材类型

	@Bind(R.id.layout_sex_color)
	LinearLayout layout_sex_color;
	@Bind(R.id.image_sex)
	ImageView image_sex;
	@Bind(R.id.text_age)
	TextView text_age;
	@Bind(R.id.text_cost)
	TextView text_cost;

	@Bind(R.id.layout_top)
	RelativeLayout layout_top;

	@Bind(R.id.ratingBar)
	RatingBar ratingBar;
	@Bind(R.id.image_star)
	ImageView image_star;

	private GiftsPriceListViewAdapter adapter;
	private ListViewForScrollView list_price;
	private Dialog priceDialog;
	private View priceDialogView;
	/**
	 * Read from the launching Intent's "isAVing" extra in onCreate, defaulting to false.
	 */
	boolean isAVing = false;
	/**
	 * Coin tiers shown in the price dialog, refilled each time the dialog is built; item clicks
	 * index into it by position, so it must keep the same order as the adapter's data.
	 */
	private List<StarCoinModel> starCoin = new ArrayList<>();



	/**
	 * 控制器点击事件
	 *
	 * @param v 控件view
     */
	@OnClick({R.id.layout_price, R.id.back, R.id.more, R.id.image_user_head_blur, R.id.layout_star})
	void onClick(final View v) {
		switch (v.getId()) {
		case R.id.layout_price:
			// Relies on the user field, which initData sets on every onResume, so it is non-null
			// once the screen has resumed.
			showPriceDialog(user.getRatePrice());
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.more:
			startActivity(new Intent(this, UserInfoEditActivity.class));
			break;
		case R.id.image_user_head_blur:
			// The camera choice keeps the returned file path in tempPath so that request code 1 in
			// onActivityResult can read the captured image back.
			showAlertDialog("设置头像", "相册", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PhotoUtils.selectPhoto(mBaseContext);
						}
					}, "拍照", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tempPath = PhotoUtils.takePicture(mBaseContext);
						}
					}
			);
			break;
		case R.id.layout_star:
			new NormalDialog(UserInfo_Woman_Activity.this)
					.builder()
					.setMsgCenter()
					.setMsg("用户和主播最近五次成功聊天(每次超过2分钟)所产生的星级评价的平均值", false)
					.setPositiveButton("我知道了", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					})
					.show();
			break;
		}
	}

	/**
	 * Set by the camera choice, replaced by the compressed copy's path in request code 1, and
	 * cleared after that result whether or not it succeeded.
	 */
	String tempPath;//临时图片路径
	/**
	 * Holds the model whose face was changed between updatePicSuccess and updateSuccess; it is the
	 * same object as user, not a copy.
	 */
	UserModel tempUser;
	/**
	 * Filtered image path from request code 3, kept while it is compressed and uploaded.
	 */
	String headPath;//上传到服务器的文件路径


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_woman);
		ButterKnife.bind(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isAVing = getIntent().getBooleanExtra("isAVing", false);
		new UserInfoTask(this).request(F.user.getUserId()); // 获取资料
		// Both rows depend on F.ISSHOW in the same way; the two expressions are equivalent,
		// visible when it is true and gone otherwise.
		findViewById(R.id.layout_price).setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);
		findViewById(R.id.layout_star).setVisibility(!F.ISSHOW ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading F.user on every resume makes edits made on UserInfoEditActivity, and price
		// changes, show up on return.
		initData(F.user);
	}

	/**
	 * Last model passed to initData; setPriceSuccess replaces it with the model returned by
	 * UserDao.
	 */
	UserModel user;

	@SuppressWarnings("deprecation")
	public void initData(UserModel user) {
		this.user = user;
		// 星级评价
		double star = user.getStarLevel();
		// The badge appears only at level 5 or above, so 4.8 hides it while 5.0 shows it.
		image_star.setVisibility(star >= 5 ? View.VISIBLE : View.GONE);
		ratingBar.setRating(AiAiUtil.getGirlRating(star));
		// 用户头像
		GlideImageUtil.setPhotoFast(UserInfo_Woman_Activity.this, GlideCircleTransform.getInstance(this), user.getFace(), image_user_info_head, user.getSex() == 1 ? R.drawable.head_boy_r : R.drawable.head_girl_r);
		GlideImageUtil.setBlurImage(this, null, user.getFace(), image_user_head_blur, user.getSex() != 1 ? R.drawable.head_girl_r : R.drawable.head_boy_r);
		// id
		text_user_id.setText("" + user.getUserId());
		// 昵称
		text_user_nick.setText(user.getNick());
		// 身高
		text_user_height.setText(user.getHeight() + "cm");
		// 体重
		text_user_weight.setText(user.getWeight() + "公斤");
		// 女生资料
		if (user.getRatePrice() > 0) {
			text_cost.setVisibility(View.VISIBLE);
			text_cost.setText(user.getRatePrice() + "金币/分钟");
		} else {
			text_cost.setVisibility(View.GONE);
		}
		setImage();
		// 设置作者认证图标
		text_auth.setVisibility(user.getAuth() == AuthStateEnum.AUTH.getType() ? View.VISIBLE : View.GONE);
		// 调整顶部布局大小
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
		// Makes the top area a square as wide as the screen, for example 1080 by 1080.
		llp.width = mScreenWidth;
		llp.height = mScreenWidth;
		layout_top.setLayoutParams(llp);

		AiAiUtil.setUserSexAndAge(layout_sex_color, text_age, image_sex, user.getBirth(), user.getSex());

		// Sex 1 hides the measurements row; any other value shows bust-waist-hip, for example
		// "86-60-88".
		if (user.getSex() == 1) {
			findViewById(R.id.lay_sanwei).setVisibility(View.GONE);
		} else {
			text_user_bwh.setText(user.getBust() + "-" + user.getWaistline() + "-" + user.getHipline());
			text_user_type.setText(user.getGirlTypeStr());
		}
	}

	private void setImage() {
		GlideImageUtil.setBlurImage(this, null, user.getFace(), image_user_head_blur, AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
	}

	/**
	 * 打开聊天费用设置对话框
	 */
	public void showPriceDialog(long price) {
		// Builds a new dialog only when none exists or the last one is no longer showing, so
		// repeated taps do not stack dialogs.
		if (priceDialog == null || !priceDialog.isShowing()) {
			priceDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_price_list, null);
			list_price = (ListViewForScrollView) priceDialogView.findViewById(R.id.list_price);
			ConfigModel model = AiAiUtil.getConfigModel();
			starCoin.clear();
			// Tiers from the server config are preferred; the StarCoinEnum list is used when the
			// config or its tier list is missing.
			if (model != null && model.getStarCoin() != null) {
				starCoin.addAll(model.getStarCoin());
			} else {
				starCoin.addAll(StarCoinEnum.getStarLevelList()); // 当前不同星级达到的条件
			}

			adapter = new GiftsPriceListViewAdapter(this, price);
			list_price.setAdapter(adapter);
			adapter.clear();
			adapter.setDatas(starCoin);

			list_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					StarCoinModel model = starCoin.get(position);
					// 修改聊天费用
					if (F.user.getRatePrice() != model.getAiCoin()) {
						new ChangePriceTask(UserInfo_Woman_Activity.this).request(model.getAiCoin());
					} else {
						setPriceSuccess(F.user.getRatePrice());
					}
				}
			});
			// The dialog is shown before its window attributes are changed, and the width is then
			// set to 80% of the screen, for example 864 px on a 1080 px screen.
			priceDialog = new Dialog(this, R.style.DialogStyle);
			priceDialog.setContentView(priceDialogView);
			priceDialog.show();

			WindowManager.LayoutParams params = priceDialog.getWindow().getAttributes();
			params.width = (int) (mScreenWidth * 0.8);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			priceDialog.getWindow().setAttributes(params);
		}
	}

	/**
	 * 设置聊天费用
	 *
	 * @param price 金币/分钟
	 */
	public void setPriceSuccess(long price) {
		// Updates the global user, saves it and keeps the saved copy. The dialog is dismissed and
		// dropped so the next tap builds a fresh one around the new price.
		F.user.setRatePrice(price);
		user = UserDao.getInstance(this).saveOrUpdateUser(F.user);
		text_cost.setText(price + "金币/分钟");
		showCustomToast("设置成功");
		if (priceDialog != null && priceDialog.isShowing()) {
			priceDialog.dismiss();
			priceDialog = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// This early return, like the two below, skips the super.onActivityResult call at the
			// end of the method.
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
				Uri uri = data.getData();

				// 通过系统的media
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界bug
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						String path = cursor.getString(column_index);// 获取路径
						Bitmap bitmap = PhotoUtils.getSmallBitmap(path);
						// This local headPath hides the field of the same name; the field is only
						// set in request code 3.
						String headPath = PhotoUtils.compressAndSave(bitmap);
						PhotoUtils.cropPhoto(this, this, headPath);
					}
				} else {
					// 使用的是文件浏览器
					if (uri.toString().contains("file://")) {
						Bitmap bitmap = PhotoUtils.getSmallBitmap(uri.toString().replace("file://", ""));
						String headPath = PhotoUtils.compressAndSave(bitmap);
						PhotoUtils.cropPhoto(this, this, headPath);
					}
				}
			}
			break;
		case 1:
			// The captured image is shrunk, saved as a compressed copy and sent to cropping;
			// tempPath is then cleared so a stale path is never reused.
			if (resultCode == RESULT_OK && tempPath != null) {
				Bitmap bitmap = PhotoUtils.getSmallBitmap(tempPath);
				tempPath = PhotoUtils.compressAndSave(bitmap);
				PhotoUtils.cropPhoto(this, this, tempPath);
			}
			tempPath = null;
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// 获取返回数据
				String path = data.getStringExtra("path");
				// The cropped image's path goes on to the filter step, whose result comes back as
				// request code 3.
				PhotoUtils.filterPhoto(mBaseContext, this, path);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// 获取返回数据
				String path = data.getStringExtra("path");
				if (path != null) {
					headPath = path;
					// 上传
					new ImageCompressUtil(new ImageCompressUtil.OnImageCompressListener() {
						@Override
						public void beforeCompress() {
							showProgressDialog(UserInfo_Woman_Activity.this);
						}

						@Override
						public void finishCompress(String path) {
							new FileImageUploadTask(UserInfo_Woman_Activity.this).request(path);
						}

						@Override
						public void error(String errorMsg) {
							showCustomToast(errorMsg);
							dismissProgressDialog();
						}

					}).startCompress(headPath);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void updatePicSuccess(String path) {
		// tempUser is the same object as user, so setting its face changes user as well.
		tempUser = user;
		tempUser.setFace(path);
		updateUserHead(tempUser);
	}

	private void updateUserHead(UserModel user) {
		new UpdateUserHeadTask(this).request(user);
	}

	/**
	 * Runs the save in the background. If F.user is not in the AUTH state, the new face is saved
	 * as the current user and both head images are reloaded when the job finishes. Otherwise
	 * F.user is reloaded from UserDao and the images are left as they are.
	 */
	public void updateSuccess() {
		new AsyncJob.AsyncJobBuilder<Boolean>()
				.doInBackground(new AsyncJob.AsyncAction<Boolean>() {
					@Override
					public Boolean doAsync() {
						if (F.user.getAuth() != AuthStateEnum.AUTH.getType()) {
							user = tempUser;
							user.setIsMe(true);
							F.user = UserDao.getInstance(UserInfo_Woman_Activity.this).saveOrUpdateUser(user);
						} else {
							F.user = UserDao.getInstance(UserInfo_Woman_Activity.this).getUser();
						}
						return true;
					}
				})
				.doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
					@Override
					public void onResult(Boolean result) {
						if (F.user.getAuth() != AuthStateEnum.AUTH.getType()) {
							GlideImageUtil.setBlurImage(UserInfo_Woman_Activity.this, null, user.getFace(), image_user_head_blur, AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
							GlideImageUtil.setPhotoFast(UserInfo_Woman_Activity.this, null, user.getFace(), image_user_info_head, R.drawable.photo_default);
						}
					}
				})
				.create()
				.start();
	}
}

/*
 * Shows and positions the in-call settings popup and runs the periodic billing for an ongoing
 * video call. Which layout the popup uses depends on whether the current user is the paying side
 * (F.user_consumed) or the earning side. beginCharging schedules a Timer task that calls
 * startCalculate every six seconds, and that sends a charging or point request. The call counts
 * come back through setCoinTimes or setPointTimes, which refresh text_balance, warn once about a
 * low balance, or end the call through AvActivity. All the coin and point figures are derived from
 * the shared user state in F.
 */
package com.selrono.mvzby.ui.av;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.net.task.AVChargingTask;
import com.selrono.mvzby.net.task.AVPointTask;
import com.selrono.mvzby.net.task.AttenUserTask;
import com.selrono.mvzby.ui.activity.AccusationActivity;
import com.selrono.mvzby.ui.activity.RechargeActivity;
import com.selrono.mvzby.ui.activity.UserInfo_M_to_W_Activity;
import com.selrono.mvzby.ui.activity.UserInfo_W_to_M_Activity;
import com.selrono.mvzby.util.ScreenUtil;
import com.selrono.mvzby.util.SystemUtil;
import com.selrono.mvzby.widget.dialog.AlertDialog;
import com.selrono.mvzby.widget.dialog.NormalDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频界面的弹窗
 */
public class AVSubView {
    AvActivity             activity;
    /**
     * 充值  余额
     */
    TextView               text_balance;
    /**
     * 单价
     */
    TextView               text_price;

    PopupWindow popup      = null;
    View                   view       = null;
    int                    popupWidth = 0, popupHeight = 0;

    /**
     * Shared by every button in the popup: after the chosen action runs, the popup is always
     * dismissed, including for unmatched ids.
     */
    View.OnClickListener   onClickListener;                   // 弹窗里的点击事件
    Timer                  charging_timer;                    // 扣费计时器
    /**
     * Held so beginCharging can cancel the previous task, since a cancelled TimerTask cannot be
     * scheduled again.
     */
    TimerTask              charging_task      = null;

    int                    coinTimes          = 0;            // 观看时长(次数)
    /**
     * Reset only when a new AVSubView is created, so the low-balance dialog appears at most once
     * per instance.
     */
    boolean                isTipRecharge      = false;        // 是否进行充值提示  - 每次视频对话仅提示一次

    int                    pointTimes         = 0;            // 被观看时长
    /**
     * Counts consecutive setPointTimes calls that repeat the previous value; it is reset when the
     * value changes.
     */
    int                    pointFail          = 0;

    public AVSubView(AvActivity activity) {
        this.activity = activity;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(view.getId()) {
                    case R.id.btn_recharge: {
                        activity.startActivity(new Intent(activity, RechargeActivity.class));
                        break;
                    }
                    case R.id.btn_report: {
                        // Reports the other party: if the current user is the serve side, the
                        // consumed user is reported, otherwise the serve user.
                        activity.startActivity(new Intent(activity, AccusationActivity.class).putExtra("Tuid", F.user_serve.getUserId() == F.user.getUserId() ? F.user_consumed.getUserId() : F.user_serve.getUserId()));
                        break;
                    }
                    case R.id.btn_end_conversation: {
                        showFinishVideo();
                        break;
                    }
                    default:break;
                }
                popup.dismiss();
            }
        };
        charging_timer = new Timer();
    }

    /**
     * 展示视频通话的弹窗
     */
    public void showAVSettingPopup() {

        // 如果正在计费中
        if (F.user.getUserId() == F.user_consumed.getUserId() ) {
            // The view is inflated only once, so the role checked on the first call fixes the
            // layout for the rest of the call.
            if(view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_av_setting_consumed,null);
                view.findViewById(R.id.btn_recharge).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_report).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(onClickListener);

                text_price = (TextView) view.findViewById(R.id.text_price);
                text_price.setText( F.user_serve.getRatePrice() +"金币/分钟");

                text_balance = (TextView) view.findViewById(R.id.text_balance);
                // Same deduction as getRemainingCoin; e.g. balance 100, price 30, coinTimes 5
                // gives 100 - 150/10 = 85.
                text_balance.setText("剩余"
                        + (F.user.getAiCoin() - (coinTimes * F.user_serve.getRatePrice() / 10))
                        + "金币");

                // 显示收益 和 充值
                view.findViewById(R.id.layout_got_point).setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.btn_recharge).setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);
            }
        }
        else {  // 收益方
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_av_setting_serve, null);
                view.findViewById(R.id.btn_report).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(onClickListener);
                text_balance = (TextView) view.findViewById(R.id.text_balance);
                text_balance.setText((pointTimes * F.user.getRatePrice() / 100) + "积分");

                // 显示收益
                view.findViewById(R.id.layout_point).setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);
            }
        }
        // Filled by getLocalOnScreen with the anchor's screen x and y.
        int[] location = new int[2];
        if(popup == null){
            popup = new PopupWindow(view, ScreenUtil.dip2px(activity, 189), WindowManager.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so the outside-touch setting can dismiss the popup.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);
        }
        // Measuring with 0, 0 (UNSPECIFIED specs) gives the content's natural size, which is used
        // below for centering.
        view.measure(0, 0);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        activity.btn_what.getLocationOnScreen(location);
        if(!popup.isShowing()){   // 正在显示就不显示，免得和消失的弹窗重叠
            // Centers the popup under btn_what: an anchor at x 900 and 100 wide, with a popup 400
            // wide, gives x = 900 + 50 - 200 = 750, and y is just below the anchor's bottom edge.
            popup.showAtLocation(activity.btn_what, Gravity.NO_GRAVITY ,location[0]+activity.btn_what.getWidth()/2 - popupWidth/2, location[1]+activity.btn_what.getHeight());
        }

    }

    /**
     * 展示结束视频通话
     */
    public void showFinishVideo() {
        new AlertDialog(activity).builder().setMsg("确定要退出当前视频对话?").setMsgCenter().setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false, the flag setPointTimes sets to true when it ends a stalled call.
                activity.endVideo(false);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 开始视频计费 (Time)
     */
    public void beginCharging() {
        if (charging_timer != null) {
            if (charging_task != null) {
                // Cancelling the old task keeps only one billing task running if beginCharging is
                // called twice.
                charging_task.cancel();
            }
            charging_task = new TimerTask() {
                @Override
                public void run() {
                    startCalculate();
                }
            };
            // The first tick comes after 500 ms, then one every 6000 ms, which is ten ticks per
            // minute.
            charging_timer.schedule(charging_task, 500, 1000 * 6);
        }
    }

    /**
     * 结束视频计费 (计时器)
     */
    public void endCharging() {
        // Only the task is cancelled; the Timer thread itself stays alive for a later
        // beginCharging(), until AvActivity.onDestroy cancels the Timer.
        if (charging_task != null) {
            charging_task.cancel();
            charging_task = null;
        }

    }

    /**
     * 开始 计算 时长
     */
    public void startCalculate() {
        // Runs on the Timer thread. A tick while offline sends nothing and is not retried.
        if (SystemUtil.isNetworkConnected(activity)) {
            if (F.user_serve == null || F.user_consumed == null) {
                return;
            }
            // A user who is not the serve side is billed with AVChargingTask; the serve side
            // requests points with AVPointTask.
            if (F.user_serve.getUserId() != F.user.getUserId()) {
                new AVChargingTask(activity).request(F.user_consumed.getUserId(), F.user_serve.getUserId());
            } else {
                new AVPointTask(activity).request(F.user_consumed.getUserId(), F.user_serve.getUserId());
            }
        }
    }

    /**
     * Does nothing when F.ISSHOW is false. The low-balance dialog takes priority over the other
     * actions, so on the call that shows it the balance text is not refreshed.
     */
    public void setCoinTimes(int coinTimes) {
        if(F.ISSHOW) {
            this.coinTimes = coinTimes;
            // Dividing by 10 turns the per-minute price into a per-tick amount, matching the
            // six-second schedule.
            final long remainingCoin = F.user.getAiCoin() - ( coinTimes * F.user_serve.getRatePrice() / 10 );
            // The balance counts as low below three ticks at the full price; at price 30, 85 is
            // under 90, so the first such call shows the dialog.
            if (!isCoinEnough(remainingCoin, F.user_serve.getRatePrice()) && !isTipRecharge ) {
                isTipRecharge = true;
                showRechargeDialog();
            }
            else {  // 余额耗尽则结束对话，否则更新余额显示
                // Once the dialog has been shown, later calls end the call when the balance
                // reaches zero or below.
                if (remainingCoin <= 0) {
                    activity.endVideo(false);
                    activity.sendBroadcast(new Intent("com.selrono.mvzby.COIN_UNENOUGH"));
                } else {
                    if(text_balance != null){
                        text_balance.setText("剩余"+ remainingCoin + "金币");
                    }
                }
            }
        }
    }

    public long getRemainingCoin() {
        // Same formula as setCoinTimes, but without the F.ISSHOW check.
        return F.user.getAiCoin()- (coinTimes * F.user_serve.getRatePrice() / 10);
    }

    public void setPointTimes(int pointTimes) {
        if(F.ISSHOW) {
            // If the point count repeats on two more calls after the first, the call is ended with
            // endVideo(true).
            if(this.pointTimes == pointTimes){  // 防止积分还是停在一个数，不停的计费
                pointFail ++;
                if(pointFail >= 2){
                    activity.endVideo(true);
                }
            }else{
                pointFail = 0;
                this.pointTimes = pointTimes;
                if (text_balance != null) {
                    // Recomputes points with F.AiCoinPerPoint; the popup's first text used a fixed
                    // divisor of 100.
                    text_balance.setText((pointTimes * F.user.getRatePrice() / ( F.AiCoinPerPoint * 10 ) )+ "积分");
                }
            }
        }
    }

    /**
     * 是否金币符合能使用的条件
     * @param coin  当前余额
     * @param price 扣费单价
     * @return
     */
    public boolean isCoinEnough(long coin, long price) {
        // E.g. price 30 needs a balance of at least 90.
        return coin >= price * 3;
    }

    public void attenUser(long uid, boolean isAtten) {
        new AttenUserTask(activity).request(uid, isAtten);
    }

    /**
     * 查看正在视频的用户消息
     * @param id        用户id
     * @param isServe   是否是被查看者(收益者id)
     */
    public void lookUserInfo(long id, boolean isServe) {
        // The isServe flag picks which profile screen opens; both screens get isAVing true and the
        // target id.
        if (!isServe) {
            activity.startActivity(new Intent(activity, UserInfo_M_to_W_Activity.class)
                    .putExtra("isAVing", true)
                    .putExtra("tUserId", id)
            );
        } else {
            activity.startActivity(new Intent(activity, UserInfo_W_to_M_Activity.class)
                    .putExtra("isAVing", true)
                    .putExtra("tUserId", id)
            );
        }
    }

    /**
     * 金币余额不足,提示充值
     * 记得仅提示一次
     */
    private void showRechargeDialog() {
        // Has only a positive button, which opens the recharge screen.
        new NormalDialog(activity).builder().setMsgCenter().setMsg("关键时刻怎能余额不足?\n赶紧充值继续嗨", false)
                .setPositiveButton("去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, RechargeActivity.class));
                    }
                }).show();
    }

}

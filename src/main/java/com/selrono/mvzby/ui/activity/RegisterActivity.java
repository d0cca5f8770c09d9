/*
 * Collects a phone number, an SMS code and a password for sign-up. getCode checks the phone number
 * and starts IdentifyingCodeTask. onCodeSent enables registration and runs a 60-second resend
 * countdown on a Timer, whose ticks reach the button through a Handler. register checks every
 * input and the protocol checkbox before starting IdentifyingCodeCheckTask, and onCodeVerified
 * passes the trimmed values on to RegisterInfoActivity. onCreate also sets up hint handling for
 * the three inputs and builds the clickable protocol link.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mvzby.R;
import com.selrono.mvzby.net.task.IdentifyingCodeCheckTask;
import com.selrono.mvzby.net.task.IdentifyingCodeTask;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.edit_phone)
    EditText edit_phone;

    @Bind(R.id.edit_code)
    EditText edit_code;

    @Bind(R.id.edit_password)
    EditText edit_password;

    @Bind(R.id.btn_get_code)
    TextView btn_get_code;

    @Bind(R.id.btn_register)
    TextView btn_register;

    @Bind(R.id.text_protocol)
    TextView text_protocol;

    @Bind(R.id.check_protocol)
    CheckBox check_protocol;



    @OnClick({R.id.back, R.id.btn_register, R.id.btn_get_code})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_register:
                this.register();
                break;
            case R.id.btn_get_code:
                this.getCode();
                break;
            default:
                break;
        }
    }

    /**
     * Number of seconds between code requests; mResendTime counts down from this value and is
     * reset to it when the countdown ends.
     */
    static final int RESEND_TIME = 60;

    /**
     * Decremented on the Timer thread, and read and reset on the handler's thread.
     */
    private int mResendTime = RESEND_TIME;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.title_name)).setText("注册");

        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // work as usual; the hint is cleared as soon as the field is pressed.
        edit_phone.setOnTouchListener(new View.OnTouchListener() {//控制光标和提示语的显示
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edit_phone.setCursorVisible(true);
                    edit_phone.setHint("");
                }
                return false;
            }
        });
        edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {//控制提示信息
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint comes back only when focus leaves a blank field; typed text keeps it
                // hidden.
                if (!hasFocus && StringUtil.isBlank(edit_phone.getText().toString())) {
                    edit_phone.setHint("请输入手机号码");
                }

            }
        });


        edit_code.setOnTouchListener(new View.OnTouchListener() {//控制光标和提示语的显示
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edit_code.setCursorVisible(true);
                    edit_code.setHint("");
                }
                return false;
            }
        });
        edit_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {//控制提示信息
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtil.isBlank(edit_code.getText().toString())) {
                    edit_code.setHint("请输入验证码");
                }

            }
        });

        edit_password.setOnTouchListener(new View.OnTouchListener() {//控制光标和提示语的显示
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edit_password.setCursorVisible(true);
                    edit_password.setHint("");
                }
                return false;
            }
        });
        edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {//控制提示信息
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtil.isBlank(edit_password.getText().toString())) {
                    edit_password.setHint("请输入6-12位密码");
                }

            }
        });

        // Cleared first so that the prefix and the link are not appended to any text set in the
        // layout.
        text_protocol.setText("");

        text_protocol.append("我已阅读并同意");

        SpannableStringBuilder protocolText = new SpannableStringBuilder("使用条款和隐私政策");
        // The span covers the whole link phrase, from 0 to its length. LinkMovementMethod, set
        // below, is what lets the TextView pass taps on to the ClickableSpan.
        protocolText.setSpan(atClick(RegisterActivity.this), 0, protocolText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text_protocol.append(protocolText);

        text_protocol.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void getCode() {
        String phone = edit_phone.getText().toString();
        // Empty input gets its own message before the check on the mobile-number format.
        if (TextUtils.isEmpty(phone)) {
            showCustomToast("请输入手机号码");
        } else if (!StringUtil.isMobileNO(phone)) {
            showCustomToast("输入的号码不符合手机号码规则");
        } else {
            //如果正确，发送验证码
            showProgressDialog(mBaseContext);
            // The phone number is passed untrimmed here, unlike in register, and the progress
            // dialog is shown before the request starts.
            new IdentifyingCodeTask(this).request(86,phone,System.currentTimeMillis(),AiAiUtil.getRandomStr(),true);
        }
    }

    //发送验证码成功
    public void onCodeSent() {
        // Registration is allowed from this point, and the code button stays disabled until the
        // countdown finishes.
        btn_register.setEnabled(true);
        btn_get_code.setEnabled(false);
        // A Handler made without a Looper attaches to the calling thread's Looper, so the label
        // changes below run on that thread and not on the Timer thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Shows the remaining seconds; at zero it restores the label, re-enables the
                // button and resets the count to 60 for the next request.
                if (mResendTime > 0) {
                    btn_get_code.setText(mResendTime + "秒再获取");
                } else {
                    btn_get_code.setText("获取验证码");
                    btn_get_code.setEnabled(true);
                    mResendTime = RESEND_TIME;
                }
            }
        };

        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The first run happens at once with no delay, so the label starts at 59 and not
                // 60. The count is checked as this run left it, before the handler resets it.
                int left = --mResendTime;
                handler.sendEmptyMessage(0);
                if (left == 0) {
                    // Ends the Timer and its thread.
                    timer.cancel();
                }
            }
        };
        // Runs at once and then every 1000 ms, so 60 ticks take the count from 60 to 0, about 59
        // seconds after the first tick.
        timer.schedule(task, 0, 1000);
    }

    private void register() {
        // Inputs are trimmed, so spaces around the password do not count toward its length.
        String phone = edit_phone.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        String pass = edit_password.getText().toString().trim();
        if (!StringUtil.isMobileNO(phone)) {
            showCustomToast("手机号码格式错误");
        } else if (StringUtil.isBlank(code)) {
            showCustomToast("验证码不能为空");
        } else if (StringUtil.isBlank(pass)) {
            showCustomToast("密码不能为空");
        }else if(pass.length()>12||pass.length()<6){
            showCustomToast("请设置6-12位的密码");
        } else if (!check_protocol.isChecked()) {
            showCustomToast("请阅读并勾选用户服务协议哦~");
        } else {
            // Runs only after every check above has passed, including the ticked protocol box.
            new IdentifyingCodeCheckTask(this).request(86,phone,code);
        }
    }

    /**
     * Static helper that takes the activity, so the span can open WebViewActivity from it with a
     * url extra and a title extra.
     */
    public static ClickableSpan atClick(BaseActivity activity) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent go_Intent = new Intent(activity, WebViewActivity.class);
                go_Intent.putExtra("url", "http://www.appmaker.example/res/web/aiai/static/user_protocol.html");
                go_Intent.putExtra("title", "用户协议");
                activity.startActivity(go_Intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the link with theme_n and removes the default underline.
                ds.setColor(activity.getResources().getColor(R.color.theme_n));
                ds.setUnderlineText(false);
            }
        };
    }

    public void onCodeVerified() {
        // The fields are read again at this point, so RegisterInfoActivity receives whatever
        // values they hold now.
        Intent go_Intent = new Intent(RegisterActivity.this, RegisterInfoActivity.class);
        go_Intent.putExtra("type", 1);
        go_Intent.putExtra("phone", edit_phone.getText().toString().trim());
        go_Intent.putExtra("password", edit_password.getText().toString().trim());
        go_Intent.putExtra("checkCode", edit_code.getText().toString().trim());
        startActivity(go_Intent);
    }
}

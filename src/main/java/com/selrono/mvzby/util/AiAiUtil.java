/*
 * Static helpers shared across screens: decoding custom chat message payloads, making random ids,
 * checking for system accounts, choosing sex-dependent styling and default avatars, rounding star
 * ratings and loading the saved config.
 */
package com.selrono.mvzby.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mvzby.BuildConfig;
import com.selrono.mvzby.R;
import com.selrono.mvzby.model.ConfigModel;
import com.selrono.mvzby.model.chat.ChatDo;
import com.selrono.mvzby.model.chat.ChatSo;
import com.tencent.TIMCustomElem;

import java.nio.charset.Charset;
import java.util.UUID;

public class AiAiUtil {

    /** 只在调试版弹出 */
    public static void showDebugToast(Context context, String msg) {
        if (BuildConfig.DEBUG) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getMessageContent(TIMCustomElem elem) {
        byte[] data = elem.getData();
        // Null data gives null, which getChatSo then passes on as null.
        return data == null ? null : new String(data, Charset.forName("UTF-8"));
    }

    /** 自定义消息里的 ChatSo, 没有则 null */
    public static ChatSo getChatSo(TIMCustomElem elem) {
        ChatDo chat = JsonUtil.fromJson(getMessageContent(elem), ChatDo.class);
        // Decodes twice: the payload as ChatDo, then its body's toString as ChatSo. Null data,
        // malformed JSON or a missing body all give null.
        return chat == null || chat.getBody() == null ? null : JsonUtil.fromJson(chat.getBody().toString(), ChatSo.class);
    }

    public static String getRandomStr() {
        // A random UUID without dashes: 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 系统账号: userId 1..99 */
    public static boolean isSysMessage(long userId) {
        // For example, 1 and 99 are system accounts; 0 and 100 are not.
        return userId > 0 && userId < 100;
    }

    /** 性别颜色、图标和年龄 */
    public static void setUserSexAndAge(LinearLayout layout, TextView text, ImageView image, long birth, int sex) {
        // Only sex 2 gets the woman styling; every other value, 0 included, gets the man styling.
        boolean woman = sex == 2;
        layout.setBackgroundColor(woman ? Color.rgb(0xFF, 0x6E, 0xA0) : Color.rgb(0x4A, 0x9B, 0xF0));
        image.setImageResource(woman ? R.drawable.ic_sex_woman : R.drawable.ic_sex_man);
        // A birth of 0 leaves the age text empty.
        text.setText(birth != 0 ? String.valueOf(DateUtil.birth2Age(birth)) : "");
    }

    public static int getHeadDefaultRoundPhoto(int sex) {
        return sex == 2 ? R.drawable.head_girl_r : R.drawable.head_boy_r;
    }

    public static int getHeadDefaultCirclePhoto(int sex) {
        return sex == 2 ? R.drawable.head_girl : R.drawable.head_boy;
    }

    /** 星级 (0-5, 半星) */
    public static float getGirlRating(double star) {
        // Clamps to 0..5, then rounds to the nearest half. For example, 3.3 doubles to 6.6, rounds
        // to 7 and gives 3.5; 7.2 gives 5, and -1 gives 0.
        return Math.round(Math.max(0, Math.min(5, star)) * 2) / 2f;
    }

    /** ConfigTask 最后保存的配置 */
    public static ConfigModel getConfigModel() {
        // Null when nothing is stored under config or when it fails to parse.
        return JsonUtil.fromJson(PropertiesUtil.getInstance().getString("config", null), ConfigModel.class);
    }
}

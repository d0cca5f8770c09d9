/*
 * Turns HTML announcement text into trimmed plain text, giving an empty string for null.
 */
package com.selrono.mvzby;

import android.text.Html;

public class ContentParse {

    /** 公告的纯文本 (去掉标记) */
    public static String getSimpleText(String content) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content).toString().trim();
    }
}

/*
 * Regex and substring checks for input and pasted text: phone and email formats, plus detection of
 * share-code prompts and tokens. Only the phone and email checks treat null or empty input as
 * false.
 */
package com.ps.butterfly.widgets.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 淘口令：一对货币符号之间的一串字母数字，如 ￥AbCd1234EfG￥
    private static final Pattern TAO_TOKEN = Pattern.compile(".*[€$￥][A-Za-z0-9]{8,12}[€$￥].*", Pattern.DOTALL);
    // 分享口令里的提示语，不是商品标题
    private static final String[] FORBIDDEN_TEXTS = {"淘口令", "复制这条"};

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * 含口令提示语
     */
    public static boolean containsForbiddenText(String text) {
        for (String forbidden : FORBIDDEN_TEXTS) {
            // A plain substring test: the prompt can appear anywhere in the text.
            if (text.contains(forbidden)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 含淘口令
     */
    public static boolean matchesForbiddenFormat(String text) {
        // matches() over the whole text works as a search because the pattern begins and ends with
        // .*, and DOTALL lets these span newlines.
        return TAO_TOKEN.matcher(text).matches();
    }
}

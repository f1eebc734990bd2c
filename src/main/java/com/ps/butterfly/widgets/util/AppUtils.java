/*
 * Provides static helpers used across the app's screens: formatting prices, sales counts and
 * countdowns, sizing and styling views, setting up WebViews, banners, dialogs and the soft
 * keyboard, and reading device, version and user details. Many helpers get resources, display
 * metrics and system services through MyApp.getInstance(), and several read the base URL, time
 * offset or stored user from AppPrefs, so both must be ready before those calls. The price helpers
 * share one trimming rule: a fraction of "0" or "00" is dropped, and a trailing zero after one
 * digit is cut. passwordVisible is the only mutable static state.
 */
package com.ps.butterfly.widgets.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.RoundedCornersTransform;
import com.ps.butterfly.widgets.control.scale.DensityUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 常用功能
 */

public class AppUtils {


    /**
     * 获取用户名，如果名字没有 ，就返回手机号
     * @param  userInfo
     * @return
     */
    public static String getDisplayName(UserInfoEntity.ResultsBean userInfo){
        // Picks the first non-empty of username, then nickname, then the masked phone. maskPhone
        // returns "" for anything but an 11-character number, so a user with none of these gets an
        // empty name. userInfo itself must not be null.
        String nickName = "";
        if (!TextUtils.isEmpty(userInfo.getUsername())){
            nickName = userInfo.getUsername();
        }else if (!TextUtils.isEmpty(userInfo.getNickname())){
            nickName = userInfo.getNickname();
        }else{
            nickName = maskPhone(userInfo.getTel());
        }
        return nickName;
    }



    //glide 加载圆角图片
    public static void loadRoundImage(String url,ImageView img, Context context){
        // The 8dp radius is turned into pixels so corners look the same at any screen density. The
        // four flags tell RoundedCornersTransform which corners to round; here two are on and two
        // are off.
        int dp = dpToPx(8);
        RoundedCornersTransform glidRoundTransform = new RoundedCornersTransform(context,dp);
        glidRoundTransform.setCorners(false, false, true, true);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.transform(glidRoundTransform);
        // Glide loads url asynchronously into img, center-cropped, with the rounding transform
        // from options and a crossfade when the image arrives.
        GlideHelper.with(context).load(url).centerCrop().apply(options).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into(img);
    }
    //显示输入法键盘
    public static void showSoftInput(Activity context){
        //显示或者隐藏输入法
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state. It shows the keyboard when hidden, but hides
        // it if it is already showing, so calling this twice closes it again.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    //隐藏输入法键盘！
    public static  void hideSoftInput(Activity context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token covers the whole activity window, so the keyboard hides
        // whichever view in that window has focus.
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 判断是否安装某个APP
     * @return 是否安装支付宝
     */
    public static boolean isAlipayInstalled(Context context){
        // Asks the package manager whether any activity can handle the alipays scheme.
        // resolveActivity returns null when none can, so true means some installed app claims that
        // scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName cn = it.resolveActivity(context.getPackageManager());
        return cn != null;
    }

    /**
     * 去掉字符串中的换行符，回车，空格
     * @param str
     * @return
     */
    public static String removeWhitespace(String str){
        // Only '\n', '\r' and the plain space are removed. Tabs and other Unicode spaces stay. A
        // null str throws NullPointerException at the first replace.
        str = str.replace("\n", "");
        str = str.replace("\r", "");
        str = str.replace(" ", "");
        return str;
    }

    /**
     * 设置控件外边距
     * @param v
     * @param l
     * @param t
     * @param r
     * @param b
     */
    public static void setMargins2(View v, int l, int t, int r, int b) {
        // Only views whose layout params support margins change; for others the call does nothing.
        // Values are applied as pixels. requestLayout is needed so the new margins take effect on
        // the next layout pass.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 根据 length  判断是不是有效的 标题  有效返回true 无效返回false
     * @param  string
     * @return
     */
    public static boolean isTitleText(String string){
        //标题 长度大于20 而且 小于70，且不含链接
        if (TextUtils.isEmpty(string)){
            // Null and empty text are rejected before any length check.
            return false;
        }
        if (string.length()>20 && string.length()<70 && !Validator.containsForbiddenText(string) && !Validator.matchesForbiddenFormat(string) && !string.contains("http://") && !string.contains("https://")){
            return true;
        }else{
            return false;
        }

    }
    /**
     * 根据 抽取 文字中带 【】 的 文字
     * @param string
     * @return
     */
    public static String extractBracketText(String string){
        // Text is returned unchanged unless it holds both 【 and 】 and at least one of €, $ or ￥.
        String strRet = string;
        Boolean isWave = string.contains("€");
        Boolean isDollar = string.contains("$");
        Boolean isRmb = string.contains("￥");
        if (string.contains("\u3010") && string.contains("\u3011") && (isWave || isDollar || isRmb)){
            // The non-greedy group takes the text inside the first bracket pair: "【Cup】 ￥9.9"
            // gives "Cup". If 】 comes before 【 there is no match, and extractByRegex returns "".
            strRet = extractByRegex(string, "\u3010(.*?)\u3011");
            return strRet;
        }else{
            return strRet;
        }
    }
    //复制到剪切板
    public static void copyToClipboard(String string){
        // Uses the application context, so it works without an activity. setText replaces any
        // current clip, then a success toast is shown.
        ClipboardManager cbm = (ClipboardManager)MyApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setText(string);
        ToastUtils.showToast("复制成功");
    }


    /**
     * 将 “param1=value1,param2=value2” 的字符串解析成map
     * @param queryStr
     * @return
     */
    public static Map<String, String> parseQueryMap(String queryStr) {
        // Items are split on ',' and each item on '=', so every item must contain '='. "a=1,b=2"
        // gives {a=1, b=2}. A later duplicate key overwrites an earlier one, and "a=1=2" keeps
        // only "1".
        Map<String, String> queryMap = new HashMap<String, String>();
        String[] groups = queryStr.split(",");
        for (String item : groups) {
            String[] kv = item.split("=");
            queryMap.put(kv[0], kv[1]);
        }
        return queryMap;
    }
    /**
     * 获取当前屏幕宽度
     * @return
     */
    public static int getScreenWidth() {
        // Width in pixels from the application's resources, not from a given activity.
        return MyApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * 获取当前屏幕高度
     * @return
     */
    public static int getScreenHeight() {
        return MyApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * 是否不是沉浸模式
     * @return
     */
    public static boolean isNotImmersive(){
       // Returns the inverse of ImmersionBar's check for dark status-bar font support.
       return !com.gyf.barlibrary.ImmersionBar.isSupportStatusBarDarkFont();
    }
    /**
     * 格式化百分比
     * @return
     */
    public static String formatPercent(int valued, int outValue){
        // Returns the plain ratio with one decimal, not times 100: formatPercent(1000, 3) gives
        // "333.3". Locale.US forces '.' as the separator, so setAspectSize can parse the result
        // with Float.valueOf. Float division by zero gives infinity or NaN rather than an
        // exception.
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        return df.format((float)valued/(float)outValue);
    }

    /**
     * 检测网络是否可用
     *
     * @param context 上下文
     * @return 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // True only when there is an active network that reports both isConnected() and the
        // CONNECTED state. A missing service or no active network returns false.
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null) {
            NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 倒序输出数组
     * @param list
     * @return
     */
    public static List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> reverseList(List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> list){
        // Collections.reverse changes the caller's list in place. The new ArrayList is discarded,
        // and the returned list is the same object that was passed in.
        List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> rList = new ArrayList<>();
        Collections.reverse(list);
        rList = list;
        return rList;
    }
    /**
     * 将元转换成分
     *
     * @param amount 金额（元）
     * @return yuanToFen("0.12")=12
     */
    public static int yuanToFen(String amount) {
        // BigDecimal keeps the multiply exact, and the cast from doubleValue truncates toward
        // zero. "0.12" gives 12, and "1.234" gives 123.4, which becomes 123. A non-numeric string
        // throws NumberFormatException.
        return (int) new BigDecimal(java.lang.Integer.toString(100)).multiply(new BigDecimal(amount)).doubleValue();
    }

    /**
     * 禁止首页滑动
     * @param recyclerView
     */
    public static void disableScroll(RecyclerView recyclerView){
        // Disabling, unfocusing and turning off nested scrolling keeps the list from taking part
        // in nested scrolling inside its parent.
        recyclerView.setEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Null or empty input gives "". Any URL containing "http" anywhere is returned as is.
     * Otherwise backslashes become slashes and the stored base URL is prefixed with no separator
     * added, so "img\\a.jpg" becomes base + "img/a.jpg".
     */
    public static String resolveUrl(String url){
        if (TextUtils.isEmpty(url)){
            url = "";
        }else{
            if (url.contains("http")){
                return url;
            }else{
                url = AppPrefs.getInstance().getBaseUrl()+ url.replace("\\","/");
            }
        }
        return url;
    }

    /**
     * Only protocol-relative URLs starting "//img" or "//gju" get "https:". The first five
     * characters are checked only when the URL is longer than 5, so "//img" on its own is left
     * alone. A null url throws.
     */
    public static String addHttpsPrefix(String url){
        String tag = "";
        if (url.length()>5)
            tag = url.substring(0,5);
        if (!TextUtils.isEmpty(tag)){
            if (tag.equals("//img") || tag.equals("//gju")){
                url = "https:" + url;
            }
        }
        return url;
    }
    public static String addHttpsScheme(String url){
        String tag = "";
        if (url.length()>5)
            tag = url.substring(0,5);
        if (!TextUtils.isEmpty(tag)){
            if (tag.equals("//img") || tag.equals("//gju")){
                url = "https:" + url;
            }
        }
        return url;
    }

    public static long getServerTime() {
        // Estimates server time as the local clock plus the offset stored in AppPrefs.
        long server_time = System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset();
        return server_time;
    }

    /**
     * 毫秒转时分秒（天数折算进小时）
     * @param
     * @return  list 0-小时 1-分钟 2-秒
     */
    public static List<String> formatCountdown(long milliseconds){
        // Days are folded into hours and leftover milliseconds are dropped. 90061000 ms, which is
        // 1 day, 1 hour, 1 minute and 1 second, gives ["25", "01", "01"].
        List<String> lists = new ArrayList<>();
        //day day 就是天 hour 就是小时 minute 就是分钟，sec就是秒。
        long day = milliseconds / (24 * 60 * 60 * 1000);
        long hour = (milliseconds - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (milliseconds - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
        long second = (milliseconds - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
        //添加到集合
        long h = day*24+hour;
        // Pads single digits to two. Hours can grow past two digits, such as "120" for five days,
        // and are not cut.
        if(String.valueOf(h).length()==1){
            lists.add("0" + String.valueOf(h));
        }else {
            lists.add(String.valueOf(h));
        }

        if(String.valueOf(minute).length()==1){
            lists.add("0" + String.valueOf(minute));
        }else {
            lists.add(String.valueOf(minute));
        }
        if(String.valueOf(second).length()==1){
            lists.add("0" + String.valueOf(second));
        }else {
            lists.add(String.valueOf(second));
        }
        return lists;
    }
    /**
     * 保留两位小数并取绝对值
     * @return
     */
    public static float divideRounded(float num1, float num2){
        // DecimalFormat rounds half-even to two decimals, the string is parsed back and the sign
        // is dropped. 10/3 gives 3.33, and -7/2 gives "-3.50", which becomes 3.5. Locale.US keeps
        // '.' so Float.valueOf can parse it.
        float num3 = (float) num1/num2;
        DecimalFormat df=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        float txtCash = Math.abs(Float.valueOf(df.format(num3)));
        return txtCash;
    }
    /**
     * An uploaded headportrait path wins: it gets the base URL prefix and slash conversion.
     * Otherwise headimgurl is used as given, and with neither the result is "". AppPrefs must hold
     * a user with non-null results.
     */
    public static String getAvatarUrl(){
        String headUrl = "";
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getHeadportrait())){
            headUrl = AppPrefs.getInstance().getBaseUrl() + AppPrefs.getInstance().getUserInfo().getResults().getHeadportrait().replace("\\","/");
        }else if (!TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getHeadimgurl())){
            headUrl = AppPrefs.getInstance().getUserInfo().getResults().getHeadimgurl();
        }
        return headUrl;
    }
    /**
     * 获取VersionCode
     *
     */
    public static int getVersionCode(Context mContext) {
        // Returns 0 if the lookup throws. The package name comes from ContextUtil, not from
        // mContext.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().
                    getPackageInfo(ContextUtil.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            ;//nothing
        }
        return versionCode;
    }

    /**
     * 返回脱敏的手机号
     * @param phone
     * @return
     */
    public static String maskPhone(String phone){
        String returnPhone = "";
        if (!TextUtils.isEmpty(phone) && (phone.length() == 11)){
            // Only 11-character numbers are masked, and anything else yields "". Characters 3 to 6
            // are swapped for " **** ", so "13812345678" becomes "138 **** 5678". Only the
            // characters at that position are replaced.
            returnPhone = phone.substring(0,3) + " **** " + phone.substring(7);
        }
        return returnPhone;
    }
    public static String getVersionName() {
        String version =  "";
        try {
            // Any failure is logged, and a fixed Chinese message is returned in place of the
            // version name.
            PackageInfo packageInfo = MyApp.getInstance().getPackageManager().getPackageInfo(MyApp.getInstance().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version =  "不能获取版本号";
        }
        return version;
    }

    /**
     * This is one flag for the whole process, not one per field. Each call first reads the
     * state from the field it is given.
     */
    static boolean passwordVisible = false;
    /**
     * 密码可见
     * @param
     */
    public static void togglePasswordVisibility(EditText etPwd,ImageView ivEye)
    {
        // Visible here means the field currently shows plain text. Any transformation other than
        // PasswordTransformationMethod counts as visible.
        passwordVisible = !(etPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Trace: a masked field gives false here, so it switches to plain text, sets the flag and
        // shows the open-eye icon. The next call sees plain text and masks the field again, so
        // each call flips the field.
        if (!passwordVisible) {//选择，可见
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
            ivEye.setBackgroundResource(R.mipmap.yanjing_kai);
        } else//不选择，不可见
        {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            ivEye.setBackgroundResource(R.mipmap.yanjing_bi);
        }
    }
    /**
     * 获取当前手机屏幕的宽度（px）
     *
     * @param context
     * @return
     */
    public static int getWindowWidth(Context context) {
        // Reads the default display through the given context's WindowManager and returns its
        // width in pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 设置四个边相距pading，高等于宽的正方形的大小(页面对齐)
     * @param view
     * @param padding 单位：dp
     * @param cols 每行显示几个，就是分成几列
     */
    public static void setAspectSize(View view, int padding, int cols){
        // Screen width minus padding converted once from dp, divided by cols through
        // formatPercent, then parsed back. At 1080px wide with 20dp padding at density 3:
        // (1080-60)/3 gives "340.0", so width = height = 340. The view must already have layout
        // params.
        int cellWidth = MyApp.getInstance().getResources().getDisplayMetrics().widthPixels-dpToPx(padding);
        float itemWidth = Float.valueOf(formatPercent(cellWidth,cols));
        ViewGroup.LayoutParams cellParams = view.getLayoutParams();
        cellParams.width = (int)itemWidth;
        cellParams.height = (int)itemWidth;
        view.setLayoutParams(cellParams);
    }

    /**
     * 宽高都和屏幕宽相同的正方形
     * @param view
     */
    public static void setFullScreenSquare(View view){
        // Both sides equal the screen width in pixels. The view must already have layout params.
        ViewGroup.LayoutParams cellParams = view.getLayoutParams();
        cellParams.width = getScreenWidth();
        cellParams.height = getScreenWidth();
        view.setLayoutParams(cellParams);
    }

    /**
     * 截取小数点位数 示例：20.09 = 20.09  20.00 = 20  10.30 = 10.3
     * @param value
     */
    public static String trimDecimalZeros(String value) {

        // "20.00" gives "20", "10.30" gives "10.3", "20.09" gives "20.09", and "5.5" stays "5.5".
        // Only a single trailing zero after one digit is cut, so "10.300" stays as is. Input must
        // have at least one digit after the point.
        if (value.contains(".")){
            String[] temp;
            temp = value.split("\\.");
            if ("00".equals(temp[1]) || "0".equals(temp[1])){
                value = temp[0];
            }else{
                if ("0".equals(temp[1].substring(1, temp[1].length()))){
                    value = temp[0] + "." + temp[1].substring(0, 1);
                }else{
                    value = temp[0] + "." + temp[1];
                }
            }
        }
        return value;
    }

    /**
     * 截取小数点位数 示例：20.09 = 20.09  20.00 = 20  10.30 = 10.3
     * @param value
     */
    public static void setPlatformPrice(TextView text,int platform,String value) {

        // Trims the value the same way as trimDecimalZeros, then adds a platform-specific prefix.
        String valueStr = value;
        if (value.contains(".")){
            String[] temp;
            temp = value.split("\\.");
            if ("00".equals(temp[1]) || "0".equals(temp[1])){
                valueStr = temp[0];

            }else{
                if ("0".equals(temp[1].substring(1, temp[1].length()))){
                    valueStr = temp[0] + "." + temp[1].substring(0, 1);

                }else{
                    valueStr = temp[0] + "." + temp[1];
                }
            }


        }
        //拼接
        if(platform==0){
            // Platform codes 0, 3 and 4 get their own prefix. Every other value falls through to
            // the last branch.
            text.setText("淘宝价￥"+valueStr);
        }else if(platform==3){
            text.setText("淘抢购￥"+valueStr);
        }else if (platform==4) {
            text.setText("聚划算￥"+valueStr);
        }else {
            text.setText("天猫价￥"+valueStr);
        }
    }
    /**
     * 截取小数点位数 示例：20.09 = 20.09  20.00 = 20  10.30 = 10.3
     * @param value
     */
    public static String trimDecimalZerosSimple(String value) {

        // Same trimming rules as trimDecimalZeros, with the same results for the same input.
        if (value.contains(".")){
            String[] temp;
            temp = value.split("\\.");
            if ("00".equals(temp[1]) || "0".equals(temp[1])){
                value = temp[0];
            }else{
                if ("0".equals(temp[1].substring(1, temp[1].length()))){
                    value = temp[0] + "." + temp[1].substring(0, 1);
                }else{
                    value = temp[0] + "." + temp[1];
                }
            }
        }
        return value;
    }
    /**
     * 月销量显示模式
     * @param sales
     */
    public static String formatMonthlySales(int sales){
        // Sales under 10000 are shown in full. Otherwise they are scaled to tens of thousands with
        // half-up rounding to one decimal: 12345 gives 1.2345, which becomes "1.2万", and 15500
        // gives "1.6万". 100000 shows as "10.0万" because of the "#.0" pattern.
        String value = "";
        if ((sales/10000)<1){
            value = "月销 " + sales;
        }else{
            value = "月销 " + formatOneDecimal(divideScaled(sales,10000d,1)) + "万";
        }
        return value;
    }

    /**
     * Double.toString feeds BigDecimal the short decimal form, so binary noise does not leak into
     * the quotient. Rounding mode 4 is BigDecimal.ROUND_HALF_UP. A zero d1 is built from "0.0". A
     * zero d2 throws ArithmeticException.
     */
    public static double divideScaled(double d1,double d2,int scale){
        BigDecimal bd = null;
        if(d1!=0){
            bd = new BigDecimal(Double.toString(d1));
        }else{
            bd = new BigDecimal(Double.toString(0));
        }
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd.divide(bd2,scale,4).doubleValue();              //四舍五入
    }

    /**
     * 截取小数点位数 示例：20.09 = 20.09  20.00 = 20  10.30 = 10.3
     * @param value
     */
    public static void setYuanPrice(TextView text,String value) {

        // Trims the value with the same rules as trimDecimalZeros and shows it after ￥.
        String valueStr = value;
        if (value.contains(".")){
            String[] temp;
            temp = value.split("\\.");
            if ("00".equals(temp[1]) || "0".equals(temp[1])){
                valueStr = temp[0];

            }else{
                if ("0".equals(temp[1].substring(1, temp[1].length()))){
                    valueStr = temp[0] + "." + temp[1].substring(0, 1);

                }else{
                    valueStr = temp[0] + "." + temp[1];
                }
            }


        }

            text.setText("￥"+valueStr);

    }

    /**
     * 金额显示带icon  0 ==淘宝 其它==天猫
     *
     * @param text
     */
    public static void setSourceLabel(TextView text ,int platform, String label) {

        //添加文字
        SpannableString spannableString = new SpannableString("图 "+label);
        //获取背景图片
        Drawable bigDrawable = null;
        // The first character of "图 " is a placeholder that the ImageSpan covers with the logo.
        // Platform 0 uses one logo, and every other value uses the other.
        if(platform==0){//淘宝
            bigDrawable = MyApp.getInstance().getResources().getDrawable(R.mipmap.msg_taobao_logo);
        }else {
            bigDrawable = MyApp.getInstance().getResources().getDrawable(R.mipmap.msg_tianmao_logo);
        }
        //设置高度
        bigDrawable.setBounds(0, 0, dpToPx(15), dpToPx(15));
        //创建ImageSpan
        ImageSpan span = new ImageSpan(bigDrawable);
        //用ImageSpan对象替换
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setText(spannableString);

    }

    /**
     * 设置平台为天猫还是淘宝显示
     * @param img
     * @param platform
     */
    public static void setPlatformLogo(ImageView img, int platform){
        // Edits the existing params object in place. The two logos share a 15dp height but differ
        // in width (37dp and 73dp).
        ViewGroup.LayoutParams cellParams = img.getLayoutParams();
        if (platform == 0){//淘宝
            cellParams.width = dpToPx(37);
            cellParams.height = dpToPx(15);
            img.setBackgroundResource(R.mipmap.taobao);
        }else{//天猫
            cellParams.width = dpToPx(73);
            cellParams.height = dpToPx(15);
            img.setBackgroundResource(R.mipmap.tianmao);
        }
    }

    /**
     * 将 分 转为 元  不区分小整数  小数正常显示
     * @param ncoinPrice
     * @param bigSize
     */
    public static void setPriceSpan(TextView text,String label,int ncoinPrice, int bigSize){
        // Cents are split into yuan and remainder: 1250 gives 12 and 50. The remainder decides the
        // form: 0 gives "label12", 50 gives "label12.5", 5 gives "label12.05" with the padding
        // zero, and 34 gives "label12.34".
        int intPrice = ncoinPrice/100;
        int intDecimal = ncoinPrice%100;
        SpannableStringBuilder builder;
        if ("0".equals(""+intDecimal)){

            builder = new SpannableStringBuilder(label+intPrice);
            // AbsoluteSizeSpan takes pixels here, so bigSize dp is converted. Only the digits
            // after the label are sized; the label keeps the TextView's own size.
            builder.setSpan(new AbsoluteSizeSpan(dpToPx(bigSize)), label.length(), (label+intPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else{

            if ("0".equals(String.valueOf(intDecimal).substring(1, (""+intDecimal).length()))){
                String priceStr = label+intPrice+"."+String.valueOf(intDecimal).substring(0, 1);
                builder = new SpannableStringBuilder(priceStr);
                builder.setSpan(new AbsoluteSizeSpan(dpToPx(bigSize)), label.length(), priceStr.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The yuan digits use bigSize and the fraction uses 14dp. The "." itself, between
                // the two spans, keeps the default size.
                builder.setSpan(new AbsoluteSizeSpan(dpToPx(14)), priceStr.indexOf(".")+1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else{
                String priceStr = label+intPrice+"."+(intDecimal<10?"0":"")+intDecimal;
                builder = new SpannableStringBuilder(priceStr);
                builder.setSpan(new AbsoluteSizeSpan(dpToPx(bigSize)), label.length(), priceStr.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(dpToPx(14)), priceStr.indexOf(".")+1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }
        text.setText(builder);
    }
    /**
     * 整数部分用大号字显示，小数部分用14dp显示
     * @param value
     * @param bigSize
     */
    public static void setPriceWithSmallFraction(TextView text,String value, int bigSize){
        // Text without a point is set as is, with no size span. The split uses the first point.
        // Input must have at least one digit after the point.
        if (!value.contains(".")){
            text.setText(value);
        }else{
            String[] temp = new String[]{value.substring(0, value.indexOf(".")), value.substring(value.indexOf(".")+1, value.length())};
            SpannableStringBuilder builder;
            // "12.0" and "12.00" collapse to "12" at the big size. "12.50" becomes "12.5", and
            // "12.34" keeps all its digits, each with the integer part big and the fraction at
            // 14dp.
            if ("0".equals(temp[1]) || "00".equals(temp[1])){
                builder = new SpannableStringBuilder(temp[0]);
                builder.setSpan(new AbsoluteSizeSpan(dpToPx(bigSize)), 0, temp[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                if ("0".equals(temp[1].substring(1, temp[1].length()))){
                    String priceStr = temp[0]+"."+temp[1].substring(0, 1);
                    builder = new SpannableStringBuilder(priceStr);
                    builder.setSpan(new AbsoluteSizeSpan(dpToPx(bigSize)), 0, priceStr.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(dpToPx(14)), priceStr.indexOf(".")+1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    builder = new SpannableStringBuilder(value);
                    builder.setSpan(new AbsoluteSizeSpan(dpToPx(bigSize)), 0, value.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(dpToPx(14)), value.indexOf(".")+1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text.setText(builder);
        }
    }
    /**
     * 将 分 转为 元  不区分小整数  小数正常显示
     * @param ncoinPrice
     * @return
     */
    public static String formatPriceCents(int ncoinPrice){
        // Same cent rules as setPriceSpan without spans: 1200 gives "12", 1250 gives "12.5", 1205
        // gives "12.05" and 1234 gives "12.34".
        int intPrice = ncoinPrice/100;
        int intDecimal = ncoinPrice%100;

        String price = "";

        if ("0".equals(""+intDecimal)){

            price = intPrice+"";

        }else{

            if ("0".equals(String.valueOf(intDecimal).substring(1, (""+intDecimal).length()))){
                String priceStr = intPrice+"."+String.valueOf(intDecimal).substring(0, 1);
                price = priceStr;
            }else{
                String priceStr = intPrice+"."+(intDecimal<10?"0":"")+intDecimal;
                price = priceStr;
            }

        }
        return price;
    }
    /**
     * 设置收藏icon 和 文字变化
     * @param ishow
     * @param icon
     * @param tvLabel
     */
    public static void setFavoriteState(boolean ishow, ImageView icon, TextView tvLabel){

        // The icon and label change together, so a favorited item shows the selected icon with its
        // label.
        if (ishow){
            icon.setBackgroundResource(R.mipmap.tab_icon_sel_shouchang);
            tvLabel.setText("已收藏");
        }else{
            icon.setBackgroundResource(R.mipmap.tab_icon_shouchang);
            tvLabel.setText("收藏");
        }
    }

    /**
     * 将 分 转为 元 例如： 1111 = 11  1100 = 11
     * @param ncoinPrice
     */
    public static String formatYuanInt(int ncoinPrice){
        // Integer division drops the cents with no rounding: 1199 gives "11".
        int intPrice = ncoinPrice/100;

        String price = intPrice+"";
        return price;
    }

    /**
     * 正则抽取数据
     * @param value
     * @param compile
     * @return
     */
    public static String extractByRegex(String value, String compile){
        // Returns capture group 1 of the first match only, so the pattern must contain at least
        // one group. No match gives "". The pattern is compiled again on every call.
        String result = "";
        Pattern pattern = Pattern.compile(compile);
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()){
            result = matcher.group(1);
        }
        return result;
    }

    /**
     * 加删除线
     * @param text
     */
    public static void setStrikeThrough(TextView text){
        // setFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing. The next line sets anti-aliasing again.
        text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        text.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * 设置Banner图
     *
     * @param list      轮播图本地地址集合
     * @param aotoPlay  是否自动播放
     */
    public static void setupBanner(Banner banner, List<String> list, boolean aotoPlay) {
        // An empty list is swapped for one default image resource, so the banner always has a
        // page. start() comes last so it runs with the images and options set above. The delay is
        // 5000 ms between pages.
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        if (list.size() == 0) {
            banner.setImages(Arrays.asList(R.mipmap.default_image));
        } else {
            banner.setImages(list);
        }
        banner.isAutoPlay(aotoPlay);
        banner.setOffscreenPageLimit(1);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    /**
     * 绑定进度条
     * @param webView
     * @param progressBar
     */
    public static void bindWebProgress(final WebView webView, final ProgressBar progressBar){
        // WebChromeClient reports progress from 0 to 100, so the bar's max matches it directly.
        progressBar.setMax(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // This replaces any WebViewClient set before it, and setupWebView installs its own.
        // Whichever of the two helpers runs last decides the WebViewClient.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If image loading was turned off, it is turned back on once the page finishes.
                // The bar is then hidden.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown at each page start and hidden at finish, so every navigation
                // shows it again.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * 配置WebView
     * @param webView
     * @param act
     */
    public static void setupWebView(WebView webView,final Context act){
        // 设置WebView属性 = 能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置是否运行 JavaScript 打开窗口。缺省值为 false。
        webView.getSettings().setBuiltInZoomControls(false );//设置 WebView 是否应该使用其内置的缩放机制。缺省值为 false。
        webView.getSettings().setDisplayZoomControls(false ); //设置 WebView 是否应该使用其内置的缩放机制。
        webView.getSettings().setTextSize( WebSettings.TextSize.NORMAL );
        webView.setVisibility(View.VISIBLE);
        //覆盖出现在HD手机上的页面
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load come from the network. DOM storage stays on for scripts
        // that need localStorage.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        // The database and app cache paths point to a folder under the app's cache dir, but the
        // app cache itself is turned off below.
        String appCacheDir = act.getCacheDir().getAbsolutePath()+"/webviewCache" ;
        webView.getSettings().setDatabasePath(appCacheDir);
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAppCacheEnabled(false );
        // The listener is empty, so download links start no download and show nothing.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });
        // This client is replaced at once by the next call, so only the second client takes
        // effect.
        webView.setWebViewClient(new WebViewClient() );
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转
                // 非 http(s) 链接交给系统打开
                if(!(url.startsWith("http") || url.startsWith("https"))){
                    // Non-http(s) links, such as app schemes, go to the system as a browsable VIEW
                    // intent. The startsWith("http") test already matches https.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector means the intent resolves only by
                    // action, category and data. It is started only if some activity can take it,
                    // and true is still returned so the WebView does not load it.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(act.getPackageManager()) != null) {
                        act.startActivity(intent);
                    }
                    return true;
                }
                // http(s) links load in this same WebView instead of opening an external browser.
                view.loadUrl(url);//拦截 url 跳转, 在里边添加点击链接跳转或者操作

                return true;
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                // Keeps the default handling, so resources load normally.
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    /**
     * html 图片自适应
     * @param html
     * @return
     */
    public static String fitImagesInHtml(String html){
        // Jsoup wraps a fragment in html/head/body, so the returned string is a full document.
        Document doc = Jsoup.parse(html);
        Elements tables = doc.getElementsByTag("img");
        for (Element element : tables) {
            // Every img gets width 100% and height auto, overwriting any sizes it had, so images
            // scale to the page width.
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * dp转px
     * @param dp
     * @return
     */
    public static int dpToPx(float dp){
        final float scale = MyApp.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 8dp at
        // density 2.75 gives 22 + 0.5, so 23.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px转dp
     * @param px 像素
     */
    public static int pxToDp(float px) {
        final float scale = MyApp.getInstance().getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp: 100px at density 3 gives 33.3 + 0.5, so 33.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 动画随机延迟（0 到 1.8 秒内，一个摆动周期），让几个动画不同步
     */
    public static int getAnimDelay() {
        // Returns 0 to 1799 ms.
        return (int) (Math.random() * 1800);
    }

    /**
     * 设置一位小数点
     * @param
     */
    public static String formatOneDecimal(double value){
        // "#.0" drops a leading zero and rounds half-even: 0.5 gives ".5" and 1.25 gives "1.2".
        // With no locale given, the decimal separator follows the device locale.
        DecimalFormat df=new DecimalFormat("#.0");
        return df.format(value);
    }

    /**
     * 取整数
     * @param
     */
    public static String formatInteger(double value){
        // Rounds half-even to a whole number: 2.5 gives "2", 3.5 gives "4" and 0.4 gives "0".
        DecimalFormat df=new DecimalFormat("#");
        return df.format(value);
    }
    //===============================================    照片    ===================================================================
    /**
     * 打开图库
     * @param act
     * @param requestCode      请求码
     */
    public static void openPictureSelector(Activity act, int count, int maxSelectNum, int requestCode) {
        // Opens the picker with the camera entry and compression on. The choice comes back in the
        // activity's onActivityResult under requestCode.
        com.luck.picture.lib.PictureSelector.create(act)
                .openGallery(count)
                .maxSelectNum(maxSelectNum)
                .isCamera(true)
                .compress(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * 设置Dialog 距离 左右边距
     * @param dialog
     * @param margin
     */
    public static void setDialogWidth(Dialog dialog, int margin) {
        // Width is the display width minus margin dp on each side, converted by DensityUtil:
        // margin 16 removes 32dp. Height wraps content.
        Window window = dialog.getWindow();
        WindowManager windowManager = (WindowManager)
                MyApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        @SuppressWarnings("deprecation")
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(margin * 2);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // getAttributes returns the window's params; setting them back applies the new size.
        window.setAttributes(lp);
    }

    /**
     * Gravity
     * @param dialog
     * @param Gravity
     * @param animationRes
     * Gravity.BOTTOM，底部
     */
    public static void setDialogGravity(Dialog dialog, int Gravity, Integer animationRes){
        Window win = dialog.getWindow();
        // A dialog without a window is left alone.
        if (win != null) {
            WindowManager.LayoutParams windowLp = win.getAttributes();
            windowLp.gravity = Gravity;//Gravity.BOTTOM
            // A transparent background lets the dialog's own layout show as drawn. An animation is
            // applied only when a resource is given.
            win.setBackgroundDrawableResource(R.color.transparent);
            if (animationRes != null) {
                win.setWindowAnimations(animationRes);
            }
            win.setAttributes(windowLp);
        }
    }


    /**
     * 获取手机唯一标示
     */
    public static String getDeviceId() {

        // Returns this fallback text if the lookup throws.
        String deviceId =  "DeviceId Failure";
        try {
            // Joins ANDROID_ID and Build.SERIAL with "_".
            deviceId = Settings.Secure.getString(MyApp.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID)+"_"+ Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }
}

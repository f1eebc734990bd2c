/*
 * Persists app state in one private SharedPreferences file. Booleans, longs and raw strings go in
 * directly, while objects and lists go through putObject as fastjson text and come back through
 * getObject or getList. Every accessor reopens the file through MyApp.getInstance(), so MyApp must
 * exist before the first call. Writes use apply(), so the next read sees the new value at once
 * while the disk write happens later. Keyed families such as home_theme_, find_list_ and cache_
 * build one preference key per caller key.
 */
package com.ps.butterfly.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.BrandsEntity;
import com.ps.butterfly.network.model.FindListEntity;
import com.ps.butterfly.network.model.FindTypeEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.IntegralEntity;
import com.ps.butterfly.network.model.SigninHistoryEntity;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.network.model.UpdataTimeEntity;
import com.ps.butterfly.network.model.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储：SharedPreferences，实体以 fastjson 字符串保存
 */
public class AppPrefs {
    private static final String NAME = "butterfly_prefs";
    /**
     * Created on the first getInstance call and kept for the life of the process; the class holds
     * no other state.
     */
    private static AppPrefs instance;

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on each call; Android returns the same SharedPreferences object for the same
        // name, so all accessors share one in-memory copy.
        return MyApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // A null value removes the key, so later reads see their default again.
        prefs().edit().putString(key, value).apply();
    }

    private void putObject(String key, Object value) {
        // Null skips serialization and so deletes the entry; any other value is written as its
        // JSON text.
        putString(key, value == null ? null : JSON.toJSONString(value));
    }

    private <T> T getObject(String key, Class<T> clazz) {
        String json = prefs().getString(key, null);
        // A missing key yields null without parsing; each call parses a new object, so changing
        // the result does nothing until it is saved back.
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    private <T> List<T> getList(String key, Class<T> clazz) {
        String json = prefs().getString(key, null);
        // Lists go through parseArray with the element class, because List<T>.class does not exist
        // under erasure.
        return json == null ? null : JSON.parseArray(json, clazz);
    }

    /**
     * 未登录时为 null
     */
    public UserInfoEntity getUserInfo() {
        return getObject("user_info", UserInfoEntity.class);
    }

    /**
     * 传 null 即退出登录
     */
    public void saveUserInfo(UserInfoEntity userInfo) {
        putObject("user_info", userInfo);
    }

    public boolean isLoggedIn() {
        UserInfoEntity userInfo = getUserInfo();
        // Reads and parses user_info on every call; a null entity or null results both return
        // false.
        return userInfo != null && userInfo.getResults() != null;
    }

    /**
     * 从不为 null；首次启动成功前 getResults() 为 null
     */
    public InitAppEntity getInitApp() {
        InitAppEntity entity = getObject("init_app", InitAppEntity.class);
        // The fresh default is returned but not saved, so each miss gives a new object.
        return entity == null ? new InitAppEntity() : entity;
    }

    public void saveInitApp(InitAppEntity entity) {
        putObject("init_app", entity);
    }

    public UpdataTimeEntity getUpdateTime() {
        return getObject("update_time", UpdataTimeEntity.class);
    }

    public void saveUpdateTime(UpdataTimeEntity entity) {
        putObject("update_time", entity);
    }

    /**
     * 服务器时间减本地时间
     */
    public long getTimeOffset() {
        // Add it to the local clock to estimate server time: local 5000 with offset 1500 gives
        // 6500. It is 0 until an offset is saved.
        return prefs().getLong("time_offset", 0);
    }

    public void setTimeOffset(long offset) {
        prefs().edit().putLong("time_offset", offset).apply();
    }

    public boolean isMan() {
        return prefs().getBoolean("is_man", false);
    }

    public void saveIsMan(boolean isMan) {
        prefs().edit().putBoolean("is_man", isMan).apply();
    }

    public boolean isFirstLaunch() {
        // Reads true until setFirstLaunch(false) is written.
        return prefs().getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean first) {
        prefs().edit().putBoolean("first_launch", first).apply();
    }

    public boolean isFirstEnterButterfly() {
        return prefs().getBoolean("first_enter_butterfly", true);
    }

    public void saveFirstEnterButterfly(boolean first) {
        prefs().edit().putBoolean("first_enter_butterfly", first).apply();
    }

    /**
     * 蝴蝶庄园的手势提示：养成第一只蝴蝶前都显示（与启动引导的 first_launch 分开）
     */
    public boolean isFirstRaise() {
        return prefs().getBoolean("first_raise", true);
    }

    public void saveFirstRaise(boolean first) {
        prefs().edit().putBoolean("first_raise", first).apply();
    }

    public boolean isFirstMine() {
        return prefs().getBoolean("first_mine", true);
    }

    public void saveFirstMine(boolean first) {
        prefs().edit().putBoolean("first_mine", first).apply();
    }

    public HomeThemeEntity getHomeThemeForKey(String key) {
        // One entry per key: key "1" is stored as home_theme_1, so different keys never overwrite
        // each other.
        return getObject("home_theme_" + key, HomeThemeEntity.class);
    }

    public void saveHomeThemeForKey(HomeThemeEntity entity, String key) {
        putObject("home_theme_" + key, entity);
    }

    public FindListEntity getFindList(String key) {
        return getObject("find_list_" + key, FindListEntity.class);
    }

    public void saveFindList(FindListEntity entity, String key) {
        putObject("find_list_" + key, entity);
    }

    public FindTypeEntity getFindType() {
        return getObject("find_type", FindTypeEntity.class);
    }

    public void saveFindType(FindTypeEntity entity) {
        putObject("find_type", entity);
    }

    public List<BrandsEntity.ResultsBean.ListBean> getHotBrandGoods() {
        return getList("hot_brand_goods", BrandsEntity.ResultsBean.ListBean.class);
    }

    public void saveHotBrandGoods(List<BrandsEntity.ResultsBean.ListBean> list) {
        // The list is written as JSON array text, which getHotBrandGoods reads back through
        // getList.
        putObject("hot_brand_goods", list);
    }

    public List<HomeThemeEntity.ResultsBean.ListBean> getHotLowpriceGoods(int themeId) {
        // The int is appended as text, so theme 3 uses hot_lowprice_goods_3.
        return getList("hot_lowprice_goods_" + themeId, HomeThemeEntity.ResultsBean.ListBean.class);
    }

    public void saveHotLowpriceGoods(int themeId, List<HomeThemeEntity.ResultsBean.ListBean> list) {
        putObject("hot_lowprice_goods_" + themeId, list);
    }

    public List<TqgJhsEntity.ResultsBean> getLimitGoods() {
        return getList("limit_goods", TqgJhsEntity.ResultsBean.class);
    }

    public void saveLimitGoods(List<TqgJhsEntity.ResultsBean> list) {
        putObject("limit_goods", list);
    }

    public IntegralEntity getIntegralInfo() {
        return getObject("integral_info", IntegralEntity.class);
    }

    public void saveIntegralInfo(IntegralEntity entity) {
        putObject("integral_info", entity);
    }

    public SigninHistoryEntity getSigninHistory() {
        return getObject("signin_history", SigninHistoryEntity.class);
    }

    public void saveSigninHistory(SigninHistoryEntity entity) {
        putObject("signin_history", entity);
    }

    /**
     * 从不为 null；保存 null 即清空
     */
    public List<String> getSearchHistory() {
        List<String> list = getList("search_history", String.class);
        // The empty list returned on a miss is not stored, so after adding entries the caller must
        // call saveSearchHistory.
        return list == null ? new ArrayList<String>() : list;
    }

    public void saveSearchHistory(List<String> list) {
        putObject("search_history", list);
    }

    /**
     * 从不为 null；保存 null 即清空
     */
    public List<String> getSearchArtHistory() {
        List<String> list = getList("search_art_history", String.class);
        return list == null ? new ArrayList<String>() : list;
    }

    public void saveSearchArtHistory(List<String> list) {
        putObject("search_art_history", list);
    }

    public String getSearchKeyword() {
        // Stored as the raw string rather than JSON, so it is read back as is, without parsing.
        return prefs().getString("search_keyword", null);
    }

    public void saveSearchKeyword(String keyword) {
        putString("search_keyword", keyword);
    }

    public long getPushOpenTime() {
        // 0 means no time has been saved yet; the same default holds for suspend_ad and
        // update_close_time.
        return prefs().getLong("push_open_time", 0);
    }

    public void savePushOpenTime(long time) {
        prefs().edit().putLong("push_open_time", time).apply();
    }

    public long getSuspendAd() {
        return prefs().getLong("suspend_ad", 0);
    }

    public void saveSuspendAd(long time) {
        prefs().edit().putLong("suspend_ad", time).apply();
    }

    public long getUpdateCloseTime() {
        return prefs().getLong("update_close_time", 0);
    }

    public void saveUpdateCloseTime(long time) {
        prefs().edit().putLong("update_close_time", time).apply();
    }

    /**
     * 友盟推送的设备号；未注册推送时为 null（signParams 会去掉）
     */
    public String getDeviceToken() {
        return prefs().getString("device_token", null);
    }

    /**
     * 服务器地址（以 / 结尾），也是相对图片路径的前缀；默认值见 res/values/urls.xml
     */
    public String getBaseUrl() {
        // When base_url is unset, or was cleared by saving null, the string resource is returned
        // instead.
        return prefs().getString("base_url", MyApp.getInstance().getString(R.string.base_url));
    }

    public void setPictDomain(String pictDomain) {
        // Writes the same base_url key that getBaseUrl reads, so the value given here becomes the
        // server address; null restores the resource default.
        putString("base_url", pictDomain);
    }

    public String getCache(String key) {
        // Returns the stored JSON text unparsed; the caller parses it with the type it passed to
        // putCache.
        return prefs().getString("cache_" + key, null);
    }

    public void putCache(String key, Object value) {
        // Goes through putObject, so a null value removes the cache_ entry.
        putObject("cache_" + key, value);
    }
}

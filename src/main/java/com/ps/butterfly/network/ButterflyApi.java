package com.ps.butterfly.network;

import b.a.h_2;

import com.ps.butterfly.network.model.ArtCommentEntity;
import com.ps.butterfly.network.model.ArtDetailEntity;
import com.ps.butterfly.network.model.ArtGoodsDetailEntity;
import com.ps.butterfly.network.model.ArtHotEntity;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.BindPhoneEntity;
import com.ps.butterfly.network.model.BrandListEntity;
import com.ps.butterfly.network.model.BrandsEntity;
import com.ps.butterfly.network.model.ButterflyEggEntity;
import com.ps.butterfly.network.model.ButterflyEntity;
import com.ps.butterfly.network.model.ButterflyFeedEntity;
import com.ps.butterfly.network.model.ButterflyInfoEntity;
import com.ps.butterfly.network.model.ButterflyStateEntity;
import com.ps.butterfly.network.model.ButterflyUpdate;
import com.ps.butterfly.network.model.CollectEntity;
import com.ps.butterfly.network.model.FindListEntity;
import com.ps.butterfly.network.model.FindMineEntity;
import com.ps.butterfly.network.model.FindTypeEntity;
import com.ps.butterfly.network.model.FriendsEntity;
import com.ps.butterfly.network.model.GoodsDetailEntity;
import com.ps.butterfly.network.model.HomeInfoEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.IntegralEntity;
import com.ps.butterfly.network.model.LotteryEntity;
import com.ps.butterfly.network.model.LotteryHistoryEntity;
import com.ps.butterfly.network.model.MsgEntity;
import com.ps.butterfly.network.model.MyButterflyInit;
import com.ps.butterfly.network.model.SameGoodsEntity;
import com.ps.butterfly.network.model.SearchArtEntity;
import com.ps.butterfly.network.model.ShopGoodsEntity;
import com.ps.butterfly.network.model.SigninEntity;
import com.ps.butterfly.network.model.SigninHistoryEntity;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.network.model.UpdataTimeEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.network.model.WithdrowHistoryEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * API服务接口
 */

public interface ButterflyApi {

    /**
     * 蝴蝶api
     */
    @FormUrlEncoded
    @POST("butterfly/info")
    h_2<ButterflyInfoEntity> getButterflyInfo(@FieldMap Map<String, Object> fields);

    /**
     * Every form call in this interface sends each map entry as one url-encoded form field.
     * Retrofit turns each value into text with toString, so callers must put numbers and ids in
     * already formatted. A null map or a null value in it makes Retrofit throw
     * IllegalArgumentException when the call is made, before any request goes out. Leave a key out
     * rather than map it to null.
     */
    @FormUrlEncoded
    @POST("butterfly/update_time")
    h_2<ButterflyUpdate> updateButterflyTime(@FieldMap Map<String, Object> fields);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL and keeps that
     * URL's own path prefix. This only works if the base URL ends with a slash. A leading slash
     * here would drop the prefix, as happens for the coupon call.
     */
    @FormUrlEncoded
    @POST("mybutterfly/possess")
    h_2<MyButterflyInit> possessButterfly(@FieldMap Map<String, Object> fields);

    /**
     * Reads state into ButterflyStateEntity rather than the info model used by getButterflyInfo.
     * The two responses are parsed independently.
     */
    @FormUrlEncoded
    @POST("mybutterfly/nonage")
    h_2<ButterflyStateEntity> getNonageState(@FieldMap Map<String, Object> fields);

    /**
     * Lives under the butterfly/ prefix like getButterflyInfo, not under mybutterfly/ like the
     * other lifecycle calls. Moving it means changing this path only.
     */
    @FormUrlEncoded
    @POST("butterfly/hunt")
    h_2<ButterflyEggEntity> huntButterflyEgg(@FieldMap Map<String, Object> fields);

    /**
     * The response carries only BaseEntity, so callers get the base result and no egg or butterfly
     * data back. Any updated state has to be fetched with a separate call.
     */
    @FormUrlEncoded
    @POST("mybutterfly/incubate")
    h_2<BaseEntity> incubateEgg(@FieldMap Map<String, Object> fields);

    /**
     * This call, cutCocoon and releaseButterfly all parse into ButterflyFeedEntity. A field added
     * to or renamed in that model changes how all three responses are read. Check every one of
     * these endpoints before changing the model.
     */
    @FormUrlEncoded
    @POST("mybutterfly/feed")
    h_2<ButterflyFeedEntity> feedButterfly(@FieldMap Map<String, Object> fields);

    /**
     * Uses the same response model as feeding, so callers can handle both results with one code
     * path.
     */
    @FormUrlEncoded
    @POST("mybutterfly/cocooncut")
    h_2<ButterflyFeedEntity> cutCocoon(@FieldMap Map<String, Object> fields);

    /**
     * Fly, alive and death all parse into ButterflyEntity. A server change to any one of these
     * responses has to stay compatible with the other two, or one of the models must be split off.
     */
    @FormUrlEncoded
    @POST("mybutterfly/fly")
    h_2<ButterflyEntity> flyButterfly(@FieldMap Map<String, Object> fields);

    /**
     * Parsed as ButterflyFeedEntity, not ButterflyEntity, even though it acts on a butterfly like
     * flyButterfly does. Callers must read the feed model here.
     */
    @FormUrlEncoded
    @POST("mybutterfly/release")
    h_2<ButterflyFeedEntity> releaseButterfly(@FieldMap Map<String, Object> fields);

    /**
     * Returns ButterflyEntity, the same model as flyButterfly and reportButterflyDeath.
     */
    @FormUrlEncoded
    @POST("mybutterfly/alive")
    h_2<ButterflyEntity> checkAlive(@FieldMap Map<String, Object> fields);

    /**
     * Parsed with the same ButterflyEntity model as the alive check, so one handler can process
     * either response.
     */
    @FormUrlEncoded
    @POST("mybutterfly/death")
    h_2<ButterflyEntity> reportButterflyDeath(@FieldMap Map<String, Object> fields);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("userinfo/new")
    h_2<UserInfoEntity> getNewUserInfo(@FieldMap Map<String, Object> fields);

    /**
     * 账单
     */
    @FormUrlEncoded
    @POST("datum/bill")
    h_2<WithdrowHistoryEntity> getWithdrawHistory(@FieldMap Map<String, Object> fields);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("cash/withdraw")
    h_2<BaseEntity> withdrawCash(@FieldMap Map<String, Object> fields);

    /**
     * 好友
     */
    @FormUrlEncoded
    @POST("datum/friends")
    h_2<FriendsEntity> getFriends(@FieldMap Map<String, Object> fields);

    /**
     * 消息中心总览
     */
    @FormUrlEncoded
    @POST("datum/msg")
    h_2<MsgEntity> getMessages(@FieldMap Map<String, Object> fields);

    /**
     * 点击记录
     */
    @FormUrlEncoded
    @POST("record/click")
    h_2<BaseEntity> recordClick(@FieldMap Map<String, Object> fields);

    /**
     * 获取优惠券
     */
    @FormUrlEncoded
    @POST("/record/getcoupon")
    h_2<BaseEntity> getCoupon(@FieldMap Map<String, Object> fields);

    /**
     * 提交邀请码
     */
    @FormUrlEncoded
    @POST("userinfo/invitationCodeSubmit")
    h_2<BaseEntity> submitInvitationCode(@FieldMap Map<String, Object> fields);

    /**
     * 红包
     */
    @FormUrlEncoded
    @POST("action/hongbao")
    h_2<BaseEntity> openRedPacket(@FieldMap Map<String, Object> fields);

    /**
     * 更改头像
     */
    @Multipart
    @POST("userinfo/headimgsrc")
    h_2<BaseEntity> uploadHeadImage(@Part List<MultipartBody.Part> fields);

    /**
     * 更新性别
     */
    @FormUrlEncoded
    @POST("userinfo/sex")
    h_2<BaseEntity> updateSex(@FieldMap Map<String, Object> fields);

    /**
     * 提交意见
     */
    @Multipart
    @POST("suggest/make")
    h_2<BaseEntity> submitSuggestion(@Part List<MultipartBody.Part> fields);

    /**
     * 检查签到
     */
    @FormUrlEncoded
    @POST("signin/check")
    h_2<SigninEntity> checkSignin(@FieldMap Map<String, Object> fields);

    /**
     * 签到记录
     */
    @FormUrlEncoded
    @POST("signin/log")
    h_2<SigninHistoryEntity> getSigninHistory(@FieldMap Map<String, Object> fields);

    /**
     * 签到积分
     */
    @FormUrlEncoded
    @POST("signin/now")
    h_2<IntegralEntity> getSigninIntegral(@FieldMap Map<String, Object> fields);

    /**
     * 开始抽奖
     */
    @FormUrlEncoded
    @POST("lottery/draw")
    h_2<LotteryEntity> drawLottery(@FieldMap Map<String, Object> fields);

    /**
     * 获取抽奖记录
     */
    @FormUrlEncoded
    @POST("lottery/log")
    h_2<LotteryHistoryEntity> getLotteryHistory(@FieldMap Map<String, Object> fields);

    /**发现页
     * 发现页分类
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Index/reqType")
    h_2<FindTypeEntity> getFindTypes(@FieldMap Map<String, Object> fields);

    /**
     * 某个分类的列表
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Index/reqDataByType")
    h_2<FindListEntity> getFindList(@FieldMap Map<String, Object> fields);

    /**
     * 搜索文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/search")
    h_2<SearchArtEntity> searchArticles(@FieldMap Map<String, Object> fields);


    /**
     * 文章详情页
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/reqArticleDetail")
    h_2<ArtDetailEntity> getArticleDetail(@FieldMap Map<String, Object> fields);

    /**
     * 喜欢文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/likeArticle")
    h_2<BaseEntity> likeArticle(@FieldMap Map<String, Object> fields);

    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/collectArticle")
    h_2<BaseEntity> collectArticle(@FieldMap Map<String, Object> fields);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("Hdyx/App/User/follow")
    h_2<BaseEntity> followUser(@FieldMap Map<String, Object> fields);

    /**
     * 获取同款商品
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Goods/releateGoods")
    h_2<SameGoodsEntity> getRelatedGoods(@FieldMap Map<String, Object> fields);

    /**
     * 获取文章评论
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/reqArticleComments")
    h_2<ArtCommentEntity> getArticleComments(@FieldMap Map<String, Object> fields);

    /**
     * 喜欢评论
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/likeArticleComment")
    h_2<BaseEntity> likeArticleComment(@FieldMap Map<String, Object> fields);


    /**
     * 评论文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/commentArticle")
    h_2<BaseEntity> commentArticle(@FieldMap Map<String, Object> fields);

    /**
     * 文章作者个人信息
     */
    @FormUrlEncoded
    @POST("Hdyx/App/User/publisherInfo")
    h_2<HomeInfoEntity> getPublisherInfo(@FieldMap Map<String, Object> fields);

    /**
     * 我的文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/User/mine")
    h_2<FindMineEntity> getFindMine(@FieldMap Map<String, Object> fields);

    /**
     * 文章商品详情
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Goods/detail")
    h_2<ArtGoodsDetailEntity> getGoodsDetail(@FieldMap Map<String, Object> fields);

    /**
     * 热门标签
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Index/hotTag")
    h_2<ArtHotEntity> getHotTags(@FieldMap Map<String, Object> fields);


    /**
     * 获取启动信息
     */
    @FormUrlEncoded
    @POST("view/widget")
    h_2<InitAppEntity> getWidget(@FieldMap Map<String, Object> params);

    /**
     * 更新时间
     */
    @FormUrlEncoded
    @POST("view/updateTime")
    h_2<UpdataTimeEntity> updateViewTime(@FieldMap Map<String, Object> fields);

    /**
     * 首页获取主题列表
     */
    @FormUrlEncoded
    @POST("theme/getList")
    h_2<HomeThemeEntity> getThemeList(@FieldMap Map<String, Object> fields);

    /**
     * 首页获取导航列表
     */
    @FormUrlEncoded
    @POST("nav/getlist")
    h_2<HomeThemeEntity> getNavList(@FieldMap Map<String, Object> fields);

    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST("goods/getinfo")
    h_2<GoodsDetailEntity> getGoodsInfo(@FieldMap Map<String, Object> fields);

    /**
     * 发送验证码信息
     */
    @FormUrlEncoded
    @POST("message/send")
    h_2<BindPhoneEntity> sendMessage(@FieldMap Map<String, Object> fields);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user/reg")
    h_2<UserInfoEntity> registerUser(@FieldMap Map<String, Object> fields);

    /**
     * 关联账号
     */
    @FormUrlEncoded
    @POST("user/assoc")
    h_2<UserInfoEntity> associateUser(@FieldMap Map<String, Object> fields);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/pwdreset")
    h_2<BaseEntity> resetPassword(@FieldMap Map<String, Object> fields);

    /**
     * 用户登入
     */
    @FormUrlEncoded
    @POST("user/login")
    h_2<UserInfoEntity> loginUser(@FieldMap Map<String, Object> fields);

    /**
     * 微信重新绑定
     */
    @FormUrlEncoded
    @POST("user/wxrebind")
    h_2<UserInfoEntity> rebindWechat(@FieldMap Map<String, Object> fields);


    /**
     * 搜索商品
     */
    @FormUrlEncoded
    @POST("goods/search")
    h_2<HomeThemeEntity> searchGoods(@FieldMap Map<String, Object> fields);

    /**
     * 我的收藏
     */
    @FormUrlEncoded
    @POST("datum/favorite")
    h_2<CollectEntity> getFavorites(@FieldMap Map<String, Object> fields);


    /**
     * 我的足迹
     */
    @FormUrlEncoded
    @POST("datum/footmark")
    h_2<CollectEntity> getFootmarks(@FieldMap Map<String, Object> fields);

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("goods/collect")
    h_2<BaseEntity> collectGoods(@FieldMap Map<String, Object> fields);


    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("datum/uncollect")
    h_2<BaseEntity> uncollect(@FieldMap Map<String, Object> fields);


    /**
     * 设置账号
     */
    @FormUrlEncoded
    @POST("userinfo/account")
    h_2<BaseEntity> updateAccount(@FieldMap Map<String, Object> fields);

    /**
     * 更改昵称
     */
    @FormUrlEncoded
    @POST("userinfo/nickname")
    h_2<BaseEntity> updateNickname(@FieldMap Map<String, Object> fields);

    /**
     * 品牌列表
     */
    @FormUrlEncoded
    @POST("brand2/getlist")
    h_2<BrandsEntity> getBrands(@FieldMap Map<String, Object> fields);

    /**
     * 品牌商品列表
     */
    @FormUrlEncoded
    @POST("brand2/goodslist")
    h_2<BrandListEntity> getBrandGoods(@FieldMap Map<String, Object> fields);

    /**
     * 店铺商品列表
     */
    @FormUrlEncoded
    @POST("listing/shopgoods")
    h_2<ShopGoodsEntity> getShopGoods(@FieldMap Map<String, Object> fields);

    /**
     * Shares TqgJhsEntity with getJhsList. The two calls differ only in their path, so one screen
     * can show either list with the same model.
     */
    @FormUrlEncoded
    @POST("listing/tqg")
    h_2<TqgJhsEntity> getTqgList(@FieldMap Map<String, Object> fields);

    /**
     * Same request shape and response model as getTqgList. Only the path chooses which list the
     * server returns.
     */
    @FormUrlEncoded
    @POST("listing/jhs")
    h_2<TqgJhsEntity> getJhsList(@FieldMap Map<String, Object> fields);

    /**
     * 隐藏足迹
     */
    @FormUrlEncoded
    @POST("datum/footmarkhide")
    h_2<BaseEntity> hideFootmark(@FieldMap Map<String, Object> fields);
}

/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so Retrofit builds the implementation
 * at runtime from the annotations alone and method names are never sent to the server. Almost
 * every call is a form-encoded POST: each entry of the caller's map becomes one form field, and
 * Retrofit rejects a null map, a null key or a null value with an exception. The two upload calls
 * are multipart and add each prepared part to the body as it is. Every call returns an RxJava
 * Observable, which sends nothing until it is subscribed and sends a fresh request on each
 * subscription. Several response models are shared by more than one endpoint, so a change to one
 * model changes how each of those responses is read.
 */
package com.ps.butterfly.network;

import io.reactivex.Observable;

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
    Observable<ButterflyInfoEntity> butterflyInfo(@FieldMap Map<String, Object> fields);

    /**
     * Posts to butterfly/update_time and parses into ButterflyUpdate. getUpdateTime further down
     * posts to view/updateTime and parses into UpdataTimeEntity, so the two time calls share
     * neither path nor model. A caller that swaps one for the other gets a different route and a
     * different result type. Because the result types differ, the compiler catches that swap.
     */
    @FormUrlEncoded
    @POST("butterfly/update_time")
    Observable<ButterflyUpdate> butterflyUpdate(@FieldMap Map<String, Object> fields);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL and keeps that
     * URL's own path prefix. This only works if the base URL ends with a slash. A leading slash
     * here would drop the prefix.
     */
    @FormUrlEncoded
    @POST("mybutterfly/possess")
    Observable<MyButterflyInit> myButterflyInit(@FieldMap Map<String, Object> fields);

    /**
     * Reads state into ButterflyStateEntity rather than the info model used by butterflyInfo.
     * The two responses are parsed independently.
     */
    @FormUrlEncoded
    @POST("mybutterfly/nonage")
    Observable<ButterflyStateEntity> butterflyState(@FieldMap Map<String, Object> fields);

    /**
     * Lives under the butterfly/ prefix like butterflyInfo, not under mybutterfly/ like the
     * other lifecycle calls. Moving it means changing this path only.
     */
    @FormUrlEncoded
    @POST("butterfly/hunt")
    Observable<ButterflyEggEntity> findEgg(@FieldMap Map<String, Object> fields);

    /**
     * The result is typed only as BaseEntity, the same model that many write calls here use, such
     * as applyWithdraw, likeArticle and collectGoods. A caller of this method can read only what
     * BaseEntity declares. If the server starts returning data that callers need, a dedicated
     * model must be declared as the type argument here.
     */
    @FormUrlEncoded
    @POST("mybutterfly/incubate")
    Observable<BaseEntity> hatchEgg(@FieldMap Map<String, Object> fields);

    /**
     * This call, raiseButterfly and releaseButterfly all parse into ButterflyFeedEntity. A field added
     * to or renamed in that model changes how all three responses are read. Check every one of
     * these endpoints before changing the model.
     */
    @FormUrlEncoded
    @POST("mybutterfly/feed")
    Observable<ButterflyFeedEntity> feedWorm(@FieldMap Map<String, Object> fields);

    /**
     * The method name and the path differ, and only the path in the annotation decides which
     * server route is hit. Renaming the method leaves the request unchanged, and editing the path
     * string changes the route without any compile error. Its response is read through the shared
     * feed model described on feedWorm, so a change to that model has to be checked against this
     * route's response as well.
     */
    @FormUrlEncoded
    @POST("mybutterfly/cocooncut")
    Observable<ButterflyFeedEntity> raiseButterfly(@FieldMap Map<String, Object> fields);

    /**
     * This is the first of three list calls, together with mybutterfly/alive and
     * mybutterfly/death. All three post a field map and parse into ButterflyEntity. Since the
     * request shape and the model are identical, the path string alone decides which list comes
     * back. Copying one of these declarations to add a new list means changing only the path and
     * the method name.
     */
    @FormUrlEncoded
    @POST("mybutterfly/fly")
    Observable<ButterflyEntity> getWithdrawableButterflies(@FieldMap Map<String, Object> fields);

    /**
     * Parsed as ButterflyFeedEntity, not ButterflyEntity, even though it acts on a butterfly like
     * getWithdrawableButterflies does. Callers must read the feed model here.
     */
    @FormUrlEncoded
    @POST("mybutterfly/release")
    Observable<ButterflyFeedEntity> releaseButterfly(@FieldMap Map<String, Object> fields);

    /**
     * Returns ButterflyEntity, the same model as getWithdrawableButterflies and getCultivatingButterflies.
     */
    @FormUrlEncoded
    @POST("mybutterfly/alive")
    Observable<ButterflyEntity> getReleasableButterflies(@FieldMap Map<String, Object> fields);

    /**
     * The response for this path parses into the same ButterflyEntity as the other two list calls.
     * If the path and the method name are ever mismatched, the request still succeeds and the body
     * still parses without error, and the mistake shows only as the wrong list reaching the
     * screen. After any path change, check the returned data by hand, because neither the compiler
     * nor the parser will report it.
     */
    @FormUrlEncoded
    @POST("mybutterfly/death")
    Observable<ButterflyEntity> getCultivatingButterflies(@FieldMap Map<String, Object> fields);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("userinfo/new")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, Object> fields);

    /**
     * 账单
     */
    @FormUrlEncoded
    @POST("datum/bill")
    Observable<WithdrowHistoryEntity> getWithdrawHistory(@FieldMap Map<String, Object> fields);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("cash/withdraw")
    Observable<BaseEntity> applyWithdraw(@FieldMap Map<String, Object> fields);

    /**
     * 好友
     */
    @FormUrlEncoded
    @POST("datum/friends")
    Observable<FriendsEntity> friends(@FieldMap Map<String, Object> fields);

    /**
     * 消息中心总览
     */
    @FormUrlEncoded
    @POST("datum/msg")
    Observable<MsgEntity> getMessages(@FieldMap Map<String, Object> fields);

    /**
     * 点击记录
     */
    @FormUrlEncoded
    @POST("record/click")
    Observable<BaseEntity> clickStat(@FieldMap Map<String, Object> fields);

    /**
     * 获取优惠券
     */
    @FormUrlEncoded
    @POST("record/getcoupon")
    Observable<BaseEntity> addCouponRecord(@FieldMap Map<String, Object> fields);

    /**
     * 提交邀请码
     */
    @FormUrlEncoded
    @POST("userinfo/invitationCodeSubmit")
    Observable<BaseEntity> submitInvitationCode(@FieldMap Map<String, Object> fields);

    /**
     * 红包
     */
    @FormUrlEncoded
    @POST("action/hongbao")
    Observable<BaseEntity> getNewPacket(@FieldMap Map<String, Object> fields);

    /**
     * 更改头像
     */
    @Multipart
    @POST("userinfo/headimgsrc")
    Observable<BaseEntity> uploadHeadPortrait(@Part List<MultipartBody.Part> fields);

    /**
     * 更新性别
     */
    @FormUrlEncoded
    @POST("userinfo/sex")
    Observable<BaseEntity> updateSex(@FieldMap Map<String, Object> fields);

    /**
     * 提交意见
     */
    @Multipart
    @POST("suggest/make")
    Observable<BaseEntity> submitFeedback(@Part List<MultipartBody.Part> fields);

    /**
     * 检查签到
     */
    @FormUrlEncoded
    @POST("signin/check")
    Observable<SigninEntity> checkSignin(@FieldMap Map<String, Object> fields);

    /**
     * 签到记录
     */
    @FormUrlEncoded
    @POST("signin/log")
    Observable<SigninHistoryEntity> getSigninHistory(@FieldMap Map<String, Object> fields);

    /**
     * 签到积分
     */
    @FormUrlEncoded
    @POST("signin/now")
    Observable<IntegralEntity> getSigninIntegral(@FieldMap Map<String, Object> fields);

    /**
     * 开始抽奖
     */
    @FormUrlEncoded
    @POST("lottery/draw")
    Observable<LotteryEntity> drawLottery(@FieldMap Map<String, Object> fields);

    /**
     * 获取抽奖记录
     */
    @FormUrlEncoded
    @POST("lottery/log")
    Observable<LotteryHistoryEntity> getLotteryHistory(@FieldMap Map<String, Object> fields);

    /**发现页
     * 发现页分类
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Index/reqType")
    Observable<FindTypeEntity> getFindTypes(@FieldMap Map<String, Object> fields);

    /**
     * 某个分类的列表
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Index/reqDataByType")
    Observable<FindListEntity> getFindArticles(@FieldMap Map<String, Object> fields);

    /**
     * 搜索文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/search")
    Observable<SearchArtEntity> searchArticles(@FieldMap Map<String, Object> fields);


    /**
     * 文章详情页
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/reqArticleDetail")
    Observable<ArtDetailEntity> getArticleDetail(@FieldMap Map<String, Object> fields);

    /**
     * 喜欢文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/likeArticle")
    Observable<BaseEntity> likeArticle(@FieldMap Map<String, Object> fields);

    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/collectArticle")
    Observable<BaseEntity> collectArticle(@FieldMap Map<String, Object> fields);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("Hdyx/App/User/follow")
    Observable<BaseEntity> followUser(@FieldMap Map<String, Object> fields);

    /**
     * 获取同款商品
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Goods/releateGoods")
    Observable<SameGoodsEntity> getSameGoods(@FieldMap Map<String, Object> fields);

    /**
     * 获取文章评论
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/reqArticleComments")
    Observable<ArtCommentEntity> getArticleComments(@FieldMap Map<String, Object> fields);

    /**
     * 喜欢评论
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/likeArticleComment")
    Observable<BaseEntity> praiseComment(@FieldMap Map<String, Object> fields);


    /**
     * 评论文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Article/commentArticle")
    Observable<BaseEntity> addArticleComment(@FieldMap Map<String, Object> fields);

    /**
     * 文章作者个人信息
     */
    @FormUrlEncoded
    @POST("Hdyx/App/User/publisherInfo")
    Observable<HomeInfoEntity> getHomepageInfo(@FieldMap Map<String, Object> fields);

    /**
     * 我的文章
     */
    @FormUrlEncoded
    @POST("Hdyx/App/User/mine")
    Observable<FindMineEntity> getFindMine(@FieldMap Map<String, Object> fields);

    /**
     * 文章商品详情
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Goods/detail")
    Observable<ArtGoodsDetailEntity> getArtGoodsDetail(@FieldMap Map<String, Object> fields);

    /**
     * 热门标签
     */
    @FormUrlEncoded
    @POST("Hdyx/App/Index/hotTag")
    Observable<ArtHotEntity> getArticleHotTags(@FieldMap Map<String, Object> fields);


    /**
     * 获取启动信息
     */
    @FormUrlEncoded
    @POST("view/widget")
    Observable<InitAppEntity> getInitApp(@FieldMap Map<String, Object> params);

    /**
     * 更新时间
     */
    @FormUrlEncoded
    @POST("view/updateTime")
    Observable<UpdataTimeEntity> getUpdateTime(@FieldMap Map<String, Object> fields);

    /**
     * 首页获取主题列表
     */
    @FormUrlEncoded
    @POST("theme/getList")
    Observable<HomeThemeEntity> getThemeGoods(@FieldMap Map<String, Object> fields);

    /**
     * 首页获取导航列表
     */
    @FormUrlEncoded
    @POST("nav/getlist")
    Observable<HomeThemeEntity> getCategoryGoods(@FieldMap Map<String, Object> fields);

    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST("goods/getinfo")
    Observable<GoodsDetailEntity> getGoodsDetail(@FieldMap Map<String, Object> fields);

    /**
     * 发送验证码信息
     */
    @FormUrlEncoded
    @POST("message/send")
    Observable<BindPhoneEntity> sendVerifyCode(@FieldMap Map<String, Object> fields);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user/reg")
    Observable<UserInfoEntity> register(@FieldMap Map<String, Object> fields);

    /**
     * 关联账号
     */
    @FormUrlEncoded
    @POST("user/assoc")
    Observable<UserInfoEntity> bindPhone(@FieldMap Map<String, Object> fields);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/pwdreset")
    Observable<BaseEntity> findPassword(@FieldMap Map<String, Object> fields);

    /**
     * 用户登入
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserInfoEntity> login(@FieldMap Map<String, Object> fields);

    /**
     * 微信重新绑定
     */
    @FormUrlEncoded
    @POST("user/wxrebind")
    Observable<UserInfoEntity> bindWeChat(@FieldMap Map<String, Object> fields);


    /**
     * 搜索商品
     */
    @FormUrlEncoded
    @POST("goods/search")
    Observable<HomeThemeEntity> searchGoods(@FieldMap Map<String, Object> fields);

    /**
     * 我的收藏
     */
    @FormUrlEncoded
    @POST("datum/favorite")
    Observable<CollectEntity> getCollectList(@FieldMap Map<String, Object> fields);


    /**
     * 我的足迹
     */
    @FormUrlEncoded
    @POST("datum/footmark")
    Observable<CollectEntity> getFooterList(@FieldMap Map<String, Object> fields);

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("goods/collect")
    Observable<BaseEntity> collectGoods(@FieldMap Map<String, Object> fields);


    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("datum/uncollect")
    Observable<BaseEntity> deleteCollect(@FieldMap Map<String, Object> fields);


    /**
     * 设置账号
     */
    @FormUrlEncoded
    @POST("userinfo/account")
    Observable<BaseEntity> bindAlipay(@FieldMap Map<String, Object> fields);

    /**
     * 更改昵称
     */
    @FormUrlEncoded
    @POST("userinfo/nickname")
    Observable<BaseEntity> updateNickname(@FieldMap Map<String, Object> fields);

    /**
     * 品牌列表
     */
    @FormUrlEncoded
    @POST("brand2/getlist")
    Observable<BrandsEntity> getBrands(@FieldMap Map<String, Object> fields);

    /**
     * 品牌商品列表
     */
    @FormUrlEncoded
    @POST("brand2/goodslist")
    Observable<BrandListEntity> getBrandGoodsList(@FieldMap Map<String, Object> fields);

    /**
     * 店铺商品列表
     */
    @FormUrlEncoded
    @POST("listing/shopgoods")
    Observable<ShopGoodsEntity> getShopGoodsList(@FieldMap Map<String, Object> fields);

    /**
     * Shares TqgJhsEntity with getJhsGoods. The two calls differ only in their path, so one screen
     * can show either list with the same model.
     */
    @FormUrlEncoded
    @POST("listing/tqg")
    Observable<TqgJhsEntity> getFlashSaleGoods(@FieldMap Map<String, Object> fields);

    /**
     * Same request shape and response model as getFlashSaleGoods. Only the path chooses which list the
     * server returns.
     */
    @FormUrlEncoded
    @POST("listing/jhs")
    Observable<TqgJhsEntity> getJhsGoods(@FieldMap Map<String, Object> fields);

    /**
     * 隐藏足迹
     */
    @FormUrlEncoded
    @POST("datum/footmarkhide")
    Observable<BaseEntity> deleteFooter(@FieldMap Map<String, Object> fields);
}

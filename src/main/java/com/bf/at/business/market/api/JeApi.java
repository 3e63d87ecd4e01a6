/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods each return an RxJava 1
 * Observable, and nests a Wrapper class of static helpers through which callers reach them. Each
 * Wrapper method asks RetrofitUtil for a JeApi proxy and calls the interface method of the same
 * name, so the annotations on the interface, not on Wrapper, decide the verb, path, body, header
 * and query of every request. Most helpers use getService; the four quote and chart calls use
 * getQuoteService and the store token call uses getShopService. Every response is wrapped in
 * HttpResult except the quote, K-line and time-sharing calls, which deserialize straight into
 * their own beans.
 */
package com.bf.at.business.market.api;

import com.bf.at.business.market.bean.AnalystStrategyStateData;
import com.bf.at.business.market.bean.AppConfigData;
import com.bf.at.business.market.bean.AppLoginData;
import com.bf.at.business.market.bean.AppRegisterData;
import com.bf.at.business.market.bean.CharacterRoomData;
import com.bf.at.business.market.bean.ChatRoomData;
import com.bf.at.business.market.bean.ChatRoomRecordData;
import com.bf.at.business.market.bean.CheckControlData;
import com.bf.at.business.market.bean.EconomicData;
import com.bf.at.business.market.bean.GaiLunProductData;
import com.bf.at.business.market.bean.GaiLunTicket;
import com.bf.at.business.market.bean.GetListProduct;
import com.bf.at.business.market.bean.GroupUserInfoData;
import com.bf.at.business.market.bean.GroupUsersData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.InitData;
import com.bf.at.business.market.bean.KnowledgeList;
import com.bf.at.business.market.bean.LastKline;
import com.bf.at.business.market.bean.OrderLogData;
import com.bf.at.business.market.bean.QsyMoneyLogData;
import com.bf.at.business.market.bean.QueryQuoteList;
import com.bf.at.business.market.bean.RedpaperInfoData;
import com.bf.at.business.market.bean.RedpaperSendData;
import com.bf.at.business.market.bean.ReserveOrderData;
import com.bf.at.business.market.bean.StoreTokenInfo;
import com.bf.at.business.market.bean.SupportPageConfigData;
import com.bf.at.business.market.bean.UnReadCount;
import com.bf.at.business.market.bean.UserData;
import com.bf.at.business.market.bean.ebuyaccountData;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.stockchart.bean.KLine;
import com.bf.at.business.stockchart.bean.TimeSharingPlan;
import com.netease.nim.uikit.business.session.bean.FirstTextData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface JeApi {
    /**
     * 使用易买家来进行注册。
     */
    @POST("/app/user/v2/register")
    Observable<HttpResult<AppRegisterData>> registerByEbuy(@Body Object object);


    /**
     * A RequestBody skips the converter and is sent byte for byte with the content type it
     * carries; unlike the v2 register call this one uses PUT on an /api path rather than POST on
     * an /app path.
     */
    @PUT("/api/v1/user/register")
    Observable<HttpResult<AppRegisterData>> registerByEbuy2(@Body RequestBody object);
    /**
     * 发送注册验证码
     */
    @POST("/app/component/v2/sendRegMsg")
    Observable<HttpResult> sendRegMsgByImageCode(@Body Object object);

    /**
     * 发送注册验证码
     */
    @POST("/api/v1/user/register/captcha/{phone}")
    Observable<HttpResult> sendRegMsgByImageCode2(@Path("phone") String phone,@Body Object object);

    /**
     * 发送修改密码验证码
     */
    @POST("/app/component/v2/sendFPMsg")
    Observable<HttpResult> appSendForgetMsg(@Body Object object);

    /**
     * App 修改密码
     */
    @POST("/app/user/v2/forgetPassword")
    Observable<HttpResult> appForgetPwd(@Body Object object);

    /**
     * App 登录
     */
    @POST("/app/user/v2/login")
    Observable<HttpResult<AppLoginData>> appLogin(@Body Object object);

    /**
     * 分组团队 - 按手机号获取用户信息
     */
    @POST("/app/user/getUserByPhone")
    Observable<HttpResult<GroupUserInfoData>> getGroupUsersInfo(@Body Object object);

    /**
     * 获取未读消息
     */
    @POST("/app/message/unread/count")
    Observable<HttpResult<UnReadCount>> getUnReadCount(@Body Object object);

    /**
     * 查询代金券
     */
    @POST("/app/ebuy/ticket")
    Observable<HttpResult<List<GaiLunTicket>>> getGaiLunTicket(@Body Object body);

    /**
     * 平仓
     */
    @POST("/app/ebuy/liquidate")
    Observable<HttpResult> liquidate(@Body Object object);

    /**
     * 查询可预约/赎回/赎回解冻的明细
     */
    @POST("/app/ebuy/reserveOrderList")
    Observable<HttpResult<ReserveOrderData>> getGaiLunReserveOrderList(@Body Object object);

    /**
     * 易买宝预约/赎回申请，以及赎回冻结时解冻
     */
    @POST("/app/ebuy/reserve")
    Observable<HttpResult> getGaiLunReserve(@Body Object object);

    /**
     * 获取易买账户信息
     */
    @POST("/app/ebuy/account")
    Observable<HttpResult<ebuyaccountData>> getEbuyAccount(@Body Object object);

    /**
     * 获取易买宝交易流水
     */
    @POST("/app/ebuy/orderLog")
    Observable<HttpResult<OrderLogData>> getOrderLog(@Body Object object);

    /**
     * 获取易买宝资金流水
     */
    @POST("/app/ebuy/acctMoneyLog")
    Observable<HttpResult<List<QsyMoneyLogData>>> getQsyMoneyLog(@Body Object object);

    /**
     * 获取页面配置
     */
    @POST("/app/support/page/config")
    Observable<HttpResult<SupportPageConfigData>> getSupportPageConfig(@Body Object body);

    /**
     * 策略分析师 - 获取策略状态
     */
    @POST("/app/analyst/strategy/block")
    Observable<HttpResult<List<AnalystStrategyStateData>>> getAnalystStrategyState(@Body Object object);

    /**
     * 获取知识库列表
     */
    @POST("/app/knowledge/list")
    Observable<HttpResult<List<KnowledgeList>>> getKnowledgeList(@Body Object object);

    /**
     * 获取财经日历
     */
    @POST("/app/economic/list")
    Observable<HttpResult<EconomicData>> getEconomicList(@Body Object object);

    /**
     * Android 审核控制
     */
    @POST("/app/support/android/check/control")
    Observable<HttpResult<CheckControlData>> getGaiLunCheckControl(@Body Object object);

    /**
     * 聊天室 - 获取直播状态
     */
    @GET("/api/v1/live/state")
    Observable<HttpResult<ChatRoomData>> getChatRoomData();

    /**
     * 获取配置数据
     */
    @GET("/api/v2/app/init")
    Observable<HttpResult<InitData>> getGaiLunInit(@Header("request-flag") String flag);

    /**
     * 聊天室 - 保存聊天室记录
     */
    @POST("/app/chatrooms/message/save")
    Observable<HttpResult> saveChatRoomRecord(@Body Object object);

    /**
     * 聊天室 - 查询聊天室记录
     */
    @POST("/app/chatrooms/message/log")
    Observable<HttpResult<ChatRoomRecordData>> getChatRoomRecord(@Body Object object);

    /**
     * 分组团队 - 获取用户列表
     */
    @POST("/app/group/getUserList")
    Observable<HttpResult<GroupUsersData>> getGroupUsers(@Body Object object);

    /**
     * 查询当前商品行情信息
     */
    @GET("quote/query/v2/queryQuoteList")
    Observable<QueryQuoteList> getQueryQuote();

    /**
     * 查询最新K线
     */
    @GET("/quote/query/lastKLine")
    Observable<LastKline> getLastKLine(@Query("type") int type, @Query("contract") String contract);

    /**
     * 获取产品列表
     */
    @POST("/app/product/getList")
    Observable<HttpResult<Map<String, List<GetListProduct>>>> getListByYjh(@Body Object object);

    /**
     * 查询分时图数据
     */
    @GET("/quote/query/shareTime")
    Observable<TimeSharingPlan> getTimeSharingPlan(@Query("contract") String contract);

    /**
     * 查询K线
     */
    @GET("/quote/query/kline")
    Observable<KLine> getKLine(@Query("type") int type, @Query("contract") String contract);

    /**
     * 查询产品列表
     */
    @POST("/app/ebuy/product")
    Observable<HttpResult<GaiLunProductData>> getGaiLunProduct(@Body Object object);

    /**
     * 获取app配置
     */
    @GET("/app/support/getAppConfig")
    Observable<HttpResult<AppConfigData>> getAppConfig();

    /**
     * 查询红包金额
     */
    @POST("/app/redpaper/info")
    Observable<HttpResult<RedpaperInfoData>> getRedpaperInfo(@Body Object object);

    /**
     * 领取红包
     */
    @POST("/app/redpaper/open")
    Observable<HttpResult> getRedpaperOpen(@Body Object object);

    /**
     * 检查红包
     */
    @POST("/app/redpaper/check")
    Observable<HttpResult> getRedpaperCheck(@Body Object object);

    /**
     * 发红包
     */
    @POST("/app/redpaper/send")
    Observable<HttpResult<RedpaperSendData>> getRedpaperSend(@Body Object body);

    /**
     * 角色互动消息
     */
    @POST("/app/live/getCharacterRoomMessage")
    Observable<HttpResult<CharacterRoomData>> getCharacterRoomMessage(@Body Object object);

    /**
     * 获取用户信息
     */
    @POST("/app/user/v2/getUser")
    Observable<HttpResult<UserData>> getUserInfo(@Body Object object);

    /**
     * 联系客服 - 获取服务提醒首条文案
     */
    @GET("/api/v1/faq/app/message")
    Observable<HttpResult<FirstTextData>> getServiceFirstText();

    /**
     * 易买-店铺token信息
     */
    @GET("/api/access/v1/ebuy/account/mall/info")
    Observable<HttpResult<StoreTokenInfo>> getEbuyTokenInfo(@Query("token")String token);

    class Wrapper {
        /**
         * Plain GET with no body or parameters; its result type comes from the chat UI kit's
         * session bean package rather than this module's beans.
         */
        public static Observable<HttpResult<FirstTextData>> getServiceFirstText() {
            // The Observable is cold: with Retrofit's RxJava adapter nothing is sent until a
            // subscriber attaches, and each subscription sends its own request.
            return RetrofitUtil.getService(JeApi.class).getServiceFirstText();
        }

        /**
         * Shares the AppRegisterData result type with registerByEbuy2, so callers can handle the
         * response of either register route the same way.
         */
        public static Observable<HttpResult<AppRegisterData>> registerByEbuy(@Body Object object){

            return RetrofitUtil.getService(JeApi.class)
                    .registerByEbuy(object);
        }

        /**
         * The caller must build the RequestBody, including its media type, because it reaches the
         * server without passing through the converter.
         */
        public static Observable<HttpResult<AppRegisterData>> registerByEbuy2(Object object,RequestBody requestBody){

            return RetrofitUtil.getService(JeApi.class)
                    .registerByEbuy2(requestBody);
        }

        /**
         * Returns the raw HttpResult type, so callers get no typed payload and can rely only on
         * the envelope itself.
         */
        public static Observable<HttpResult> sendRegMsgByImageCode(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .sendRegMsgByImageCode(object);
        }
        /**
         * Retrofit URL-encodes phone into the {phone} segment and rejects a null value; for
         * example phone "12345" produces /api/v1/user/register/captcha/12345, while the object
         * still travels as the POST body.
         */
        public static Observable<HttpResult> sendRegMsgByImageCode2(String phone, @Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .sendRegMsgByImageCode2(phone,object);
        }
        public static Observable<HttpResult> appSendForgetMsg(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .appSendForgetMsg(object);
        }
        /**
         * Like appSendForgetMsg it posts to a v2 /app path and yields an untyped HttpResult, so
         * success has to be read from the envelope.
         */
        public static Observable<HttpResult> appForgetPwd(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .appForgetPwd(object);
        }
        /**
         * The login response is decoded as AppLoginData; the body object is passed through
         * unchanged, so any credential fields must already be set by the caller.
         */
        public static Observable<HttpResult<AppLoginData>> appLogin(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .appLogin(object);
        }
        public static Observable<HttpResult<GroupUserInfoData>> getGroupUsersInfo(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getGroupUsersInfo(object);
        }
        public static Observable<HttpResult<UnReadCount>> getUnReadCount(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getUnReadCount(object);
        }
        /**
         * Retrofit reads the full generic return type from the interface method, so the converter
         * builds a List of GaiLunTicket objects rather than untyped maps.
         */
        public static Observable<HttpResult<List<GaiLunTicket>>> getGaiLunTicket(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getGaiLunTicket(object);
        }
        /**
         * This POST acts on positions, and since each subscription sends a fresh request,
         * subscribing twice to the returned Observable sends the liquidation twice.
         */
        public static Observable<HttpResult> liquidate(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .liquidate(object);
        }
        public static Observable<HttpResult<ReserveOrderData>> getGaiLunReserveOrderList(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getGaiLunReserveOrderList(object);
        }
        /**
         * Posts a reservation or redemption request, so the same one-request-per-subscription rule
         * as liquidate applies.
         */
        public static Observable<HttpResult> getGaiLunReserve(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getGaiLunReserve(object);
        }
        public static Observable<HttpResult<ebuyaccountData>> getEbuyAccount(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getEbuyAccount(object);
        }
        public static Observable<HttpResult<OrderLogData>> getOrderLog(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getOrderLog(object);
        }
        /**
         * The payload is a List rather than a wrapper bean, so an empty money log arrives as an
         * empty list inside the HttpResult.
         */
        public static Observable<HttpResult<List<QsyMoneyLogData>>> getQsyMoneyLog(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getQsyMoneyLog(object);
        }
        public static Observable<HttpResult<SupportPageConfigData>> getSupportPageConfig(@Body Object body) {

            return RetrofitUtil.getService(JeApi.class)
                    .getSupportPageConfig(body);
        }
        /**
         * Payload decodes into a List of AnalystStrategyStateData, one element per entry the
         * server returns.
         */
        public static Observable<HttpResult<List<AnalystStrategyStateData>>> getAnalystStrategyState(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getAnalystStrategyState(object);
        }
        public static Observable<HttpResult<List<KnowledgeList>>> getKnowledgeList(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getKnowledgeList(object);
        }
        /**
         * Unlike getKnowledgeList, which yields a List, this call decodes into a single
         * EconomicData bean.
         */
        public static Observable<HttpResult<EconomicData>> getEconomicList(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getEconomicList(object);
        }public static Observable<HttpResult<CheckControlData>> getGaiLunCheckControl(@Body Object object) {

            // Goes to the Android-specific support path; the CheckControlData is handed to the
            // caller as returned, with no client-side checks here.
            return RetrofitUtil.getService(JeApi.class)
                    .getGaiLunCheckControl(object);
        }
        /**
         * GET under /api/v1 with no parameters, so every call asks the server for the current live
         * state with an identical request.
         */
        public static Observable<HttpResult<ChatRoomData>> getChatRoomData() {

            return RetrofitUtil.getService(JeApi.class)
                    .getChatRoomData();
        }
        /**
         * Retrofit sends flag as the request-flag header and leaves the header out entirely when
         * flag is null.
         */
        public static Observable<HttpResult<InitData>> getGaiLunInit(@Header("request-flag") String flag) {

            return RetrofitUtil.getService(JeApi.class)
                    .getGaiLunInit(flag);
        }
        /**
         * Returns an untyped HttpResult, so a saved chat record produces no typed data for the
         * caller.
         */
        public static Observable<HttpResult> saveChatRoomRecord(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .saveChatRoomRecord(object);
        }
        /**
         * Chat history comes back as one ChatRoomRecordData bean, with any paging driven by fields
         * in the posted object.
         */
        public static Observable<HttpResult<ChatRoomRecordData>> getChatRoomRecord(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getChatRoomRecord(object);
        }
        /**
         * Fetches the member list as GroupUsersData, while getGroupUsersInfo resolves a single
         * user by phone into GroupUserInfoData.
         */
        public static Observable<HttpResult<GroupUsersData>> getGroupUsers(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getGroupUsers(object);
        }
        /**
         * The interface path has no leading slash, so Retrofit resolves it against the quote base
         * URL's path rather than the host root; with a base ending in /x/ the request becomes
         * /x/quote/query/v2/queryQuoteList.
         */
        public static Observable<QueryQuoteList> getQueryQuote() {

            // Quote calls come from getQuoteService, a separate factory from getService, and their
            // results are not wrapped in HttpResult.
            return RetrofitUtil.getQuoteService(JeApi.class)
                    .getQueryQuote();
        }
        /**
         * type is a primitive int, so it is always sent, whereas a null contract is dropped from
         * the query; type 1 with contract "AB" yields /quote/query/lastKLine?type=1&contract=AB.
         */
        public static Observable<LastKline> getLastKLine(@Query("type") int type, @Query("contract") String contract) {

            return RetrofitUtil.getQuoteService(JeApi.class)
                    .getLastKLine(type,contract);
        }
        /**
         * The payload decodes as a map from string keys to product lists, so callers look up each
         * group by key rather than walking one flat list.
         */
        public static Observable<HttpResult<Map<String, List<GetListProduct>>>> getListByYjh(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getListByYjh(object);
        }
        /**
         * Only the contract query is sent; a null contract leaves /quote/query/shareTime with no
         * query string.
         */
        public static Observable<TimeSharingPlan> getTimeSharingPlan(@Query("contract") String contract) {

            return RetrofitUtil.getQuoteService(JeApi.class)
                    .getTimeSharingPlan(contract);
        }
        /**
         * Takes the same parameters and service as getLastKLine but hits /quote/query/kline and
         * decodes a KLine bean.
         */
        public static Observable<KLine> getKLine(@Query("type") int type, @Query("contract") String contract) {

            return RetrofitUtil.getQuoteService(JeApi.class)
                    .getKLine(type,contract);
        }
        /**
         * Despite sharing the word product with getListByYjh, this posts to the /app/ebuy path and
         * decodes a single GaiLunProductData bean rather than a keyed map.
         */
        public static Observable<HttpResult<GaiLunProductData>> getGaiLunProduct(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getGaiLunProduct(object);
        }
        /**
         * GET with no parameters, so every subscription returns the server's current
         * AppConfigData.
         */
        public static Observable<HttpResult<AppConfigData>> getAppConfig() {

            return RetrofitUtil.getService(JeApi.class)
                    .getAppConfig();
        }
        /**
         * Reads red-packet details as RedpaperInfoData; getRedpaperCheck and getRedpaperOpen below
         * return only untyped envelopes.
         */
        public static Observable<HttpResult<RedpaperInfoData>> getRedpaperInfo(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getRedpaperInfo(object);
        }
        /**
         * Posts a claim, so each subscription to the returned Observable sends another claim
         * request.
         */
        public static Observable<HttpResult> getRedpaperOpen(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getRedpaperOpen(object);
        }
        public static Observable<HttpResult> getRedpaperCheck(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getRedpaperCheck(object);
        }
        /**
         * Sending posts a new red packet and decodes RedpaperSendData; as with the other
         * state-changing posts, one subscription means one request.
         */
        public static Observable<HttpResult<RedpaperSendData>> getRedpaperSend(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getRedpaperSend(object);
        }
        /**
         * Character messages come back as one CharacterRoomData bean built from whatever the
         * posted object selects.
         */
        public static Observable<HttpResult<CharacterRoomData>> getCharacterRoomMessage(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getCharacterRoomMessage(object);
        }
        /**
         * Uses the v2 /app user path and decodes UserData from the HttpResult envelope.
         */
        public static Observable<HttpResult<UserData>> getUserInfo(@Body Object object) {

            return RetrofitUtil.getService(JeApi.class)
                    .getUserInfo(object);
        }

        /**
         * The token travels in the query string rather than a header, and a null token drops that
         * parameter from the request.
         */
        public static Observable<HttpResult<StoreTokenInfo>> getEbuyTokenInfo(String token) {
            // This is the only helper that uses getShopService, so this endpoint is resolved
            // through a different factory from the rest.
            return RetrofitUtil.getShopService(JeApi.class).getEbuyTokenInfo(token);
        }

    }
}

/*
 * Collects app-wide configuration in one place: a server base URL, endpoint URLs built from it in
 * nested interfaces, mode flags, storage paths and limits. The nested interfaces only hold
 * constants, which are implicitly public static final. The non-final static fields act as
 * process-wide shared state for login, user, room and token values. Any class can read or
 * overwrite them, and only loginUid and login are volatile. The DanmakuConfig maps start empty and
 * are filled elsewhere at run time.
 */
package com.bf.at.business.config;

import android.os.Environment;

import java.util.HashMap;

/**
 * 配置参数
 */
public class C
{

    /**
     * Every NetReq endpoint appends a path with no leading slash to this value, so it must keep
     * its trailing slash. For example, BASE plus "app/user/getIntegral" gives the host followed by
     * app/user/getIntegral.
     */
    public static final String BASE_URL = "https://api.example/"; //接口请求地址



    /**
     * 调试模式/正式模式
     */
    public static final boolean DEVELOPER_MODE = true;
    /**
     * 生产/测试数据
     */
    public static final boolean TEST_DATA = true;

    public static final String IMAGE_CACHE_PATH = "vv/Cache";//图片缓存目录

    /**
     * 604800 is 7 × 24 × 3600, so the value is in seconds, not milliseconds, and must be compared
     * with times in the same unit.
     */
    public static final long TIME_LOGIN_AGAIN = 604800L;//重新登录间隔（秒，7 天）


    //持久化存储
    public interface Db
    {
        /**
         * Fields of an interface are implicitly public static final, so this value and the other
         * interface constants here are compile-time constants.
         */
        int VERSION = 1;
    }

    public static final int MAX_SELECT_IMG = 20;//图片最大选择数量
    /**
     * 网络请求配置
     */
    public interface NetReq
    {

        /**
         * TBASE holds the same value as BASE, so switching between them changes no request target.
         */
        String BASE = BASE_URL;
        String TBASE = BASE_URL;// 测试环境地址

        //网络post 请求定义
        interface POST
        {
            //app
            String getIntegral = BASE  + "app/user/getIntegral";

            /**
             * BASE is a constant string, so each concatenation here is folded at compile time.
             * Classes that use these fields can hold the inlined value and need recompiling after
             * a change.
             */
            String analystGroup = BASE  + "app/live/analystGroup";
            
            String addEasemobMsg = BASE  + "app/live/addEasemobMsg";
            
            String getEasemobMsg = BASE  + "app/live/getEasemobMsg";

            String addGroup = BASE  + "app/live/addGroup";
            
            String getGroup = BASE  + "app/live/getGroup";
            
            String delGroup = BASE  + "app/live/delGroup";
            
            String delGroupUser = BASE  + "app/live/delGroupUser";

            String addLive = BASE  + "app/live/addLive";
            
            String getLive = BASE  + "app/live/getLive";

            String getLiveDetail = BASE  + "app/live/getLiveDetail";

            String getAnalyst = BASE  + "app/live/getAnalyst";
            
            String getAnalystDetatil = BASE  + "app/live/getAnalystDetatil";

            String getArticle = BASE  + "app/article/getArticle";
            
            String addOpinion = BASE  + "app/qt/addOpinion";

            String getBannerImgs = BASE  + "app/qt/getBannerImgs";

            String addMediaLog = BASE  + "app/qt/addMediaLog";
            
            String getMediaLog = BASE  + "app/qt/getMediaLog";
            
            String getIlog = BASE  + "app/user/getIlog";

            String updateUserInfo = BASE  + "app/user/updateUser";
            
            String getUserInfo = BASE  + "app/user/getUser";

            /**
             * sysNotice, payNotice and yzfsysNotice sit directly under BASE rather than under an
             * app path, and sysNotice and yzfsysNotice build the same string.
             */
            String sysNotice = BASE  + "sysNotice";

            String sysMsgs = BASE  + "app/user/sysMsg";

            String payNotice = BASE  + "payNotice";

            String mediaUpload = BASE  + "app/qt/mediaUpload";

            String imgUpload = BASE  + "app/qt/imgUpload";

            String toGywm = BASE  + "app/qt/toGywm";

            String toYhxy = BASE  + "app/qt/toYhxy";

            String getCollection = BASE  + "app/user/getCollection";

            String addCollection = BASE  + "app/user/addCollection";
            String vsCollection = BASE  + "app/user/vsCollection";

            String cancelCollection = BASE  + "app/user/cancelCollection";
            String deleteCollection = BASE  + "app/user/deleteCollection";
            String exchange = BASE  + "app/user/exchange";
            String getAintegral = BASE  + "app/user/getAintegral";

            String getAintegralDetail = BASE  + "app/user/getAintegralDetail";

            String share = BASE  + "app/user/shareLog";
            String userSign = BASE  + "app/user/userSign";
            String usersList = BASE  + "app/user/userList";

            /**
             * From here the endpoints use an app-api/api prefix and a .do suffix, a different path
             * scheme from the app/ entries above.
             */
            String getCodeNew = BASE + "app-api/api/code/getCodeNew.do";

            String getProductLsit = BASE + "app-api/api/appProduct/getProductLsit.do";

            String queryOrderLogList = BASE + "app-api/api/tradingFundsLog/queryOrderLogList.do";

            String appConvertible = BASE + "app-api/api/appConvertible/querydetail.do";

            /**
             * queryConvertible builds the same URL as appConvertible, so both constants reach one
             * endpoint.
             */
            String queryConvertible = BASE + "app-api/api/appConvertible/querydetail.do";

            String queryCounts = BASE + "app-api/api/appConvertible/queryCounts.do";

            String createOrder = BASE + "app-api/api/appBuy/createOrder.do";

            String queryOrderDetail = BASE + "app-api/api/appBuy/queryOrderDetail.do";

            String closeOrder = BASE + "app-api/api/appUser/closeOrder.do";

            String queryBalancesByWid = BASE + "app-api/api/appUser/queryBalancesByWid.do";

            String getNewKLine = BASE + "app-api/api/KLine/getNewKLine.do";

            String queryMyBuyList = BASE + "app-api/api/appUser/queryMyBuyList.do";

            String updateOrder = BASE + "app-api/api/appBuy/updateOrder.do";

            String queryCardBind = BASE + "app-api/api/appCardBind/queryCardBind.do";

            String isCardBinded = BASE + "app-api/api/appCardBind/isCardBinded.do";

            String withdraw = BASE + "app-api/api/withdrawByNowPay/withdraw.do";

            String NowPayApp = BASE + "app-api/api/recharge/NowPayApp.do";

            String BestoayPay = BASE + "app-api/api/recharge/BestoayPay.do";


            String yzfsysNotice = BASE + "sysNotice";
            //实时行情
            String stock = "http://db2015.wstock.cn/wsDB_API2/stock.php";

            //即时走势
            String thetimetrend = "http://db2015.wstock.cn/wsDB_API2/thetimetrend.php";

            //K 线
            String kline = "http://db2015.wstock.cn/wsDB_API2/kline.php";

            //自定义指数
            String choseIndex = "http://db2015.wstock.cn/wsDB_API/index/choseIndex.php";

            //获取大盘指数
            String queryIndexHangqing = "http://db2015.wstock.cn/wsDB_API/stock.php?market=YG&u=YOUR_USER&p=YOUR_PASSWORD";

        }

        //网络get请求的路径定义
        interface GET
        {

        }
    }

    /**
     * 用户设置相关参数
     */
    public interface USER
    {
        String APP_CONFIG = "config";   //SharedPreferences 文件名
    }
    /**
     * 金融中心配置
     */
    public static String BWP="http://wp.finance.example/nhpme/weipan.do?loginType=app&&state=002";//金融中心地址
    /**
     * From here the static fields are not final, so they are process-wide mutable state that any
     * class can read or overwrite. The empty strings and numbers given here are the values before
     * anything assigns them.
     */
    public static String gpsaddr = "";
    public static String showOrderRule="";
    public static String tipsContent="";
    public static boolean IsInChatRoom  = false;//是否在聊天室中
    /**
     * Starts at -1. Volatile makes a write from one thread visible to reads on others, but a
     * sequence that updates both this field and login is not atomic, so another thread can see
     * them out of step.
     */
    public static volatile int loginUid = -1;
    public static volatile boolean login = false;
    public static long sendCardtime=0;
    /**
     * Computed once, when class C is initialised, from the external storage directory. It ends
     * with a slash, so a file name can be appended directly.
     */
    public static final String FILE_SAVEPATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/VV/Portrait/";//头像保存地址
    /**
     * final fixes only the array reference, so its six entries, all the same URL here, can still
     * be replaced element by element.
     */
    public static final String[]  icon_urls = {"http://img0.imgtn.bdimg.com/it/u=150237755,4294706681&fm=23&gp=0.jpg","http://img0.imgtn.bdimg.com/it/u=150237755,4294706681&fm=23&gp=0.jpg","http://img0.imgtn.bdimg.com/it/u=150237755,4294706681&fm=23&gp=0.jpg","http://img0.imgtn.bdimg.com/it/u=150237755,4294706681&fm=23&gp=0.jpg","http://img0.imgtn.bdimg.com/it/u=150237755,4294706681&fm=23&gp=0.jpg","http://img0.imgtn.bdimg.com/it/u=150237755,4294706681&fm=23&gp=0.jpg"};
    /**
     * Twelve entries: the first six URLs repeated in the same order.
     */
    public static final String[] content_imgs= {"http://img3.imgtn.bdimg.com/it/u=606550060,1291052189&fm=21&gp=0.jpg","http://s.tang-mao.com/Uploads/Editor/2015-05-29/1432892469570136.jpg","http://img4.imgtn.bdimg.com/it/u=3107613829,3873828763&fm=21&gp=0.jpg","http://img5.imgtn.bdimg.com/it/u=2347600722,3269434251&fm=11&gp=0.jpg","http://img3.imgtn.bdimg.com/it/u=2082859109,1629718846&fm=21&gp=0.jpg","http://img2.imgtn.bdimg.com/it/u=2707986909,2206501983&fm=21&gp=0.jpg","http://img3.imgtn.bdimg.com/it/u=606550060,1291052189&fm=21&gp=0.jpg","http://s.tang-mao.com/Uploads/Editor/2015-05-29/1432892469570136.jpg","http://img4.imgtn.bdimg.com/it/u=3107613829,3873828763&fm=21&gp=0.jpg","http://img5.imgtn.bdimg.com/it/u=2347600722,3269434251&fm=11&gp=0.jpg","http://img3.imgtn.bdimg.com/it/u=2082859109,1629718846&fm=21&gp=0.jpg","http://img2.imgtn.bdimg.com/it/u=2707986909,2206501983&fm=21&gp=0.jpg"};
    public static String firstMessage = "";
    public static String japanTips = "";
    public static String ryToken = "";
    public static String roomid = "";
    public static String liveRtmp = "";
    public static String gid = "";
    public static String nickname ="";
    public static int grade=1;
    public static String phone="";
    public static String chatRoomId = "";
    public static String STATUS = "";
    public static String wangYiYunToken = "";
    public static String wangYiYunAccid = "";
    public static String wangYiRoomid = "";
    public static int unReadCount=0;
    /**
     * Both maps are static final references that start empty, so entries must be put in before
     * they are read. A get for a missing key returns null, and unboxing that into an int or
     * boolean throws a NullPointerException.
     */
    public interface DanmakuConfig {
        // 定义展示弹幕的最大行数
        HashMap<Integer,Integer> MAX_LIENS_Pair = new HashMap<>();

        // 滚动弹幕是否允许重叠
        HashMap<Integer, Boolean> OVERLAPPING_ENABLE_PAIR = new HashMap<>();

    }

}

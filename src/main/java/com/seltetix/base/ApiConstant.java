/*
 * Maps each client API endpoint to a full request URL. Each ApiUrl constant holds a relative path,
 * a readable label and an ApiVersion. getApiPath puts the version's prefix in front of the path,
 * and getApiUrl puts the base URL in front of that. Nothing here changes after class loading, so
 * callers can ask for any constant in any order. Two constants yield the same URL when both their
 * path and their version match.
 */
package com.seltetix.base;

public class ApiConstant {
    private static String testUrl = "http://test.api-host.example/clientapi";
    /**
     * Base URL used for every request built by getApiUrl. It has no trailing slash because each
     * endpoint path begins with one, so plain string joining gives a single separator.
     */
    private static String apiUrl = "http://www.api-host.example:80/clientapi";

    /**
     * The parameter has the same name as the static base-URL field, so the body writes
     * ApiConstant.apiUrl to reach the field. An unqualified apiUrl there would mean the enum
     * constant, and the concatenation would use the constant's name instead of the base URL.
     */
    public static String getApiUrl(ApiUrl apiUrl) {
        // The result is the base URL followed by the versioned path: ApiUrl.community_list2 gives
        // base + "/v2/community/listV2", while ApiUrl.user_login gives base + "/user/login". A
        // null argument throws NullPointerException at the getApiPath call.
        return Constant.mDebug ? ApiConstant.apiUrl + apiUrl.getApiPath() : ApiConstant.apiUrl + apiUrl.getApiPath();
    }

    /**
     * Each constant's three arguments feed the constructor below. The version, not any V2 or V3
     * suffix in the path text, decides whether the "/v2" prefix is added. Paths are not unique
     * across constants, so two names can resolve to the same endpoint.
     */
    public static enum ApiUrl {//文档对应的apiUrl, 文档中的名称 ,接口版本
        //文章接口
        article_comments_removePraise("/article/comments/removePraise", "文章评论取消点赞", ApiVersion.V1),
        article_comments_praise("/article/comments/praise", "文章评论点赞", ApiVersion.V1),
        article_comments_list("/article/comments/list", "文章评论列表", ApiVersion.V1),
        article_comments_remove("/article/comments/remove", "文章删除评论", ApiVersion.V1),
        article_comments_add("/article/comments/add", "文章添加评论", ApiVersion.V1),

        article_dislike("/article/dislike", "文章不喜欢", ApiVersion.V1),
        article_like("/article/like", "文章喜欢", ApiVersion.V1),
        article_info("/article/info", "文章详情", ApiVersion.V1),
        article_add("/article/add", "文章添加", ApiVersion.V1),
        article_channel_list("/article/channel/list", "文章列表", ApiVersion.V1),
        article_channel("/article/channel", "文章频道列表", ApiVersion.V1),

        //广告（福利）相关
        ad_vote_praise("/ad/vote/praise", "广告(喜欢)", ApiVersion.V1),

        /**
         * The ad comment entries mirror the article comment ones (add, praise, removePraise,
         * remove) under /ad/comments. All are V1, so no version prefix is added.
         */
        ad_comments_add("/ad/comments/add", "新增广告评论", ApiVersion.V1),
        ad_comments_info("/ad/comments/info", "广告评论", ApiVersion.V1),
        ad_comments_praise("/ad/comments/praise", "点赞广告评论", ApiVersion.V1),
        ad_comments_removePraise("/ad/comments/removePraise", "取消点赞广告评论", ApiVersion.V1),
        ad_comments_remove("/ad/comments/remove", "删除广告评论", ApiVersion.V1),

        //检查APK 版本更新
        latest("/apprelease/latest", "强制更新", ApiVersion.V1),

        //注册登录相关接口
        getSMSCode("/getSMSCode", "获取短信验证码", ApiVersion.V1),

        ad_list("/ad/list", "获取广告列表", ApiVersion.V1),

        //用户内购，商品买卖接口

        goods_category("/goods/category", "商品分类", ApiVersion.V1),
        goods_list("/goods/list", "商品二级和三级分类", ApiVersion.V1),
        goods_search("/goods/search", "商品搜索", ApiVersion.V1),
        goods_info("/goods/info", "商品信息", ApiVersion.V1),
        goods_details("/goods/details", "商品图文详情", ApiVersion.V1),

        //专场
        special_list("/section/ztgwList", "专场列表", ApiVersion.V1),

        goods_viewuser_list("/goods/viewUserList", "商品的访客", ApiVersion.V1),

        ad_adClick("/ad/adClick", "广告点击统计", ApiVersion.V1),
        //联系人相关
        contact("/contact", "通讯录好友", ApiVersion.V1),

        user_checkPassword("/user/checkPassword", "验证密码", ApiVersion.V1),
        user_changePhone("/user/changePhone", "更换绑定", ApiVersion.V1),
        user_login("/user/login", "登陆", ApiVersion.V1),
        user_qqlogin("/user/qqlogin", "qq登陆", ApiVersion.V1),
        user_wclogin("/user/wclogin", "wx登陆", ApiVersion.V1),
        user_wblogin("/user/wblogin", "wb登陆", ApiVersion.V1),

        user_register("/user/register", "注册", ApiVersion.V1),
        user_resetPassowrd("/user/resetPassowrd", "重置密码", ApiVersion.V1),

        //个人相关
        user_info("/user/info", "获取用户信息", ApiVersion.V1),
        user_updateUserData("/user/updateUserData", "修改用户信息", ApiVersion.V1),
        user_updateUserData2("/user/updateUserDataV2", "修改用户信息2", ApiVersion.V1),
        user_changeNickName("/user/changeNickName", "修改用户昵称", ApiVersion.V1),

        //签到
        user_sign("/user/signV2", "用户签到", ApiVersion.V1),
        /**
         * The V2 and V3 in these sign-in paths are part of the server path text. Every one of
         * these entries is V1, so user_signinfo resolves to "/user/signinfoV2" with no "/v2"
         * prefix.
         */
        user_signinfo("/user/signinfoV2", "签到信息", ApiVersion.V1),
        user_signinfo3("/user/signinfoV3", "签到信息", ApiVersion.V1),
        user_sign3("/user/signV3", "签到V3", ApiVersion.V1),
        user_signsharInfo3("/user/signshareV3", "签到分享红包v3", ApiVersion.V1),
        /**
         * Despite the user_ prefix in its name, this entry points under /wechat/redenvelope,
         * because the constant name plays no part in building the path.
         */
        user_listforapp3("/wechat/redenvelope/listforapp", "红包列表", ApiVersion.V1),
        user_avatar("/user/avatar", "上传头像", ApiVersion.V1),
        user_auth("/user/auth", "上传认证信息", ApiVersion.V1),
        user_auth2("/user/authV2", "上传认证信息2", ApiVersion.V1),
        user_photo("/user/photo", "上传相册照片", ApiVersion.V1),

        //黑名单接口
        user_blacklist_add("/user/blacklist/add", "拉入黑名单", ApiVersion.V1),
        user_blacklist_remove("/user/blacklist/remove", "移除黑名单", ApiVersion.V1),
        user_blacklist_hasbalck("/user/blacklist/relation", "是否黑名单", ApiVersion.V1),
        user_reward_index("/user/reward/index", "钻石首页", ApiVersion.V1),
        user_reward_list("/user/reward/list", "待接受打赏列表", ApiVersion.V1),
        user_reward_sendlist("/user/reward/sendlist", "待对方接受打赏列表", ApiVersion.V1),
        user_reward_hasRelation("/user/reward/hasRelationV2", "是否打赏过", ApiVersion.V1),

        //社区接口
        community_list("/community/list", "社区首页,推荐部分", ApiVersion.V1),

        /**
         * V2 entry: getApiPath yields "/v2/community/listV2", so both the version prefix and the
         * V2 in the path appear in the URL.
         */
        community_list2("/community/listV2", "关注首页", ApiVersion.V2),
        has_newcomty("/schedule/hasNewFollowComty", "关注列表是否有新数据", ApiVersion.V2),
        community_beforeAddV2("/community/beforeAddV2", "帖子-发布前上传图片", ApiVersion.V1),
        community_add("/community/add", "帖子-发布", ApiVersion.V1),
        community_info("/community/info", "帖子-详情", ApiVersion.V1),
        community_remove("/community/remove", "帖子-删除", ApiVersion.V1),
        community_report("/community/report", "帖子-举报", ApiVersion.V1),
        community_newYanlist("/community/newYanlist", "帖子-星享", ApiVersion.V1),

        community_singleDogList("/community/singleDogListV2", "单身俱乐部", ApiVersion.V2),
        community_officialList("/community/officialListV2", "每日头条", ApiVersion.V2),
        community_friendList("/community/friendListV2", "朋友圈", ApiVersion.V2),
        community_hotlist("/community/hotlistV2", "热门动态", ApiVersion.V2),

        community_home("/community/home", "个人首页", ApiVersion.V1),
        community_home_list("/community/home/list", "个人首页-帖子列表", ApiVersion.V1),
        community_home_listv2("/community/home/listV2", "个人首页-帖子列表带评论", ApiVersion.V1),

        community_fans_list("/community/fans/list", "关注/粉丝 列表", ApiVersion.V1),
        community_fans_add("/community/fans/add", "关注-添加关注", ApiVersion.V1),
        community_fans_remove("/community/fans/remove", "关注-移除关注", ApiVersion.V1),

        community_praise_list("/community/praise/list", "喜欢的帖子列表", ApiVersion.V1),
        community_praise_add("/community/praise/addV2", "赞&喜欢", ApiVersion.V1),
        community_praise_remove("/community/praise/remove", "取消赞&喜欢", ApiVersion.V1),

        community_comments_list("/community/comments/listV2", "帖子评价列表", ApiVersion.V1),
        community_comments_add("/community/comments/addV2", "评价帖子", ApiVersion.V1),
        community_comments_remove("/community/comments/remove", "删除评价", ApiVersion.V1),

        community_transpond("/community/repeat", "转发帖子", ApiVersion.V1),

        community_comments_blacklist_add("/community/comments/blacklist/add", "加入禁言名单", ApiVersion.V1),
        community_comments_blacklist_remove("/community/comments/blacklist/remove", "移除禁言名单", ApiVersion.V1),

        community_reward_index("/community/reward/index", "打赏首页", ApiVersion.V2),
        community_reward_add("/community/reward/addV2", "打赏帖子", ApiVersion.V2),
        //频道相关
        community_channel_list("/community/channel/list", "频道列表", ApiVersion.V2),
        /**
         * community_channel_data points at listV4 and community_channel_dataV3 at listV3. Both are
         * V1, so neither gets the "/v2" prefix.
         */
        community_channel_data("/community/listV4", "频道列表数据", ApiVersion.V1),
        community_channel_dataV3("/community/listV3", "频道列表数据", ApiVersion.V1),
        /**
         * Same raw path as community_hotlist but with V1, so this resolves to
         * "/community/hotlistV2" while community_hotlist resolves to "/v2/community/hotlistV2".
         * The two are different URLs.
         */
        community_host_listV2("/community/hotlistV2", "热门列表数据", ApiVersion.V1),

        //消息
        message_index("/message/index", "消息首页", ApiVersion.V1),
        message_readAll("/message/readAll", "消息首页全部已读", ApiVersion.V1),
        message_remove("/message/remove", "消息首页删除聊天", ApiVersion.V1),
        message_chat_list("/message/chat/list", "聊天界面消息列表", ApiVersion.V1),
        message_chat_send("/message/chat/send", "聊天界面发送消息", ApiVersion.V1),
        message_chat_readAll("/message/chat/readAll", "退出聊天界面时标记为已读", ApiVersion.V1),

        //消息（通知）
        notice_list("/notice/list", "通知列表", ApiVersion.V1),
        //附近的人
        nearby_userList("/nearby/userList", "附近的人", ApiVersion.V2),
        nearby_comtyList("/nearby/comtyListV3", "附近的帖子", ApiVersion.V1),
        nearby_updateUser("/nearby/updateUser", "更新用户地理位置", ApiVersion.V1),
        nearby_updateComty("/nearby/updateComty", "更新帖子地理位置", ApiVersion.V1),
        //提现
        virtual_extractOrderIndex("/virtual/extractOrderIndex", "提现首页", ApiVersion.V2),
        add_withdraw("/money/withdraw/add", "申请提现", ApiVersion.V1),
        //送钻石
        index_reward("/gift/reward/index", "送礼首页", ApiVersion.V1),
        index_exchange("/virtual/indexExchange", "收益首页", ApiVersion.V2),
        exchange("/virtual/exchange", "星值兑换钻石", ApiVersion.V2),
        virtual_index("/virtual/index", "充值首页", ApiVersion.V2),
        virtual_submitOrder("/virtual/submitOrder", "提交充值", ApiVersion.V2),
        withdraw_index("/money/withdraw/index", "提现首页", ApiVersion.V1),
        add_recharge("/money/recharge/add", "提交充值-钱包", ApiVersion.V1),
        list_log("/money/log/list", "红包明细", ApiVersion.V1),
        send_reward("/gift/reward/send", "送礼", ApiVersion.V1),

        virtual_sendUserReward("/virtual/sendUserRewardV3", "打赏用户", ApiVersion.V2),
        /**
         * Shares "/gift/reward/send" and V1 with send_reward, so both constants produce the
         * identical URL.
         */
        live_virtual_sendUserReward("/gift/reward/send", "直播送礼", ApiVersion.V1),
        virtual_receiveUserReward("/virtual/receiveUserReward", "接受打赏", ApiVersion.V2),
        virtual_rejectUserReward("/virtual/rejectUserReward", "拒绝打赏", ApiVersion.V2),
        //发现
        discovery_list("/discovery/list", "发现首页", ApiVersion.V2),
        //回话列表
        userhxUserList("/user/hxUserList", "回话列表", ApiVersion.V1),
        searchList("/community/searchList", "搜索用户", ApiVersion.V2),
        // 直播
        live_news_list("/live/newlist", "最新列表", ApiVersion.V2),
        live_publish_upphoto("/live/beforeAddV2", "上传封面", ApiVersion.V2),
        live_publish_start("/live/add", "发布直播", ApiVersion.V2),
        live_publish_stop("/live/stop", "直播结束", ApiVersion.V2),
        live_members_enter("/live/online/enter", "观众进入", ApiVersion.V2),
        live_members_quit("/live/online/quit", "观众退出", ApiVersion.V2),
        live_praise("/live/praise/add", "直播点赞", ApiVersion.V2),
        redenvelope_get("/wechat/redenvelope/get", "红包领取", ApiVersion.V1),
        redenvelope_shareinfo("/wechat/redenvelope/shareinfo", "红包分享", ApiVersion.V1),
        redenvelope_list("/wechat/redenvelope/list", "红包列表", ApiVersion.V1),
        live_info("/live/info", "直播详情", ApiVersion.V2),
        live_online("/live/online/list", "在线列表", ApiVersion.V2),
        //推广
        resume_promote("/community/ad/resumePromote", "恢复推广", ApiVersion.V1),
        cancel_promote("/community/ad/cancelPromote", "取消推广", ApiVersion.V1),
        pause_promote("/community/ad/stopPromote", "暂停推广", ApiVersion.V1),
        dis_like("/community/ad/dislike", "不感兴趣", ApiVersion.V1),
        do_promote("/community/ad/doPromote", "提交推广", ApiVersion.V1),

        share_list("/community/shareList", "晒单", ApiVersion.V1),

        community_home_viewUserList("/community/home/viewUserList", "访客列表", ApiVersion.V1),

        community_comments_addV3("/community/comments/addV3", "语音评论", ApiVersion.V1),
        community_comments_addV4("/community/comments/addV4", "图片评论", ApiVersion.V1),


        /**
         * Same path and version as special_list, so both constants build the same URL.
         */
        section_ztgwList("/section/ztgwList", "专场数据", ApiVersion.V1),

        user_shopcart_confirmOrder("/user/shopcart/confirmOrder", "确认订单", ApiVersion.V1),
        user_shopcart_submitOrder("/user/shopcart/submitOrder", "提交订单", ApiVersion.V1),
        user_address_list("/user/address/list", "收货地址集合", ApiVersion.V1),
        user_address_setDefault("/user/address/setDefault", "设置默认收货地址", ApiVersion.V1),
        user_address_remove("/user/address/remove", "删除收货地址", ApiVersion.V1),
        user_order_toPay("/user/order/toPay", "订单支付", ApiVersion.V1),
        goods_guesslike("/goods/guesslike", "猜你喜欢", ApiVersion.V1),

        user_shopcart_add("/user/shopcart/add", "加入/更新购物车", ApiVersion.V1),
        user_favorites_list("/user/favorites/list", "更新收藏集合", ApiVersion.V1),

        section_ztgwList2("/section/ztgwList2", "闪购专场", ApiVersion.V1),

        section_goodsList("/section/goodsList", "具体专场", ApiVersion.V1),

        user_order_list("/user/order/list", "订单列表", ApiVersion.V1),

        section_index("/section/index", "首页内容", ApiVersion.V1),

        user_shopcart_remove("/user/shopcart/remove", "删除商品", ApiVersion.V1),
        user_shopcart_updateGoodsQuantity("/user/shopcart/updateGoodsQuantity", "更新购物车", ApiVersion.V1),
        user_order_cancel("/user/order/cancel", "取消订单", ApiVersion.V1),
        user_order_sharereinfo("/user/order/sharereinfo","下单红包",ApiVersion.V1),
        user_shopcart_removeExpiredGoods("/user/shopcart/removeExpiredGoods","清除过期商品",ApiVersion.V1),

        user_shopcart_list("/user/shopcart/list", "购物车列表数据", ApiVersion.V1),
        user_address_add("/user/address/add", "添加用户收货地址", ApiVersion.V1),

        goods_confirmOrder("/goods/confirmOrder", "立即购买的确认订单", ApiVersion.V1),
        goods_submitOrder("/goods/submitOrder", "立即购买提交订单", ApiVersion.V1),

        /**
         * The lone semicolon ends the constant list so the fields and constructor can follow. The
         * comma after the last constant is legal Java, so new constants can be appended above this
         * line without editing the previous one.
         */
        ;
        /**
         * Relative endpoint path, starting with "/" and without any version segment.
         */
        private final String apiPath;
        private final String description;

        /**
         * Chooses the prefix that getApiPath puts before apiPath.
         */
        private final ApiVersion apiVersion;

        /**
         * Enum constructors run only from the constant declarations above, once per constant while
         * the enum is initialised.
         */
        private ApiUrl(String apiPath, String description, ApiVersion apiVersion) {
            this.apiPath = apiPath;
            this.description = description;
            this.apiVersion = apiVersion;
        }

        /**
         * The version prefix goes first: community_reward_add (V2, "/community/reward/addV2")
         * gives "/v2/community/reward/addV2". With V1, the empty prefix leaves the path unchanged.
         */
        public String getApiPath() {
            return apiVersion.getApiVersionPath() + apiPath;
        }

        /**
         * Returns the version alone. getApiPath already applies its prefix, so callers need not
         * add it again.
         */
        public ApiVersion getApiVersion() {
            return apiVersion;
        }
    }

    /**
     * Declared private, so code outside ApiConstant cannot refer to this type by name, even though
     * getApiVersion returns it.
     */
    private static enum ApiVersion {
        /**
         * V1's empty prefix leaves a path as written, while V2 inserts "/v2" between the base URL
         * and the path.
         */
        V1(""), V2("/v2");

        private final String apiVersionPath;

        private ApiVersion(String apiVersionPath) {
            this.apiVersionPath = apiVersionPath;
        }

        /**
         * Returned as a prefix with a leading slash and no trailing slash, which matches paths
         * that start with "/".
         */
        public String getApiVersionPath() {
            return apiVersionPath;
        }
    }

}

package com.velnofen.chengyue.constants;

/**
 * 接口地址，拼接在 SplashActivity.SERVERs 之后
 */
public class ApiUrls {

    /** 第三方登录 AppKey */
    public static final String appKeyPath = "app/getAppKeyList";
    /** 发送短信验证码 */
    public static final String smsSendPath = "app/sendPhoneVerificationCode";
    /** 短信验证码登录 */
    public static final String smsLoginPath = "app/login";
    /** QQ 登录 */
    public static final String qqLoginPath = "app/qqLogin";
    /** 选择性别和生日 */
    public static final String setSexPath = "app/upateSex";
    /** 个人中心 */
    public static final String USER_CENTER = "app/getUserCenter";
    /** 用户资料（编辑） */
    public static final String userInfoUrl = "app/getUserInfo";
    /** 保存资料 */
    public static final String UPDATE_USER_INFO = "app/updateUserInfo";
    /** 上传封面 */
    public static final String ADD_COVER = "app/addCover";
    /** 删除封面 */
    public static final String DELETE_COVER = "app/delCover";
    /** 设为主封面 */
    public static final String SET_MAIN_COVER = "app/setMainCover";
    /** 用户资料卡 */
    public static final String GET_USER_INFO = "app/getUserData";
    /** 认证状态 */
    public static final String GET_VERIFY_STATE = "app/getVerifyState";
    /** 轮播图 */
    public static final String BANNER_LIST = "app/getBannerList";
    /** 访客数 */
    public static final String BROWSE_COUNT = "app/getBrowseCount";
    /** 公会邀请 */
    public static final String COMPANY_INVITE = "app/getCompanyInvite";
    /** 加入公会 */
    public static final String JOIN_COMPANY = "app/joinCompany";
    /** 勿扰开关 */
    public static final String UPDATE_SWITCH = "app/updateSwitch";
    /** 设置视频价格 */
    public static final String SET_VIDEO_GOLD = "app/setVideoGold";
    /** 未领红包数 */
    public static final String RED_PACKET_COUNT = "app/getRedPacketCount";
    /** 领取红包 */
    public static final String RECEIVE_RED_PACK = "app/receiveRedPacket";
    /** 关注 */
    public static final String FOLLOW = "app/addFollow";
    /** 取消关注 */
    public static final String CANCEL_FOLLOW = "app/delFollow";
    /** 拉黑 */
    public static final String ADD_BLACK = "app/addBlack";
    /** 取消拉黑 */
    public static final String CANCEL_BLACK = "app/delBlack";
    /** 我的关注 */
    public static final String FOCUS_LIST = "app/getFollowList";
    /** 我的粉丝 */
    public static final String FANS_LIST = "app/getFansList";
    /** 我获得的赞 */
    public static final String gotLikeUrl = "app/getLaudList";
    /** 我看过的 */
    public static final String GET_BROWSE_LIST = "app/getBrowseList";
    /** 谁看过我 */
    public static final String WHO_SAW_ME_URL = "app/getWhoSawMe";
    /** 赞用户 */
    public static final String ADD_COVER_LAUD = "app/addLaud";
    /** 取消赞用户 */
    public static final String CANCEL_COVER_LAUD = "app/cancelLaud";
    /** 主播主页 */
    public static final String ACTOR_INFO = "app/getActorInfo";
    /** 守护榜 */
    public static final String ACTOR_PROTECT_LIST = "app/getProtectList";
    /** 守护主播 */
    public static final String BUY_PROTECT = "app/buyProtect";
    /** 主播视频 */
    public static final String ACTOR_VIDEO_LIST = "app/getActorVideoList";
    /** 主播列表 */
    public static final String GET_GIRL_LIST = "app/getGirlList";
    /** 同城用户 */
    public static final String GET_SAME_CITY_USER_LIST = "app/getSameCityUserList";
    /** 男用户列表 */
    public static final String MAN_LIST = "app/getManList";
    /** 视频列表 */
    public static final String GET_VIDEO_LIST = "app/getVideoList";
    /** 语音签名 */
    public static final String SUBMIT_VOICE = "app/submitVoice";
    /** 打招呼模板 */
    public static final String GREET_TEMPLATE = "app/getGreetTemplate";
    /** 添加模板 */
    public static final String ADD_GREET_TEMPLATE = "app/addGreetTemplate";
    /** 删除模板 */
    public static final String DEL_GREET_TEMPLATE = "app/delGreetTemplate";
    /** 购买模板 */
    public static final String BUY_GREET_TEMPLATE = "app/buyGreetTemplate";
    /** 群发打招呼 */
    public static final String SEND_GREET = "app/sendGreet";
    /** 字典列表 */
    public static final String DICTIONARY_LIST = "app/getDictionaryList";
    /** 动态列表 */
    public static final String DYNAMIC_LIST = "app/getDynamicList";
    /** 热门动态 */
    public static final String HOT_DYNAMIC_LIST = "app/getHotDynamicList";
    /** 发布动态 */
    public static final String POST_DYNAMIC = "app/postDynamic";
    /** 删除动态 */
    public static final String DELETE_DYNAMIC = "app/delDynamic";
    /** 动态详情 */
    public static final String dynamicDetails = "app/getDynamicDetails";
    /** 动态评论 */
    public static final String dynamicCommentList = "app/getCommentList";
    /** 发表评论 */
    public static final String addDynamicComment = "app/addComment";
    /** 删除评论 */
    public static final String DELETE_COMMENT = "app/delComment";
    /** 点赞动态 */
    public static final String ADD_PRAISE = "app/addPraise";
    /** 取消点赞动态 */
    public static final String CANCEL_PRAISE = "app/cancelPraise";
    /** 查看私密文件 */
    public static final String SEE_PRIVATE_FILE = "app/seePrivateFile";
    /** 话题列表 */
    public static final String TOPIC_LIST = "app/getTopicList";
    /** 话题详情 */
    public static final String TOPIC_DETAILS = "app/getTopicDetails";
    /** 搜索用户 */
    public static final String SEARCH_USER = "app/searchUser";
    /** 搜索历史和热门搜索 */
    public static final String SEARCH_WORDS = "app/getSearchWords";
    /** 清空搜索历史 */
    public static final String DEL_SEARCH_HISTORY = "app/delSearchHistory";
    /** 分享链接 */
    public static final String GET_SHARE_URL = "app/getShareUrl";
    /** 余额 */
    public static final String USER_BALANCE = "app/getUserBalance";
    /** 充值套餐 */
    public static final String GET_CHARGE_LIST = "app/getChargeList";
    /** 充值金币 */
    public static final String PAY_FOR_GOLD = "app/payForGold";
    /** 会员套餐 */
    public static final String GET_VIP_SET_MEAL_LIST = "app/getVipList";
    /** 购买会员 */
    public static final String PAY_FOR_VIP = "app/payForVip";
    /** 纸条兑换套餐 */
    public static final String PAPER_EXCHANGE_LIST = "app/getPaperExchangeList";
    /** 纸条兑换 */
    public static final String PAPER_EXCHANGE = "app/paperExchange";
    /** 纸条账单 */
    public static final String PAGER_BILL_URL = "app/getPaperBill";
    /** 钱包明细 */
    public static final String WALLET_DETAIL = "app/getWalletDetail";
    /** 提现信息 */
    public static final String GET_WITHDRAW_INFO = "app/getWithdrawInfo";
    /** 提现选项 */
    public static final String GET_WITHDRAW_OPTIONS = "app/getWithdrawOptions";
    /** 申请提现 */
    public static final String APPLY_WITHDRAW = "app/applyWithdraw";
    /** 提现账号 */
    public static final String GET_ACCOUNT_INFO = "app/getAccountInfo";
    /** 修改提现账号 */
    public static final String MODIFY_ACCOUNT_INFO = "app/modifyAccountInfo";
    /** 提现明细 */
    public static final String WITHDRAW_DETAIL = "app/getWithdrawDetail";
    /** 礼物柜 */
    public static final String GIFT_PACK_LIST = "app/getGiftPack";
    /** 礼物列表 */
    public static final String GIFT_LIST = "app/getGiftList";
    /** 赠送礼物 */
    public static final String REWARD_GIFT = "app/rewardGift";
    /** 打赏金币 */
    public static final String REWARD_GOLD = "app/rewardGold";
    /** 魅力榜 */
    public static final String RECEIVED_RANK_LIST = "app/getReceivedRankList";
    /** 消费榜 */
    public static final String CONSUME_RANK_LIST = "app/getConsumeRankList";
    /** 豪礼榜 */
    public static final String COURTESY_RANK_LIST = "app/getCourtesyRankList";
    /** 我的排名 */
    public static final String MY_RANK = "app/getMyRank";
    /** 我的悬赏 */
    public static final String MY_REWARD_INFO = "app/getMyReward";
    /** 发布悬赏 */
    public static final String POST_REWARD = "app/postReward";
    /** 删除悬赏 */
    public static final String DELETE_REWARD = "app/delReward";
    /** 领取悬赏列表 */
    public static final String RECEIVED_REWARD_LIST = "app/getReceivedRewardList";
    /** 推广语录 */
    public static final String QUOTATIONS_LIST = "app/getQuotationsList";
    /** 推广海报 */
    public static final String posterListUrl = "app/getPosterList";
    /** 广告记录 */
    public static final String AD_RECORD_LIST = "app/getAdRecordList";
    /** 广告位 */
    public static final String AD_SERVE_LIST = "app/getAdServeList";
    /** 购买广告 */
    public static final String CONFIRM_AD = "app/confirmAd";
    /** 发起视频 */
    public static final String VIDEO_SIGN = "app/getVideoSign";
    /** 主播回拨 */
    public static final String ANCHOR_REQUEST = "app/anchorRequest";
    /** 用户请求通话 */
    public static final String userRequestChatUrl = "app/userRequestChat";
    /** 主叫进房 */
    public static final String JOIN_ROOM_CALLER = "app/joinRoomCaller";
    /** 主播进房 */
    public static final String JOIN_ROOM_ANCHOR = "app/joinRoomAnchor";
    /** 挂断 */
    public static final String hangUpUrl = "app/hangUp";
    /** 清理房间 */
    public static final String CLEAR_ROOM = "app/clearRoom";
    /** 房间状态 */
    public static final String GET_ROOM_STATE = "app/getRoomState";
    /** 申请主播认证 */
    public static final String APPLY_ACTOR = "app/submitActorApply";
    /** 实名认证 */
    public static final String REAL_NAME_VERIFY = "app/submitRealName";
    /** 意见反馈 */
    public static final String ADD_FEEDBACK = "app/addFeedback";
    /** 举报用户 */
    public static final String ADD_REPORT = "app/addReport";
    /** 申请开工作室 */
    public static final String APPLY_COMPANY = "app/applyGuild";
    /** 工作室主播 */
    public static final String GUILD_ANCHOR_LIST = "app/getGuildAnchorList";
    /** 亲密榜 */
    public static final String CLOSE_RANK_LIST = "app/getCloseRankList";
}

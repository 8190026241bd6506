/*
 * Gathers every server address the app calls in one Kotlin object, so the rest of the code reads
 * URLs from here instead of building them. A few `const val` entries hold hosts, a socket port and
 * fixed pages; these are compile-time constants that get inlined where they are used. Every other
 * entry is a plain `val` built by string template from `BASE_URL` or `BASE_URL_H5`. It is computed
 * once when the object is first accessed and then shared read-only. A path ending in "/" is a
 * prefix that a caller completes with an id or segment, while one without it is already a complete
 * endpoint.
 */
package com.velnenor.magicfootball.net

/**
 * ============================================================
 *
 * 描述：     版本V1.0接口
 */
object UrlUtils {
    const val BASE_URL_H5 = "http://api.sportsapp.example"
    const val BASE_URL = "http://api.sportsapp.example/api/"

    /**
     * Editor page root, with the host written out rather than taken from `BASE_URL_H5`, so it does
     * not follow a change to that constant. Its trailing "/" leaves it ready for a caller to
     * append a page or query after "v1/".
     */
    const val RICHEDIT_URL = "http://api.sportsapp.example/html/editor/v1/"



    const val SOCKET_URL = "api.sportsapp.example"
    /**
     * Port used together with `SOCKET_URL`; it is an `Int`, so it is passed separately rather than
     * joined into the host string.
     */
    const val SOCKET_PORT_RELEASE = 10002
    /**
     * Version kept as a `String`, so any comparison with it is textual rather than numeric. None
     * of the endpoint paths in this object include it, so changing it leaves every URL here
     * unchanged.
     */
    const val API_VERSION = "1.0"

    // h5链接地址
    const val h5_private = "http://api.sportsapp.example/html/private.html"//用户协议
    /**
     * Like `h5_private` above, this page hardcodes the host instead of using `BASE_URL_H5`. These
     * pages therefore have to be edited by hand when the host changes, since the constant alone
     * does not reach them.
     */
    const val h5_protocal = "http://api.sportsapp.example/html/protocal.html"//新用户协议
    /**
     * Same folder as `h5_protocal`, but a separate page name, so the two resolve to different
     * documents. It is a `const val` with a literal host, so it is inlined at its use sites and is
     * not rebuilt from `BASE_URL_H5`.
     */
    const val h5_protocal_alert = "http://api.sportsapp.example/html/protocal_alert.html"

    /*****-------------------登录注册--------------------*****/
    //版本升级接口
    val version = "${BASE_URL}version/android"
    //我的-签到接口
    val ext = "${BASE_URL}my/ext"
    //发送验证码
    val smsCode = "${BASE_URL}login/phone/captcha"
    //手机动态密码登录接口
    val codeLogin = "${BASE_URL}login/phone"
    //微信登录
    val wechat = "${BASE_URL}login/wechat"
    //QQ登录接口
    val login_qq = "${BASE_URL}login/qq"
    //微博登录接口
    val login_weibo = "${BASE_URL}login/weibo"
    //登录接口
    val login = "${BASE_URL}login"
    //绑定邀请码接口
    val bind_invitecode = "${BASE_URL}invite/bind/"
    //绑定短信验证码接口
    val captcha = "${BASE_URL}login/phone/bind/captcha"
    //手机号绑定接口
    val bind = "${BASE_URL}login/phone/bind"
    //密码重置短信验证码获取接口
    val rest_captcha = "${BASE_URL}login/rest/captcha"
    //找回密码短信验证码获取接口
    val back_captcha = "${BASE_URL}login/search/password/captcha"
    //找回密码
    val back_password = "${BASE_URL}login/search/password"

    //手机重置接口
    val rest_phone = "${BASE_URL}login/rest/phone"
    //重置登录密码发送接口
    val login_reset = "${BASE_URL}login/rest"
    //初次设置登录密码接口
    val login_set_password = "${BASE_URL}login/set/password"
    //手机重置接口
    val login_rest_password = "${BASE_URL}login/rest/password"

    /*****-------------------赔率--------------------*****/
    //赔率列表
    val odds_list = "${BASE_URL}odds/list/"
    /**
     * Shares the "odds/list/" prefix with `odds_list` but is a complete path with a fixed final
     * segment. Callers use it as-is rather than appending to it.
     */
    val odds_jingcai = "${BASE_URL}odds/list/jingcai"
    val odds_frtn = "${BASE_URL}odds/list/frtn"
    val odds_detail = "${BASE_URL}odds/detail/"

    //文件上传接口
    val upload = "${BASE_URL}resource/upload"
    //修改用户头像接口
    val upload_user = "${BASE_URL}resource/upload/user"
    //用户信息接口
    val myinfo = "${BASE_URL}my"
    //用户自定义配置接口
    val custom_config = "${BASE_URL}dict/config"
    //昵称检查唯一性接口
    val checkName = "${BASE_URL}my/checkName"
    //修改用户信息接口
    val editInfo = "${BASE_URL}my/editInfo"
    //用户关注我的列表接口
    val following = "${BASE_URL}my/following"
    //我关注用户列表接口
    val followers = "${BASE_URL}my/followers"
    //我的账户接口
    val account = "${BASE_URL}my/account"
    //用户手机号信息查看接口
    val account_viewInfo = "${BASE_URL}balanceCheck/viewInfo"
    //提现接口
    val account_withdrawal = "${BASE_URL}balanceCheck/withdrawal"
    //提现短信获取接口
    val account_captcha = "${BASE_URL}my/account/captcha"
    //账号信息修改接口
    val account_bank = "${BASE_URL}my/account/bank"
    //用户获取银行信息接口
    val getBankInfo = "${BASE_URL}my/account/getBankInfo"
    //话题消息通知接口
    val message_topic = "${BASE_URL}my/message/topic"
    //评论消息通知接口
    val message_comment = "${BASE_URL}my/message/comment"
    //系统消息通知接口
    val message_system = "${BASE_URL}my/message/system"
    //用户消息提醒接口
    val message_count = "${BASE_URL}my/message/count"
    //用户消息提醒配置接口
    val message_config = "${BASE_URL}my/config"
    //用户限时配置接口
    val message_messageTime = "${BASE_URL}my/config/messageTime"
    //用户关注独家权限列表接口
    val sub_list = "${BASE_URL}users/subscribes/list"
    // 安全中心信息接口
    val message_safe = "${BASE_URL}my/safe"
    //充值接口
    val deposit = "${BASE_URL}pay/deposit"
    //订阅查询访问权限接口
    val pay_topic = "${BASE_URL}pay/topic"
    //充值贝壳查询接口
    val pay_view = "${BASE_URL}pay/view"
    //贝壳购买记录接口
    val pay_billCoins = "${BASE_URL}pay/billCoins/"
    //竞彩贝购买记录接口
    val pay_NormalCoin = "${BASE_URL}pay/NormalCoin/"
    //优惠券购买记录接口
    val pay_billVouchers = "${BASE_URL}pay/billVouchers"
    //领取优惠劵接口
    val config = "${BASE_URL}preference/config"
    //我的中奖优惠劵接口
    val preference = "${BASE_URL}preference"
    //优惠券列表接口
    val coupon_list = "${BASE_URL}coupon/list"
    //优惠券购买记录接口
    val coupon_cardlist = "${BASE_URL}pay/billCoupon"
    //获取兑换列表接口
    val goods_list = "${BASE_URL}goods/list"
    //兑换余额接口
    val goods_exchange = "${BASE_URL}goods/exchange"
    //勋章接口
    val medals = "${BASE_URL}medals"
    //获取勋章配置接口
    val medals_detail = "${BASE_URL}medals/detail"
    //解除绑定接口
    val authDel = "${BASE_URL}login/authDel/"
    //任务接口
    val my_task = "${BASE_URL}my/task"
    //任务领取接口
    val my_task_receive = "${BASE_URL}my/task/receive/"
    //直播列表实况接口
    val live = "${BASE_URL}live"
    //直播列表完场接口
    val finish = "${BASE_URL}live/finish"
    //直播列表未开始接口
    val future = "${BASE_URL}live/future"
    //足彩期数列表接口
    val times = "${BASE_URL}lotteries/competition/times"
    //足彩选择查询投注接口
    val competition = "${BASE_URL}lotteries/competition"
    //胜负彩，任选九接口
    val lotteries_times = "${BASE_URL}lotteries/times"
    //足彩选择投注接口
    val lotteries = "${BASE_URL}lotteries"
    //用户关注接口
    val follow = "${BASE_URL}live/follow"
    //用户关注球队数量接口
    val count = "${BASE_URL}live/follow/count"
    //直播列表配置接口
    val company_config = "${BASE_URL}live/company/config"
    //直播列表我的关注接口
    val my_config = "${BASE_URL}my/live/config"
    //直播分析详情接口
    val detail = "${BASE_URL}live/detail/"
    //直播分析时间轴接口
    val timeline = "${BASE_URL}live/timeline"
    //直播分析接口
    val analysis = "${BASE_URL}live/analysis"
    //直播分析统计接口
    val analysis_stats = "${BASE_URL}live/team/stats"
    //直播分析赔率接口
    val analysis_odds = "${BASE_URL}live/odds"
    //直播推荐接口
    val prime = "${BASE_URL}topics/prime"
    //国家列表信息接口
    val countries = "${BASE_URL}datum/countries"
    //赛事列表接口
    val competitions = "${BASE_URL}datum/competitions"
    //积分榜接口
    val competitions_tables = "${BASE_URL}datum/competitions/league/tables"
    //实时比分   阶段接口
    val competitions_stage = "${BASE_URL}datum/competitions/stage"
    //实时比分  赛况 接口
    val competitions_games = "${BASE_URL}datum/competitions/stage/games"
    //实时比分  排名  接口
    val competitions_rank = "${BASE_URL}datum/competitions/player/rank"
    //实时比分  赛程 接口
    val competitions_game = "${BASE_URL}datum/team/game"
    //比赛赛事列表
    val list_info = "${BASE_URL}match/info"
    //比赛赛事关注详情接口
    val list_myinfo = "${BASE_URL}match/my/"
    //比赛列表接口
    val list = "${BASE_URL}match/list"
    //排行接口
    val rank = "${BASE_URL}match/rank"
    //比赛竞猜接口
    val betting = "${BASE_URL}match/betting"
    //查看历史赛事接口
    val ever = "${BASE_URL}match/ever"
    //推荐接口
    val recommend = "${BASE_URL}topics/recommend"
    //热门列表接口
    val hot = "${BASE_URL}topics/hot"
    //竞猜详情接口
    val topics_detail = "${BASE_URL}topics/info/"
    //话题收藏接口接口
    val topics_collect = "${BASE_URL}topics/"
    //分享话题接口
    val share_topic = "${BASE_URL}share/topic/"
    //邀请分享接口
    val share_invite = "${BASE_URL}share/invite"
    //分享用户主页接口
    val share_user = "${BASE_URL}share/user/"
    //分享话题接口
    val share_topic_action = "${BASE_URL}share/topic/action/"
    //取消用户收藏接口
    val favorites_cancel = "${BASE_URL}topics/favorites/cancel"
    //发布/编辑竞猜接口
    val topics = "${BASE_URL}topics"
    //修改竞猜状态接口
    val topics_update = "${BASE_URL}topics/update"
    //点赞话题接口
    val topics_likes = "${BASE_URL}topics/likes"
    //取消点赞话题接口
    val topics_likes_cancel = "${BASE_URL}topics/likes/cancel"
    //评论接口
    val topics_replys = "${BASE_URL}topics/replys"
    //二级评论列表
    val topics_replylist = "${BASE_URL}topics/replys/list"
    //四级评论列表
    val topics_childList = "${BASE_URL}topics/replys/childList"
    //推荐列表接口
    val topics_recommendlist = "${BASE_URL}topics/recommendlist/"
    //用户文章举报接口
    val topics_reports = "${BASE_URL}reports"
    //非法反馈接口
    val feedback = "${BASE_URL}feedback"
    //音频录入时长接口
    val recordingTime = "${BASE_URL}topics/recordingTime"
    //群组数量接口
    val groupCnt = "${BASE_URL}topics/groupCnt"
    //删除评论接口
    val topics_del = "${BASE_URL}topics/replys/del"
    //关注接口
    val follows = "${BASE_URL}follows/"
    //竞猜主推荐关注用户接口
    val recomUser = "${BASE_URL}follows/recomUser"
    //取消关注接口
    val follows_cancel = "${BASE_URL}follows/cancel/"
    //批量关注接口
    val follows_batch = "${BASE_URL}follows/batch"
    //关注竞猜主话题分页列表接口
    val follows_topic = "${BASE_URL}follows/followUsersTopic"
    //联赛配置接口
    val leagueConfig = "${BASE_URL}dict/leagueConfig"
    //常用字典信息接口
    val dict = "${BASE_URL}dict/"
    //用户个人信息接口
    val users_info = "${BASE_URL}users/"
    //根据职业用户推荐接口
    val user_recommend = "${BASE_URL}user/recommend"
    //推荐用户列表接口
    val freedom_user = "${BASE_URL}follows/andBlocks/"
    //用户竞猜列表接口
    val users_list = "${BASE_URL}users/topics/list"
    //用户发布竞猜接口
    val users_topic = "${BASE_URL}user/content/topic"
    //用户中奖信息接口
    val users_imgTopic = "${BASE_URL}user/content/imgTopic"
    //用户回复列表接口
    val users_reply = "${BASE_URL}user/content/reply"
    //用户收藏列表接口
    val users_favourites = "${BASE_URL}user/content/favourites"
    //浏览记录列表接口
    val users_view = "${BASE_URL}user/content/view"
    //删除浏览记录接口
    val users_del = "${BASE_URL}user/content/view/del"
    //拉黑用户
    val users_blocks = "${BASE_URL}users/blocks/"
    /**
     * Prefix like `users_blocks` above, with "cancel/" inserted before the id a caller appends.
     * For example, id "42" gives ".../api/users/blocks/cancel/42". Keeping the trailing slash
     * keeps the id a separate path segment.
     */
    val users_blocks_cancel = "${BASE_URL}users/blocks/cancel/"
    /**
     * Complete endpoint with no trailing slash. It sits under the same "users/blocks/" branch as
     * the two prefixes before it but takes no appended id.
     */
    val users_blocks_list = "${BASE_URL}users/blocks/list"
    //订阅权限查询接口
    val users_select = "${BASE_URL}users/subscribes/select/"
    //订阅竞猜主接口
    val users_subscribes = "${BASE_URL}users/subscribes/"
    //取消订阅竞猜主接口
    val users_subscribes_cancel = "${BASE_URL}users/subscribes/cancel/"
    //推荐用户接口
    val users_roi_best = "${BASE_URL}roi/best"
    //用户ROI排行榜接口
    val roi_rank = "${BASE_URL}roi/rank"
    //用户本月ROI统计接口
    val roi_user = "${BASE_URL}roi/user"
    //全站搜索用户，赛事，文章接口
    val search = "${BASE_URL}search"
    //直播搜索热搜接口
    val search_hot = "${BASE_URL}live/hot"
    /**---------------------------------------------------------------------------*/
    /**------------------------------大师彩球币系统----------------------------------*/
    //7彩球余额查询和游戏记录接口
    val online = "${BASE_URL}normalCoin/online"
    //7彩球兑换记录和兑换接口
    val sjExchange = "${BASE_URL}normalCoin/sjExchange"
    //7彩球开启累积分红和透视详情接口
    val slot = "${BASE_URL}normalCoin/slot"

    /*********************--------------我的邀请---------------------**********************/
    //我的邀请信息接口
    val invite_info = "${BASE_URL}invite/info"
    //我的邀请排行接口
    val invite_rank = "${BASE_URL}invite/rank"
    //领取分红接口
    val invite_withdrawal = "${BASE_URL}invite/withdrawal"
    //我的被邀请列表接口
    val invite_list = "${BASE_URL}invite/list"
    /**---------------------------------------------------------------------------*/
    /**------------------------------常用的H5页面----------------------------------*/
    //H5帮助中心
    val h5_help = "$BASE_URL_H5/html/help.html"
    //H5玩法介绍
    val h5_match = "$BASE_URL_H5/html/match.html"
    //H5如何充值
    val h5_charge = "$BASE_URL_H5/html/charge.html"
    //H5系统公告
    val h5_notice = "$BASE_URL_H5/html/notice.html"
    //H5竞猜排行
    val h5_rank = "$BASE_URL_H5/html/rank.html"
    //H5邀请奖励
    val h5_invitation = "$BASE_URL_H5/html/invitation.html"
    //H5积分兑换入口
    val h5_rule = "$BASE_URL_H5/html/goods.html"
    //H5优惠券中心入口
    val h5_coupon = "$BASE_URL_H5/html/coupon.html"
    //H5提现中心入口
    val h5_withdrawal = "$BASE_URL_H5/html/withdrawal.html"
    //H5充值兑币入口
    val h5_recharge = "$BASE_URL_H5/html/charge.html"
    //H5服务协议
    val h5_service_protocal = "$BASE_URL_H5/html/service_protocal.html"
    /*****-------------------答题竞赛--------------------*****/
    //历史成绩接口
    val lastGrade = "${BASE_URL}question/lastGrade"
    //问题获取接口
    val question = "${BASE_URL}question"
    //答题提交接口
    val question_answer = "${BASE_URL}question/answer"

    /*****-------------------积分商城--------------------*****/
    //兑换商城列表
    val exchange_list = "${BASE_URL}goods/exchange/list"

}

package com.velnenor.magicfootball.utils

/**
 * Values are not in declaration order and skip some numbers, so a new code must be checked against
 * every existing value to stay unique.
 */
object EventCode {

    /**
     * 微信登录
     */
    const val WX_LOGIN: Int = 1

    /**
     * 购买vip微信支付
     */
    const val WX_PAY: Int = 17

    /**
     * 跳转优惠券页面选择优惠券，优惠券页面跳转回来
     */
    const val SELECT_COUPONS: Int = 18

    /**
     * 登录成功
     */
    const val LOGIN_SUCCESS: Int = 19
    /**
     * 回到专家首页跳转到专家详情，在专家详情里面有关注的改动需要在专家首页里刷新显示
     */
    const val FOLLOW_CHANGE = 16

    /**
     * 进入专家推荐页面
     */
    const val GO_HOME_RECOMMEND = 20

    /**
     * 去签到 回到首页 跳到主押分析计划列表
     */
    const val GO_LIST_PLAN = 21

    /**
     * 去签到 回到首页 跳到主押分析比分赛事
     */
    const val GO_SCORE_NOW = 22

    /**
     * 去签到 回到首页 跳到主押分析历史积分榜
     */
    const val GO_RANK_HISTORY = 23


    /**
     * The SCORE_* pairs take 2 to 9: the even value is the match detail screen and the next odd
     * value is its analysis screen.
     */
    const val SCORE_JS = 2//竞技_赛事详情界面
    const val SCORE_JS_F = 3//竞技_分析界面
    const val SCORE_WC = 4//完场_赛事详情界面
    const val SCORE_WC_F = 5//完场_分析界面
    const val SCORE_SC = 6//赛程_赛事详情界面
    const val SCORE_SC_F = 7//赛程_分析界面
    const val SCORE_JC = 8//竞彩_赛事详情界面
    const val SCORE_JC_F = 9//竞彩_分析界面

    /**
     * 首页文章不在收藏
     */
    const val  UN_COLLECT_SUCCESS = 24

    /**
     * 发布文章，评论成功
     */
    const val  RELEASE_SUCCESS = 25




    const val GO_HOME_RECOMMEND_HOT = 34

    /**
     * 点赞许愿墙 或文章
     */
    const val  PRISE =33


    /**
     * 点赞文章
     */
    const val PRISE_ARTICLE = 35

    /**
     * 拉黑用户
     */
    const val USER_BLACK = 36
    /**
     * 测试模拟练习通过
     */
    const val TEST_PASS = 37

    /*
    * 考试成功
    * */
    const val CommendSuccess = 38

    /**
     * 回答问题失败
     */
    const val ANSWER_FAIL = 32

    /**
     * 赛事头部精选
     */
    const val GO_HOME_RECOMMEND_JINGXUAN = 321

    /**
     * 赛事页面精选
     */
    const val GO_HOME_RECOMMEND_JINGXUAN1 = 322

}

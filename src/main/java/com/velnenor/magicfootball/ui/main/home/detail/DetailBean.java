/*
 * Models the full detail of one published item: its text, counters, per-user flags and price, plus
 * a gameList of GameInfoBean entries. Each game embeds the three odds beans from ui.main. The item
 * also carries TagBean roi tags and nested slot, user-roi and lottery objects. Gson fills every
 * field from the key in its @SerializedName and leaves missing keys at 0, false or null.
 */
package com.velnenor.magicfootball.ui.main.home.detail;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.DaXiaoOddsBean;
import com.velnenor.magicfootball.ui.main.OuPeiOddsBean;
import com.velnenor.magicfootball.ui.main.YaZhiOddsBean;
import com.velnenor.magicfootball.ui.main.home.TagBean;

import java.io.Serializable;
import java.util.List;

/**
 * The nested classes below are non-static, so each nested instance holds a hidden reference to a
 * DetailBean, and Java serialization writes that reference along with it.
 */
public class DetailBean implements Serializable {

    /**
     * activeAmount : 48
     * bizId : WXZ_rcnswKHJ
     * checkStatus : 2
     * content : 1、一串：2中1 胜负彩：8串1小复式2注，15元
     * 2、二串：2中1 胜负彩：7串1小复式4注，30元
     * 3、以下分别为所包场次的独立投注分配：
     * 4、博：南京【2:1.77】 平：台州【3.2、3.2】负：齐齐【2.0、2.02】
     * expectAmount : 125
     * favoriteCount : 2
     * gameList : [{"away":"金奔腾","awayId":7260,"awayLogo":"","daxiaoOdds":{"companyId":10000071,"handicap":"2.5","over":"0.86","returnRates":"10-15","type":7,"under":"0.98","weight":"0.5,0.5"},"gameId":368168,"gameStartTime":1514700000000,"gid":299939,"guess":"客赢(单关)","handicap":"+0.5","home":"遵义赤水河","homeId":7268,"homeLogo":"","id":2447,"league":"中甲","leagueId":4284,"leagueLogo":"","matchId":973213,"odds":"1.84","oupanOdds":{"companyId":10000071,"draw":"4.04","loss":"1.80","returnRates":"10-15","type":5,"weight":"0.5,0.5","win":"3.46"},"playNum":"主队让","planId":1,"result":"","score":"","state":0,"type":"0","yazhiOdds":{"away":"1.94","companyId":4,"handicap":"2/2.5","home":"1.92","returnRates":"10-15","type":0,"weight":"0.5,0.5"}},{"away":"金奔腾","awayId":7260,"awayLogo":"","daxiaoOdds":{"companyId":10000071,"handicap":"2.5","over":"1.98","returnRates":"10-15","type":7,"under":"1.76","weight":"0.5,0.5"},"gameId":246017,"gameStartTime":1514700000000,"gid":299940,"guess":"平局(串关)","handicap":"-1","home":"遵义赤水河","homeId":7268,"homeLogo":"","id":2448,"league":"中甲","leagueId":4284,"leagueLogo":"","matchId":973217,"odds":"2.88","oupanOdds":{"companyId":10000071,"draw":"4.04","loss":"1.80","returnRates":"10-15","type":5,"weight":"0.5,0.5","win":"3.51"},"playNum":"主队让","planId":1,"result":"","score":"","state":0,"type":"0","yazhiOdds":{"away":"1.83","companyId":4,"handicap":"1","home":"1.81","returnRates":"10-15","type":0,"weight":"0.5,0.5"}}]
     * hasBlack : 0
     * hasBuy : 0
     * hasFavorite : 0
     * hasFollow : 1
     * hasLike : 0
     * hasSlot : 0
     * hasViewPermissions : false
     * id : 611
     * imageList : ["14204891121914964242561.jpg"]
     * likeCount : 0
     * planId : 1
     * planType : 荐
     * price : 0
     * primeLevel : 0
     * publishTime : 1514618673093
     * publishTimeFmt : 刚刚
     * recommendStatus : 0
     * result :
     * roi : 1.65
     * roiTags : [{"type":0,"tag":"连红2场","logo":"毫发无损.png"},{"type":0,"tag":"一串一","logo":"毫发无损.png"},{"type":0,"tag":"二串一","logo":"毫发无损.png"},{"type":0,"tag":"含必发","logo":"毫发无损.png"}]
     * slotInfo : {"count":1}
     * status : 0
     * summary : 冠
     * title : 二串一小复式
     * topLevel : 高
     * topTime :
     * totalReplyCount : 22
     * type : 100
     * userRoiTag : {"rank":20,"roi":"2.15","num":25,"type":0}
     */

    @SerializedName("activeAmount")
    public int activeAmount;
    @SerializedName("bizId")
    public String bizId;
    @SerializedName("checkStatus")
    public int checkStatus;
    @SerializedName("content")
    public String content;
    /**
     * description, nickname, userId and userImg have no key in the sample, so they can stay null
     * or 0.
     */
    @SerializedName("description")
    public String description;
    /**
     * Is a String although the sample value 125 is numeric, while activeAmount (48) is an int, so
     * parse this field before comparing the two.
     */
    @SerializedName("expectAmount")
    public String expectAmount;
    @SerializedName("favoriteCount")
    public int favoriteCount;
    @SerializedName("hasBlack")
    public int hasBlack;
    @SerializedName("hasBuy")
    public int hasBuy;
    @SerializedName("hasFavorite")
    public int hasFavorite;
    @SerializedName("hasFollow")
    public int hasFollow;
    @SerializedName("hasLike")
    public int hasLike;
    @SerializedName("hasSlot")
    public int hasSlot;
    /**
     * Is a boolean, unlike the int has* flags around it, which are 0 or 1 in the sample, so each
     * flag must be tested in its own type.
     */
    @SerializedName("hasViewPermissions")
    public boolean hasViewPermissions;
    @SerializedName("id")
    public int id;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("planId")
    public int planId;
    @SerializedName("planType")
    public String planType;
    @SerializedName("price")
    public int price;
    @SerializedName("primeLevel")
    public int primeLevel;
    /**
     * Needs a long: the sample 1514618673093 exceeds the int maximum of 2147483647.
     */
    @SerializedName("publishTime")
    public long publishTime;
    @SerializedName("publishTimeFmt")
    public String publishTimeFmt;
    @SerializedName("recommendStatus")
    public int recommendStatus;
    @SerializedName("result")
    public String result;
    /**
     * Is a double here (1.65 in the sample), but UserRoiBean.roi is a String (2.15), so comparing
     * the two needs parsing.
     */
    @SerializedName("roi")
    public double roi;
    /**
     * Inside DetailBean the name SlotBean resolves to the nested class below, which has count and
     * userImageList, not to the package-level SlotBean with msg and status.
     */
    @SerializedName("slotInfo")
    public SlotBean slotInfo;
    @SerializedName("status")
    public int status;
    @SerializedName("summary")
    public String summary;
    @SerializedName("title")
    public String title;
    @SerializedName("topLevel")
    public String topLevel;
    /**
     * Is a String and empty in the sample, so it may hold no time at all.
     */
    @SerializedName("topTime")
    public String topTime;
    @SerializedName("totalReplyCount")
    public int totalReplyCount;
    /**
     * Is an int here, but GameInfoBean.type is a String ("0" in the sample).
     */
    @SerializedName("type")
    public int type;
    @SerializedName("userId")
    public int userId;
    @SerializedName("userImg")
    public String userImg;
    @SerializedName("userRoiTag")
    public UserRoiBean userRoiTag;
    /**
     * Each entry is a nested GameInfoBean; both sample games carry planId 1, matching this item's
     * planId.
     */
    @SerializedName("gameList")
    public List<GameInfoBean> gameList;
    @SerializedName("imageList")
    public List<String> imageList;
    @SerializedName("roiTags")
    public List<TagBean> roiTags;
    /**
     * Is absent from the sample, so it stays null unless the response includes lotteriesSfc.
     */
    @SerializedName("lotteriesSfc")
    public LotterBean lotteriesSfc;

    public class SlotBean implements Serializable {
        /**
         * count : 1
         */

        @SerializedName("count")
        public int count;
        /**
         * Is missing from the sample's slotInfo, so it can be null even when count is set.
         */
        @SerializedName("userImageList")
        public String[] userImageList;

    }

    public class UserRoiBean implements Serializable {
        /**
         * rank : 20
         * roi : 2.15
         * num : 25
         * type : 0
         */

        @SerializedName("rank")
        public int rank;
        /**
         * Is kept as a String, unlike the double DetailBean.roi.
         */
        @SerializedName("roi")
        public String roi;
        @SerializedName("num")
        public int num;
        @SerializedName("type")
        public int type;

    }

    public class GameInfoBean implements Serializable {


        /**
         * away : 金奔腾
         * awayId : 7260
         * awayLogo :
         * daxiaoOdds : {"companyId":10000071,"handicap":"2.5","over":"0.86","returnRates":"10-15","type":7,"under":"0.98","weight":"0.5,0.5"}
         * gameId : 368168
         * gameStartTime : 1514700000000
         * gid : 299939
         * guess : 客赢(单关)
         * handicap : +0.5
         * home : 遵义赤水河
         * homeId : 7268
         * homeLogo :
         * id : 2447
         * league : 中甲
         * leagueId : 4284
         * leagueLogo :
         * matchId : 973213
         * odds : 1.84
         * oupanOdds : {"companyId":10000071,"draw":"4.04","loss":"1.80","returnRates":"10-15","type":5,"weight":"0.5,0.5","win":"3.46"}
         * playNum : 主队让
         * planId : 1
         * result :
         * score :
         * state : 0
         * type : 0
         * yazhiOdds : {"away":"1.94","companyId":4,"handicap":"2/2.5","home":"1.92","returnRates":"10-15","type":0,"weight":"0.5,0.5"}
         */

        @SerializedName("away")
        public String away;
        @SerializedName("awayId")
        public int awayId;
        @SerializedName("awayLogo")
        public String awayLogo;
        /**
         * Each game carries three odds objects, daxiaoOdds, oupanOdds and yazhiOdds, whose sample
         * type values are 7, 5 and 0; a game whose response lacks one leaves that field null.
         */
        @SerializedName("daxiaoOdds")
        public DaXiaoOddsBean daxiaoOdds;
        @SerializedName("gameId")
        public int gameId;
        /**
         * Needs a long: the sample 1514700000000 exceeds the int range.
         */
        @SerializedName("gameStartTime")
        public long gameStartTime;
        @SerializedName("gid")
        public int gid;
        @SerializedName("guess")
        public String guess;
        /**
         * Holds signed text such as +0.5 or -1, so it must be parsed before arithmetic; in the
         * same sample game it differs from the yazhiOdds handicap of 2/2.5.
         */
        @SerializedName("handicap")
        public String handicap;
        @SerializedName("home")
        public String home;
        @SerializedName("homeId")
        public int homeId;
        @SerializedName("homeLogo")
        public String homeLogo;
        @SerializedName("id")
        public int id;
        @SerializedName("league")
        public String league;
        @SerializedName("leagueId")
        public int leagueId;
        @SerializedName("leagueLogo")
        public String leagueLogo;
        @SerializedName("matchId")
        public int matchId;
        @SerializedName("odds")
        public String odds;
        /**
         * The JSON key is oupanOdds, but the type is OuPeiOddsBean.
         */
        @SerializedName("oupanOdds")
        public OuPeiOddsBean oupanOdds;
        @SerializedName("playNum")
        public String playNum;
        @SerializedName("planId")
        public int planId;
        @SerializedName("result")
        public String result;
        @SerializedName("score")
        public String score;
        @SerializedName("state")
        public int state;
        /**
         * Is a String here, holding "0" in the sample, while the outer DetailBean.type is an int.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("userId")
        public int userId;
        @SerializedName("yazhiOdds")
        public YaZhiOddsBean yazhiOdds;

    }

    /**
     * Field types follow the sample: times stay as strings, and counts and amounts are ints. A
     * value above 2147483647 cannot be read into an int, so such a value makes Gson fail the whole
     * parse.
     */
    public class LotterBean implements Serializable {
        /**
         * endTime : 2023-10-18 09:59:35
         * firstPrizeNumFrtn : 0
         * firstPrizeNumNine : 0
         * firstPrizeValFrtn : 0
         * firstPrizeValNine : 0
         * issueNum : 2023099
         * jackpotFrtn : 422606681
         * jackpotNine : 602908025
         * prizeTime : 2023-10-18 09:59:03
         * resultInfo : 3,3-1,3-3,3,1,1,3-3,3,1-50
         * salesFrtn : 252052873
         * salesNine : 295638816
         * secondPrizeNumFrtn : 541
         * secondPrizeValFrtn : 3364
         * startTime : 2023-10-18 08:55:10
         * state : 开奖
         */

        @SerializedName("endTime")
        public String endTime;
        @SerializedName("firstPrizeNumFrtn")
        public int firstPrizeNumFrtn;
        @SerializedName("firstPrizeNumNine")
        public int firstPrizeNumNine;
        @SerializedName("firstPrizeValFrtn")
        public int firstPrizeValFrtn;
        @SerializedName("firstPrizeValNine")
        public int firstPrizeValNine;
        @SerializedName("issueNum")
        public int issueNum;
        @SerializedName("jackpotFrtn")
        public int jackpotFrtn;
        /**
         * The sample 602908025 fits in an int with roughly 3.5 times headroom below 2147483647.
         */
        @SerializedName("jackpotNine")
        public int jackpotNine;
        @SerializedName("prizeTime")
        public String prizeTime;
        /**
         * Is one raw string, and nothing here splits it, so parsing it is left to the caller.
         */
        @SerializedName("resultInfo")
        public String resultInfo;
        @SerializedName("salesFrtn")
        public int salesFrtn;
        @SerializedName("salesNine")
        public int salesNine;
        @SerializedName("secondPrizeNumFrtn")
        public int secondPrizeNumFrtn;
        @SerializedName("secondPrizeValFrtn")
        public int secondPrizeValFrtn;
        @SerializedName("startTime")
        public String startTime;
        /**
         * Is text here, unlike the int state of GameInfoBean.
         */
        @SerializedName("state")
        public String state;
    }
}

/*
 * Holds season statistics for the home side and the away side, which Gson fills from a JSON object
 * whose "home" and "away" keys each hold one TeamItemBean. Every field has an explicit
 * @SerializedName, so the annotation fixes the JSON key and renaming a Java field does not change
 * what is read. The classes only store data, and they implement Serializable so instances can go
 * through Java serialization.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.team;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamBean implements Serializable {
    /**
     * If the "home" key is missing or null, this field stays null, so callers must check it before
     * reading any stats.
     */
    @SerializedName(value = "home")
    public TeamItemBean home;
    @SerializedName(value = "away")
    public TeamItemBean away;

    /**
     * This is a non-static inner class, so every instance keeps a hidden reference to its
     * enclosing TeamBean, and Java serialization writes that reference too; this works only
     * because TeamBean is itself Serializable. The class is package-private, so code outside this
     * package cannot name it even though home and away are public.
     */
    class TeamItemBean implements Serializable {

        /**
         * These counts are primitives, so a key missing from the JSON leaves the value at 0 rather
         * than null, and a real zero cannot be told apart from missing data.
         */
        @SerializedName(value = "id")
        public int id;
        @SerializedName(value = "season")
        public String season;
        @SerializedName(value = "competitionName")
        public String competitionName;//联赛名称
        @SerializedName(value = "competitionId")
        public int competitionId;
        @SerializedName(value = "apps")
        public int apps;//出场次数
        @SerializedName(value = "goals")
        public int goals;//进球数
        @SerializedName(value = "assists")
        public int assists;//助攻数
        @SerializedName(value = "yelCards")
        public int yelCards;//黄牌
        @SerializedName(value = "redCards")
        public int redCards;//红牌
        /**
         * Rate and every field from possession to the end are floats, so Gson accepts both
         * fractional and whole JSON numbers for them.
         */
        @SerializedName(value = "rate")
        public float rate;//评分
        @SerializedName(value = "bigChanceCreated")
        public int bigChanceCreated;//创造重大机会
        @SerializedName(value = "bigChanceScored")
        public int bigChanceScored;//重大机会进球数
        @SerializedName(value = "bigChanceMissed")
        public int bigChanceMissed;//错失重大机会数
        @SerializedName(value = "goalsLost")
        public int goalsLost;//丢球数
        @SerializedName(value = "possession")
        public float possession;//控球率
        @SerializedName(value = "shotsConceded")
        public float shotsConceded;//被射门
        @SerializedName(value = "ballRecovery")
        public float ballRecovery;//夺回球权
        @SerializedName(value = "saves")
        public float saves;//扑球成功
        @SerializedName(value = "interceptions")
        public float offsideWon;//拦截球
        @SerializedName(value = "shots")
        public float shots;//射门
        @SerializedName(value = "offsideWon")
        public float interceptions;//造越位
        @SerializedName(value = "shotsOT")
        public float shotsOT;//射正
        @SerializedName(value = "shotsOTProp")
        public float shotsOTProp;//射正率
        @SerializedName(value = "passes")
        public float passes;//传球
        @SerializedName(value = "keyPasses")
        public float keyPasses;//关键传球
        @SerializedName(value = "passSucc")
        public float passSucc;//传球成功率
        @SerializedName(value = "dribbles")
        public float dribbles;//盘带
        @SerializedName(value = "fouls")
        public float clearances;//犯规
        @SerializedName(value = "tackles")
        public float tackles;//铲球
        @SerializedName(value = "fouled")
        public float fouled;//被犯规
        @SerializedName(value = "offsides")
        public float offsides;//越位
        @SerializedName(value = "clearances")
        public float fouls;//解围
        @SerializedName(value = "aerialWon")
        public float aerialWon;//争顶
        @SerializedName(value = "fatalError")
        public float fatalError;//致命失误
        @SerializedName(value = "seriousError")
        public float seriousError;//严重失误
        @SerializedName(value = "finalThirdPass")
        public float finalThirdPass;//前场传球
        @SerializedName(value = "midThirdPass")
        public float midThirdPass;//中场传球
        @SerializedName(value = "defensiveThirdPass")
        public float defensiveThirdPass;//后场传球
        @SerializedName(value = "finalThirdPassSucc")
        public float finalThirdPassSucc;//前场传球成功
        @SerializedName(value = "midThirdPassSucc")
        public float midThirdPassSucc;//中场传球成功
        @SerializedName(value = "defensiveThirdPassSucc")
        public float defensiveThirdPassSucc;//后场传球成功
        @SerializedName(value = "finalThirdPassAcc")
        public float finalThirdPassAcc;//前场传球准确率
        @SerializedName(value = "midThirdPassAcc")
        public float midThirdPassAcc;//中场传球准确率
        @SerializedName(value = "defensiveThirdPassAcc")
        public float defensiveThirdPassAcc;//后场传球准确率
        @SerializedName(value = "goalProp")
        public float goalProp;//进球率
    }

}

/*
 * One bill record mapped by Gson: amounts, ids, a createTime long, text fields and an optional
 * match described by BillMatchBean. The match part brings in the odds types DaXiaoOddsBean and
 * YaZhiOddsBean from another package, and Gson parses those nested objects by their own field
 * mappings.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.bill;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.DaXiaoOddsBean;
import com.velnenor.magicfootball.ui.main.YaZhiOddsBean;

import java.io.Serializable;

public class BillBean implements Serializable {
  @SerializedName("amount")
  public int amount;
  @SerializedName("bizId")
  public int bizId;
  @SerializedName("comments")
  public String comments;
  @SerializedName("createTime")
  public long createTime;
  @SerializedName("icon")
  public String icon;
  @SerializedName("id")
  public int id;
  /**
   * This is null when the record has no match object, so check it before reading any team or odds
   * data.
   */
  @SerializedName("match")
  public BillMatchBean match;

  /**
   * Holds the match part: team names and images, the game id, the guess, handicap, odds and score
   * strings, and the two nested odds objects.
   */
  public class BillMatchBean implements Serializable {
    @SerializedName("away")
    public String away;
    @SerializedName("awayImg")
    public String awayImg;
    @SerializedName("daxiaoOdds")
    public DaXiaoOddsBean daxiaoOdds;
    @SerializedName("gameId")
    public int gameId;
    @SerializedName("guess")
    public String guess;
    @SerializedName("handicap")
    public String handicap;
    @SerializedName("home")
    public String home;
    @SerializedName("homeImg")
    public String homeImg;
    @SerializedName("odds")
    public String odds;
    @SerializedName("score")
    public String score;
    @SerializedName("type")
    public String type;
    /**
     * This and daxiaoOdds are each null when their key is absent.
     */
    @SerializedName("yazhiOdds")
    public YaZhiOddsBean yazhiOdds;
  }

  /**
   * Fields declared after the inner class are still top-level BillBean fields.
   */
  @SerializedName("num")
  public int num;
  @SerializedName("reason")
  public String reason;
  @SerializedName("type")
  public String type;
  @SerializedName("userId")
  public int userId;
}

/*
 * Groups three lists of the same element type, read from the exp, gain and interest keys of one
 * JSON object. Gson fills each field from the key named in its @SerializedName. A key missing from
 * the response leaves that list null, so each list needs its own null check before use. In the
 * sample, every list entry carries an id, a title and an articles array, and the three lists
 * differ only in the topLevel value of their articles.
 */
package com.velnenor.magicfootball.ui.account.like;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes all three lists with their elements, so it fails unless both the list
 * objects and the LikeThreeBean elements are serializable.
 */
public class LikeBean implements Serializable {


    /**
     * exp : [{"id":168,"title":"欧冠","articles":[{"id":686,"title":"熊猫","type":100,"status":0,"slot":0,"result":0,"recommendStatus":1,"topLevel":"中","likeCount":0,"favoriteCount":0,"imageList":[],"totalReplyCount":12,"gameInfo":"","udtu":0,"label":[{"type":0,"tag":"近6周命中53.5%","logo":"feishuozhe.png"},{"type":0,"tag":"日内回报率1.55","logo":"feishuozhe.png"}]}]},{"id":169,"title":"法甲","articles":[{"id":687,"title":"熊猫","type":100,"status":0,"slot":0,"result":0,"recommendStatus":1,"topLevel":"中","likeCount":0,"favoriteCount":0,"imageList":[],"totalReplyCount":12,"gameInfo":"","udtu":0,"label":[{"type":0,"tag":"近6周命中53.5%","logo":"feishuozhe.png"},{"type":0,"tag":"日内回报率1.55","logo":"feishuozhe.png"}]}]}]
     * gain : [{"id":168,"title":"欧冠","articles":[{"id":686,"title":"熊猫","type":100,"status":0,"slot":0,"result":0,"recommendStatus":1,"topLevel":"高","likeCount":0,"favoriteCount":0,"imageList":[],"totalReplyCount":12,"gameInfo":"","udtu":0,"label":[{"type":0,"tag":"近6周命中53.5%","logo":"feishuozhe.png"},{"type":0,"tag":"日内回报率1.55","logo":"feishuozhe.png"}]}]},{"id":169,"title":"法甲","articles":[{"id":687,"title":"熊猫","type":100,"status":0,"slot":0,"result":0,"recommendStatus":1,"topLevel":"中","likeCount":0,"favoriteCount":0,"imageList":[],"totalReplyCount":12,"gameInfo":"","udtu":0,"label":[{"type":0,"tag":"近6周命中53.5%","logo":"feishuozhe.png"},{"type":0,"tag":"日内回报率1.55","logo":"feishuozhe.png"}]}]}]
     * interest : [{"id":168,"title":"欧冠","articles":[{"id":686,"title":"熊猫","type":100,"status":0,"slot":0,"result":0,"recommendStatus":1,"topLevel":"中","likeCount":0,"favoriteCount":0,"imageList":[],"totalReplyCount":12,"gameInfo":"","udtu":0,"label":[{"type":0,"tag":"近6周命中53.5%","logo":"feishuozhe.png"},{"type":0,"tag":"日内回报率1.55","logo":"feishuozhe.png"}]}]},{"id":169,"title":"法甲","articles":[{"id":687,"title":"熊猫","type":100,"status":0,"slot":0,"result":0,"recommendStatus":1,"topLevel":"低","likeCount":0,"favoriteCount":0,"imageList":[],"totalReplyCount":12,"gameInfo":"","udtu":0,"label":[{"type":0,"tag":"近6周命中53.5%","logo":"feishuozhe.png"},{"type":0,"tag":"日内回报率1.55","logo":"feishuozhe.png"}]}]}]
     */

    @SerializedName("exp")
    public List<LikeThreeBean> exp;
    @SerializedName("gain")
    public List<LikeThreeBean> gain;
    /**
     * Has the same element type as exp and gain, so an entry from any of the three lists exposes
     * the same fields.
     */
    @SerializedName("interest")
    public List<LikeThreeBean> interest;

}

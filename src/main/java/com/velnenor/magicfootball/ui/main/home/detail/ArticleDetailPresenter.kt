/*
 * Bridges the article detail screen to the backend. Each presenter method builds a HashMap of
 * request fields and sends it through Net.getData, with the id appended to the URL, or through
 * Net.postJson, with the map as the JSON body, then forwards the outcome to the view. Typed
 * results go through a round trip: fastjson's JSON.toJSONString turns the callback's untyped data
 * back into text, and Convert.fromJson rebuilds it as the bean named by a Gson TypeToken. Every
 * view call is guarded by a null check on mRootView, so a response that arrives with no view
 * attached is dropped. Calls are independent and need no particular order, and the presenter keeps
 * no state between requests beyond the context and view it inherits.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.home.search.NearBean
import com.velnenor.magicfootball.ui.main.mine.wallet.PayBean
import java.util.HashMap

/**
 * Declares no fields of its own. mContext and mRootView come from BaseKPresenter, and every method
 * starts a fresh request whose result reaches the view only through the ArticleDetailContract.View
 * callbacks.
 */
class ArticleDetailPresenter(context: Context) :
    BaseKPresenter<ArticleDetailContract.View>(context), ArticleDetailContract.Presenter {
    override fun getData(id: Int) {
        // Left empty because the topic id travels in the URL path instead. For id 15 the request
        // goes to topics_detail with 15 appended.
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.topics_detail + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // data arrives untyped, so it is written back to JSON text first.
                    // Convert.fromJson then reads that text as the concrete bean.
                    val s = JSON.toJSONString(data)
                    // The anonymous TypeToken subclass captures DetailBean as a reflected Type
                    // that the parse step can use.
                    val type = object : TypeToken<DetailBean>() {
                    }.type
                    val fromJson = Convert.fromJson<DetailBean>(s, type)
                    it.onDataSuccess(fromJson)
                }
            }

            // Failures leave the view untouched, so the screen gets neither data nor an onFail
            // call.
            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * Posts the filter fields as a JSON body. status is always sent as 0, while topicId, replysId
     * and order come straight from the arguments.
     */
    override fun comentList(id: Int, replysId: Int, order: Int) {
        val map = HashMap<String, Any>()
        map["topicId"] = id
        map["replysId"] = replysId
        map["status"] = 0
        map["order"] = order
        Net.postJson(mContext, UrlUtils.topics_replylist, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val s = JSON.toJSONString(data)
                    // The anonymous TypeToken subclass keeps List<CommentItemBean> intact at
                    // runtime. A plain List class would lose the element type to erasure and give
                    // untyped elements.
                    val type = object : TypeToken<List<CommentItemBean>>() {
                    }.type
                    val fromJson = Convert.fromJson<List<CommentItemBean>>(s, type)
                    it.onCommentSuccess(fromJson)
                }
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Posts a new comment or a reply to one. The body's status is fixed at 0, and the parsed
     * CommentSuccessItemBean goes to onCommendSuccess.
     */
    override fun onCommend(
        id: Int,
        status: Int,
        replyId: Int,
        parentId: Int,
        content: String
    ) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["status"] = 0
        // replyId is sent only when it is nonzero. With replyId 0 the body holds id, status,
        // parentId and content but no replyId key. With replyId 12 it also carries replyId=12.
        if (replyId != 0) {
            map["replyId"] = replyId
        }
        map["parentId"] = parentId
        map["content"] = content
        Net.postJson(mContext, UrlUtils.topics_replys, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val s = JSON.toJSONString(data)
                    val type = object : TypeToken<CommentSuccessItemBean>() {
                    }.type
                    val fromJson = Convert.fromJson<CommentSuccessItemBean>(s, type)
                    it.onCommendSuccess(fromJson)
                }
            }

            override fun onError(apiException: Throwable?) {
                // Unlike getData and comentList, a failed post here does reach the view, with an
                // empty message.
                mRootView?.onFail("")
            }
        })
    }

    /**
     * This overload passes hasLike unchanged to onLikeSuccess, so the view learns which state the
     * tap started from. The request itself does not include it.
     */
    override fun like(id: Int, type: Int, replyId: Int, hasLike: Boolean) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["type"] = type
        // replyId is added only for type 2. For type 1 the body is just id and type, and the
        // replyId argument is dropped.
        if (type == 2) {
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The server's info message text is handed over as the result, in place of parsed
                // data.
                mRootView?.onLikeSuccess(info!!, hasLike)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    /**
     * Mirrors like on the cancel endpoint, with the same type-2 rule for replyId. The view gets
     * only the message text.
     */
    override fun unlike(id: Int, type: Int, replyId: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["type"] = type
        if (type == 2) {
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes_cancel, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unLikeSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Fetches a dictionary list from dict followed by the type string. The result is parsed as
     * List<CustomBean> and delivered as the topic report reasons.
     */
    override fun getReportList(type: String) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.dict + type, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    // type1 is named so it does not clash with the enclosing method's type
                    // parameter.
                    val type1 = object : TypeToken<List<CustomBean>>() {}.type
                    val json1 = Convert.fromJson<List<CustomBean>>(json, type1)
                    it.onReportListSuccess(json1)
                }
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Hits the same dictionary URL as getReportList and differs only in the view callback. That
     * lets the view tell reply report reasons apart from topic report reasons.
     */
    override fun getReplyReportList(type: String) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.dict + type, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type1 = object : TypeToken<List<CustomBean>>() {}.type
                    val json1 = Convert.fromJson<List<CustomBean>>(json, type1)
                    it.onReplyReportListSuccess(json1)
                }
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Reports how long the topic was viewed. Both callbacks are empty, so nothing about the
     * outcome reaches the view.
     */
    override fun onMills(topicId: Int, times: Int) {
        val map = HashMap<String, Any>()
        map["topicId"] = topicId
        map["times"] = times
        Net.postJson(mContext, UrlUtils.recordingTime, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {

            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Sends topicId and replyId together in one body. The view receives only the message text from
     * info.
     */
    override fun onDelete(topicId: Int, replyId: Int) {
        val map = HashMap<String, Any>()
        map["topicId"] = topicId
        map["replyId"] = replyId
        Net.postJson(mContext, UrlUtils.topics_del, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDeleteSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Every argument is copied into the body under its own name. Nothing is checked, converted or
     * dropped before posting.
     */
    override fun onReport(
        id: Int,
        category: Int,
        reportTypeId: Int,
        reportType: String,
        reason: String
    ) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["category"] = category
        map["reportTypeId"] = reportTypeId
        map["reportType"] = reportType
        map["reason"] = reason
        Net.postJson(mContext, UrlUtils.topics_reports, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReportSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Posts a purchase of the topic. couponIds is stored in the map as the list itself, and the
     * parsed PayBean goes to onPaySuccess.
     */
    override fun onPay(topicId: Int, payType: Int, couponIds: List<Int>, isAutoFollow: Boolean) {
        val map = HashMap<String, Any>()
        map["topicId"] = topicId
        map["payType"] = payType
        map["couponIds"] = couponIds
        // The Boolean becomes an integer flag: true sends isFollow=1, and false sends isFollow=0.
        if (isAutoFollow) {
            map["isFollow"] = 1
        } else {
            map["isFollow"] = 0
        }
        Net.postJson(mContext, UrlUtils.pay_topic, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<PayBean>() {}.type
                    val json1 = Convert.fromJson<PayBean>(json, type)
                    it.onPaySuccess(json1)
                }
            }

            override fun onError(apiException: Throwable?) {
                // If the exception or its message is null, apiException?.message.toString() yields
                // the text "null", because Kotlin's toString on a null receiver returns that
                // string.
                mRootView?.onPayFail(apiException?.message.toString())
            }

        })
    }

    /**
     * Only price and couponIds go into the body. The view gets the PayViewBean built from the
     * reply.
     */
    override fun onPayView(price: Int, type: String, couponIds: List<Int>, payType: Int) {
        val map = HashMap<String, Any>()
        map["price"] = price
        map["couponIds"] = couponIds
        Net.postJson(mContext, UrlUtils.pay_view, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    // Inside this callback, this local type shadows the method's type parameter.
                    val type = object : TypeToken<PayViewBean>() {}.type
                    val json1 = Convert.fromJson<PayViewBean>(json, type)
                    it.onPayViewSuccess(json1)
                }
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * Adds the topic to favorites with a GET. Its path is topics_collect, then the id, then
     * /favorites, so for id 42 the suffix is 42/favorites.
     */
    override fun collect(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.topics_collect + id + "/favorites", map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onCollectSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    override fun uncollect(id: Int) {
        val map = HashMap<String, Any>()
        // Cancelling sends the single id under the key ids, as an Int and not as a list.
        map["ids"] = id
        Net.postJson(mContext, UrlUtils.favorites_cancel, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.unCollectSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * The caller's type string is not sent to the server. It is handed back with the parsed
     * ShareInfoBean so the view knows which share target made the request.
     */
    override fun getShareInfo(id: Int, type: String) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type1 = object : TypeToken<ShareInfoBean>() {}.type
                    val json1 = Convert.fromJson<ShareInfoBean>(json, type1)
                    it.onShareInfoSuccess(json1, type)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Tells the server that a share happened. Success is silent, while failure still calls onFail
     * with an empty message.
     */
    override fun onShareSuccess(topicId: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic_action + topicId, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {

            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Appends userId to the users_blocks URL and passes the server message to onPingBiSuccess.
     * Failure reports an empty message.
     */
    override fun onPingBi(userId: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.users_blocks + userId, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onPingBiSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Loads the list for the topic id from topics_recommendlist and parses it as
     * List<RecommendInfoBean>.
     */
    override fun getReommendList(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.topics_recommendlist + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<List<RecommendInfoBean>>() {}.type
                    val json1 = Convert.fromJson<List<RecommendInfoBean>>(json, type)
                    it.onRecommendListSuccess(json1)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Takes no arguments and sends an empty map. The parsed List<RecommendPeopleBean> goes to the
     * view, and errors are not reported.
     */
    override fun getRecommendPeople() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.user_recommend, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<List<RecommendPeopleBean>>() {}.type
                    val json1 = Convert.fromJson<List<RecommendPeopleBean>>(json, type)
                    it.onRecommendPeopleListSuccess(json1)
                }
            }
            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * Appends the id to freedom_user and returns only the message text. On failure onFail gets an
     * empty string.
     */
    override fun freedomUser(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.freedom_user + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onFreeDomUserSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail("")
                }
            }
        })
    }

    /**
     * follow, follow1 and followOne all call the same follows URL. follow returns only the
     * message, while follow1 and followOne parse FollowResultBean, and of those two only followOne
     * reports failures.
     */
    override fun follow(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onFollowSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail("")
                }
            }
        })
    }

    override fun follow1(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<FollowResultBean>() {}.type
                    val json1 = Convert.fromJson<FollowResultBean>(json, type)
                    it.onFollowSuccess1(json1)
                }
            }
            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * Posts num to the exchange endpoint. Failure goes to onPayFail instead of onFail and carries
     * the exception message, so the view can handle it like a payment error.
     */
    override fun touBi(num: Int) {
        val map = HashMap<String, Any>()
        map["num"] = num
        Net.postJson(mContext, UrlUtils.sjExchange, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onTouBiSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onPayFail(apiException?.message.toString())
                }
            }
        })
    }

    /**
     * Posts the topicId and parses the reply as a SlotBean. Failure calls onFail with an empty
     * message.
     */
    override fun slot(topicId: Int) {
        val map = HashMap<String, Any>()
        map["topicId"] = topicId
        Net.postJson(mContext, UrlUtils.slot, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<SlotBean>() {}.type
                    val json1 = Convert.fromJson<SlotBean>(json, type)
                    it.onSlotSuccess(json1)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail("")
                }
            }
        })
    }

    /**
     * Unlike onPingBi, failure here passes the exception message instead of an empty string.
     */
    override fun cancelPingBi(userId: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.users_blocks_cancel + userId, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onCancelPingBiSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail(apiException?.message.toString())
                }
            }
        })
    }

    /**
     * Takes a String id and posts it to the follow URL, which is separate from the follows URL
     * used by follow. Success goes to onFollowMatchSuccess.
     */
    override fun onFollow(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        Net.postJson(mContext, UrlUtils.follow, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onFollowMatchSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail(apiException?.message.toString())
                }
            }
        })
    }

    /**
     * Appends the id to follows_cancel and passes the message to unFollowSuccess. A failure
     * produces no view call.
     */
    override fun unfollow(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows_cancel + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.unFollowSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * Reads search_hot with an empty map and parses the reply as a single NearBean, not a list.
     */
    override fun getNearMatch() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.search_hot, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<NearBean>() {}.type
                    val json1 = Convert.fromJson<NearBean>(json, type)
                    it.onNearMatchSuccess(json1)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail("")
                }
            }
        })
    }

    /**
     * page is the only body field. The parsed List<RecommendBean> goes to onHotDataSuccess, and
     * errors are not reported to the view.
     */
    override fun getHotData(page: Int) {
        val map = HashMap<String, Any>()
        map["page"] = page
        Net.postJson(mContext, UrlUtils.hot, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<List<RecommendBean>>() {}.type
                    val json1 = Convert.fromJson<List<RecommendBean>>(json, type)
                    it.onHotDataSuccess(json1)
                }
            }
            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Sends the same request as the four-argument like. The view gets only the message, with no
     * starting state.
     */
    override fun like(id: Int, type: Int, replyId: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["type"] = type
        if (type == 2) {
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onLikeSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun followOne(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<FollowResultBean>() {}.type
                    val json1 = Convert.fromJson<FollowResultBean>(json, type)
                    it.onFollowOneSuccess(json1)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail("")
                }
            }
        })
    }

    /**
     * Sends ids exactly as the string it was given. The method does no joining or splitting of its
     * own before posting to follows_batch.
     */
    override fun followAll(ids: String) {
        val map = HashMap<String, Any>()
        map["ids"] = ids
        Net.postJson(mContext, UrlUtils.follows_batch, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    it.onFollowAllSuccess(info!!)
                }
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    it.onFail("")
                }
            }
        })
    }
}

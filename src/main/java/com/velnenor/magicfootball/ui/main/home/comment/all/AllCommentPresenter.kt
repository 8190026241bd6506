/*
 * Sends comment-thread requests for a topic's replies and passes the parsed results back to a
 * view: it loads a reply page, deletes, posts replies, likes and unlikes, fetches report-category
 * lists and submits reports. Each method builds a key/value map, sends it with Net.postJson or
 * Net.getData, and answers in a Net.Callback. The callback checks mRootView before touching it,
 * because the response may arrive after the view is gone. Where the response holds structured
 * data, it is written back to a JSON string with fastjson and then parsed into typed beans through
 * Convert with a Gson TypeToken.
 */
package com.velnenor.magicfootball.ui.main.home.comment.all

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.detail.CommentItemBean
import com.velnenor.magicfootball.ui.main.home.detail.CommentSuccessItemBean

class AllCommentPresenter(context: Context) :
    BaseKPresenter<AllCommentContract.View>(context), AllCommentContract.Presenter {
    /**
     * Requests one page of child replies under replysId and hands the parsed list to
     * onCommentSuccess.
     */
    override fun comentList(pageNo: Int, replysId: Int) {
        val map = HashMap<String, Any>()
        map["pageNo"] = pageNo
        map["replysId"] = replysId
        // The status filter is fixed at 0 for every page request; callers cannot change it.
        map["status"] = 0
        Net.postJson(mContext,
            UrlUtils.topics_childList,
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    if (mRootView != null) {
                        val json = JSON.toJSONString(data)
                        // The anonymous TypeToken subclass keeps the generic List<CommentItemBean>
                        // type, which erasure would otherwise lose when parsing.
                        val type = object : TypeToken<List<CommentItemBean?>?>() {}.type
                        val list = Convert.fromJson<List<CommentItemBean>>(json, type)
                        mRootView!!.onCommentSuccess(list)
                    }
                }

                override fun onError(apiException: Throwable?) {
                    // This is the only request here whose failure reaches the view, through
                    // onNetWorkFail.
                    mRootView?.onNetWorkFail(apiException)
                }
            })
    }

    /**
     * Sends the topic id and reply id to the delete endpoint and passes the server's info message
     * to onDeleteSuccess.
     */
    override fun onDelete(topicId: Int, replyId: Int) {
        val map = HashMap<String, Any>()
        map["topicId"] = topicId
        map["replyId"] = replyId
        Net.postJson(mContext, UrlUtils.topics_del, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onDeleteSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * Posts a reply and returns the parsed CommentSuccessItemBean to onCommendSuccess; the status
     * argument is not read, and 0 is always sent.
     */
    override fun onCommend(id: Int, status: Int, replyId: Int, parentId: Int, content: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["status"] = 0
        // A replyId of 0 counts as absent, so the key is left out of the body; a value such as 15
        // is sent as replyId=15.
        if (replyId != 0) {
            map["replyId"] = replyId
        }
        map["parentId"] = parentId
        map["content"] = content
        Net.postJson(mContext, UrlUtils.topics_replys, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<CommentSuccessItemBean?>() {}.type
                    val bean = Convert.fromJson<CommentSuccessItemBean>(json, type)
                    mRootView!!.onCommendSuccess(bean)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * Likes a target and returns the server's info message to onLikeSuccess.
     */
    override fun like(id: Int, type: Int, replyId: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["type"] = type
        // replyId is sent only when type is 2; for type 1 the body holds only id and type.
        if (type == 2) {
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onLikeSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * Mirrors like() but uses the cancel endpoint and reports through unLikeSuccess, with the same
     * rule for replyId.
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
                if (mRootView != null) {
                    mRootView!!.unLikeSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * Fetches report categories with a GET request. The URL is UrlUtils.dict with the type string
     * appended, and no query map entries are added.
     */
    override fun getReportList(type: String) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.dict + type, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val json = JSON.toJSONString(data)
                    // This local type shadows the String parameter, which has already been used to
                    // build the URL.
                    val type = object : TypeToken<List<CustomBean?>?>() {}.type
                    val list = Convert.fromJson<List<CustomBean>>(json, type)
                    mRootView!!.onReportListSuccess(list)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * Same request and parsing as getReportList; only the view callback, onReplyReportListSuccess,
     * differs.
     */
    override fun getReplyReportList(type: String) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.dict + type, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<List<CustomBean?>?>() {}.type
                    val list = Convert.fromJson<List<CustomBean>>(json, type)
                    mRootView!!.onReplyReportListSuccess(list)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * Submits a report with all five fields sent as given, then passes the server's info message
     * to onReportSuccess.
     */
    override fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["category"] = category
        map["reportTypeId"] = reportTypeId
        map["reportType"] = reportType
        map["reason"] = reason
        Net.postJson(mContext, UrlUtils.topics_reports, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onReportSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }
}

/*
 * After the editor's first ready load, clears the activity's comment-jump flag and schedules the
 * comment scroll 350 ms later, so the jump happens once.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import jp.wasabeef.richeditor.RichEditor

class ArticleAfterLoadListener(val activity: ArticleDetailActivity) : RichEditor.AfterInitialLoadListener {

    override fun onAfterInitialLoad(isReady: Boolean) {
        if (isReady && activity.scrolltocomment) {
            activity.scrolltocomment = false
            activity.handler.postDelayed(ArticleScrollRunnable(this), 350)
        }
    }
}

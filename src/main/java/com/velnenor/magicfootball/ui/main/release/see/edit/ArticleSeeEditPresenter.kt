/*
 * Binds the edit contract to BaseKPresenter and adds no behaviour of its own.
 */
package com.velnenor.magicfootball.ui.main.release.see.edit

import android.content.Context
import com.velnenor.magicfootball.base.BaseKPresenter

class ArticleSeeEditPresenter(context: Context) : BaseKPresenter<ArticleSeeEditContract.View>(context),ArticleSeeEditContract.Presenter {
}

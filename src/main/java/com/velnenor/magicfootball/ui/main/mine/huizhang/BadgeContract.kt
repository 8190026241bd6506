/*
 * Defines how the badge screen and its presenter talk: the presenter's getData(type, userId)
 * request and the view's onDataSuccess callback with a parsed BadgeBean.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

/**
 * 徽章馆
 */
public interface BadgeContract {
  interface View: IBaseView {
      /**
       * 获取列表成功
       */
      fun onDataSuccess(bean: BadgeBean)
  }

  interface Presenter: IPresenter<BadgeContract.View> {
      /**
       * 获取列表
       */
      fun getData(type: Int, userId: Int)
  }
}

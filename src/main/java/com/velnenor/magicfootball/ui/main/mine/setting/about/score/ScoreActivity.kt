/*
 * Rating screen with two choices: one opens this app's store page through MarketUtils, the other
 * opens ReportUserActivity with isfeedback set to true.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.about.score

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.info.reportuser.ReportUserActivity
import com.velnenor.magicfootball.utils.MarketUtils
import kotlinx.android.synthetic.main.activity_score.*
import org.jetbrains.anko.startActivity

class ScoreActivity : BaseKActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_score
    }

    override fun initView() {
        image_back.setOnClickListener { finish() }
        tv_title.text = "为我们评分"

        iv_good.setOnClickListener {
            MarketUtils.getTools().startMarket(this@ScoreActivity, this@ScoreActivity.packageName)
        }
        iv_bad.setOnClickListener {
            startActivity<ReportUserActivity>("isfeedback" to true)
        }

    }

    /**
     * Left empty because the screen loads no data; all of its behaviour is set up in initView.
     */
    override fun initData() {

    }

}

/*
 * Binds each LibraryContentBean to a grid cell of item_library_content, showing its logo image and
 * its nameZh text.
 */
package com.velnenor.magicfootball.ui.main.score.library

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class LibraryContentAdapter : BaseQuickAdapter<LibraryContentBean, BaseViewHolder>(R.layout.item_library_content) {

    override fun convert(holder: BaseViewHolder, item: LibraryContentBean) {
        // The logo value is handed to ImageLoader as given, with the adapter's context.
        ImageLoader.loadImage(context, holder.getView<ImageView>(R.id.image_country), item.logo)
        holder.setText(R.id.tv_text, item.nameZh)
    }
}

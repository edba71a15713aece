package app.matches

import android.text.TextUtils
import android.view.View
import app.databinding.AbstractDetailBinding
import app.image.UrlImageLoader
import com.melbedex.lovestruckpremium.data.match.NewMatchChildBean
import com.zensatia.R
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

class MatchAdapter :
    BaseItemAdapter<NewMatchChildBean, AbstractDetailBinding>(R.layout.item_new_home_match) {

    override fun convert(
        holder: BaseViewHolder<AbstractDetailBinding>,
        binding: AbstractDetailBinding,
        item: NewMatchChildBean,
        position: Int
    ) {
        // Items without target_client leave the holder showing whatever it last bound.
        val target = item.target_client ?: return

        // A null name or age becomes empty: name "Ann" with no age gives "Ann, ".
        binding.detailDateNameAge.text = StringBuilder().apply {
            append(target.first_name ?: "")
            append(", ")
            append(target.age ?: "")
        }

        // An empty job title leaves the previous text in place.
        if (!TextUtils.isEmpty(target.job_title)) {
            binding.detailDateUserJob.text = target.job_title
        }

        if (!TextUtils.isEmpty(target.university_name)) {
            binding.universityText.text = target.university_name
            binding.universityLayout.visibility = View.VISIBLE
        } else {
            binding.universityLayout.visibility = View.GONE
        }

        UrlImageLoader.loadImage(binding.thumbImage, target.photo_url)

        // A null count is treated as 0, which hides the badge.
        val messageCount = item.target_client?.receivedCount ?: 0

        binding.tvChatCount.visibility = when {
            messageCount > 0 -> View.VISIBLE
            else -> View.GONE
        }
        binding.tvChatCount.text = messageCount.toString()

        // Routes these two views to the fragment's onItemChildClick.
        holder.addOnClickListener(R.id.tvChatStatus, R.id.thumb)
    }
}

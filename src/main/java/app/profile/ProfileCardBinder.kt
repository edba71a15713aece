/*
 * Fills one profile card binding from either a Client or a match's target client: header text, the
 * university row, a row of icon-plus-text tags and a strip of photos. Both bind methods clear the
 * tag layout and the photo strip before adding to them, so binding the same binding again replaces
 * content instead of appending. Tags go in a fixed order from height to horoscope, and each is
 * skipped when its value is empty. The two paths differ in where the main image comes from and in
 * how the start-message icon is set.
 */
package app.profile

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.databinding.ProfileContentBinding
import app.image.UrlImageLoader
import com.melbedex.lovestruckpremium.data.match.MatchChildBean
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.widget.layout.UnevenLayout
import com.zensatia.R
import com.makeramen.roundedimageview.RoundedImageView
import ui.AndroidUtils

object ProfileCardBinder {

    /**
     * Inflates one tag view with no parent, so the root's layout attributes are not applied and
     * the layout supplies default params. Each call appends at the end, which is why the call
     * order sets the tag order.
     */
    private fun addTag(context: Context, iconResId: Int, text: String, layout: UnevenLayout) {
        val unitView = LayoutInflater.from(context).inflate(R.layout.profile_tag, null)
        val icon: AppCompatImageView = unitView.findViewById(R.id.icon)
        val tag: TextView = unitView.findViewById(R.id.tag)
        icon.setImageResource(iconResId)
        tag.setTextColor(AndroidUtils.getColor2(context, R.color.unable_text))
        tag.text = text
        layout.addView(unitView)
    }

    fun bindClient(binding: ProfileContentBinding, userClient: Client, position: Int) {
        val context = binding.cardLayout.context
        // Name and age are joined with a comma: "Ann" and 30 give "Ann, 30", and a null name gives
        // ", 30".
        binding.basicsTitleText.text =
            (userClient.first_name ?: "") + ", " + userClient.age.toString()
        // A null intro stays null, which the TextView shows as empty text.
        binding.nameAndAgeText.text = userClient.self_intro?.trim()
        binding.aboutMeTitleText.text = userClient.job_title ?: ""

        //工作和大学-----------------------------------
        if (!TextUtils.isEmpty(userClient.university_name)) {
            // TextUtils.isEmpty treats null and "" alike, so only a non-empty university name
            // shows this row; a name made only of spaces still shows it.
            binding.universityLayout.visibility = View.VISIBLE
            binding.introduceMeText.text = userClient.university_name ?: ""
        } else {
            binding.universityLayout.visibility = View.GONE
        }

        val layout = binding.unevenLayout
        // Tags from a previous bind are dropped first; without this, binding again would append a
        // second set.
        if (layout.childCount > 0) {
            layout.removeAllViews()
        }
        // Only a height above 0 adds a tag, and its toString is shown with no unit added.
        userClient.height.takeIf { userClient.height > 0 }?.let { //height

            addTag(
                context, R.drawable.profile_height_gold,
                userClient.height.toString(), layout
            )
        }

        // Each remaining field adds a tag only when non-empty, in the order written here.
        if (!TextUtils.isEmpty(userClient.ethnicity)) { //ethnicity
            addTag(
                context, R.drawable.profile_ethnicity_gold,
                userClient.ethnicity, layout
            )
        }
        if (!TextUtils.isEmpty(userClient.education_level)) { //education
            addTag(
                context, R.drawable.profile_education_gold,
                userClient.education_level, layout
            )
        }
        if (!TextUtils.isEmpty(userClient.annual_income)) { // annual_income
            addTag(
                context, R.drawable.profile_income_gold,
                userClient.annual_income, layout
            )
        }
        if (!TextUtils.isEmpty(userClient.relationship_status)) { //relationship_status
            addTag(
                context, R.drawable.profile_relationship_gold,
                userClient.relationship_status, layout
            )
        }

        if (!TextUtils.isEmpty(userClient.child_plans)) { //child plans
            addTag(
                context, R.drawable.profile_child_gold,
                userClient.child_plans, layout
            )
        }
        if (!TextUtils.isEmpty(userClient.religion)) { //religion
            addTag(
                context, R.drawable.profile_religion_gold,
                userClient.religion, layout
            )
        }
        if (!TextUtils.isEmpty(userClient.smoking_status)) { //Smoke
            addTag(
                context, R.drawable.profile_smoking_gold,
                userClient.smoking_status, layout
            )
        }
        if (!TextUtils.isEmpty(userClient.drinking_status)) { //drink
            addTag(
                context, R.drawable.profile_drink_gold,
                userClient.drinking_status, layout
            )
        }
        if (!TextUtils.isEmpty(userClient.horoscope)) { //horoscope
            addTag(
                context, R.drawable.ic_profile_horoscope_gold,
                userClient.horoscope, layout
            )
        }
        //渲染图片
        if (binding.imagesLayout.childCount > 0) {
            // The photo strip is cleared for the same reason as the tags.
            binding.imagesLayout.removeAllViews()
        }
        val photos = userClient.photos
        if (photos.isNotEmpty()) {
            // The first photo fills the main image, and because the loop also starts at it, it
            // appears first in the strip as well.
            UrlImageLoader.loadImage(binding.firstImage, photos.first())
            for (url in photos) {
                // Each URL gets its own inflated item; a URL that fails the prefix check still
                // adds the item but loads nothing into it.
                val view = LayoutInflater.from(context).inflate(R.layout.item_img, null)
                UrlImageLoader.loadImage(view.findViewById<RoundedImageView>(R.id.img), url)
                binding.imagesLayout.addView(view)
            }
        }
        // This path always shows the start-message icon.
        binding.ivStartMessage.visibility = View.VISIBLE
    }
    fun bindMatch(binding: ProfileContentBinding, item: MatchChildBean) {
        // Without a target client nothing is bound, so every view keeps what a previous bind left.
        val target = item.target_client ?: return
        val context = binding.cardLayout.context
        // Age is optional here: "Ann" with no age gives "Ann, ".
        binding.basicsTitleText.text = (target.first_name ?: "") + ", " + (target.age ?: "")
        binding.nameAndAgeText.text = target.self_intro?.trim()?.toString()
        binding.aboutMeTitleText.text = target.job_title ?: ""

        //工作和大学-----------------------------------
        if (!TextUtils.isEmpty(target.university_name)) {
            binding.universityLayout.visibility = View.VISIBLE
            binding.introduceMeText.text = target.university_name ?: ""
        } else {
            binding.universityLayout.visibility = View.GONE
        }

        val layout = binding.unevenLayout
        if (layout.childCount > 0) {
            layout.removeAllViews()
        }
        // A null height, or one whose toInt() is 0 or less, adds no tag; otherwise the value
        // itself, not the converted Int, is shown.
        target.height.takeIf { it != null && it.toInt() > 0 }?.let { //height

            addTag(
                context, R.drawable.profile_height_gold,
                it.toString(), layout
            )
        }

        // The text tags follow the same order and empty checks as in bindClient.
        if (!TextUtils.isEmpty(target.ethnicity)) { //ethnicity
            addTag(
                context, R.drawable.profile_ethnicity_gold,
                target.ethnicity, layout
            )
        }
        if (!TextUtils.isEmpty(target.education_level)) { //education
            addTag(
                context, R.drawable.profile_education_gold,
                target.education_level, layout
            )
        }
        if (!TextUtils.isEmpty(target.annual_income)) { // annual_income
            addTag(
                context, R.drawable.profile_income_gold,
                target.annual_income, layout
            )
        }
        if (!TextUtils.isEmpty(target.relationship_status)) { //relationship_status
            addTag(
                context, R.drawable.profile_relationship_gold,
                target.relationship_status, layout
            )
        }

        if (!TextUtils.isEmpty(target.child_plans)) { //child plans
            addTag(
                context, R.drawable.profile_child_gold,
                target.child_plans, layout
            )
        }
        if (!TextUtils.isEmpty(target.religion)) { //religion
            addTag(
                context, R.drawable.profile_religion_gold,
                target.religion, layout
            )
        }
        if (!TextUtils.isEmpty(target.smoking_status)) { //Smoke
            addTag(
                context, R.drawable.profile_smoking_gold,
                target.smoking_status, layout
            )
        }
        if (!TextUtils.isEmpty(target.drinking_status)) { //drink
            addTag(
                context, R.drawable.profile_drink_gold,
                target.drinking_status, layout
            )
        }
        if (!TextUtils.isEmpty(target.horoscope)) { //horoscope
            addTag(
                context, R.drawable.ic_profile_horoscope_gold,
                target.horoscope, layout
            )
        }
        //渲染图片
        if (binding.imagesLayout.childCount > 0) {
            // Cleared before the photos below are added, as in bindClient.
            binding.imagesLayout.removeAllViews()
        }
        // Unlike bindClient, this path does not set the icon's visibility. Its selected state
        // marks whether any messages exist, with a null intro or null total counting as 0.
        binding.ivStartMessage.setSelected((item.intro?.msg_total ?: 0) > 0)
        val one = target.primary_photo
        // A null primary photo becomes "", which fails the prefix check, so the main image is not
        // reloaded and keeps its previous content.
        UrlImageLoader.loadImage(binding.firstImage, one ?: "")
        val photos = target.photos
        // Here the strip holds only the photos list; the primary photo is not added to it.
        if (photos.isNotEmpty()) {
            for (url in photos) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_img, null)
                UrlImageLoader.loadImage(view.findViewById<RoundedImageView>(R.id.img), url)
                binding.imagesLayout.addView(view)
            }
        }
    }
}

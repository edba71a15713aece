/*
 * Shows a centered account dialog whose buttons forward to a listener the caller supplies.
 * Construction inflates the layout, then sizes and shows the window through DialogPositioner, then
 * wires the clicks. updateTexts later swaps the texts and the visibility of the secondary button,
 * based on a mode number and an active flag. The binding is nullable, so every view access is
 * null-safe and does nothing if inflation returned null.
 */
package dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.common.show
import app.databinding.TextViewsBaseBinding
import com.zensatia.R
import ui.setDebouncedClickListener

class AccountStatusDialog(context: Context, private val hintCallback: AccountActionListener) : BaseDialog(context) {
    interface AccountActionListener {
        fun onConfirm()
        fun onCancel()
    }
    /**
     * Every view access below goes through this nullable binding with safe calls.
     */
    private val binding: TextViewsBaseBinding? = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_account_active, null, false)
    init {
        // Width 0.8 is a fraction of the screen width and height 0 means WRAP_CONTENT; this call
        // also shows the dialog, so constructing it displays it.
        DialogPositioner.applyWindowLayout(this, binding?.root, 0.8F, 0.0F, Gravity.CENTER)
        bindClickListeners()
    }

    /**
     * Only tvCancel dismisses here; the other two buttons just notify the listener and leave
     * dismissal to it.
     */
    fun bindClickListeners() {
        binding?.tvCancelDelete?.setDebouncedClickListener {hintCallback.onCancel() }
        binding?.tvPauseAccount?.setDebouncedClickListener {  hintCallback.onConfirm() }
        binding?.tvCancel?.setDebouncedClickListener { dismiss()  }
    }


    /**
     * With isActive, mode -1 gives the delete prompt and any other mode the pause prompt with
     * delete as the secondary button; without it, mode 1 gives the pause confirmation and anything
     * else the unpause prompt.
     */
    fun updateTexts(mode: Int, isActive: Boolean) {
        if (isActive) {
            if (mode == -1) {
                // 删除模式
                binding?.tvContent?.text = context.getString(R.string.are_you_sure_you_want_to_delete_your_account)
                binding?.tvDeleteTips?.text = context.getString(R.string.your_user_delete_accout)
                binding?.tvPauseAccount?.text = context.getString(R.string.delete_my_account)
                // Nothing in this class hides tvTitle again, so after one delete-mode call it
                // stays visible for later calls.
                binding?.tvTitle?.show()
                binding?.tvCancelDelete?.text = context.getString(R.string.cancel)
                binding?.tvCancelDelete?.visibility = View.GONE

            } else {
                // 暂停模式
                binding?.tvContent?.text = context.getString(R.string.pause_your_account)
                binding?.tvDeleteTips?.text = context.getString(R.string.if_you_would_like_to_keep_your_account_but_not_receive_any_more_new_matches_you_can_pause_your_account_instead)
                binding?.tvPauseAccount?.text = context.getString(R.string.pause_my_account)
                binding?.tvCancelDelete?.text = context.getString(R.string.delete_my_account)
                binding?.tvCancelDelete?.visibility = View.VISIBLE
            }
        } else {
            if (mode == 1){
                // 暂停操作
                binding?.tvContent?.text = context.getString(R.string.are_you_sure_you_want_to_pause_your_account)
                binding?.tvDeleteTips?.text = context.getString(R.string.if_you_pause_you_won_t_receive_any_more_matches_you_will_still_be_able_to_chat_with_your_existing_matches)
                binding?.tvPauseAccount?.text = context.getString(R.string.pause_my_account)
            } else{
                // 取消暂停操作
                binding?.tvContent?.text = context.getString(R.string.unpause_my_account)
                binding?.tvDeleteTips?.text = context.getString(R.string.you_will_start_receiving_new_matches_again)
                binding?.tvPauseAccount?.text = context.getString(R.string.unpause_my_account)
            }
            // Both inactive branches hide the secondary button, so only the active pause prompt
            // shows it.
            binding?.tvCancelDelete?.visibility = View.GONE

        }
    }
}

/*
 * Bottom-anchored dialog for typing a message to one client. bind() stores the client, clears the
 * input, loads the photo and sets a formatted title. Typing switches the send button's enabled
 * state and background. Send dismisses the dialog and passes the typed text and the stored client
 * to confirmCallback.
 */
package app.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.melbedex.lovestruckpremium.data.match.MatchChildBean
import com.zensatia.R
import app.databinding.InputBaseBinding
import dialog.BaseDialog
import dialog.DialogPositioner
import app.image.UrlImageLoader
import ui.SimpleTextWatcher
import ui.setDebouncedClickListener

class SendMessageDialog(
    private val mContext: Context, private val confirmCallback: (
        String, MatchChildBean.TargetClientBean?
    ) -> Unit,
) : BaseDialog(mContext) {
    private val binding: InputBaseBinding = DataBindingUtil.inflate<InputBaseBinding>(
        LayoutInflater.from(context), R.layout.dialog_send_message, null, false
    )
    private var selectedClient: MatchChildBean.TargetClientBean? = null

    init {
        // Width and height fractions of 1 with bottom gravity make the content span the window and
        // sit along the bottom of the screen.
        DialogPositioner.applyWindowLayout(
            this, binding.root, 1F, 1F, Gravity.BOTTOM
        )
        bindListeners()
    }

    private fun bindListeners() {
        binding.titleBar.setLeftClickListener {
            close()
        }
        binding.btnSend.setDebouncedClickListener {
            dismiss()
            confirmCallback(binding.input.text.toString(), selectedClient)
        }

        binding.input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Empty input both disables the button and turns it grey; any text enables it and
                // switches it to the red background.
                binding.btnSend.isEnabled = s.isNotEmpty()
                if (s.isNotEmpty()){
                    binding.btnSend.setBackgroundResource(R.drawable.bg_red_360corner)
                }else{
                    binding.btnSend.setBackgroundResource(R.drawable.bg_gray_7e7e7e_r100)
                }
            }
        })
    }

    fun bind(client: MatchChildBean.TargetClientBean?) {
        selectedClient = client
        binding.input.text.clear()
        UrlImageLoader.loadImage(binding.avatar, client?.primary_photo ?: "")
        // The first name is wrapped in bold HTML, put into the string resource and parsed with
        // Html.fromHtml; a null client gives an empty name.
        binding.titleBar.getTvTitle()?.text = Html.fromHtml(
            String.format(
                mContext.resources.getString(R.string.start_date_with),
                "<b><font>${client?.first_name ?: ""}</font></b>",
            )
        )
    }
}

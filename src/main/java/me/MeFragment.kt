/*
 * Shows the member's profile screen: id, name and age, avatar, membership description, and either
 * a call-back section or a perk carousel. Client data arrives from the shared user LiveData, from
 * the view model's cached client at start-up, and from CALL_ME bus events, and every path ends in
 * bindClientInfo and then bindClient. bindClient clears and refills carouselItems, and the
 * carousel's view listener reads that list by position. isResumed, set by onStartView and
 * onStopView, decides whether a rebind also repaints the background.
 */
package me

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.databinding.ProfileBaseBinding
import app.image.UrlImageLoader
import app.onboarding2.OnboardingStep
import app.onboarding2.OnboardingSteps
import base.BaseFragment
import com.zensatia.R
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.response.ClientMe
import com.melbedex.lovestruckpremium.v5.onboarding.flowPaid.FlowPaidActivity
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity
import com.melbedex.lovestruckpremium.v5.profile.ProfileEditNewActivity
import com.melbedex.lovestruckpremium.v5.setting.SettingsActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import eventbus.BusEvent
import eventbus.EventBus
import membership.CarouselItem
import membership.MembershipLevel
import ui.setDebouncedClickListener

class MeFragment : BaseFragment<ProfileBaseBinding>() {

    /**
     * Backing data for the carousel pages; updateCarouselVisibility sets pageCount to its size.
     */
    private val carouselItems = ArrayList<CarouselItem>()
    /**
     * Starts true so a bind that happens before the first onStartView still repaints the
     * background.
     */
    private var isResumed = true

    override fun getLayoutId(): Int {
        return R.layout.frag_me_new
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupListeners()
        observeUser()
    }

    private fun setupListeners() {
        // Default light status bar; updateBackground may switch it to the dark colour for levels
        // in the SILVER range.
        setStatusBarColor(R.color.button_next_enable_bg, true);
        binding.footerLayout.setOnClickListener { v: View -> openSettings(v) }
        binding.firstRow.setOnClickListener { v: View -> openProfileEdit(v) }
        binding.profileAvatar.setOnClickListener { v: View -> openFirstPhotoFlow(v) }

        // Pages are built on demand, so each page shows whatever carouselItems holds when the
        // carousel asks for it.
        binding.carouselView.setViewListener { position: Int -> carouselViewAt(position) }
    }

    private fun carouselViewAt(position: Int): View {
        return createCarouselItemView(position)
    }

    private fun openSettings(v: View) {
        startActivity(Intent(hostActivity!!, SettingsActivity::class.java));
    }

    private fun openProfileEdit(v: View) {
        startActivity(Intent(hostActivity!!, ProfileEditNewActivity::class.java));
    }

    private fun openFirstPhotoFlow(v: View) {
        FlowPaidActivity.start(hostActivity, OnboardingStep.FIRST_PHOTO, true);
    }

    private fun observeUser() {
        val userLiveData = UserViewModel.getInstance().getMeLiveData()
        // Tied to the view lifecycle, so updates stop once the view is destroyed and never reach a
        // stale binding.
        userLiveData.observe(this.viewLifecycleOwner) { me: ClientMe? ->
            val client = me?.client
            if (me == null || client == null) return@observe  // 避免空数据

            refreshWithClient(client)
        }

        // 初次加载兜底
        loadClientData()

        // 订阅更新事件
        EventBus.instance.subscribe2(this.viewLifecycleOwner) { event: BusEvent ->
            if (event.action == "CALL_ME") {
                // Ignores the event payload and rebinds from the view model's cached client; does
                // nothing when that is null.
                val c = UserViewModel.getInstance().client
                    ?: return@subscribe2
                refreshWithClient(c)
            }
        }
    }

    override fun onStartView() {
        super.onStartView()
        // Repaints on every start because bindClient skips the background while the fragment is
        // stopped.
        updateBackground()
        isResumed = true
    }

    override fun onStopView() {
        super.onStopView()
        isResumed = false
    }

    /**
     * Binds a cached client at once; otherwise it only calls fetchMeOnce and binds nothing here.
     */
    private fun loadClientData() {
        val client = UserViewModel.getInstance().client
        if (client == null) {
            UserViewModel.getInstance().fetchMeOnce()
        } else {
            bindClientInfo(client)
        }
    }

    private fun bindClientInfo(client: Client) {
        val memberId = client.client_id
        val memberIdLabel = getString(R.string.namememberId) + ": " + memberId
        binding.editButton.setText(memberIdLabel)

        val age = client.age
        // An age of 0 or below counts as unknown: age 29 gives the first name followed by ", 29",
        // while age 0 gives the first name alone.
        val namedAge =
            if (age > 0) (client.first_name + ", " + age) else client.first_name
        binding.nameText.setText(namedAge)

        // Loads the avatar only for a value UrlImageLoader accepts as an image URL; otherwise the
        // tag text is shown and the current avatar image is not cleared.
        val hasPhoto = UrlImageLoader.isImageUrl(client.primary_photo)
        if (hasPhoto) {
            UrlImageLoader.loadImage(binding.profileAvatar, client.primary_photo)
            binding.tagText.visibility = View.GONE
        } else {
            binding.tagText.visibility = View.VISIBLE
        }

        bindClient(client)
    }

    private fun refreshWithClient(client: Client) {
        bindClientInfo(client)
    }

    private fun bindClient(client: Client) {
        if (isResumed) {
            updateBackground()
        }

        // Stops and empties the list before refilling it, so repeated binds do not append the same
        // perks again.
        if (!carouselItems.isEmpty()) {
            binding.carouselView.stopCarousel()
            carouselItems.clear()
        }


        // Falls back to empty text when the client has no current membership level.
        binding.statusText.setText(
            client.cur_membership_level?.getDescription() ?: ""
        )


        // Only a value of exactly 1 shows the call-back section and hides the carousel row; any
        // other value shows the perks for the client's membership level.
        if (client.show_dia_call_back_section == 1) {
            binding.container.setVisibility(View.VISIBLE)
            binding.secondRow.visibility = View.GONE

            binding.bioText.setText(if (client.phone_number != null) client.phone_number else "")

            binding.titleText.setText(
                client.booking?.date_format_long ?: ""
            )

            binding.infoText.setText(
                if (client.store != null && client.store.phone_number != null)
                    client.store.phone_number
                else
                    ""
            )
        } else {
            binding.container.setVisibility(View.GONE)

            val steps = OnboardingSteps.getPerksForStage(client.membership_level_id)

            if (!steps.isEmpty()) {
                carouselItems.addAll(steps)
            }
            // Called even when no perks were added, so the row is hidden and the carousel stopped.
            updateCarouselVisibility()
        }
    }

    private fun updateBackground() {
        val i = UserViewModel.getInstance().member_level_id
        // Levels from SILVER's id up to 10 get the dark status bar and matchmaking background; for
        // example 11, or anything below SILVER's id, gets the default look.
        if (MembershipLevel.SILVER.getId() <= i && i < 11) {
            setStatusBarColor(R.color.gray_1d1d1d, false)
            binding.rootLayout.setBackgroundResource(R.drawable.bg_my_top_matchmaking)
        } else {
            setStatusBarColor(R.color.button_next_enable_bg, true)
            binding.rootLayout.setBackgroundResource(R.drawable.bg_my_top_start)
        }
    }


    private fun updateCarouselVisibility() {
        if (!carouselItems.isEmpty()) {
            binding.secondRow.visibility = View.VISIBLE
            binding.carouselView.pageCount = carouselItems.size
            binding.carouselView.slideInterval = 2000
            binding.carouselView.playCarousel()
        } else {
            binding.secondRow.visibility = View.GONE
            binding.carouselView.stopCarousel()
        }
    }

    // === Carousel View ===
    private fun createCarouselItemView(position: Int): View {
        val host = hostActivity!!
        // Inflates a fresh page on every call, with no parent view.
        val view = host.layoutInflater.inflate(R.layout.item_new_mecarousel, null)
        val img = view.findViewById<ImageView>(R.id.item_carousel_img)
        val tv1 = view.findViewById<TextView>(R.id.item_carousel_tip1)
        val tv2 = view.findViewById<TextView>(R.id.item_carousel_tip2)
        val btnGetPlus = view.findViewById<TextView>(R.id.btnGetPlus)

        // The buy button is wired on every page, including pages for positions outside the list.
        btnGetPlus!!.setDebouncedClickListener { v ->
            PaymentV6Activity.start(hostActivity)
        }

        // An out-of-range position returns the page with its layout defaults instead of throwing.
        if (position >= 0 && position < carouselItems.size) {
            val item = carouselItems[position]
            img.setImageResource(item.getImageResId())
            tv1.setText(getString(item.getTip1ResId()))
            tv2.setText(getString(item.getTip2ResId()))
        }
        return view
    }
}

/*
 * Shows a web lead page built from the signed-in client's profile and the current app language.
 * The URL loads at most once per fragment instance: isUrlLoaded is set in loadLeadPage and checked
 * by onStartView, onResume and the me-data observer, so whichever first sees a non-null client
 * does the load. The WebView gets geolocation and a JS bridge at setup and is detached and
 * destroyed in onDestroy.
 */
package app.webpage

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import app.bridge.JsBridge
import app.common.AppLogger
import app.databinding.BaseWebViewBinding
import base.AppLanguage
import base.BaseFragment
import base.LanguageManager
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R

class WebFragment : BaseFragment<BaseWebViewBinding>() {
    /**
     * Set before loadUrl and never reset, so a failed load is not retried by later lifecycle
     * calls.
     */
    private var isUrlLoaded = false

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun initView(savedInstanceState: Bundle?) {
        configureWebView()
        observeClient()
    }

    override fun onStartView() {
        super.onStartView()
        if (!isUrlLoaded) {
            loadCurrentClient()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWebView()
    }

    override fun onResume() {
        super.onResume()
        if (!isUrlLoaded) {
            loadCurrentClient()
        }
    }

    private fun releaseWebView() {
        val parent = binding.webView.parent
        // destroy() comes last because the WebView must not be used after it.
        if (parent != null) (parent as ViewGroup).removeView(binding.webView)
        binding.webView.stopLoading()
        binding.webView.settings.javaScriptEnabled = false
        binding.webView.clearHistory()
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    private fun loadCurrentClient() {
        val client = UserViewModel.getInstance().client ?: return
        loadLeadPage(client)
    }

    private fun loadLeadPage(client: Client) {
        isUrlLoaded = true
        val firstName = client.first_name ?: ""
        val phone = client.phone_number
        val countryPhoneCode = client.country_phone_code
        // Example: code 852 and phone 12345678 give "+852 12345678"; a null code gives "+
        // 12345678".
        val mobile = "+${countryPhoneCode ?: ""} $phone"

        val currentLanguage = LanguageManager.getCurrentLanguage(hostActivity)
        var region = client.city?.city_url ?: ""
        // Hong Kong Chinese and Thai override the city; any other language uses the client's
        // city_url, or an empty segment when there is none.
        region = when (currentLanguage) {
            AppLanguage.CHINESE_HK -> "hong-kong"
            AppLanguage.THAILAND -> "thailand"
            else -> region
        }

        // Uri.encode escapes the plus and the space in mobile.
        val url = "https://www.datingapp.example/${region}/${currentLanguage.languageTag}/lead-success/?first_name=${Uri.encode(firstName)}&mobile=${Uri.encode(mobile)}&ref=android"
        AppLogger.error("免费用户访问CB地址：$url")
        binding.webView.loadUrl(url)
    }

    private fun observeClient() {
        // Tries the current client at once; the observer below covers a client that arrives later.
        loadCurrentClient()
        val meLiveData = UserViewModel.getInstance().getMeLiveData()
        meLiveData.observe(viewLifecycleOwner) {
            val client = it?.client
            if (!isUrlLoaded && client != null) {
                loadLeadPage(client)
            }
        }
    }

    private fun configureWebView() {
        binding.webView.setGeolocationEnabled(true)
        binding.webView.addJavascriptInterface(JsBridge(hostActivity), "Bridge")
    }
}

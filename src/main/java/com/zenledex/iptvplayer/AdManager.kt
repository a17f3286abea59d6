/*
 * Turns a nullable AdConfig into on-screen ad behaviour. setupBanner either fills a container view
 * or hides it, and showInterstitial acts only when an interstitial unit id is present. Both treat
 * a null or disabled config as no ad at all.
 */
package com.zenledex.iptvplayer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast

class AdManager(private val context: Context) {

    fun setupBanner(adContainer: ViewGroup, config: AdConfig?) {
        if (config == null || !config.enabled) {
            adContainer.visibility = View.GONE
            return
        }

        adContainer.visibility = View.VISIBLE
        // Clears earlier content so that repeated calls replace the banner rather than stack it;
        // an ad_type other than the two handled, or "custom" with no HTML, leaves the container
        // visible but empty.
        adContainer.removeAllViews()

        when (config.adType) {
            "custom" -> {
                if (!config.customHtml.isNullOrEmpty()) {
                    val webView = WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        settings.javaScriptEnabled = true
                        // With a null base URL, the HTML is passed as text/html in UTF-8 and
                        // rendered in place with scripts enabled.
                        loadDataWithBaseURL(null, config.customHtml, "text/html", "UTF-8", null)
                    }
                    adContainer.addView(webView)
                    Toast.makeText(context, "Custom HTML Ad Active", Toast.LENGTH_SHORT).show()
                }
            }
            "admob" -> {
                // Placeholder: only reports that a banner unit id is configured
                if (!config.bannerUnitId.isNullOrEmpty()) {
                    Toast.makeText(context, "AdMob Banner Active (Stub)", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun showInterstitial(config: AdConfig?) {
        if (config == null || !config.enabled) return
        if (!config.interstitialUnitId.isNullOrEmpty()) {
            Toast.makeText(context, "Interstitial Ad Triggered (Remote)", Toast.LENGTH_SHORT).show()
        }
    }
}

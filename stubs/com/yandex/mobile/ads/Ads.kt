// Stand-in for the Yandex Mobile Ads 2.x API, which no registry here serves: only the members this
// app calls, no network. A banner keeps its block id and request; an interstitial counts as
// loaded once loadAd was called, and show() uses it up.
package com.yandex.mobile.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

enum class AdSize { BANNER_320x50 }

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var blockId: String? = null
    var request: AdRequest? = null
        private set

    /**
     * Ignored here; the real SDK sizes the banner.
     */
    fun setAdSize(adSize: AdSize) {}

    fun loadAd(request: AdRequest) {
        this.request = request
    }
}

class InterstitialAd(context: Context) {
    var blockId: String? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        isLoaded = false
    }
}

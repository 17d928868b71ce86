// Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls,
// no network. A banner keeps the request it was given; an interstitial counts as loaded once
// loadAd was called, and show() uses it up.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var request: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) {
        this.request = request
    }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var isLoaded = false
        private set

    /**
     * Loaded at once; the real SDK loads asynchronously.
     */
    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        isLoaded = false
    }
}

object MobileAds {
    fun initialize(context: Context, appId: String) {}
}

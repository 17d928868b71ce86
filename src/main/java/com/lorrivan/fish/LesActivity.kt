/*
 * Shows one lesson as a series of drawable images that the user steps through with buttons or
 * horizontal swipes, with a step counter and a finish button on the last step. onCreate reads the
 * lesson number and step count from the launching intent, resolves each step's drawable id, and
 * sets up banner and interstitial ads according to the top-level adsRegion and adsCounter values.
 * nextImage, prewImage and startImage each change currentItem and then call insSteps, so the
 * counter and buttons always match the image shown. Leaving through btBack or the back key calls
 * myInterstitial first.
 */
package com.lorrivan.fish

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.yandex.mobile.ads.AdRequest
import com.yandex.mobile.ads.AdSize

import kotlinx.android.synthetic.main.activity_les.*

class LesActivity : AppCompatActivity(), GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    // Number of steps in the lesson, taken from the "lesCnt" extra. It sizes imageIds and is the
    // total shown in the counter.
    internal var arrSize = 0
    // Starts empty because arrSize is still 0 here; onCreate replaces it once the real count is
    // known.
    internal var imageIds = IntArray(arrSize)
    // Zero-based index into imageIds. The navigation methods wrap it so it stays within 0 until
    // imageIds.size.
    internal var currentItem = 0
    lateinit var mAdView: AdView
    // Set only when adsCounter is 0 in onCreate; myInterstitial reads these only under that same
    // check.
    private lateinit var mInterstitialAd: InterstitialAd
    lateinit var yAdView: com.yandex.mobile.ads.AdView
    private lateinit var yInterstitialAd: com.yandex.mobile.ads.InterstitialAd

    lateinit var mGestureDetector: GestureDetector
    lateinit var imageSwitcher: ImageSwitcher
    lateinit var yAdRequest: AdRequest
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_les)

        // adsRegion picks the ad network: 1 loads the Google banner and 2 loads the Yandex banner.
        if (adsRegion == 1) { //Google
            adView.visibility = View.VISIBLE
            mAdView = findViewById(R.id.adView)
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            // An interstitial is prepared only if none has been shown yet, because myInterstitial
            // sets adsCounter to 1 after a show.
            if (adsCounter == 0) {
                MobileAds.initialize(this@LesActivity, getString(R.string.ads_id))
                mInterstitialAd = InterstitialAd(this)
                mInterstitialAd.adUnitId = getString(R.string.ads_interstitial)
                mInterstitialAd.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
            }
        }
        if (adsRegion == 2) {  //yandex
            banner_view.visibility = View.VISIBLE
            yAdView = findViewById(R.id.banner_view)
            yAdView.blockId = getString(R.string.ya_banner)
            yAdView.setAdSize(AdSize.BANNER_320x50)
            yAdRequest = AdRequest.Builder().build()
            yAdView.loadAd(yAdRequest)
            if (adsCounter == 0) {
                yInterstitialAd = com.yandex.mobile.ads.InterstitialAd(this)
                yInterstitialAd.blockId = getString(R.string.ya_interstitial)
                yInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

        if (SHOW_VIDEO == 1) {
            val lesVideo = findViewById<ImageButton>(R.id.btLesVideo)
            lesVideo.visibility = View.VISIBLE
        }
        mGestureDetector = GestureDetector(this, this)
        // If the extra is missing, the count is 0.
        arrSize = intent.getIntExtra("lesCnt", 0)
        imageIds = IntArray(arrSize)
        // The incoming lesNum is zero-based. Adding 1 gives the number used in resource names, so
        // an extra of 2 becomes "3".
        val lesNum = (intent.getIntExtra("lesNum", 0) + 1).toString()

        // This shows "1 / arrSize" before any image is loaded. It relies on arrSize having been
        // read just above.
        insSteps(0)

        // Lesson images are named z_les<lesson>_<step>, steps starting at 1
        var ix = 1
        for (i in 0 until arrSize) {
            // With lesNum "3", i = 0 resolves z_les3_1. getIdentifier returns 0 when no such
            // drawable exists.
            imageIds[i] = resources.getIdentifier("z_les" + lesNum + "_" + ix, "drawable", packageName)
            ix++
        }
        try {
            imageSwitcher = findViewById(R.id.imageSwitcher)
            // The switcher calls this factory to build its image views. Each new view starts with
            // the image at currentItem.
            imageSwitcher.setFactory {
                val myImageView = ImageView(applicationContext)
                myImageView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                myImageView.setImageResource(imageIds[currentItem])
                myImageView
            }
        } catch (ignored: Exception) {
        }
        val btLesVideo =  findViewById<ImageButton>(R.id.btLesVideo)
        btLesVideo.setOnClickListener {
            val goVideo = Intent(this@LesActivity, VideoActivity::class.java)
            // The one-based number is sent, so VideoActivity gets lesNum + 1 rather than the
            // zero-based value this activity received.
            goVideo.putExtra("lesNum", lesNum.toInt())
            startActivity(goVideo)
        }
        findViewById<View>(R.id.btLesRight).setOnClickListener { nextImage() }
        findViewById<View>(R.id.btLesLeft).setOnClickListener { prewImage() }
        findViewById<View>(R.id.btLesReload).setOnClickListener { startImage() }
        findViewById<View>(R.id.btFinisStar).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            startActivity(intent)
        }
        // Does the same as onBackPressed: it offers the interstitial first, then finishes through
        // the superclass.
        findViewById<View>(R.id.btBack).setOnClickListener {
            myInterstitial()
            super.onBackPressed()
        }

        findViewById<View>(R.id.btShare).setOnClickListener {
            val shareBody = getString(R.string.share_text)+ "\nhttps://play.google.com/store/apps/details?id=$packageName"
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            sharingIntent.type = "text/plain"
            startActivity(sharingIntent)
        }
    }

    // Shows a loaded interstitial for the active network and then sets adsCounter to 1, so later
    // calls skip showing. Nothing is shown if the ad has not finished loading.
    fun myInterstitial() {
        if (adsCounter == 0) {
            if (adsRegion == 1) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                    adsCounter = 1
                }
            }
            if (adsRegion == 2) {
                if (yInterstitialAd.isLoaded) {
                    yInterstitialAd.show()
                    adsCounter = 1
                }
            }
        }
    }

    override fun onBackPressed() {
        myInterstitial()
        super.onBackPressed()
    }

    fun nextImage() {
        // The false arguments make both images slide leftward, which suits moving forward.
        imageSwitcher.outAnimation = AnimationUtils.makeOutAnimation(this, false)
        imageSwitcher.inAnimation = AnimationUtils.makeInAnimation(this, false)
        // Wraps from the last step to the first. With 5 images, index 4 becomes 5 and then 0. The
        // right button is hidden on the last step, but a swipe still reaches this wrap.
        currentItem++
        if (currentItem == imageIds.size) currentItem = 0
        imageSwitcher.setImageResource(imageIds[currentItem])
        insSteps(currentItem)
    }

    fun prewImage() {
        imageSwitcher.outAnimation = AnimationUtils.makeOutAnimation(this, true)
        imageSwitcher.inAnimation = AnimationUtils.makeInAnimation(this, true)
        // Wraps from the first step to the last. With 5 images, index 0 becomes -1 and then 4.
        currentItem--
        if (currentItem < 0) currentItem = imageIds.size - 1
        imageSwitcher.setImageResource(imageIds[currentItem])
        insSteps(currentItem)
    }

    fun startImage() {
        currentItem = 0
        imageSwitcher.setImageResource(imageIds[currentItem])
        insSteps(currentItem)
    }

    // Takes a zero-based step. With arrSize 5 and stp 4, it shows "5" and " / 5", makes the finish
    // star visible and hides the right button. Any other step reverses those two visibilities.
    fun insSteps(stp: Int) {
        val step = stp + 1
        val textCount1 = findViewById<TextView>(R.id.textCount1)
        textCount1.text = step.toString()
        val textCount2 = findViewById<TextView>(R.id.textCount2)
        textCount2.text = " / $arrSize"
        if (step == arrSize) {
            val btFinishStar = findViewById<ImageButton>(R.id.btFinisStar)
            btFinishStar.visibility = View.VISIBLE
            val btLesRight = findViewById<ImageButton>(R.id.btLesRight)
            btLesRight.visibility = View.GONE
        } else {
            val btFinishStar = findViewById<ImageButton>(R.id.btFinisStar)
            btFinishStar.visibility = View.GONE
            val btLesRight = findViewById<ImageButton>(R.id.btLesRight)
            btLesRight.visibility = View.VISIBLE
        }
    }

    // Every touch goes to the gesture detector first, which calls onFling. The return value still
    // comes from the superclass.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mGestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    // A fling is ignored if its vertical travel exceeds 250 px. Otherwise it needs more than 120
    // px of horizontal travel and a horizontal speed above 100. Moving right to left goes to the
    // next step and left to right to the previous one. Null events throw at the !! operator, the
    // exception is caught, and the method still returns true.
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        try {
            if (Math.abs(e1!!.y - e2!!.y) > 250) return false
            if (e1.x - e2.x > 120 && Math.abs(velocityX) > 100) {
                nextImage()
            } else if (e2.x - e1.x > 120 && Math.abs(velocityX) > 100) {
                prewImage()
            }
        } catch (ignored: Exception) {
        }
        return true
    }

    // These remaining listener callbacks only consume their events and take no action.
    override fun onDoubleTap(e: MotionEvent?): Boolean {
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent?) {}
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent?) {}
}

/*
 * Shows a preview of the lesson chosen by the "lesNum" extra: a preview image, its step count from
 * the les_cnt array, and a Play button that passes both to LesActivity. One banner is revealed and
 * loaded depending on adsRegion. Toolbar buttons open AppsActivity, the store page or a share
 * chooser, or go back.
 */
package com.lorrivan.fish

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdView
import com.yandex.mobile.ads.AdRequest
import com.yandex.mobile.ads.AdSize

class PreviewActivity : AppCompatActivity() {

    lateinit var mAdView : AdView
    lateinit var yAdView: com.yandex.mobile.ads.AdView
    lateinit var yAdRequest: AdRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        // The two checks are independent: value 1 loads only the Google banner, value 2 only the
        // Yandex one, and any other value loads neither.
        if (adsRegion == 1) {
            val adView = findViewById<AdView>(R.id.adView)
            adView.visibility = View.VISIBLE

            mAdView = findViewById(com.neoxonika.vehicles.R.id.adView)
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
        if (adsRegion == 2) {
            val yAdV = findViewById<com.yandex.mobile.ads.AdView>(R.id.banner_view)
            yAdV.visibility = View.VISIBLE

            // Block id and size are set before loadAd is called.
            yAdView = findViewById(com.neoxonika.vehicles.R.id.banner_view)
            yAdView.blockId = getString(R.string.ya_banner)
            yAdView.setAdSize(AdSize.BANNER_320x50)
            yAdRequest = com.yandex.mobile.ads.AdRequest.Builder().build()
            yAdView.loadAd(yAdRequest)
        }

        // Defaults to 0 when the extra is missing; it indexes les_cnt directly, so it must be
        // below that array's length.
        var lesNum = intent.getIntExtra("lesNum", 0)

        val imgPrev = findViewById<ImageView>(R.id.imgPrev)
        // Drawables are looked up by name and numbered from 1, so lesson 0 shows z_prev1 and
        // lesson 4 shows z_prev5.
        imgPrev.setImageResource(resources.getIdentifier("z_prev${lesNum+1}", "drawable", packageName))

        val lesCnt_arr = resources.getStringArray(R.array.les_cnt)

        val txtSteps = findViewById<TextView>(R.id.txtSteps)
        txtSteps.setText(getString(R.string.txt_steps) + " ")

        val txtCnt = findViewById<TextView>(R.id.txtCnt)
        txtCnt.setText(lesCnt_arr[lesNum]  )

        findViewById<Button>(R.id.buttonPlay).setOnClickListener {
            val intent = Intent(this, LesActivity::class.java)
            // The les_cnt entry must parse as an integer, or toInt throws when Play is tapped.
            intent.putExtra("lesCnt", lesCnt_arr[lesNum].toInt())
            intent.putExtra("lesNum", lesNum)
            startActivity(intent)
        }

        findViewById<ImageButton>(R.id.btApps).setOnClickListener {
            val intent = Intent(this, AppsActivity::class.java)
            startActivity(intent)
        }

        findViewById<ImageButton>(R.id.btStar).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            startActivity(intent)
        }

        findViewById<ImageButton>(R.id.btBack).setOnClickListener {
            // Acts like the system back key, returning to the previous screen.
            super.onBackPressed()
        }
        findViewById<ImageButton>(R.id.btShare).setOnClickListener {
            // The store link is built from this app's package name and added after a newline.
            val msg = getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=$packageName"

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)

        }

    }
}

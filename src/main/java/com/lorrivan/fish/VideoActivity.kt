/*
 * Plays a lesson video by loading a web page in a WebView, with this app's package name and the
 * "lesNum" lesson number in the address. The toolbar buttons work as on the preview screen: other
 * apps, store page, share and back.
 */
package com.lorrivan.fish

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

class VideoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        // Defaults to 0 when the extra is missing, so the page is then requested with num=0.
        var lesNum = intent.getIntExtra("lesNum", 0)

        findViewById<WebView>(R.id.videoWebView).setVerticalScrollBarEnabled(false)
        findViewById<WebView>(R.id.videoWebView).setHorizontalScrollBarEnabled(false)
        findViewById<WebView>(R.id.videoWebView).settings.setSupportZoom(false)
        // JavaScript is enabled before loadUrl so the page's scripts can run once it loads; scroll
        // bars and zoom are turned off on the same view.
        findViewById<WebView>(R.id.videoWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.videoWebView).loadUrl("http://lessons-video.example/lessons/video.php?id=$packageName&num=$lesNum")

        findViewById<ImageButton>(R.id.btApps).setOnClickListener {
            val intent = Intent(this, AppsActivity::class.java)
            startActivity(intent)
        }

        findViewById<ImageButton>(R.id.btStar).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            startActivity(intent)
        }

        findViewById<ImageButton>(R.id.btBack).setOnClickListener {
            super.onBackPressed()
        }
        findViewById<ImageButton>(R.id.btShare).setOnClickListener {
            val msg = getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=$packageName"

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)

        }

    }
}

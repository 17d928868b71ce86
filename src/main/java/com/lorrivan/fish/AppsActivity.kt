/*
 * Shows a list of apps from the string-array resource apps and opens the Play Store details page
 * for whichever row is tapped; the back button leaves the screen.
 */
package com.lorrivan.fish

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

class AppsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apps)

        val apps = resources.getStringArray(R.array.apps)
        // The tapped position indexes apps directly, so the list's rows must follow the same order
        // as that array.
        findViewById<ListView>(R.id.appsList).setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${apps[position]}"))
            startActivity(intent)
        }

        findViewById<ImageButton>(R.id.btBack).setOnClickListener {
            super.onBackPressed()
        }
    }
}

/*
 * Builds the start screen as a vertical list of lesson preview images, one per entry in the
 * les_cnt string array. Tapping a preview opens PreviewActivity with that lesson's zero-based
 * number. The file also holds the top-level flags that LesActivity reads for the video button and
 * ads.
 */
package com.lorrivan.fish

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

/**
 * When set to 1, LesActivity shows its video button.
 */
var SHOW_VIDEO = 0

// Set to 1 once an interstitial has been shown
var adsCounter = 0

// Ad network: 1 = Google, 2 = Yandex
var adsRegion = 1

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val lessonList = findViewById<LinearLayout>(R.id.lessonList)
        for (lesNum in resources.getStringArray(R.array.les_cnt).indices) {
            val imgLes = ImageView(this)
            // Preview drawables use one-based numbers, so index 0 loads z_prev1.
            imgLes.setImageResource(resources.getIdentifier("z_prev${lesNum+1}", "drawable", packageName))
            imgLes.setOnClickListener {
                val intent = Intent(this, PreviewActivity::class.java)
                intent.putExtra("lesNum", lesNum)
                startActivity(intent)
            }
            lessonList.addView(imgLes)
        }
    }
}

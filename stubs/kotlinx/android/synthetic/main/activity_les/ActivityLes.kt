// Stand-in for the view accessors that the Kotlin Android Extensions plugin generates for
// activity_les.xml; that plugin does not load in kotlin-maven-plugin (see README).
package kotlinx.android.synthetic.main.activity_les

import android.app.Activity
import com.lorrivan.fish.R

/**
 * Looks up on every access, unlike the plugin, which caches.
 */
val Activity.adView: com.google.android.gms.ads.AdView
    get() = findViewById(R.id.adView)

val Activity.banner_view: com.yandex.mobile.ads.AdView
    get() = findViewById(R.id.banner_view)

/*
 * Robolectric tests that drive the app's screens by clicking views, and read the results through
 * shadows: the next started intent, the loaded drawable resource and the last loaded URL. The
 * helpers start each activity fully set up, so clicks act on live views. Several tests change the
 * top-level flags SHOW_VIDEO, adsCounter and adsRegion, which outlive a single test. resetFlags
 * puts them back after every test, so the order in which tests run does not matter.
 */
package com.lorrivan.fish

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LessonAppTest {
    /**
     * Store page expected from the Star buttons, the app list and the share text, all of which
     * must name the same package.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.neoxonika.vehicles"

    /**
     * Runs after every test to restore the defaults: no video button, no interstitial shown yet,
     * and the region value that selects the Google ads.
     */
    @After
    fun resetFlags() {
        SHOW_VIDEO = 0
        adsCounter = 0
        adsRegion = 1
    }

    /**
     * setup() creates, starts and resumes the activity, so its views and listeners exist before
     * the test touches them.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()) =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun lesson(lesNum: Int, lesCnt: Int) =
        start(LesActivity::class.java, Intent().putExtra("lesNum", lesNum).putExtra("lesCnt", lesCnt))

    /**
     * Returns the intent the click started, or null if none was started. Each call takes that
     * intent off the shadow's queue, so a later call only sees newer starts.
     */
    private fun Activity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Reports which drawable resource the image switcher is showing now, so step checks compare
     * resource ids rather than bitmaps.
     */
    private fun LesActivity.step() =
        shadowOf((imageSwitcher.currentView as ImageView).drawable).createdFromResId

    private fun assertStore(intent: Intent?) {
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals(store, intent.dataString)
    }

    private fun assertShare(intent: Intent?) {
        assertEquals(Intent.ACTION_SEND, intent!!.action)
        assertEquals("text/plain", intent.type)
        assertEquals(
            "Learn to draw step by step with this app!\n$store",
            intent.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    // Apps, Star, Share and Back of the preview and video screens
    private fun assertBar(activity: Activity) {
        // The Apps button must open AppsActivity by explicit component. The remaining buttons
        // reuse the store and share checks.
        assertEquals(AppsActivity::class.java.name, activity.click(R.id.btApps)!!.component!!.className)
        assertStore(activity.click(R.id.btStar))
        assertShare(activity.click(R.id.btShare))
        activity.click(R.id.btBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun launcherListsLessonsAndWalksIntoOne() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Starts whatever activity the manifest marks as the launcher, so the test follows the
        // real entry point instead of a fixed class.
        val main = start(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
        val lessonList = main.findViewById<LinearLayout>(R.id.lessonList)
        assertEquals(2, lessonList.childCount)

        // The second row of the two is lesson index 1, which is why the preview intent must carry
        // lesNum 1.
        lessonList.getChildAt(1).performClick()
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("lesNum", -1))
        val les = start(LesActivity::class.java, start(PreviewActivity::class.java, preview).click(R.id.buttonPlay)!!)
        // Going from preview to lesson carries the step count, 4 for lesson 1, into the " / 4"
        // label.
        assertEquals(" / 4", les.text(R.id.textCount2))
    }

    @Test
    fun previewShowsLessonAndPlaysIt() {
        val preview = start(PreviewActivity::class.java, Intent().putExtra("lesNum", 1))
        val picture = preview.findViewById<ImageView>(R.id.imgPrev).drawable
        // lesNum is zero-based while drawable names are one-based, so lesson 1 shows z_prev2.
        assertEquals(R.drawable.z_prev2, shadowOf(picture).createdFromResId)
        assertEquals("Steps: ", preview.text(R.id.txtSteps))
        assertEquals("4", preview.text(R.id.txtCnt))

        val play = preview.click(R.id.buttonPlay)!!
        assertEquals(LesActivity::class.java.name, play.component!!.className)
        assertEquals(4, play.getIntExtra("lesCnt", 0))
        assertEquals(1, play.getIntExtra("lesNum", 0))
        assertBar(preview)
    }

    /**
     * Trace with 3 steps: it starts at 1, then goes right to 2 and right to 3. At the last step
     * Right hides and Finish Star appears, and left goes back to 2. Reload returns to step 1, and
     * left from step 1 wraps round to step 3.
     */
    @Test
    fun lessonStepsMoveWrapAndFinish() {
        val les = lesson(0, 3)
        assertEquals("1", les.text(R.id.textCount1))
        assertEquals(" / 3", les.text(R.id.textCount2))
        assertEquals(R.drawable.z_les1_1, les.step())

        les.click(R.id.btLesRight)
        assertEquals(R.drawable.z_les1_2, les.step())
        les.click(R.id.btLesRight)
        assertEquals("3", les.text(R.id.textCount1))
        assertFalse(les.shown(R.id.btLesRight))
        assertTrue(les.shown(R.id.btFinisStar))
        assertStore(les.click(R.id.btFinisStar))

        les.click(R.id.btLesLeft)
        assertEquals("2", les.text(R.id.textCount1))
        assertTrue(les.shown(R.id.btLesRight))
        assertFalse(les.shown(R.id.btFinisStar))

        les.click(R.id.btLesReload)
        assertEquals(R.drawable.z_les1_1, les.step())
        les.click(R.id.btLesLeft)
        assertEquals("3", les.text(R.id.textCount1))
        assertEquals(R.drawable.z_les1_3, les.step())
    }

    /**
     * Both events start at (400, 400). The velocity passed is 20 times the displacement, so its
     * sign follows the direction of the swipe.
     */
    private fun fling(les: LesActivity, dx: Float, dy: Float) {
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 400f, 400f, 0)
        val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 400f + dx, 400f + dy, 0)
        les.onFling(down, up, dx * 20, dy * 20)
    }

    @Test
    fun flingsMoveOnlyWhenHorizontal() {
        val les = lesson(1, 4)
        // A rightward swipe steps backwards, and from step 1 it wraps to step 4. The leftward
        // swipe that follows moves forward from 4 and wraps to 1.
        fling(les, 200f, 0f)
        assertEquals("4", les.text(R.id.textCount1))
        fling(les, -200f, 0f)
        assertEquals("1", les.text(R.id.textCount1))
        // Here the vertical travel, 300, is larger than the horizontal travel, 200, so the fling
        // is ignored and the step stays at 1.
        fling(les, -200f, 300f)
        assertEquals("1", les.text(R.id.textCount1))
        assertEquals(R.drawable.z_les2_1, les.step())
    }

    @Test
    fun lessonSharesTheStoreLink() {
        assertShare(lesson(0, 3).click(R.id.btShare))
    }

    @Test
    fun lessonWithoutStepsStillOpens() {
        // A lesson with zero steps must still build its counter label without failing.
        assertEquals(" / 0", lesson(0, 0).text(R.id.textCount2))
    }

    @Test
    fun googleAdsShowBannerAndOneInterstitial() {
        val preview = start(PreviewActivity::class.java)
        assertTrue(preview.shown(R.id.adView))
        assertNotNull(preview.findViewById<com.google.android.gms.ads.AdView>(R.id.adView).request)

        val les = lesson(0, 3)
        assertTrue(les.shown(R.id.adView))
        les.click(R.id.btBack)
        // Leaving the first lesson shows one interstitial and raises the counter from 0 to 1.
        assertEquals(1, adsCounter)
        assertTrue(les.isFinishing)

        // A later lesson neither creates nor shows another one
        lesson(1, 4).onBackPressed()
        assertEquals(1, adsCounter)
    }

    @Test
    fun yandexAdsShowBannerAndOneInterstitial() {
        // Region 2 switches both screens to the Yandex banner and hides the Google one.
        adsRegion = 2
        val preview = start(PreviewActivity::class.java)
        assertTrue(preview.shown(R.id.banner_view))
        assertFalse(preview.shown(R.id.adView))

        val les = lesson(0, 3)
        val banner = les.findViewById<com.yandex.mobile.ads.AdView>(R.id.banner_view)
        assertTrue(les.shown(R.id.banner_view))
        assertEquals("R-M-DEMO-320x50", banner.blockId)
        assertNotNull(banner.request)
        les.onBackPressed()
        assertEquals(1, adsCounter)
    }

    @Test
    fun videoButtonOpensTheLessonVideo() {
        assertFalse(lesson(1, 4).shown(R.id.btLesVideo))
        // The video button exists only while this flag is 1, so the first lesson above has it
        // hidden.
        SHOW_VIDEO = 1
        val les = lesson(1, 4)
        assertTrue(les.shown(R.id.btLesVideo))
        val video = start(VideoActivity::class.java, les.click(R.id.btLesVideo)!!)
        val web = video.findViewById<WebView>(R.id.videoWebView)
        assertEquals(
            "http://lessons-video.example/lessons/video.php?id=com.neoxonika.vehicles&num=2",
            shadowOf(web).lastLoadedUrl
        )
        assertTrue(web.settings.javaScriptEnabled)
        assertBar(video)
    }

    @Test
    fun appsListOpensStorePages() {
        val apps = start(AppsActivity::class.java)
        val list = apps.findViewById<ListView>(R.id.appsList)
        assertEquals("com.lorrivan.fish", list.adapter.getItem(0))
        // Row 1 of the list must lead to the same store page as the other Star buttons.
        list.performItemClick(null, 1, 1)
        assertStore(shadowOf(apps).nextStartedActivity)
        apps.click(R.id.btBack)
        assertTrue(apps.isFinishing)
    }
}

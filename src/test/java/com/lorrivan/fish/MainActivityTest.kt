package com.lorrivan.fish

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherListsLessonsAndWalksIntoOne() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val lessonList = activity.findViewById<LinearLayout>(R.id.lessonList)
        assertEquals(2, lessonList.childCount)

        lessonList.getChildAt(1).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("lesNum", -1))

        val previewActivity = Robolectric.buildActivity(PreviewActivity::class.java, preview).setup().get()
        previewActivity.findViewById<View>(R.id.buttonPlay).performClick()
        val lesson = shadowOf(previewActivity).nextStartedActivity
        val lesActivity = Robolectric.buildActivity(LesActivity::class.java, lesson).setup().get()
        assertEquals(" / 4", lesActivity.findViewById<TextView>(R.id.textCount2).text.toString())
    }
}

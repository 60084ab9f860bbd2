package com.belvitix.qsy

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.belvitix.video.base.App
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): runs the app from its launcher activity with the real App and the server
 * stand-in, goes through first launch and a later launch as a user does, and saves each screen reached as
 * target/screens/NN_name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    /**
     * The cast fails unless the manifest names App as the application class.
     */
    private val app: App = RuntimeEnvironment.getApplication() as App
    private var shots = 0

    @Test
    fun start() {
        TestKit.server()
        // first launch: privacy dialog, agree, storage asked and granted, account login, main screen
        var splash = launch()
        shot("privacy", splash)
        // The privacy dialog is the latest one the splash showed; agreeing leads on to the storage
        // request answered next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.secrecyAgree).performClick()
        grantStorageAsUser(splash)
        settle()
        shot("login_panel", splash)
        splash.findViewById<View>(R.id.view_login_ZH).performClick()
        val login = follow(splash)
        login.findViewById<EditText>(R.id.view_feed).setText("test")
        login.findViewById<EditText>(R.id.view_feedmm).setText("123456")
        shot("account_login", login)
        login.findViewById<View>(R.id.view_submit).performClick()
        // Login answers asynchronously. Peek without taking, and wait for MainActivity
        // specifically, so follow() below takes that intent.
        TestKit.waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val main = follow(login)
        showMain(main)
        // a goods card of the home tab opens the goods detail
        val cards = main.findViewById<RecyclerView>(R.id.viewRecyclerView)
        // Cards bind only after the goods request returns; until then position 0 has no holder.
        TestKit.waitUntil { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shot("goods_detail", follow(main))
        // a later launch: the splash ad (none here) or the wait, then the main screen
        splash = launch()
        shot("splash", splash)
        // Peeks only, so follow() can still take the intent.
        TestKit.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        shot("main_again", follow(splash))
    }

    private fun showMain(main: Activity) {
        val bar = main.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
        // Tabs are added after setup, and a loading dialog may cover the screen, so shots wait for
        // both.
        TestKit.waitUntil { bar.getChildCount() > 0 && ShadowDialog.getLatestDialog()?.isShowing != true }
        val names = listOf("home", "material", "clear_logo", "md5", "mine")
        names.forEachIndexed { i, name ->
            bar.selectTab(i)
            settle()
            shot(name, main)
        }
        // Back to home, so the card list below is the home tab's.
        bar.selectTab(0)
    }

    /** Lets the network and image loads in flight finish. */
    private fun settle() = repeat(20) {
        TestKit.waitUntil { true }
        Thread.sleep(25)
    }

    private fun launch(): Activity {
        // Starts whatever activity the manifest marks as the launcher, as the system would.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    /** Opens the activity [from] started last, as the system would. */
    private fun follow(from: Activity): Activity {
        // Takes the intent, so each start is followed once; a screen that started nothing fails
        // with its name.
        val intent: Intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("${from.localClassName} opened nothing")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    /** Draws the activity's window and, on top, a dialog it shows. */
    private fun shot(name: String, activity: Activity) {
        val root = activity.window.decorView
        // createBitmap rejects a zero size, which a window not yet laid out would have.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        val dialog = ShadowDialog.getLatestDialog()
        // Only a dialog whose context unwraps to this activity is drawn, so one left by an earlier
        // screen is not.
        if (dialog != null && dialog.isShowing && ownedBy(dialog.context, activity)) {
            val d = dialog.window!!.decorView
            canvas.drawColor(0x66000000)
            canvas.save()
            // Centres the dialog, e.g. a 720x1440 window and a 600x400 dialog give an offset of
            // (60, 520).
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        val dir = File("target/screens").apply { mkdirs() }
        // Numbered in shot order from 01, e.g. 02_login_panel.png.
        val file = File(dir, "%02d_%s.png".format(++shots, name))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}

/**
 * Unwraps ContextWrapper bases, so a themed wrapper around the activity still counts as the
 * activity.
 */
private tailrec fun ownedBy(context: Context, activity: Activity): Boolean =
    context === activity || context is ContextWrapper && ownedBy(context.baseContext, activity)

/** Answers the activity's last permission request as a user who grants it. */
fun grantStorageAsUser(activity: Activity) {
    TestKit.waitUntil { shadowOf(activity).lastRequestedPermission != null }
    val request = shadowOf(activity).lastRequestedPermission
    // Grant first, so permission checks made inside the result callback already pass.
    shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
    // Every permission asked for is reported as granted.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
}

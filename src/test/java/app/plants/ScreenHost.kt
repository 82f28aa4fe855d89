package app.plants

import android.os.Looper
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test hosting for the My Plants screens that have no route: each is shown on its own in a plain activity. */
object ScreenHost {
    fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /** The fragment the host shows now (after the screens opened one another). */
    fun current(of: Fragment): Fragment = of.requireActivity().supportFragmentManager.findFragmentById(android.R.id.content)!!

    /** Runs the main looper a frame's time on, so posted work and layout passes run. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper until [condition] holds, up to about 30 s; database reads finish on the Realm thread. */
    fun waitUntil(condition: () -> Boolean) {
        repeat(3000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }
}

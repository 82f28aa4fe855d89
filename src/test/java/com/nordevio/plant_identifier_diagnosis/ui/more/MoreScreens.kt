package com.nordevio.plant_identifier_diagnosis.ui.more

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainActivity
import com.nordevio.plant_identifier_diagnosis.ui.MainScreen
import org.robolectric.Robolectric

/** The launcher activity with one of the More screens on top of its navigation graph. */
class MoreScreens {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val nav: NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** Opens [id]; a screen that no graph lists (the More tab outside the main screen, the FAQ list) is added to the activity's graph first. */
    fun open(id: Int, screen: Class<out Fragment>? = null): Fragment {
        if (screen != null) {
            val destination = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
            destination.id = id
            destination.setClassName(screen.name)
            nav.graph.addDestination(destination)
        }
        nav.navigate(id)
        idle()
        return current()
    }

    fun current(): Fragment = MainScreen.screen(activity)

    fun idle() = MainScreen.idle()

    /** Runs the main thread until [done] holds (network answers arrive on other threads). */
    fun waitUntil(done: () -> Boolean) = MainScreen.waitUntil("the screen", done)
}

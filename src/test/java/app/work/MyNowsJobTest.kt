package app.work

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.domain.awaitMain
import app.start.AppStart
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My nows (job: the list, all statuses, ordered, searched on id and site name). */
@RunWith(RobolectricTestRunner::class)
class MyNowsJobTest {
    private val start = AppStart()

    @After
    fun stop() = start.close()

    @Test
    fun myNowsAreListedByStartAndSearched() {
        val myNows = start.trust("CX-1001").signIn("alice") as AlbeRexActivity
        val list = myNows.findViewById<RecyclerView>(R.id.now_list)!!
        awaitMain({ list.adapter!!.itemCount }) { it > 0 }
        fun ids() = list.rows().map { it.findViewById<TextView>(R.id.now_id)!!.text.toString() }
        // No one booked on: all are of the same order, so by start; the expired one is listed too.
        assertEquals(listOf("NOW-1003", "NOW-1001", "NOW-1002"), ids())
        assertEquals(View.VISIBLE, myNows.findViewById<View>(R.id.create_now_button)!!.visibility)

        val search = myNows.menuItem(R.id.nows_search_action).actionView as SearchView
        search.setQuery("moor", false)
        assertEquals(listOf("NOW-1002"), awaitMain({ ids() }) { it.size == 1 })
        search.setQuery("", false)
        assertEquals(3, awaitMain({ ids() }) { it.size == 3 }.size)
    }
}

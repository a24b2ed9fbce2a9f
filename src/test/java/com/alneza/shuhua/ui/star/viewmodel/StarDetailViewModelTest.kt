/*
 * Drives StarDetailViewModel directly and records each page it posts and each time its refresh
 * loading ends, so every load can be matched to the page it produced. The pages come from a hot
 * style's works and from another user's works, each paged on from its own source.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.star.StarWorks
import com.zt.commonlib.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pages StarDetailActivity asks for near the end of its pager, by the list it was opened from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class StarDetailViewModelTest {
    private val model = StarDetailViewModel()
    private var pages = ArrayList<List<ArtisticDetailBean>>()
    private var loadingEnded = 0

    /**
     * Observed forever because there is no lifecycle owner here, and pages keeps every post in
     * order.
     */
    init {
        model.artisticDetailListLiveData.observeForever { pages.add(it) }
        model.defUI.dismissRefreshLoading.observeForever { loadingEnded++ }
    }

    /**
     * Takes the count before asking, so the wait ends on this call's own loading end and not an
     * earlier one. For example, with loadingEnded at 2 the wait ends at 3, and then the newest
     * page's titles are returned.
     */
    private fun load(ask: StarDetailViewModel.() -> Unit): List<String> {
        val ended = loadingEnded
        model.ask()
        StandIn.waitFor { loadingEnded > ended }
        return pages.last().map { it.workTitle }
    }

    @Test
    fun aHotStyleAndAnotherUsersWorksPageOnFromTheirOwnLists() {
        StarWorks.publish("13700000021", "水彩小屋", styleId = 1003)
        // Signs in as the author again only to read its id; the next publish switches to the other
        // author.
        val author = StandIn.signIn("13700000021").id
        StarWorks.publish("13700000022", "别人的油画", styleId = 1002)
        StandIn.signIn("13700000023")
        assertEquals(listOf("水彩小屋"), load { getStarHotWorkList(1, 3, 1003L) })
        assertEquals(listOf("水彩小屋"), load { getOtherPeopleAllList(1, author) })
        // past the last page: an empty page, and the pager may ask again
        assertEquals(emptyList<String>(), load { getOtherPeopleAllList(2, author) })
    }
}

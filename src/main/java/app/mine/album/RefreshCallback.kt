/*
 * Callback that reloads the fragment's artwork detail through its view model.
 */
package app.mine.album

class RefreshCallback(private val fragment: ArtDownloadDetailFragment) : () -> Unit {

    override fun invoke() {
        fragment.refreshDetail()
    }

}

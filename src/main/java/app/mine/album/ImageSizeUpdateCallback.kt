/*
 * Callback that recomputes the fragment's size labels from its argument artwork.
 */
package app.mine.album

class ImageSizeUpdateCallback(private val fragment: ArtDownloadDetailFragment) : () -> Unit {

    override fun invoke() {
        fragment.bindImageSize(fragment.artDetail)
    }

}

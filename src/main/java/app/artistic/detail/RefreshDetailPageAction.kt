/*
 * Does the same as RefreshDetailAction: rebinds the fragment's current artDetail through
 * bindImageInfo.
 */
package app.artistic.detail

/**
 * 刷新详情页面的函数类
 */
class RefreshDetailPageAction(private val fragment: StarArtDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.bindImageInfo(fragment.artDetail)
    }
}

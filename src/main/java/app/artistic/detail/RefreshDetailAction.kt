/*
 * Calls bindImageInfo with the fragment's current artDetail when invoked.
 */
package app.artistic.detail

/**
 * 刷新详情页面的函数类
 */
class RefreshDetailAction(private val fragment: StarArtDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.bindImageInfo(fragment.artDetail)
    }
}

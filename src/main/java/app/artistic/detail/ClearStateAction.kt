/*
 * Function object that reloads the fragment's art detail whenever it is invoked.
 */
package app.artistic.detail

/**
 * 刷新详情的函数类
 */
class ClearStateAction(private val fragment: StarArtDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshArtDetail()
    }
}

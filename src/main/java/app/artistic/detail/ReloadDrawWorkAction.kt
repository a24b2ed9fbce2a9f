/*
 * Refreshes the art detail, then requests a same-style work using the drawWorkId from
 * fragment.artDetail.
 */
package app.artistic.detail

/**
 * 刷新详情后创建同款作品的函数类
 */
class ReloadDrawWorkAction(private val fragment: StarArtDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshArtDetail()
        fragment.viewModel.createSameStyleDrawWork(fragment.artDetail.drawWorkId)
    }
}

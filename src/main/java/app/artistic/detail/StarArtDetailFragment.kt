package app.artistic.detail

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.maning.mndialoglibrary.b_2
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.dialog.DialogDownloadChose
import com.alneza.shuhua.dialog.DialogDownloadStar
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.SpUtil
import app.helper.ImageSizeLoader
import app.shuhua.request.ArtLayoutMode
import fj.g_2
import v4.f_2
import vb.w_2
import wb.m_2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

class StarArtDetailFragment : Fragment() {
    class UserInfoConsumer<T>(
        private val artDetail: ArtisticDetailBean, private val fragment: StarArtDetailFragment,
        private val additionalBean: ArtisticDetailAdditionalBean
    ) :
        g_2<Any> {
        /**
         * The cast throws if the emitted value is not a UserInfo. The user info is saved under
         * "user_info" before it is handled, so later reads see the refreshed profile.
         */
        override fun accept(value: Any?) {
            val detailsBean = value as UserInfo
            b_2.e()
            SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
            fragment.handleUserInfo(
                additionalBean,
                artDetail,
                detailsBean,
            )
        }
    }

    class DetailUserInfoConsumer<T>(
        private val artDetail: ArtisticDetailBean, private val fragment: StarArtDetailFragment,
        private val additionalBean: ArtisticDetailAdditionalBean
    ) :
        g_2<Any> {
        /**
         * Same steps as UserInfoConsumer: cast, b_2.e(), save under "user_info", then hand off to
         * handleUserInfo.
         */
        override fun accept(value: Any?) {
            val detailsBean = value as UserInfo
            b_2.e()
            SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
            fragment.handleUserInfo(
                additionalBean,
                artDetail,
                detailsBean,
            )
        }
    }

    private fun handleUserInfo(
        additionalBean: ArtisticDetailAdditionalBean,
        detailsBean: ArtisticDetailBean,
        userInfo: UserInfo
    ) {
        // The uploader of the artwork gets the download-choice dialog directly; everyone else must
        // pass the isOpenDownload flag and the storage permission request first.
        if (userInfo.userId == detailsBean.userId) {
            // 我自己上传的相关作品
            jc.b_2.b_3(mActivity!!)
                .r(
                    DialogDownloadChose(
                        mActivity!!,
                        detailsBean,
                        userInfo.userUnionId.toLong(),
                        RefreshDetailAction(this@StarArtDetailFragment)
                    )
                ).show()
        } else {
            // Only the value 1 opens download for other users; any other value shows the
            // not-enabled message instead.
            if (detailsBean.isOpenDownload == 1) {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Both read and write storage permissions are requested together, and
                // PermissionCallback opens the dialog only when all of them are granted.
                w_2.a0(e()).r(permissions)
                    .s(
                        PermissionCallback(this@StarArtDetailFragment, additionalBean, userInfo)
                    )
            } else m_2.A("用户暂未开通高清下载")
        }
    }

    internal class UserInfoParseAction(
        private val userInfoString: String,
        private val artDetail: ArtisticDetailBean, private val fragment: StarArtDetailFragment,
        private val additionalBean: ArtisticDetailAdditionalBean
    ) : () -> Unit {
        internal class UserInfoTypeToken : TypeReference<UserInfo>()

        /**
         * Parses the user info string given to the constructor instead of waiting for a response,
         * then takes the same path as the consumers.
         */
        override fun invoke() {
            val detailsBean: UserInfo = JSON.parseObject(
                userInfoString,
                UserInfoTypeToken()
            )
            fragment.handleUserInfo(additionalBean, artDetail, detailsBean)
        }
    }

    internal class PermissionCallback(
        private val fragment: Fragment, private val additionalBean: ArtisticDetailAdditionalBean,
        private val userInfo: UserInfo
    ) : vb.e_2 {
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            // A partial grant is treated as a denial, so the download dialog needs every requested
            // permission.
            if (allGranted) {
                val detailFragment = fragment as StarArtDetailFragment
                jc.b_2.b_3(detailFragment.mActivity!!)
                    .r(
                        DialogDownloadStar(
                            detailFragment.mActivity!!,
                            detailFragment.artDetailModel.artDetailLiveData.value!!,
                            additionalBean,
                            userInfo.userUnionId.toLong(), ArtLayoutMode.STAR_LIST,
                            ClearStateAction(detailFragment),
                            RefreshDetailPageAction(detailFragment)
                        )
                    ).show()
            } else {
                m_2.A("当前无权限")
            }
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            m_2.A("当前无权限")
        }
    }

    internal class ArtisticDetailTypeToken : TypeReference<ArtisticDetailBean>()
    class BitmapSizeTarget(
        private val artDetail: ArtisticDetailBean,
        private val fragment: StarArtDetailFragment
    ) :
        u4.e_2<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: f_2<in Bitmap>?) {
            // The text view is filled from the loaded bitmap only when the detail lacks a width or
            // height, so a known size is not overwritten.
            if (artDetail.itemWidth == 0 || artDetail.itemHeight == 0)
                fragment.requireView().findViewById<TextView>(R.id.tv_art_pic_size).text =
                    "${resource.width} x ${resource.height}"
            // Memory size is shown as the bitmap's allocation in memory, not the file size, and
            // only when itemSize is zero or negative.
            if (artDetail.itemSize.toLong() <= 0L)
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_art_memory_size).text =
                    PathUtils.formatFileSize(
                        ImageSizeLoader.allocationBytes(resource)
                    ).toString()
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

    }

    class UserInfoJsonType : TypeReference<UserInfo>()
}

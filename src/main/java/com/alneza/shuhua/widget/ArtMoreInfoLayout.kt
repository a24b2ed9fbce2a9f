/*
 * A LinearLayout that inflates an artwork-details panel, fills its text rows from an
 * ArtisticDetailBean and lets the user collapse the info block with an animated toggle button.
 * Every constructor calls initView, so all child views are bound before setArtInfo,
 * setLayoutDisplayMode or setRemindLayoutVisible can run. The show or hide state of the info block
 * is not a field; it lives in mLayoutInfo's view tag and is read and flipped by the button's click
 * listener.
 */
package com.alneza.shuhua.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.utils.AnimationUtils
import com.zt.commonlib.utils.PathUtils

class ArtMoreInfoLayout : LinearLayout {
    /**
     * The two mode codes are only compared against the argument of setLayoutDisplayMode; a caller
     * must pass one of them for that call to change anything.
     */
    companion object {
        // 布局状态一，背景有色
        val ART_MORE_STATE_ONE = 0x0101

        // 布局状态二，背景透明
        val ART_MORE_STATE_TWO = 0x0102
    }

    // 当前布局模式
    private var layout_state: Int = ART_MORE_STATE_ONE

    // 全局控件
    private lateinit var mlayoutMain: LinearLayout
    private lateinit var mLayoutInfo: LinearLayout
    private lateinit var mLayoutMore: LinearLayout
    private lateinit var mLineFirst: View
    private lateinit var mBtnHidden: ImageView

    // 作品说明信息
    private lateinit var mTvDescribe: TextView
    private lateinit var mTvName: TextView
    private lateinit var mTvAuthor: TextView
    private lateinit var mTvSize: TextView
    private lateinit var mTvStorageSize: TextView
    private lateinit var mTvCreateTime: TextView
    private lateinit var mTvArtId: TextView
    private lateinit var mTvArtHash: TextView
    private lateinit var describeLayout: LinearLayout

    // 提醒布局
    private lateinit var mRemindLayout: LinearLayout

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * Inflating with this as the root attaches the layout's views directly under this
     * LinearLayout; each !! throws at construction if the layout lacks one of the ids.
     */
    private fun initView(context: Context) {
        //加载xml布局
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_art_more_info, this)
        // 获取全局控件
        mlayoutMain = view.findViewById(R.id.layout_main)!!
        mLayoutInfo = view.findViewById(R.id.layout_info)!!
        mLayoutMore = view.findViewById(R.id.layout_more)!!
        mLineFirst = view.findViewById(R.id.art_more_line_first)!!
        mBtnHidden = view.findViewById(R.id.btn_hidden)!!
        // 获取作品信息控件
        mTvDescribe = view.findViewById(R.id.tv_art_describe)!!
        mTvName = view.findViewById(R.id.tv_art_name)!!
        mTvAuthor = view.findViewById(R.id.tv_art_author)!!
        mTvSize = view.findViewById(R.id.tv_art_size)!!
        mTvStorageSize = view.findViewById(R.id.tv_art_storage_size)!!
        mTvCreateTime = view.findViewById(R.id.tv_art_create_time)!!
        mTvArtId = view.findViewById(R.id.tv_art_id)!!
        mTvArtHash = view.findViewById(R.id.tv_art_hash)!!
        describeLayout = view.findViewById(R.id.describe_layout)!!

        mRemindLayout = view.findViewById(R.id.remind_layout)!!

        // 设置隐藏按钮监听
        mBtnHidden.setOnClickListener {
            // The tag is null before the first click and is then set to 1 for hidden or 0 for
            // shown, so a null tag is handled the same as 0 and the first click always hides.
            val btnState = mLayoutInfo.tag
            // 为空情况
            if (btnState == null) {
                // 标记信息栏已隐藏
                mLayoutInfo.tag = 1
                // 申请动画
                AnimationUtils.invisibleAnimator(mLayoutInfo)
                // 设置ui
                mBtnHidden.setImageResource(R.mipmap.icon_arrow_circle_1_down)
            } else {
                // Within this class the tag is only ever set to the Int values 0 or 1, which is
                // what lets this cast succeed.
                if (btnState as Int == 0) {
                    // 标记信息栏已隐藏
                    mLayoutInfo.tag = 1
                    // 申请动画
                    AnimationUtils.invisibleAnimator(mLayoutInfo)
                    // 设置ui
                    mBtnHidden.setImageResource(R.mipmap.icon_arrow_circle_1_down)
                } else {
                    // 标记信息栏未隐藏
                    mLayoutInfo.tag = 0
                    // 申请动画
                    AnimationUtils.visibleAnimator(mLayoutInfo)
                    // 设置ui
                    mBtnHidden.setImageResource(R.mipmap.icon_arrow_circle_1_up)
                }
            }

        }


    }

    /**
     * 设置作品详细信息
     * @param mInfo ArtisticDetailBean
     */
    @SuppressLint("SetTextI18n")
    fun setArtInfo(mInfo: ArtisticDetailBean) {
        mTvDescribe.text = mInfo.workMsg
        val msg = mInfo.workMsg
        // TextUtils.isEmpty returns true for both null and an empty string, so the whole
        // description section is removed from layout when there is no message.
        describeLayout.visibility = if (!TextUtils.isEmpty(msg)) VISIBLE else GONE
        mTvName.text = "作品名称：${mInfo.workTitle}"
        mTvAuthor.text = "拥有者：${mInfo.nickName}"
        val x = mInfo.itemWidth
        val y = mInfo.itemHeight
        // 作品尺寸
        if (x == 0 || y == 0) {
            mTvSize.text = "作品尺寸：计算中"
        } else {
            mTvSize.text = "作品尺寸：${mInfo.itemWidth} × ${mInfo.itemHeight}"
        }
        // 图像存储大小
        val storageSize = mInfo.itemSize
        // A size of exactly 0 is shown as not yet known; any other value is formatted into a
        // readable size by PathUtils.formatFileSize.
        if (storageSize == 0L) {
            mTvStorageSize.text = "存储大小：计算中"
        } else {
            mTvStorageSize.text = "存储大小：${PathUtils.formatFileSize(mInfo.itemSize)}"
        }
        // 图像创建时间
        mTvCreateTime.text = "创作时间：${mInfo.createTime}"
        // 图像标识
        mTvArtId.text = "作品标识：${mInfo.drawWorkId}"
        // 哈希值
        val hash = mInfo.itemHashCode
        // A null or empty hash shows a pending placeholder; either way the value is placed on its
        // own line after the label by the newline.
        if (TextUtils.isEmpty(hash)) {
            mTvArtHash.text = "哈希值：\n生成中..."
        } else {
            mTvArtHash.text = "哈希值：\n${mInfo.itemHashCode}"
        }
    }


    /**
     * 设置布局展示模式
     */
    fun setLayoutDisplayMode(state: Int) {
        // Mode one uses the coloured rounded background, shows the extra section and hides the
        // separator line; mode two does the opposite. Any other value leaves the current
        // appearance unchanged.
        if (state == ART_MORE_STATE_ONE) {
            // 设置有色背景
            mlayoutMain.setBackgroundResource(R.drawable.shape_bg_272727_r12)
            mLayoutMore.visibility = VISIBLE
            mLineFirst.visibility = GONE
        } else if (state == ART_MORE_STATE_TWO) {
            // 设置无色背景
            mlayoutMain.setBackgroundColor(ColorUtils.getColor(R.color.transparent))
            mLayoutMore.visibility = GONE
            mLineFirst.visibility = VISIBLE
        }
    }


    /**
     * This only shows the reminder block; nothing in this class hides it again.
     */
    fun setRemindLayoutVisible() {
        mRemindLayout.visibility = View.VISIBLE
    }
}

/*
 * Lets the user view and edit their profile: avatar, age, sex and personal tags. On start, the
 * profile is read from the cached JSON under "user_info". If that entry is empty, the profile is
 * fetched, cached and placed in the view model that the layout is bound to. Two tag lists work
 * together: tapping a preset tag copies it into the selected list, and tapping a selected tag
 * removes it. Saving flattens the selected names into one "#"-delimited string on the user info
 * before modifyMyInfo is called.
 */
package com.alneza.shuhua.ui.auth

import adapter.AllTagAdapter
import adapter.SelectedTagAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditMemberBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PersonTag
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.network.UploadFileManager
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel
import com.alneza.shuhua.widget.flowlayout.FlowLayoutManager
import com.alneza.shuhua.widget.flowlayout.SpaceItemDecoration
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.dialog.CommDialogTakePhoto
import com.zt.commonlib.ext.catchExceptionByIgnore
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.utils.textFilter.InputFilterHelper
import com.zt.commonlib.utils.textFilter.handler.NumberFilterHandler
import app.shuhua.request.RefreshUserInfoErrorHandler
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

@SuppressLint("NotifyDataSetChanged")
class EditMemberActivity : BaseActivity<EditMemberViewModel,EditMemberBinding>(){

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EditMemberActivity::class.java))
        }
    }

    /**
     * Tag names kept in step with selectedTagAdapter's data, index for index. The removal handler
     * relies on this, so every add or remove must touch both lists.
     */
    private val personTags = arrayListOf<String>()

    private val allTagAdapter by lazy {
        AllTagAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                personTags.let {
                    // A name that is already selected is ignored, so each tag appears at most
                    // once; the check compares by tagName only.
                    if (it.contains(data[position].tagName)) {
                    } else {
                        it.add(data[position].tagName)
                        selectedTagAdapter.addData(data[position])
                        selectedTagAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private val selectedTagAdapter by lazy {
        SelectedTagAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                personTags.let {
                    // The same position is removed from both lists so that they stay aligned.
                    personTags.removeAt(position)
                    data.removeAt(position)
                    notifyItemRemoved(position)
                    // Rebinds the items that shifted down after the removal. For example, removing
                    // index 1 of 4 leaves 3 items, so positions 1 and 2 are refreshed.
                    notifyItemRangeChanged(position, data.size - position)
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.ac_edit_member

    override fun initView(savedInstanceState: Bundle?) {
        // Works around windows in full-screen mode that do not resize for the soft keyboard, so
        // the form fields are not covered.
        KeyboardUtils.fixAndroidBug5497(this)
        setTitle("个人资料")

        //过滤器
        val inputFilterHandle = InputFilterHelper.Builder()
            .addHandler(NumberFilterHandler()).setInputTextLimitLength(2)
        // The age field gets the number filter handler plus a limit of two characters.
        findViewById<EditText>(R.id.et_age)!!.filters = InputFilterHelper.build(inputFilterHandle).genFilters()

        //SP中读取数据

        SpUtil.decodeString("user_info")
            .takeIf { !TextUtils.isEmpty(it) }?.apply{
                catchExceptionByIgnore {
                val userInfo = JSON.parseObject<UserInfo>(this, object : TypeReference<UserInfo>() {})
                    viewModel.userInfo.set(userInfo)
                    findViewById<ImageView>(R.id.iv_user_header)!!.apply{
                        GlideUtil.loadCircleImage(this,this@EditMemberActivity.mContext,userInfo.headLogo ,
                            R.mipmap.icon_default_logo)
                    }

                    userInfo.personTags.let {
                        if (it.isNotEmpty() && it.isNotEmpty()){
                            // Stored tags look like "#K歌#绘画#". Dropping the first and last
                            // characters gives "K歌#绘画", which splits into K歌 and 绘画. This is the
                            // inverse of the save handler's joining.
                            it.substring(1, it.length - 1).split("#").forEach {
                                personTags.add(it)
                                selectedTagAdapter.addData(PersonTag(it))
                            }
                        }
                    }
                }
            } ?: kotlin.run {
            // Reached only when the cached string is null or empty, because apply returns the
            // non-null string otherwise.
            MProgressDialog.showProgress(this)
            //SP中无数据 联网获取
            UserApi.userInfoOb().life(this)
                .subscribe({
                    MProgressDialog.dismissProgress()
                    // Caches the fetched profile under the same key that initView reads, so later
                    // openings take the stored path.
                    SpUtil.encode("user_info", JSON.toJSONString(it))
                    viewModel.userInfo.set(it)

                    findViewById<ImageView>(R.id.iv_user_header)!!.apply {
                        GlideUtil.loadCircleImage(this, this@EditMemberActivity.mContext, it.headLogo, R.mipmap.icon_default_logo)
                    }

                    it.personTags.let {
                        if (it.isNotEmpty() && it.isNotEmpty()) {
                            it.substring(1, it.length - 1).split("#").forEach { tag ->
                                personTags.add(tag)
                                selectedTagAdapter.addData(PersonTag(tag))
                            }
                        }
                    }
                }, RefreshUserInfoErrorHandler)
        }

        findViewById<RecyclerView>(R.id.all_tag_list)!!.apply {
            isNestedScrollingEnabled = false
            layoutManager = FlowLayoutManager()
            addItemDecoration(SpaceItemDecoration(5f.dp2px()))
            adapter = allTagAdapter
            // Without an item animator, notifyDataSetChanged and removals redraw at once instead
            // of animating.
            itemAnimator = null
        }.also {
            allTagAdapter.apply {
                // Fixed preset tags offered for selection; they are not loaded from the profile.
                addData(PersonTag("乐观主义"))
                addData(PersonTag("K歌"))
                addData(PersonTag("随性"))
                addData(PersonTag("动物森林"))
                addData(PersonTag("绘画"))
                addData(PersonTag("第五人格"))
                addData(PersonTag("韩剧"))
            }
        }

        //个人标签
        findViewById<RecyclerView>(R.id.tag_list)!!.apply {
            isNestedScrollingEnabled = false
            layoutManager = FlowLayoutManager()
            addItemDecoration(SpaceItemDecoration(5f.dp2px()))
            adapter = selectedTagAdapter
            itemAnimator = null
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Hands the view model to the layout's binding expressions.
        mBinding?.viewModel = viewModel
    }

    override fun initListener(savedInstanceState: Bundle?) {
        findViewById<FrameLayout>(R.id.btn_header)!!.setOnClickListener {
            //选择相机或者相册
            XPopup.Builder(mContext).asCustom(CommDialogTakePhoto(mContext, {
                // The first callback opens the camera and the second the gallery, with 1 passed to
                // the gallery picker.
                openSysCameraSquare()
            }, {
                selectSysGallerySquare(1)
            })).show()
        }

        mBinding?.maleCheck?.setOnClickListener {
            // Tapping the male check picks male, as the row beside it does.
            viewModel.userInfo.get()?.sex = 1
        }

        findViewById<TextView>(R.id.tv_save)!!.setOnClickListener {
            personTags.takeIf { it.isNotEmpty() }?.run{
                // Builds the stored format, so ["K歌", "绘画"] becomes "#K歌#绘画#". An empty list
                // stores "" instead, so no lone "#" is written.
                viewModel.userInfo.get()?.personTags = this.joinToString("") { "#$it" }.plus("#")
            } ?: kotlin.run {
                viewModel.userInfo.get()?.personTags = ""
            }

            // The tag string is written first so that it is in place on the user info before
            // modifyMyInfo runs.
            viewModel.modifyMyInfo()
        }

        findViewById<LinearLayout>(R.id.btn_sex_woman)!!.setOnClickListener {
            // Here 0 marks female and 1 marks male, matching the two male handlers.
            viewModel.userInfo.get()?.sex = 0
        }

        findViewById<LinearLayout>(R.id.btn_sex_man)!!.setOnClickListener {
            viewModel.userInfo.get()?.sex = 1
        }
    }

    /**
     * 选取图片成功回调
     */
    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        // Opens at 0 of list.size; the progress callback later replaces it with the counts the
        // upload manager reports.
        showProgressDialog(true, 0, list.size, "当前进度:0")
        UploadFileManager.get().uploadSequential(
            paths,
            { url ->
                dismissProgressDialog()
                showSuccessMsgDialog("上传成功")
                // Only the first returned URL becomes the new avatar; an empty result leaves the
                // header unchanged.
                if (url.isNotEmpty()) {
                    viewModel.userInfo.get()?.headLogo = url[0]
                    findViewById<ImageView>(R.id.iv_user_header)!!.apply {
                        GlideUtil.loadCircleImage(this, this@EditMemberActivity.mContext, url[0],
                            R.mipmap.icon_default_logo)
                    }
                }
            }, {
                dismissProgressDialog()
                showErrorMsgDialog("上传出现错误啦，请重试")
            }, { progress, total ->
                showProgressDialog(false, progress, total, "当前进度:$progress/$total")
            })
    }

        /**
         * Always true for this screen; what the flag does is up to the base class.
         */
        override fun useClickHidKeyboard(): Boolean {
           return true
       }
}

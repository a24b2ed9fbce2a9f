package com.zt.commonlib.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.material.appbar.AppBarLayout
import com.jaeger.library.StatusBarUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.maning.mndialoglibrary.MProgressBarDialog
import com.maning.mndialoglibrary.MProgressDialog
import com.maning.mndialoglibrary.MStatusDialog
import com.zt.commonlib.R
import com.zt.commonlib.event.Message
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.ext.exec
import com.zt.commonlib.ext.otherWise
import com.zt.commonlib.utils.photoutils.GlideEngine
import com.zt.commonlib.utils.photoutils.ImageCompressFileEngine
import com.zt.commonlib.utils.photoutils.SquareCropEngine
import com.zt.commonlib.widget.loadstatus.core.LoadService
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.maning.mndialoglibrary.config.MDialogConfig
import toast.ToastUtils2

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var viewModel: VM
    var mBinding: DB? = null
    var toolbar: Toolbar? = null
    var appBar: AppBarLayout? = null
    var loadService: LoadService<*>? = null
    var tvToolbarTitle: TextView? = null
    private var mProgressBarDialog: MProgressBarDialog? = null
    val mContext: Context by lazy { this }
    val mActivity: BaseActivity<VM, DB> by lazy { this }
    private var isFirst: Boolean = true

    private fun createViewModel() {
        val type = javaClass.genericSuperclass
        // When the superclass is not parameterized, viewModel is never assigned and the first
        // access throws UninitializedPropertyAccessException.
        if (type is ParameterizedType) {
            // If the first type argument is not a plain Class (for example a type variable),
            // BaseViewModel is used, and the unchecked cast to VM can fail later at the use site.
            val classType = type.actualTypeArguments[0] as? Class<VM> ?: BaseViewModel::class.java
            viewModel = ViewModelProvider(this, ViewModelFactory()).get(classType) as VM
        }
    }


    private fun initToolbar() {
        appBar = findViewById(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        if (null != toolbar) {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
            val string = intent.getStringExtra("title")
            // An absent "title" extra becomes an empty title, which goes through the overridden
            // setTitle.
            title = string ?: ""
        }
    }


    private fun initViewDataBinding() {
        // Fails with ClassCastException when a subclass does not extend this class directly with
        // concrete type arguments; the binding type is read from index 1 of the direct superclass.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vmType = type.actualTypeArguments[1]
        // A binding argument of ViewDataBinding itself, or a type that is not a binding, falls
        // back to a plain layout, so mBinding stays null and callers must handle that.
        if (ViewDataBinding::class.java == vmType || !ViewDataBinding::class.java.isAssignableFrom(
                vmType as Class<*>
            )
        ) {
            setContentView(layoutId())
        } else {
            mBinding = DataBindingUtil.setContentView(this, layoutId())
            mBinding?.lifecycleOwner = this
        }
        // Runs after the content view is set; onCreate adds viewModel as a lifecycle observer
        // right after, so viewModel must be assigned here.
        createViewModel()
    }

    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationOnScreen(location)
            val l = location[0]
            val t = location[1]
            val b = t + v.height
            val r = l + v.width
            // Strict comparisons, so a touch exactly on the field's edge counts as outside and
            // hides the keyboard; a focus that is not an EditText never hides it.
            return !(event.rawX > l && event.rawX < r && event.rawY > t && event.rawY < b)
        }
        return false
    }


    /**
     * 初始化监听
     */
    abstract fun initListener(savedInstanceState: Bundle?)

    /**
     * 初始化数据
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 布局文件
     */
    abstract fun layoutId(): Int

    /**
     * 初始化
     */
    abstract fun initView(savedInstanceState: Bundle?)

    fun getColorById(colorId: Int): Int {
        return resources.getColor(colorId)

    }

    fun getColorById(context: Context, colorId: Int): Int {
        return context.resources.getColor(colorId)
    }

    fun getColorStateListById(colorId: Int): ColorStateList? {
        return resources.getColorStateList(colorId)
    }

    fun getDimensionById(dimensionId: Int): Int {
        return resources.getDimensionPixelSize(dimensionId)
    }

    fun getDrawableById(drawableId: Int): Drawable? {
        return getDrawableById(mContext, drawableId)
    }

    /**
     * Bounds are set to the intrinsic size so the drawable can be used directly, for example as a
     * compound drawable on a TextView.
     */
    fun getDrawableById(context: Context, drawableId: Int): Drawable? {
        val drawable = context.resources.getDrawable(drawableId)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    /**
     * Forces fontScale to 1 so that text does not follow the system font size; the configuration
     * is updated only when the scale differs, so later calls return early.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        //字体不随字号改变而改变
        if (resources != null && resources.configuration.fontScale != 1f) {
            val configuration = resources.configuration
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    /** As the platform's lookup, typed as the screens use it (null only for an id the layout lacks). */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = asViewType(super.findViewById<T>(id))

    @Suppress("UNCHECKED_CAST")
    private fun <R> asViewType(view: View?): R = view as R

    open fun handleEvent(msg: Message) {

    }

    open fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(mActivity, toolbar)
        StatusBarUtil.setLightMode(mActivity)
    }

    /**
     * Order matters: binding and viewModel first, then LiveData observers and EventBus, then the
     * toolbar before the status bar that uses it, and initData runs before initView and
     * initListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewDataBinding()
        lifecycle.addObserver(viewModel)
        registorDefUIChange()
        registerEventBus()
        // Must run before any setTitle call that should reach the toolbar title view, because
        // setTitle does nothing to the toolbar while it is null.
        initToolbar()
        initStatusBar()
        initData(savedInstanceState)
        initView(savedInstanceState)
        initListener(savedInstanceState)
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Fires only on resumes after the first one; onResume calls this before onVisible so the first
     * resume does not also trigger lazyResumeData.
     */
    private fun onResumeVisible() {
        // The state is still STARTED inside onResume, because the lifecycle reaches RESUMED only
        // after onResume returns.
        if (lifecycle.currentState == Lifecycle.State.STARTED && !isFirst) {
            lazyResumeData()
        }
    }

    open fun lazyResumeData() {}

    /**
     * Runs lazyLoadData exactly once, on the first resume; isFirst is cleared afterwards so later
     * resumes go to lazyResumeData.
     */
    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            lazyLoadData()
            isFirst = false
        }
    }

    open fun lazyLoadData() {}

    override fun onResume() {
        super.onResume()
        onResumeVisible()
        onVisible()
    }

    @Subscribe
    open fun onMsgReceived(message: Message?) {

    }

    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发，默认不绑定，子类需要绑定的话重写此方法返回true即可
     */
    open fun useEventBus(): Boolean {
        return false
    }

    /**
     * The isRegistered check keeps a second register call from throwing; unregisterEventBus
     * mirrors it, so useEventBus must return the same value in onCreate and onDestroy.
     */
    private fun registerEventBus() {
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 创建观察者
     */
    private fun registorDefUIChange() {
        viewModel.defUI.showDialog.observe(this, Observer {
            // A null message is shown as an empty string rather than skipping the dialog.
            showLoading(it ?: "")
        })

        viewModel.defUI.dismissDialog.observe(this, Observer {
            dismissLoading()
        })

        viewModel.defUI.dismissRefreshLoading.observe(this, Observer {
            dismissRefreshLoading()
        })

        viewModel.defUI.dismissLoadMoreError.observe(this, Observer {
            dismissLoadMoreError()
        })

        viewModel.defUI.toastEvent.observe(this, Observer {
            ToastUtils2.showToast(it)
        })

        viewModel.defUI.msgEvent.observe(this, Observer {
            handleEvent(it)
        })

        viewModel.defUI.errorDialog.observe(this, Observer {
            showErrorMsgDialog(it)
        })

        viewModel.defUI.successDialog.observe(this, Observer {
            showSuccessMsgDialog(it)
        })

        viewModel.defUI.errorPage.observe(this, Observer {
            showErrorPage()
        })

        viewModel.defUI.emptyPage.observe(this, Observer {
            showEmptyPage()
        })

        viewModel.defUI.successPage.observe(this, Observer {
            showSuccessPage()
        })
    }

    private fun unregisterEventBus() {
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 是否点击空白区域去隐藏键盘.
     *
     * @return false-默认不启用，true-启用
     */
    open fun useClickHidKeyboard(): Boolean {
        return false
    }

    /**
     * Only ACTION_DOWN is checked, and the event is always passed on to super, so hiding the
     * keyboard never consumes the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (useClickHidKeyboard() && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    open fun dismissLoading() {
        MProgressDialog.dismissProgress()
    }

    open fun showLoading() {
        MProgressDialog.showProgress(this)
    }

    open fun showLoading(msg: String) {
        MProgressDialog.showProgress(this, msg)
    }

    open fun openSysCameraSquare() {
        PermissionUtils.permission(
            "STORAGE",
            "CAMERA",
            "MICROPHONE"
        ).callback(
            object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    PictureSelector.create(this@BaseActivity)
                        .openCamera(SelectMimeType.ofImage())
                        .setCropEngine(SquareCropEngine())
                        .setCompressEngine(ImageCompressFileEngine())
                        .isOriginalControl(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                // An empty result counts as a failure and onImageSelected is not
                                // called.
                                result.isEmpty() exec {
                                    ToastUtils2.showToast("选择图片失败")
                                } otherWise {
                                    val list = ArrayList<String>()
                                    // For each item the cropped path comes first, then the
                                    // compressed one, then the real path, so paths keeps the same
                                    // order and size as result.
                                    result.forEach {
                                        when {
                                            //展示裁剪后的本地图片
                                            !TextUtils.isEmpty(it.cutPath) -> list.add(it.cutPath)
                                            //展示压缩后的图片
                                            !TextUtils.isEmpty(it.compressPath) -> list.add(it.compressPath)
                                            //展示原图
                                            else -> list.add(it.realPath)
                                        }
                                    }
                                    onImageSelected(list, result)
                                }
                            }

                            override fun onCancel() {
                                ToastUtils2.showToast("取消拍照")
                            }
                        })
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    // Only permissions denied forever trigger the toast and the jump to app
                    // settings; an ordinary denial does nothing.
                    if (permissionsDeniedForever.isNotEmpty()) {
                        ToastUtils2.showToast("获取权限失败")
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }
        ).request()
    }

    open fun selectImageCamera() {
        PermissionUtils.permission(
            "STORAGE",
            "CAMERA",
            "MICROPHONE"
        ).callback(
            object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    PictureSelector.create(this@BaseActivity)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(ImageCompressFileEngine())
                        .isOriginalControl(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                result.isEmpty() exec {
                                    ToastUtils2.showToast("选择图片失败")
                                } otherWise {
                                    val list = ArrayList<String>()
                                    // No crop engine is set here, so only the compressed path or
                                    // the real path is used.
                                    result.forEach {
                                        when {
                                            //展示压缩后的图片
                                            !TextUtils.isEmpty(it.compressPath) -> list.add(it.compressPath)
                                            //展示原图
                                            else -> list.add(it.realPath)
                                        }
                                    }
                                    onImageSelected(list, result)
                                }
                            }

                            override fun onCancel() {
                                ToastUtils2.showToast("取消拍照")
                            }
                        })
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    if (permissionsDeniedForever.isNotEmpty()) {
                        ToastUtils2.showToast("获取权限失败")
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }
        ).request()
    }

    open fun selectSysGallerySquare(
        maxSelect: Int
    ) {
        PermissionUtils.permission(
            "STORAGE",
            "CAMERA",
            "MICROPHONE"
        ).callback(
            object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    PictureSelector.create(this@BaseActivity)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCropEngine(SquareCropEngine())
                        .setCompressEngine(ImageCompressFileEngine())
                        .setMaxSelectNum(maxSelect) //照片选择数量
                        .setMinSelectNum(1) // 最少选择数量
                        .isOriginalControl(true)
                        .isOpenClickSound(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                result.isEmpty() exec {
                                    ToastUtils2.showToast("选择图片失败")
                                } otherWise {
                                    val list = ArrayList<String>()
                                    result.forEach {
                                        when {
                                            //展示裁剪后的本地图片
                                            !TextUtils.isEmpty(it.cutPath) -> list.add(it.cutPath)
                                            //展示压缩后的图片
                                            !TextUtils.isEmpty(it.compressPath) -> list.add(it.compressPath)
                                            //展示原图
                                            else -> list.add(it.realPath)
                                        }
                                    }
                                    onImageSelected(list, result)
                                }
                            }

                            // Cancelling the gallery shows nothing, unlike the camera variants,
                            // which toast.
                            override fun onCancel() {

                            }
                        })
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    if (permissionsDeniedForever.isNotEmpty()) {
                        ToastUtils2.showToast("获取权限失败")
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }
        ).request()
    }

    open fun selectImageGallery(
        maxSelect: Int
    ) {
        PermissionUtils.permission(
            "STORAGE",
            "CAMERA",
            "MICROPHONE"
        ).callback(
            object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    PictureSelector.create(this@BaseActivity)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(ImageCompressFileEngine())
                        .setMaxSelectNum(maxSelect) //照片选择数量
                        .setMinSelectNum(1) // 最少选择数量
                        .isOriginalControl(true)
                        .isOpenClickSound(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                result.isEmpty() exec {
                                    ToastUtils2.showToast("选择图片失败")
                                } otherWise {
                                    val list = ArrayList<String>()
                                    result.forEach {
                                        when {
                                            //展示压缩后的图片
                                            !TextUtils.isEmpty(it.compressPath) -> list.add(it.compressPath)
                                            //展示原图
                                            else -> list.add(it.realPath)
                                        }
                                    }
                                    onImageSelected(list, result)
                                }
                            }

                            override fun onCancel() {

                            }
                        })
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    if (permissionsDeniedForever.isNotEmpty()) {
                        ToastUtils2.showToast("获取权限失败")
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }
        ).request()
    }

    open fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {

    }

    open fun onVideoSelected(paths: List<String>, list: List<LocalMedia>) {

    }

    open fun onMediaSelected(paths: List<String>, list: List<LocalMedia>) {

    }

    open fun dismissRefreshLoading() {

    }

    open fun dismissLoadMoreError() {

    }

    /**
     * A toolbar that holds a toolbarTitle view gets the text there; otherwise the toolbar's own
     * title is used, which initToolbar hides by turning off the action bar title.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        val vgToolBar = toolbar
        if (null != vgToolBar) {
            tvToolbarTitle = vgToolBar.findViewById(R.id.toolbarTitle)
            if (tvToolbarTitle != null) {
                tvToolbarTitle?.text = title
            } else {
                vgToolBar.title = title
            }
        }
    }

    open fun showProgressDialog(show: Boolean, progress: Int, max: Int, message: String) {
        // b is not used afterwards; when show is false no new dialog is built, and an existing
        // mProgressBarDialog is updated instead.
        val b = if (show) {
            mProgressBarDialog =
                MProgressBarDialog.Builder(mContext).setStyle(1)
                    .build()
            Success(Unit)
        } else OtherWise
        // Percent is progress over max times 100, truncated; for example 3 of 8 gives 37, and a
        // finished transfer gives 100. A max of 0 shows 0.
        var p = 0
        if (max > 0) {
            p = (progress.toFloat() / max * 100).toInt()
        }
        mProgressBarDialog?.showProgress(p, message, true)
    }

    open fun dismissProgressDialog() {
        mProgressBarDialog?.dismiss()
    }

    open fun showErrorMsgDialog(msg: String?, onConfirm: (() -> Unit)? = null) {
        // onConfirm is optional; the dialog closes the same way with or without it.
        MDialogConfig.Builder().setOnDialogDismissListener {
            if (onConfirm != null) {
                onConfirm()
            }
        }.build().run {
            MStatusDialog(mContext, this).show(
                msg,
                getDrawableById(R.mipmap.mn_icon_dialog_error)
            )
        }


    }

    open fun showSuccessMsgDialog(msg: String?, onConfirm: (() -> Unit)? = null) {
        MDialogConfig.Builder().setOnDialogDismissListener {
            if (onConfirm != null) {
                onConfirm()
            }
        }.build().run {
            MStatusDialog(mContext, this).show(
                msg,
                getDrawableById(R.mipmap.mn_icon_dialog_ok)
            )
        }


    }


    open fun showLoadingPage() {
        // Does nothing without a loadService, and skips a repeat switch when loading is already
        // showing.
        if (loadService != null && loadService?.currentCallback != LoadingCallback::class.java) {
            loadService?.showCallback(LoadingCallback::class.java)
        }
    }

    open fun showErrorPage() {
        // Switches to the error page only from the loading state, so an error arriving after
        // content or an empty page is ignored.
        if (loadService != null && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(ErrorCallback::class.java)
        }
    }

    open fun showEmptyPage() {
        // Switches to the empty page only from the loading state, in the same way as
        // showErrorPage.
        if (loadService != null && loadService?.currentCallback == LoadingCallback::class.java) {
            loadService?.showCallback(EmptyCallback::class.java)
        }
    }

    open fun showSuccessPage() {
        // Shows content whatever the current state is, unlike the error and empty pages.
        if (loadService != null) {
            loadService?.run {
                showSuccess()
            }
        }
    }

}

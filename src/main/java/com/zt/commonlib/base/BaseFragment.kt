/*
 * Serves as a generic base for screens built on a view model type and a data-binding type, both
 * read back by reflection from the subclass's direct superclass declaration. onCreate captures the
 * host activity and, if enabled, registers with EventBus. onCreateView inflates the layout, using
 * DataBindingUtil when the second type argument is a generated binding. onViewCreated creates the
 * view model, adds it as a lifecycle observer and subscribes to its defUI events, which drive
 * loading dialogs, toasts, status dialogs and loadService page states; it then calls initData,
 * initView and initListener, while onResume reapplies the status bar and triggers the lazy loads.
 */
package com.zt.commonlib.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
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
import com.zt.commonlib.utils.photoutils.GlideEngine
import com.zt.commonlib.utils.photoutils.ImageCompressFileEngine
import com.zt.commonlib.widget.loadstatus.core.LoadService
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.maning.mndialoglibrary.config.MDialogConfig
import toast.ToastUtils2
import java.lang.reflect.ParameterizedType

/**
 * Reflection looks only at the runtime class's direct superclass, so the view model and binding
 * types must be that superclass's first and second type arguments, for example class HomeFragment
 * : BaseFragment<HomeViewModel, FragmentHomeBinding>().
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    /**
     * Marks that lazyLoadData has not run yet; onVisible clears it after the first call, and from
     * then on onResumeVisible calls lazyResumeData on each later resume instead.
     */
    private var isFirst = true
    /**
     * Assigned only by createViewModel, which needs a parameterized direct superclass and a
     * non-null store; onViewCreated reads it right after at the addObserver step, so it must be
     * set by then.
     */
    lateinit var viewModel: VM
    /**
     * Stays null when the second type argument is plain ViewDataBinding or not a binding type; in
     * those cases mContentView holds a layout inflated without binding.
     */
    var mBinding: DB? = null
    var mContentView: View? = null
    /**
     * Filled in onCreate by casting the host activity, so the host must be a BaseActivity;
     * dialogs, drawable lookup and the status bar helper all use it.
     */
    var mContext: BaseActivity<*, *>? = null
    var appBar: AppBarLayout? = null
    var toolbar: Toolbar? = null
    var tvToolbarTitle: TextView? = null
    /**
     * Left null here; once a subclass assigns it, the page-state methods and the errorPage,
     * emptyPage and successPage events switch its callbacks, and until then they do nothing.
     */
    var loadService: LoadService<*>? = null

    /**
     * Rebuilt each time showProgressDialog is called with show true and reused when show is false,
     * so an update before any show call displays nothing.
     */
    private var mProgressBarDialog: MProgressBarDialog? = null

    /**
     * 描述：关联的viewModel是否共享（共享：指从activity获取viewModel
     */
    open fun isShareVM(): Boolean {
        return false
    }

    private fun createViewModel() {
        // genericSuperclass is a ParameterizedType only when the direct superclass is declared
        // with type arguments; otherwise no view model is created here.
        val tp = javaClass.genericSuperclass
        if (tp is ParameterizedType) {
            // The first argument is a Class only when it is a concrete type; a type variable or
            // another generic type yields null, and the lookup falls back to BaseViewModel.
            val entityClass = tp.actualTypeArguments[0] as? Class<*>
            val cls = entityClass ?: BaseViewModel::class.java
            // With a shared view model the activity's store is used, so fragments of one activity
            // that ask for the same class get one instance; the fragment's own store gives each
            // fragment a separate instance.
            val viewStore: ViewModelStore? = if (isShareVM()) {
                activity?.viewModelStore
            } else {
                this@BaseFragment.viewModelStore
            }
            viewStore?.let {
                viewModel = ViewModelProvider(
                    viewStore, ViewModelFactory()
                ).get(cls as Class<BaseViewModel>) as VM
            }
        }
    }

    open fun useEventBus(): Boolean {
        return false
    }

    private fun initToolbar() {
        appBar = this.findViewById<AppBarLayout>(R.id.appBar)
        toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            tvToolbarTitle = toolbar!!.findViewById<TextView>(R.id.toolbarTitle)
        }
    }

    open fun initStatusBar() {
        try {
            StatusBarUtil.setTransparentForImageViewInFragment(mContext, findViewById(R.id.toolbar))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        StatusBarUtil.setLightMode(mContext)
    }

    private fun registorDefUIChange() {
        // Every observer uses viewLifecycleOwner, so each is removed when the view is destroyed
        // and added again on the next onViewCreated without piling up; a null dialog message is
        // shown as an empty string.
        viewModel.defUI.showDialog.observe(viewLifecycleOwner, Observer { showLoading(it ?: "") })
        viewModel.defUI.dismissDialog.observe(viewLifecycleOwner, Observer { dismissLoading() })
        viewModel.defUI.dismissRefreshLoading.observe(viewLifecycleOwner, Observer { dismissRefreshLoading() })
        viewModel.defUI.dismissLoadMoreError.observe(viewLifecycleOwner, Observer { dismissLoadMoreError() })
        viewModel.defUI.toastEvent.observe(viewLifecycleOwner, Observer { ToastUtils2.show(it) })
        viewModel.defUI.msgEvent.observe(viewLifecycleOwner, Observer { handleEvent(it) })
        viewModel.defUI.errorDialog.observe(viewLifecycleOwner, Observer { showErrorMsgDialog(it) })
        viewModel.defUI.successDialog.observe(viewLifecycleOwner, Observer { showSuccessMsgDialog(it) })
        viewModel.defUI.errorPage.observe(viewLifecycleOwner, Observer { showErrorPage() })
        viewModel.defUI.emptyPage.observe(viewLifecycleOwner, Observer { showEmptyPage() })
        viewModel.defUI.successPage.observe(viewLifecycleOwner, Observer { showSuccessPage() })
    }

    /** loading对话框 */
    open fun showLoading() {
        MProgressDialog.showProgress(mContext)
    }

    open fun dismissLoading() {
        MProgressDialog.dismissProgress()
    }

    /**
     * 带信息的loading对话框
     * @param msg 提示文本信息
     */
    open fun showLoading(msg: String) {
        MProgressDialog.showProgress(mContext, msg)
    }

    open fun showSuccessPage() {
        loadService?.showSuccess()
    }

    /**
     * 显示加载页面
     */
    open fun showLoadingPage() {
        loadService?.let {
            // Skips showing the loading callback again when it is already current.
            if (it.currentCallback != LoadingCallback::class.java) {
                it.showCallback(LoadingCallback::class.java)
            }
        }
    }

    /**
     * 显示空数据页面
     */
    open fun showEmptyPage() {
        loadService?.let {
            // Empty and error pages replace only the loading page, so an empty or error event that
            // arrives after the success page, or any other state, has been shown leaves that state
            // in place.
            if (it.currentCallback == LoadingCallback::class.java) {
                it.showCallback(EmptyCallback::class.java)
            }
        }
    }

    /**
     * 显示错误页面
     */
    open fun showErrorPage() {
        loadService?.let {
            if (it.currentCallback == LoadingCallback::class.java) {
                it.showCallback(ErrorCallback::class.java)
            }
        }
    }

    open fun showProgressDialog(show: Boolean, progress: Int, max: Int, message: String) {
        if (show) {
            // A new dialog is built for each show call and kept for later progress updates and for
            // dismissProgressDialog.
            mProgressBarDialog = MProgressBarDialog.Builder(mContext)
                .setStyle(1)
                .build()
        }
        // A finished transfer shows 100; otherwise, for example, progress 30 of max 120 gives 25.
        // A max of 0 shows 0.
        var percent = 0
        if (max > 0) {
            // Float division is followed by truncation toward zero, so 2 of 3 gives 66, not 67,
            // and progress above max gives more than 100.
            percent = (progress.toFloat() / max * 100).toInt()
        }
        mProgressBarDialog?.showProgress(percent, message, true)
    }

    open fun dismissProgressDialog() {
        mProgressBarDialog?.dismiss()
    }

    /** 是否onResume的时候走lazyload */
    open fun lazyResumeData() {
    }

    /** 是否在生命周期onStart的时候加载数据 */
    open fun lazyLoadData() {
    }

    /** 下拉刷新结束后界面 */
    open fun dismissRefreshLoading() {
    }

    /** 上拉加载更多结束后界面 */
    open fun dismissLoadMoreError() {
    }

    /** 带提示消息内容的错误对话框 */
    open fun showErrorMsgDialog(message: String?, onDismiss: (() -> Unit)? = null) {
        // The dismiss listener runs onDismiss only when one is passed, letting callers chain an
        // action after the user closes the dialog; the errorDialog observer passes none.
        val config = MDialogConfig.Builder().setOnDialogDismissListener {
            onDismiss?.invoke()
        }.build()
        // The icon comes from getDrawableById with its bounds already set, which needs mContext to
        // be non-null, so these dialogs can only be shown after onCreate.
        MStatusDialog(mContext, config)
            .show(message, getDrawableById(R.mipmap.mn_icon_dialog_error))
    }

    /** 带提示消息内容的成功对话框 */
    open fun showSuccessMsgDialog(message: String?, onDismiss: (() -> Unit)? = null) {
        val config = MDialogConfig.Builder().setOnDialogDismissListener {
            onDismiss?.invoke()
        }.build()
        MStatusDialog(mContext, config)
            .show(message, getDrawableById(R.mipmap.mn_icon_dialog_ok))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast lets a missing activity yield null, but a host activity of any other
        // type throws ClassCastException here.
        mContext = this.activity as BaseActivity<*, *>?
        this.registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Reads the binding type from the second type argument: a generated class such as
        // FragmentHomeBinding is a subclass of ViewDataBinding and goes through DataBindingUtil,
        // while plain ViewDataBinding uses an ordinary inflate. The cast throws when the direct
        // superclass has no type arguments.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
        if (ViewDataBinding::class.java == type) {
            mContentView = inflater.inflate(this.layoutId(), container, false)
        } else if (ViewDataBinding::class.java.isAssignableFrom(type)) {
            // attachToParent is false because the fragment manager adds the returned view to the
            // container itself.
            mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
            mContentView = mBinding?.root
        } else {
            mContentView = inflater.inflate(this.layoutId(), container, false)
        }
        return mContentView
    }

    override fun onDestroy() {
        // Registration happens in onCreate, so this pair spans the whole fragment instance rather
        // than its view; unregistering before super stops event delivery during teardown.
        this.unregisterEventBus()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this fragment reapplies the transparent and
        // light status bar to the host activity.
        initStatusBar()
        // onResumeVisible goes first so that, on the first resume while isFirst is still true,
        // only lazyLoadData runs. Both checks pass only while the lifecycle reports STARTED, which
        // is its state during onResume before the resume event is dispatched.
        onResumeVisible()
        onVisible()
    }

    private fun onResumeVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && !isFirst) {
            lazyResumeData()
        }
    }

    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            lazyLoadData()
            isFirst = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state check inside normally fails here, since the fragment is only CREATED when its
        // view is created, so the first lazy load happens in onResume.
        onVisible()
        // The view model must exist before addObserver and registorDefUIChange read it. The
        // toolbar is looked up before initStatusBar and the subclass hooks, so those can use
        // toolbar and tvToolbarTitle.
        createViewModel()
        lifecycle.addObserver(viewModel)
        registorDefUIChange()
        initToolbar()
        initStatusBar()
        initData(savedInstanceState)
        initView(savedInstanceState)
        initListener(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 默认不支持EventBus，如有使用，请在子类重写返回true
     */
    private fun registerEventBus() {
        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // object; nothing registers unless a subclass overrides useEventBus to return true.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Declared here so every subclass has at least one subscriber method, which EventBus requires
     * when register is called; it receives Message posts on the posting thread.
     */
    @Subscribe
    fun onMsgReceived(message: Message?) {
    }

    /** 接收到分发到事件 */
    open fun handleEvent(msg: Message) {
    }

    /**
     *
     * @param drawableId resId
     * @return Drawable 返回设置过尺寸的Drawable
     */
    fun getDrawableById(drawableId: Int): Drawable? {
        // Uses mContext with a non-null assertion, so calling it before onCreate throws.
        return getDrawableById(mContext!!, drawableId)
    }

    fun getDrawableById(context: Context, drawableId: Int): Drawable? {
        val drawable = context.resources.getDrawable(drawableId)
        // Bounds are set to the intrinsic size so that code which does not size the drawable
        // itself, such as setCompoundDrawables on a TextView, still draws it.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    /**
     * 获取颜色
     * @param context
     * @param colorId
     * @return
     */
    fun getColorById(context: Context, colorId: Int): Int {
        return context.resources.getColor(colorId)
    }

    fun getColorById(colorId: Int): Int {
        // Uses the fragment's own resources, which requires the fragment to be attached to a
        // context.
        return resources.getColor(colorId)
    }

    fun getColorStateListById(colorId: Int): ColorStateList? {
        return resources.getColorStateList(colorId)
    }

    /**
     * 获取引用对象尺寸
     * @param dimensionId
     * @return px
     */
    fun getDimensionById(dimensionId: Int): Int {
        // getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least one
        // pixel.
        return resources.getDimensionPixelSize(dimensionId)
    }

    open fun setTitle(title: CharSequence) {
        // Does nothing when the layout has no toolbar. With a toolbarTitle view present the text
        // goes there and the toolbar's own title is left unchanged; otherwise the text goes to the
        // toolbar title.
        toolbar?.let {
            tvToolbarTitle?.text = title
            if (tvToolbarTitle == null) {
                toolbar!!.title = title
            }
        }
    }

    open fun getTitle(): CharSequence? {
        // Reads the same sources in the same priority as setTitle: the custom title view first,
        // then the toolbar's own title, and null when the layout has neither.
        tvToolbarTitle?.let {
            return it.text
        }
        toolbar?.let {
            return it.title
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(@IdRes resId: Int): T {
        // Returns null when the view is not created yet or already destroyed, or when the id is
        // absent from the layout.
        return view?.findViewById<View>(resId) as T
    }

    /**
     * The layout resource inflated in onCreateView, whichever binding case applies.
     */
    abstract fun layoutId(): Int

    /**
     * Called from onViewCreated after initData and before initListener, with the same
     * savedInstanceState bundle.
     */
    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initListener(savedInstanceState: Bundle?)

    open fun selectImageGallery(cnt: Int) {
        activity?.let {
            // Requests the storage, camera and microphone permission groups together; the picker
            // opens only from onGranted.
            PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    // Opens the gallery on the host activity, allowing between one and cnt images,
                    // with compression through ImageCompressFileEngine and an option to send
                    // originals.
                    PictureSelector.create(it)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(ImageCompressFileEngine())
                        .setMaxSelectNum(cnt)
                        .setMinSelectNum(1)
                        .isOriginalControl(true)
                        .isOpenClickSound(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                // Builds one path per result in the same order, so paths[i]
                                // belongs to list[i]; a non-empty compressed path wins, otherwise
                                // the real file path is used. An empty result only shows a failure
                                // toast and does not call onImageSelected.
                                if (result.isNotEmpty()) {
                                    val tmp = arrayListOf<String>()
                                    result.forEach {
                                        if (!TextUtils.isEmpty(it.compressPath)) {
                                            tmp.add(it.compressPath)
                                        } else {
                                            tmp.add(it.realPath)
                                        }
                                    }
                                    this@BaseFragment.onImageSelected(tmp, result)
                                } else {
                                    ToastUtils2.show("选择图片失败")
                                }
                            }

                            // Cancelling the gallery does nothing, while the camera flow shows a
                            // toast instead.
                            override fun onCancel() {
                            }
                        })
                }

                override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                    // Only permissions denied forever lead to a toast and the app settings screen,
                    // since the system dialog can no longer ask for them; an ordinary denial ends
                    // silently.
                    if (permissionsDeniedForever.isNotEmpty()) {
                        ToastUtils2.show("获取权限失败")
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }).request()
        }
    }

    open fun selectImageCamera(cnt: Int) {
        activity?.let {
            PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    // The camera flow sets no image engine or selection limits and returns the
                    // captured photo through the same path mapping as the gallery.
                    PictureSelector.create(it)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(ImageCompressFileEngine())
                        .isOriginalControl(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                if (result.isNotEmpty()) {
                                    val tmp = arrayListOf<String>()
                                    result.forEach {
                                        if (!TextUtils.isEmpty(it.compressPath)) {
                                            tmp.add(it.compressPath)
                                        } else {
                                            tmp.add(it.realPath)
                                        }
                                    }
                                    this@BaseFragment.onImageSelected(tmp, result)
                                } else {
                                    ToastUtils2.show("选择图片失败")
                                }
                            }

                            override fun onCancel() {
                                ToastUtils2.show("取消拍照")
                            }
                        })
                }

                override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                    if (permissionsDeniedForever.isNotEmpty()) {
                        ToastUtils2.show("获取权限失败")
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }).request()
        }
    }

    /**
     * Receives paths parallel to the LocalMedia list from both selectors, and only for a non-empty
     * result.
     */
    open fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
    }

    open fun onVideoSelected(paths: List<String>, list: List<LocalMedia>) {
    }

    open fun onMediaSelected(paths: List<String>, list: List<LocalMedia>) {
    }
}

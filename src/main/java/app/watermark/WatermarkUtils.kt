/*
 * Builds and saves watermarked photos in two ways: drawing a scaled logo, a rendered ID label or a
 * QR code onto a mutable ARGB_8888 copy near the photo's bottom-right corner, or inflating a
 * layout, filling its views and rendering the whole view into a bitmap. Small helpers decode
 * bitmaps from resources or files, scale them, round their corners and blur them.
 * createWatermarkImage reads its display switches from LocationPrefs and the stored address,
 * coordinates and altitude from mmkvGet(). addLogoWatermark, saveWatermarkWithId and
 * addQrCodeWatermark catch exceptions, print them and post an error toast on the UI thread.
 */
package app.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ViewUtils
import com.alneza.shuhua.R
import com.zt.commonlib.ext.mmkvGet
import toast.ToastUtils2
import app.shuhua.request.LocationPrefs
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Locale
import com.zt.commonlib.utils.glideutil.save2Album

object WatermarkUtils {
    fun decodeBitmapFromResource(resources: Resources, resId: Int): Bitmap {
        // 按资源所在目录的密度解码，避免系统按屏幕密度缩放
        val options = BitmapFactory.Options()
        val value = TypedValue()
        resources.openRawResource(resId, value)
        // openRawResource filled value.density with the density of the folder the resource came
        // from; making that the target density means decodeResource does no density scaling, so
        // the bitmap keeps the file's pixel size.
        options.inTargetDensity = value.density
        return BitmapFactory.decodeResource(resources, resId, options)

    }

    /**
     * 对图片进行高斯模糊
     *
     * @param context 上下文
     * @param bitmap  要模糊的图片
     * @return 模糊后的图片
     */
    fun blurBitmap(context: Context, bitmap: Bitmap): Bitmap? {
        var outputBitmap: Bitmap? = null
        // 计算图片的长宽
        val width = (bitmap.width).toInt()
        val height = (bitmap.height).toInt()

        // 创建与原图同样大小的输出图片
        outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // 创建一个RenderScript对象
        val rs = RenderScript.create(context)

        // 创建RenderScript内置的高斯模糊RenderScript
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        // 给需要渲染的内存分配空间
        val allIn = Allocation.createFromBitmap(rs, bitmap)
        // ScriptIntrinsicBlur was created for U8_4 elements, so both allocations need that element
        // type, which an ARGB_8888 bitmap gives.
        val allOut = Allocation.createFromBitmap(rs, outputBitmap)

        // 设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(25f)

        // 设置blurScript对象的输入内存
        blurScript.setInput(allIn)

        // 将输出数据保存到输出内存中
        blurScript.forEach(allOut)

        // 将数据复制到输出图片中
        allOut.copyTo(outputBitmap)

        // The context is destroyed only after copyTo, because the output allocation belongs to it
        // and its pixels must be copied out first.
        rs.destroy()
        return outputBitmap
    }

    /**
     * 转换图片成圆角
     *
     * @param bitmap 传入Bitmap对象
     * @return 圆角图片
     */
    fun toRoundCorner(bitmap: Bitmap, radius: Float): Bitmap? {
        var output: Bitmap? = null
        // Falls back to RGB_565 on OutOfMemoryError and returns null if that fails too; RGB_565
        // has no alpha channel, so the transparent corners of the ARGB_8888 path cannot be kept.
        try {
            output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            try {
                output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
            } catch (e1: OutOfMemoryError) {
                return null
            }
        }
        val canvas = Canvas(output!!)
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        // Paint's default colour is opaque black, so this draws an opaque rounded mask; with
        // SRC_IN the bitmap then keeps only the pixels where that mask has alpha, leaving the area
        // outside the corners transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * 从文件加载位图
     *
     * @param url 图片地址
     * @return 位图
     */
    fun decodeBitmapFromFile(url: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Returns null when the path does not exist, since the FileNotFoundException is
            // caught, or when decodeStream cannot decode the data.
            bitmap = BitmapFactory.decodeStream(FileInputStream(url))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return bitmap
    }


    fun addLogoWatermark(resources: Resources, imagtBitmap: Bitmap): Bitmap? {
        var addLogoBitmap: Bitmap? = null
        try {
            //将水印图片的密度设置为传入图片的密度
            val oriBitmap = decodeBitmapFromResource(resources, R.drawable.icon_watermark_shuhua_big)
            oriBitmap.density = imagtBitmap.density
            // Drawing happens on a mutable ARGB_8888 copy, so the caller's bitmap is not changed.
            val copyBitmap = imagtBitmap.copy(Bitmap.Config.ARGB_8888, true)
            //水印宽为原图宽的三分之一，保持水印图片比例。
            val logoW = (imagtBitmap.width / 3f).toInt()
            // Example: a 1200x900 photo gives logoW 400; a 600x200 logo then gives logoH
            // 400/600*200 = 133 after truncation.
            val logoH = (logoW.toFloat() / oriBitmap.width * oriBitmap.height).toInt()

            val logoBitmap = scaleBitmap(
                oriBitmap,
                logoW, logoH
            )
            //设置被移动画布的像素密度和传入图一样
            copyBitmap.density = imagtBitmap.density
            //建立画布
            val canvas = Canvas(copyBitmap)
            //设置画布的像素密度和传入图一样
            canvas.density = imagtBitmap.density
            //绘制在右下角，边距为水印宽度的六分之一
            canvas.drawBitmap(
                logoBitmap,
                imagtBitmap.width - logoBitmap.width - logoBitmap.width / 6f,
                imagtBitmap.height - logoBitmap.height - logoBitmap.width / 6f,
                null
            )
            // With that example the logo's top-left lands at x = 1200-400-66.67 = 733.33, y =
            // 900-133-66.67 = 700.33; the margin on both axes comes from the logo's width.
            addLogoBitmap = copyBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            // runOnUiThread lets the toast be shown even when this is called off the main thread;
            // the method then returns null.
            ThreadUtils.runOnUiThread {showGenerateError()}
        }
        return addLogoBitmap
    }


    /**
     * 生成图片
     */
    fun createWatermarkImage(imageBitmap: Bitmap, code: String): Bitmap? {
        // Every view lookup uses !!, so a missing id in the layout throws a NullPointerException.
        val inflate = ViewUtils.layoutId2View(R.layout.layout_water_image)
        val iconIv = inflate.findViewById<ImageView>(R.id.iv_icon)!!
        val timeTv = inflate.findViewById<TextView>(R.id.tv_time)!!
        val dateTv = inflate.findViewById<TextView>(R.id.tv_water_date)!!
        val weekTv = inflate.findViewById<TextView>(R.id.tv_week)!!
        val titleTv = inflate.findViewById<TextView>(R.id.water_address)!!
        val degreeTv = inflate.findViewById<TextView>(R.id.tv_degree)!!
        val currsTv = inflate.findViewById<TextView>(R.id.tv_currs)!!
        val securityCodeTv = inflate.findViewById<TextView>(R.id.tv_security_code)!!


        val isLogoVisible = LocationPrefs.isLogoVisible()
        iconIv.isVisible = isLogoVisible
        val logoPath = LocationPrefs.logoPath()
        // A null or empty path, or a file that does not exist, falls back to the built-in icon;
        // otherwise the file is scaled to 96x96 with 15-pixel corners, and a failed decode passes
        // null through applyEffect.
        if (logoPath.isNullOrEmpty()) {
            iconIv.setImageResource(R.mipmap.icon_logo_r8)
        } else {
            if(!File(logoPath).exists()){
                iconIv.setImageResource(R.mipmap.icon_logo_r8)
            }else{
                val bitmap = decodeBitmapFromFile(logoPath)
                iconIv.setImageBitmap(bitmap.applyEffect(96, 15))
            }

        }

        val isShow = LocationPrefs.isAddressVisible()
        // The switches only change visibility; the text is filled in whether or not the view is
        // shown.
        titleTv.isVisible = isShow
        titleTv.text = "${mmkvGet().decodeString("address")}"
        val isCurrVisible = LocationPrefs.isCoordinateVisible()
        currsTv.isVisible = isCurrVisible
        // Missing coordinates default to 0.0; the N and E suffixes are fixed text and the stored
        // values are printed as they are.
        currsTv.text =
            "经纬度：${mmkvGet().decodeDouble("latitude", 0.00)}°N，${
                mmkvGet().decodeDouble(
                    "longitude", 0.00
                )
            }°E"
        val isDegreeVisible = LocationPrefs.isAltitudeVisible()
        degreeTv.isVisible = isDegreeVisible
        degreeTv.text =
            "海拔高度：${mmkvGet().decodeDouble("altitude")}米"

        securityCodeTv.text =
            "溯源码 $code"

        timeTv.text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm")).toString()
        dateTv.text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")).toString()
        // With Locale.CHINA, EEEE gives the full Chinese weekday name, such as 星期一.
        weekTv.text =
            SimpleDateFormat("EEEE", Locale.CHINA).format(
                TimeUtils.getNowDate()
            )

        val iv = inflate.findViewById<ImageView>(R.id.iv)!!
        iv.setImageBitmap(imageBitmap)
        // The photo is set last and the whole filled layout is rendered into the returned bitmap.
        return ConvertUtils.view2Bitmap(inflate)
    }

    fun saveWatermarkImage(imageBitmap: Bitmap, code: String) {
        // Uses a layout with only the security code and the photo; nothing here catches errors, so
        // a failure reaches the caller and no toast is shown.
        val inflate = ViewUtils.layoutId2View(R.layout.layout_water_image_real)
        val securityCodeTv = inflate.findViewById<TextView>(R.id.tv_security_code)!!
        securityCodeTv.text =
            "溯源码 $code"

        val iv = inflate.findViewById<ImageView>(R.id.iv)!!
        iv.setImageBitmap(imageBitmap)
        val bitmap = ConvertUtils.view2Bitmap(inflate)
        save2Album(bitmap, Bitmap.CompressFormat.JPEG)
        // The success toast is posted only after save2Album returns.
        ThreadUtils.runOnUiThread { showImageSavedToast() }
    }


    @SuppressLint("SetTextI18n")
    fun saveWatermarkWithId(resource: Bitmap, id: Long) {
        try {
            val inflate = ViewUtils.layoutId2View(R.layout.view_water)
            val maxId = inflate.findViewById<TextView>(R.id.tv_id)!!
            // For example id 123 shows as 数画号：123; the view is then rendered into a bitmap and
            // used as the logo.
            maxId.text = "数画号：${id}"
            //将数画号布局转换成水印图片
            val bmPreview: Bitmap = ConvertUtils.view2Bitmap(inflate)
            //将水印图片的密度设置为传入图片的密度
            bmPreview.density = resource.density
            var addLogoBitmap = resource.copy(
                Bitmap.Config.ARGB_8888, true
            )
            //水印宽为原图宽的三分之一，保持水印图片比例。
            val logoW = (resource.width / 3f).toInt()
            // Same sizing as addLogoWatermark: a third of the photo's width, with height kept in
            // the label bitmap's proportion.
            val logoH = (logoW.toFloat() / bmPreview.width * bmPreview.height).toInt()

            val logoBitmap = scaleBitmap(
                bmPreview,
                (logoW ), (logoH )
            )
            //设置被移动画布的像素密度和传入图一样
            addLogoBitmap!!.density = resource.density
            //建立画布
            val canvas = Canvas(addLogoBitmap)
            //设置画布的像素密度和传入图一样
            canvas.density = resource.density
            //绘制在右下角，边距为水印宽度的六分之一
            canvas.drawBitmap(
                logoBitmap,
                resource.width - logoBitmap.width - logoBitmap.width / 6f,
                resource.height - logoBitmap.height - logoBitmap.width / 6f,
                null
            )
            // The success toast is posted only when the save returns without throwing; any
            // exception up to here goes to the error toast instead.
            save2Album(addLogoBitmap, Bitmap.CompressFormat.JPEG)
            ThreadUtils.runOnUiThread { showWatermarkSavedToast() }

        } catch (e: Exception) {
            e.printStackTrace()
            ThreadUtils.runOnUiThread {showWatermarkErrorToast()}
        }
    }
    //获取含有水印含有二维码的图
    fun addQrCodeWatermark(imageBitmap: Bitmap, urlCode: String): Bitmap? {
        try {

            // The QR side is 16% of the photo's width; a 1000-pixel-wide photo asks for 160.
            val qrBitmap =  QrCodeEncoder.encode(urlCode, (imageBitmap.width * 0.16f).toInt())
            var addLogoBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true)
            //设置被移动画布的像素密度和传入图一样
            addLogoBitmap.density = imageBitmap.density
            //建立画布
            val canvas = Canvas(addLogoBitmap)
            //设置画布的像素密度和传入图一样
            canvas.density = imageBitmap.density
            //二维码绘制在右下角，边距为原图宽度的9%
            canvas.drawBitmap(
                qrBitmap,
                (imageBitmap.width - (imageBitmap.width * 0.09f + qrBitmap.width)),
                (imageBitmap.height - (imageBitmap.width * 0.09f + qrBitmap.height)),
                null
            )
            // The margin is 9% of the photo's width on both axes; for a 1000x1500 photo and a
            // 160-pixel QR code the top-left is (750, 1250).
            return addLogoBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            ThreadUtils.runOnUiThread {showQrBindHintToast()}
        }
        // Reached only after an exception, when the QR hint toast has been posted.
        return null
    }

    //缩放bitmap--水印
    fun scaleBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val matrix = Matrix()
        // Example: 600x200 scaled to 400x133 gives factors 0.667 and 0.665; filter true smooths
        // the resampling.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        matrix.postScale(scaleWidth, scaleHeight)
        // When both factors are 1, Bitmap.createBitmap can return bm itself rather than a new
        // bitmap.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    
    // 显示图片生成错误提示
    private fun showGenerateError() {
        ToastUtils2.showShort("生成图片出错")
    }
    
    // 显示图片保存成功提示
    private fun showImageSavedToast() {
        ToastUtils2.showShort("保存成功")
    }
    
    // 显示水印保存成功提示
    private fun showWatermarkSavedToast() {
        ToastUtils2.showShort("保存成功")
    }
    
    // 显示水印生成错误提示
    private fun showWatermarkErrorToast() {
        ToastUtils2.showShort("生成图片出错")
    }
    
    // 显示二维码绑定提示
    private fun showQrBindHintToast() {
        // Only addQrCodeWatermark uses this message, which asks the user to check that a QR code
        // is bound.
        ToastUtils2.showShort("生成图片出错，请检查是否绑定二维码")
    }
    
}

/**
 * The user's own watermark logo as the watermark shows it: scaled to [size] pixels square with
 * corners of [radius] pixels. Null (an unreadable file) stays null.
 */
fun Bitmap?.applyEffect(size: Int, radius: Int): Bitmap? =
    this?.let { WatermarkUtils.toRoundCorner(WatermarkUtils.scaleBitmap(it, size, size), radius.toFloat()) }

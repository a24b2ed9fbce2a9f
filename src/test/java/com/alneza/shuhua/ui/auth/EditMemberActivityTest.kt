/*
 * Exercises the profile editing screen: saving edits to the backend and the local cache, switching
 * sex, and opening the photo picker for the avatar. A test either signs in through StandIn, which
 * returns the user whose record is checked, or only connects and seeds the cached user_info in
 * MMKV for the screen to show. The save test passes the avatar path straight to onImageSelected,
 * so it needs no picker. The last test instead checks that the real picker activity is declared in
 * the manifest and gets started.
 */
package com.alneza.shuhua.ui.auth

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.alibaba.fastjson.JSON
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.UserInfo
import com.zt.commonlib.dialog.CommDialogTakePhoto
import com.alneza.shuhua.dialog.idle
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.dialog.tap
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.tap
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.zt.commonlib.TestApp
import com.zt.commonlib.ext.mmkvGet
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class EditMemberActivityTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun avatarNicknameSexAgeAndSignatureAreSavedAndCached() {
        val login = StandIn.signIn("13800138005")
        val screen = Robolectric.buildActivity(EditMemberActivity::class.java).setup().get()
        val form = screen.mBinding!!
        // The screen first fills the nickname from the signed-in user; the default ends in the
        // last four digits of the phone, 8005 here, so this wait means loading is done.
        StandIn.waitFor { form.nicknameInput.text.toString() == "数画用户8005" }

        val avatar = File.createTempFile("avatar", ".png")
        // An 8 by 8 ARGB bitmap compressed to PNG gives the upload a real, decodable image file.
        avatar.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the file over as the picker's result would, with an empty second list.
        screen.onImageSelected(listOf(avatar.path), emptyList())
        StandIn.waitFor { StandIn.dialogText() == "上传成功" }
        form.nicknameInput.setText("小画")
        form.ageInput.setText("18")
        form.signatureInput.setText("爱画画")
        // Choosing the woman button is what makes the saved sex 0 below.
        screen.findViewById<View>(R.id.btn_sex_woman)!!.performClick()
        screen.findViewById<View>(R.id.tv_save)!!.performClick()
        StandIn.waitFor { StandIn.dialogText() == "修改成功" }

        // Reads the profile back from the backend rather than from the screen, so the check covers
        // the save request itself.
        val saved = runBlocking { UserApi.userInfo() }
        assertEquals(listOf("小画", 0, "18", "爱画画"), listOf(saved.nickName, saved.sex, saved.age, saved.personalitySign))
        assertEquals(login.id, saved.userId)
        // The same edits must also reach the cached user_info JSON, parsed here with fastjson.
        val cached = JSON.parseObject(mmkvGet().decodeString("user_info"), UserInfo::class.java)
        assertEquals("小画", cached.nickName)
    }

    @Test
    fun theMaleCheckPicksMaleAndKeepsTheNickname() {
        StandIn.connect()
        // Seeds the cache with sex 0, so a click on maleCheck must change it to 1 and leave the
        // nickname alone.
        mmkvGet().encode("user_info", """{"nickName":"小画","sex":0,"personTags":"#绘画#"}""")
        val screen = Robolectric.buildActivity(EditMemberActivity::class.java).setup().get()
        screen.mBinding!!.maleCheck.performClick()
        assertEquals(1, screen.viewModel.userInfo.get()!!.sex)
        assertEquals("小画", screen.viewModel.userInfo.get()!!.nickName)
    }

    @Test
    fun theAvatarPickOpensThePickerDeclaredInTheManifest() {
        StandIn.connect()
        val app = RuntimeEnvironment.getApplication()
        // With activity checking on, starting an activity missing from the manifest fails, so
        // reaching the assertion proves the picker is declared.
        shadowOf(app).checkActivities(true)
        // Granting storage, camera and audio up front keeps the picker from stopping at a
        // permission request.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO)
        val screen = Robolectric.buildActivity(EditMemberActivity::class.java).setup().get()
        // PictureSelector takes taps within 600 ms of the clock's start as double taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The header tap opens the photo dialog; idle() lets it show before shown() looks for it.
        screen.tap(R.id.btn_header)
        idle()
        screen.shown<CommDialogTakePhoto>()!!.tap(R.id.item_popupwindows_photo)
        idle()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}

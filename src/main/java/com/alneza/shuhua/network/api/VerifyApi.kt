/*
 * Wraps two backend calls as suspend functions: one submits an input image to create a verify draw
 * work, and the other polls a work's detail until a status check passes.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawWorkResult
import rxhttp.RxHttp
import rxhttp.repeat
import rxhttp.toAwaitResponse

object VerifyApi {
    suspend fun createVerifyDrawWork(workInputImage: String): DrawWorkResult {
        // Every call sends inputImageSourceType as 2.
        return RxHttp.postForm("api/DrawWork_createVerifyDrawWork")
            .add("workInputImage", workInputImage)
            .add("inputImageSourceType",2)
            .toAwaitResponse<DrawWorkResult>().await()
    }

    suspend fun getVerifyDrawWorkDetail(drawWorkId: Long): ArtisticDetailBean {
        // With Long.MAX_VALUE repeats this suspends until the status check passes, so a work that
        // never reaches either status keeps polling until the coroutine is cancelled.
        return RxHttp.get("api/DrawWork_singleVerifyDrawWork")
            .tag("getVerifyDrawWorkDetail_Home_Poll")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticDetailBean>()
            // Poll every 2 seconds until the work reaches status 430 or 421
            .repeat(Long.MAX_VALUE, 2000) { it.workResultStatus == 430 || it.workResultStatus == 421 }
            .await()
    }
}

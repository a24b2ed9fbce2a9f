/*
 * Builds ffmpeg argument arrays that turn images into 3-second blurred-background clips and join
 * clips with random xfade transitions or the concat protocol. They also add music, a GIF overlay
 * or an ending clip. Each builder appends to an FFmpegCommandList in argument order and returns
 * its built array, so position matters, with input options placed before their -i.
 */
package app.video

import com.coder.ffmpeg.utils.FFmpegCommandList
import com.alneza.shuhua.bean.ArtisticDetailBean

object FfmpegCommands {
    fun pickTransition(): String{
        val transitionArray = arrayOf(
            "fade",
            "distance",
            "wipeleft",
            "wiperight",
            "wipeup",
            "wipedown",
            "slideleft",
            "slideright",
            "slideup",
            "slidedown",
            "smoothleft",
            "smoothright",
            "smoothup",
            "smoothdown",
            "rectcrop",
            "circlecrop",
            "circleclose",
            "circleopen",
            "horzclose",
            "horzopen",
            "vertclose",
            "vertopen",
            "hlslice",
            "diagbl",
            "dissolve",
            "radial"
        ).toList().shuffled()
        // The shuffled list is never empty, so this default is always replaced by a random
        // transition name.
        var transition = "fade"
        transitionArray.take(1).forEach { transition = it }
        return transition
    }

    // 合并音频
    fun buildMergeAudioCommand(
        tempVidePath: String,
        tempMusicPath: String,
        targetVidePath: String
    ): Array<String> = FFmpegCommandList().apply {
        // Inputs 0 and 1 are the video and the music, and -shortest ends the output when the
        // shorter one runs out.
        append("-i")
        append(tempVidePath)
        append("-i")
        append(tempMusicPath)
        append("-vcodec")
        append("copy")
        append("-shortest")
        append("-acodec")
        append("copy")
        append("-c:a")
        append("aac")
        append(targetVidePath)
    }.build()

    // 转为TS（拼接前）
    fun buildTsCommand(videoPath: String, targetTsPath: String): Array<String> = FFmpegCommandList().apply {
        append("-i")
        append(videoPath)
        append("-c")
        append("copy")
        // h264_mp4toannexb rewrites H.264 into the Annex B start-code form that MPEG-TS carries.
        append("-bsf:v")
        append("h264_mp4toannexb")
        append("-f")
        append("mpegts")
        append("-y")
        append(targetTsPath)
    }.build()

    // 合并视频
    fun buildConcatCommand(
        tempVidePath: String,
        tempEndingVideoPath: String,
        targetVidePath: String
    ): Array<String> = FFmpegCommandList().apply {
        append("-i")
        // The concat: protocol reads the listed files as one byte stream, which works for MPEG-TS
        // inputs such as those buildTsCommand writes.
        append("concat:${tempVidePath}|${tempEndingVideoPath}|")
        append("-acodec")
        append("copy")
        append("-vcodec")
        append("copy")
        append("-ac")
        append("2")
        append("-ar")
        append("44100")
        append("-c:a")
        append("aac")
        append("-vcodec")//编码格式为H264
        append("libx264")
        append("-b:v")
        append("500k")
        // Output is two-channel 44100 Hz audio with 16 frames per second video in 4:2:0 pixel
        // format.
        append("-r")
        append("16")
        append("-pix_fmt")
        append("yuv420p")
        append("-y")
        append(targetVidePath)
    }.build()

    // 覆盖模糊背景
    fun buildBlurOverlayCommand(
        tempVidePath: String,
        tempEndingVideoPath: String,
        targetVidePath: String
    ): Array<String> = FFmpegCommandList().apply {
        append("-y")
        append("-i")
        append(tempVidePath)
        append("-i")
        append(tempEndingVideoPath)
        append("-filter_complex") //复杂的滤镜
        // Input 0's video is split, with one copy box-blurred and stretched to 540x960 as a
        // backdrop and the other fitted inside 540x960 and centred, e.g. a 1080x1080 frame becomes
        // 540x540 at y = (960-540)/2 = 210. The result, with stream 1 of input 0 as audio, is then
        // concatenated with input 1's video and audio.
        append("[0:0]split[a][b];[a]boxblur=20:5,scale=540:960,setsar=sar=1/1[TemB];[b]scale=540:960:force_original_aspect_ratio=decrease[TemPic];[TemB][TemPic]overlay=(W-w)/2:(H-h)/2[Tem];[Tem][0:1][1:0][1:1]concat=n=2:v=1:a=1[v][a]")
        append("-map")
        append("[v]") //视频
        append("-map")
        append("[a]") //音频
        append(targetVidePath)
    }.build()

    // gif贴图
    fun buildGifOverlayCommand(
        tempVidePath: String,
        gifPath: String,
        targetVidePath: String,
    ): Array<String> = FFmpegCommandList().apply {
        append("-y")
        append("-i")
        append(tempVidePath)
        // Set before its -i, ignore_loop 0 makes the GIF loop as many times as the file itself
        // specifies.
        append("-ignore_loop")
        append("0")
        append("-i")
        append(gifPath)
        append("-filter_complex")
        // The GIF is scaled to 540x960 and drawn from the top-left corner over the unscaled video.
        append("[0:v]scale=iw:ih[TemV];[1:v]scale=540:960[TemGif];[TemV][TemGif]overlay=0:0:1")
        append(targetVidePath)
    }.build()

    // 过度合成 xfade
    fun buildXfadeCommand(
        downLoadTaskList: List<ArtisticDetailBean>,
        targetVidePath: String,
    ): Array<String> = FFmpegCommandList().apply {
        append("-y")
        downLoadTaskList.forEach {
            append("-i")
            append(it.local_VideoPath.toString())
        }
        // time ends as the sum of all clip durations and becomes the -t limit.
        var time = 0.0
        // A single clip needs no filter, and an empty list throws at index 0 in the else branch.
        if (downLoadTaskList.size > 1) {
            append("-filter_complex")
            var vFilter = ""
            // Index 0 starts the chain at [0][1], and each middle index labels the previous result
            // [V0i] and fades it into input i+1. The last index adds nothing because no clip
            // follows it.
            downLoadTaskList.indices.forEach { i ->
                time += downLoadTaskList[i].local_VideoTime
                if (vFilter.isEmpty()) {
                    // Each offset is the sum of durations so far, less one second for each earlier
                    // transition, minus 0.2. With three 3 s clips the offsets are 2.8 and 4.8, and
                    // -t is 9.
                    vFilter+="[$i][${i+1}]xfade=transition=${pickTransition()}:duration=1:offset=${time - 0.2}"
                } else if (i < downLoadTaskList.size - 1) {
                    vFilter+= "[V0$i];[V0$i][${i+1}]xfade=transition=${pickTransition()}:duration=1:offset=${time - i - 0.2}"
                }
            }
            // Only the filtered [video] stream is mapped, so no input audio reaches the output.
            append("$vFilter,format=yuv420p[video]")
            append("-map")
            append("[video]")
        }else{
            time = downLoadTaskList[0].local_VideoTime
        }
        append("-t")
        append(time.toString())
        append(targetVidePath)
    }.build()

    // H264 转换
    // ffmpeg -i in.mp4 -vcodec copy -acodec copy -vbsf h264_mp4toannexb h264.mp4
    fun buildH264ConvertCommand(
        tempVidePath: String,
        targetVidePath: String,
    ): Array<String> = FFmpegCommandList().apply {
        append("-i")
        append(tempVidePath)
        append("-vcodec")
        append("copy")
        append("-acodec")
        append("copy")
        append("-vbsf")
        append("h264_mp4toannexb")
        append("-y")
        append(targetVidePath)
    }.build()

    // 根据图片生成3秒视频
    fun buildImageClipCommand(
        artisticDetailBean: ArtisticDetailBean
    ): Array<String> = FFmpegCommandList().apply {
        // -loop 1 repeats the still image endlessly, -r 16 before -i sets its rate, and -t 3 cuts
        // it to 48 frames.
        append("-loop")
        append("1") //连续生成视频
        append("-y")
        append("-r") //帧率(frame rate)
        append("16")
        append("-i")
        append(artisticDetailBean.local_ImagePath)
        append("-vf") //视频滤镜
        append("split[a][b];[a]boxblur=20:5,scale=540:960,setsar=sar=1/1[TemB];[b]scale=540:960:force_original_aspect_ratio=decrease[TemPic];[TemB][TemPic]overlay=(W-w)/2:(H-h)/2")
        append("-t") // 生成时长
        append("3")
        append(artisticDetailBean.local_VideoPath)
    }.build()


    // 根据图片生成3秒视频
    fun buildImageBlurClipCommand(
        originalPath: String,
        targetPath: String,
    ): Array<String> = FFmpegCommandList().apply {
        // Takes the same arguments as buildImageClipCommand, except that source and output paths
        // are passed in directly.
        append("-loop")
        append("1") //连续生成视频
        append("-y")
        append("-r") //帧率(frame rate)
        append("16")
        append("-i")
        append(originalPath)
        append("-vf") //视频滤镜
        append("split[a][b];[a]boxblur=20:5,scale=540:960,setsar=sar=1/1[TemB];[b]scale=540:960:force_original_aspect_ratio=decrease[TemPic];[TemB][TemPic]overlay=(W-w)/2:(H-h)/2")
        append("-t") // 生成时长
        append("3")
        append(targetPath)
    }.build()
}

/*
 * A referral post: its work id, title, hashtags and a nullable video URL.
 */
package com.alneza.shuhua.bean

class ReferralInfo {
    var workVideoUrl: String? = null
    var drawWorkId: Long = 0L
    var referralTitle: String = ""
    var hashtags: String = ""
}

/*
 * Holds the referral and video-publishing reward counts, the consume reward rate and whether each
 * video reward can be claimed.
 */
package com.alneza.shuhua.bean

/**
 * referralConsumeRewardRate is a fraction (0.15 = 15%); canGet... is 0 while the reward can
 * not be claimed.
 */
class ReferralTaskInfo {
    var referralSuccessRewardCount: Int = 0
    var referralConsumeRewardRate: Double = 0.0
    var publishDouyinVideoRewardCount: Int = 0
    var publishDouyinVideoTaskRewardCount: Int = 0
    var canGetDouyinVideoReward: Int = 0
    var canGetDouyinVideoTaskReward: Int = 0
}

/*
 * Empty suspend function that does nothing when called.
 */
package com.alneza.shuhua.ui.star.viewmodel

suspend fun singleOtherDrawWorkAttentionInfoNoop() {

}

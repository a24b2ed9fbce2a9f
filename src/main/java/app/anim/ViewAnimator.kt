/*
 * Runs fade-and-slide visibility animations on a view. animate queues startStateAnimation on the
 * view, which builds an AnimationSet from an alpha fade plus the optional slide from
 * createTranslation. A listener then sets the view to GONE once a hide animation ends.
 */
package app.anim

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

object ViewAnimator {
    fun startStateAnimation(view: View, state: AnimState, duration: Long) {
        // The extra 50 px makes the slide longer than the view itself: a measured height of 200
        // gives a 250 px offset, and an unmeasured view (size 0) still slides 50 px.
        val viewHeight = view.measuredHeight + 50
        val viewWidth = view.measuredWidth + 50
        // Show states make the view VISIBLE before the animation starts; hide states make it
        // GONE when the animation ends.
        val isShow = when (state) {
            AnimState.STATE_SHOW,
            AnimState.STATE_SHOW_UP,
            AnimState.STATE_SHOW_DOWN,
            AnimState.STATE_SHOW_LEFT,
            AnimState.STATE_SHOW_RIGHT -> {
                view.visibility = View.VISIBLE
                true
            }
            else -> {
                false
            }
        }

        val morphAnim = AnimationSet(true).apply {
            // The alpha runs from 0 to 1 for show states and from 1 to 0 for hide states, and
            // fillAfter keeps the final alpha once the fade is done.
            addAnimation(AlphaAnimation(if (isShow) 0f else 1f, if (isShow) 1f else 0f).apply {
                this.duration = duration
                fillAfter = true
            })
            createTranslation(state, viewHeight.toFloat(), viewWidth.toFloat())?.let(::addAnimation)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    if (!isShow) view.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation?) {
                    view.clearAnimation()
                }
            })
        }

        view.animation = morphAnim
        morphAnim.start()
    }
    /**
     * Returns offsets in pixels relative to the view's laid-out position, or null for plain
     * STATE_SHOW and STATE_HIDE, which then only fade. Show states start at the offset and end at
     * 0; for example, SHOW_UP with height 250 starts 250 px lower and rises to 0. Each hide state
     * plays the matching show path in reverse.
     */
    fun createTranslation(
        state: AnimState,
        viewHeight: Float,
        viewWidth: Float
    ): TranslateAnimation? {
        return when (state) {
            AnimState.STATE_SHOW_UP -> TranslateAnimation(0f, 0f, viewHeight, 0f)
            AnimState.STATE_SHOW_DOWN -> TranslateAnimation(0f, 0f, -viewHeight, 0f)
            AnimState.STATE_SHOW_LEFT -> TranslateAnimation(-viewWidth, 0f, 0f, 0f)
            AnimState.STATE_SHOW_RIGHT -> TranslateAnimation(viewWidth, 0f, 0f, 0f)

            AnimState.STATE_HIDE_UP -> TranslateAnimation(0f, 0f, 0f, viewHeight)
            AnimState.STATE_HIDE_DOWN -> TranslateAnimation(0f, 0f, 0f, -viewHeight)
            AnimState.STATE_HIDE_LEFT -> TranslateAnimation(0f, -viewWidth, 0f, 0f)
            AnimState.STATE_HIDE_RIGHT -> TranslateAnimation(0f, viewWidth, 0f, 0f)

            else -> null
        }
    }

    /**
     * Posting lets this be called from any thread, and the animation starts on the view's UI
     * thread with whatever size the view has been measured to by then.
     */
    fun animate(view: View, state: AnimState, duration: Long) {
        view.post { startStateAnimation(view, state, duration) }
    }
}

package com.alneza.shuhua.widget

import android.animation.TypeEvaluator

/**
 * Easing evaluator for the bottom share panel animation.
 */
class BottomShareAnimator(val mDuration: Float? = 10.0F) : TypeEvaluator<Float> {
    /**
     * Fraction is mapped onto a time range of mDuration. Because only t/d is used, the result does
     * not depend on the duration as long as it is not 0.
     */
    override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
        return calculate(mDuration!! * fraction, startValue, endValue - startValue, mDuration!!)
    }

    private val s = 1.10158f

    private fun calculate(t: Float, b: Float, c: Float, d: Float): Float {
        // Back-style overshoot with s = 1.10158 on the rebased time x = t/d - 1. At fraction 0
        // this returns startValue, and at fraction 1 it returns endValue.
        val x = t / d - 1
        return c * (x * x * ((s + 1) * x + s) + 1) + b
    }
}

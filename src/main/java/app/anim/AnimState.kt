/*
 * Names each visibility animation: a plain fade in or out, or a fade with a slide in one
 * direction.
 */
package app.anim

enum class AnimState {
    STATE_SHOW,
    STATE_HIDE,
    STATE_SHOW_UP,
    STATE_HIDE_UP,
    STATE_SHOW_DOWN,
    STATE_HIDE_DOWN,
    STATE_SHOW_LEFT,
    STATE_HIDE_LEFT,
    STATE_SHOW_RIGHT,
    STATE_HIDE_RIGHT
}

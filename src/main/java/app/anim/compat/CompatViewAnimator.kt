/*
 * Subclasses CompatBase without adding or overriding any members.
 */
package app.anim.compat

class CompatViewAnimator: CompatBase()

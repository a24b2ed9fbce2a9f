// Replacement of PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served).
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}

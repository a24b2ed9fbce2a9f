// Replacement of PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served): selects one
// tab of the bar at a time and tells the listeners which tab was left.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

public class NavigationController {
    private final List<BaseTabItem> items;
    private final List<SimpleTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index, true));
        }
        setSelect(0, false);
    }

    public void setSelect(int index) { setSelect(index, true); }

    /** listener: whether the selection listeners hear of this change. */
    public void setSelect(int index, boolean listener) {
        if (index < 0 || index >= items.size() || index == selected) return;
        int old = selected;
        selected = index;
        for (int i = 0; i < items.size(); i++) items.get(i).setChecked(i == index);
        if (listener) for (SimpleTabItemSelectedListener l : listeners) l.onSelected(index, old);
    }

    public int getSelected() { return selected; }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        listeners.add(listener);
    }
}

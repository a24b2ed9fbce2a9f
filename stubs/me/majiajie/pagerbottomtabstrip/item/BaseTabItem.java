// Replacement of PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served): one tab of
// the bottom bar.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {
    public BaseTabItem(Context context) { this(context, null); }

    public BaseTabItem(Context context, AttributeSet attrs) { super(context, attrs); }

    public abstract void setChecked(boolean checked);

    public abstract void setMessageNumber(int number);

    public abstract void setHasMessage(boolean hasMessage);

    public abstract String getTitle();
}

package com.alneza.shuhua;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zt.commonlib.databinding.ActivityBaseWebviewBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hand-written mapper (the Gradle plugin would generate it): layout id, checked against the
 * root's "layout/<name>_0" tag, to binding class. Each binding layout adds one line to each table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYBASEWEBVIEW = 1;
    private static final int LAYOUT_BANK_VIEW = 20;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>();

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_webview, LAYOUT_ACTIVITYBASEWEBVIEW);
        LAYOUT_TAGS.put("layout/activity_base_webview_0", R.layout.activity_base_webview);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bank_view, LAYOUT_BANK_VIEW);
        LAYOUT_TAGS.put("layout/bank_view_0", R.layout.bank_view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYBASEWEBVIEW:
                    if ("layout/activity_base_webview_0".equals(tag)) {
                        return new ActivityBaseWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_base_webview is invalid. Received: " + tag);
                case LAYOUT_BANK_VIEW:
                    if ("layout/bank_view_0".equals(tag)) {
                        return new com.alneza.shuhua.databinding.BankViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bank_view is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // no <merge> layouts here
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_TAGS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null; // no binding variables yet
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

/*
 * Finds a layout's binding class in two steps. INTERNAL_LAYOUT_ID_LOOKUP turns the resource id
 * into a local constant; the switch then checks the root view's tag against that layout's expected
 * tag before building the binding. LAYOUT_TAGS serves the reverse lookup, tag to layout id, for
 * getLayoutId. A layout in neither table gets null, and collectDependencies adds the base-adapters
 * mapper so the merged lookup consults it as well.
 */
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
    /**
     * Local constants only need to be distinct and above 0. SparseIntArray.get returns 0 for an
     * absent key, so 0 means not mapped here.
     */
    private static final int LAYOUT_ACTIVITYBASEWEBVIEW = 1;
    private static final int LAYOUT_AC_EDIT_MEMBER = 2;
    private static final int LAYOUT_AC_NOTICE = 3;
    private static final int LAYOUT_ACTIVITY_AUTH = 4;
    private static final int LAYOUT_ACTIVITY_CUSTOM_WEBVIEW = 5;
    private static final int LAYOUT_ACTIVITY_LOGIN = 6;
    private static final int LAYOUT_ACTIVITY_SETTING = 7;
    private static final int LAYOUT_ACTIVITY_SYSTEM_WEBVIEW = 8;
    /**
     * Gaps in the numbering do not matter; only distinctness does.
     */
    private static final int LAYOUT_BANK_VIEW = 20;
    private static final int LAYOUT_FRAGMENT_ART_AI = 30;
    /**
     * Resource id to local constant. It is filled once in the static block and only read after
     * that.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();
    /**
     * Tag string back to resource id, read only by getLayoutId.
     */
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>();

    static {
        // Every layout needs an entry in both tables plus a case in the switch. A lookup entry
        // without a case falls into default and returns null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_webview, LAYOUT_ACTIVITYBASEWEBVIEW);
        // Each tag is "layout/", the layout's file name, then "_0", the tag carried by that
        // layout's root view. A typo here makes the switch throw for that layout.
        LAYOUT_TAGS.put("layout/activity_base_webview_0", R.layout.activity_base_webview);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_edit_member, LAYOUT_AC_EDIT_MEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_notice, LAYOUT_AC_NOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, LAYOUT_ACTIVITY_AUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_webview, LAYOUT_ACTIVITY_CUSTOM_WEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITY_LOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITY_SETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_webview, LAYOUT_ACTIVITY_SYSTEM_WEBVIEW);
        LAYOUT_TAGS.put("layout/ac_edit_member_0", R.layout.ac_edit_member);
        LAYOUT_TAGS.put("layout/ac_notice_0", R.layout.ac_notice);
        LAYOUT_TAGS.put("layout/activity_auth_0", R.layout.activity_auth);
        LAYOUT_TAGS.put("layout/activity_custom_webview_0", R.layout.activity_custom_webview);
        LAYOUT_TAGS.put("layout/activity_login_0", R.layout.activity_login);
        LAYOUT_TAGS.put("layout/activity_setting_0", R.layout.activity_setting);
        LAYOUT_TAGS.put("layout/activity_system_webview_0", R.layout.activity_system_webview);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bank_view, LAYOUT_BANK_VIEW);
        LAYOUT_TAGS.put("layout/bank_view_0", R.layout.bank_view);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_art_ai, LAYOUT_FRAGMENT_ART_AI);
        LAYOUT_TAGS.put("layout/fragment_art_ai_0", R.layout.fragment_art_ai);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id reads as 0 and goes straight to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A root inflated from a binding layout carries its layout tag, so a null tag means
            // the view did not come from such a layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case builds a binding only when the tag names the same layout. A tag from
            // another layout throws instead of binding the wrong views.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYBASEWEBVIEW:
                    if ("layout/activity_base_webview_0".equals(tag)) {
                        // This binding comes from the common library but is mapped here directly,
                        // not through a dependency mapper.
                        return new ActivityBaseWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_base_webview is invalid. Received: " + tag);
                case LAYOUT_AC_EDIT_MEMBER:
                    if ("layout/ac_edit_member_0".equals(tag)) {
                        return new app.binding.EditMemberBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ac_edit_member is invalid. Received: " + tag);
                case LAYOUT_AC_NOTICE:
                    if ("layout/ac_notice_0".equals(tag)) {
                        return new app.binding.NoticeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ac_notice is invalid. Received: " + tag);
                case LAYOUT_ACTIVITY_AUTH:
                    if ("layout/activity_auth_0".equals(tag)) {
                        return new app.binding.AuthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
                case LAYOUT_ACTIVITY_CUSTOM_WEBVIEW:
                    if ("layout/activity_custom_webview_0".equals(tag)) {
                        return new app.binding.CustomWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_custom_webview is invalid. Received: " + tag);
                case LAYOUT_ACTIVITY_LOGIN:
                    if ("layout/activity_login_0".equals(tag)) {
                        return new app.binding.LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                case LAYOUT_ACTIVITY_SETTING:
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new app.binding.SettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                case LAYOUT_ACTIVITY_SYSTEM_WEBVIEW:
                    if ("layout/activity_system_webview_0".equals(tag)) {
                        return new app.binding.SystemWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_system_webview is invalid. Received: " + tag);
                case LAYOUT_BANK_VIEW:
                    if ("layout/bank_view_0".equals(tag)) {
                        // bank_view's binding lives in the databinding package, unlike the
                        // app.binding classes.
                        return new com.alneza.shuhua.databinding.BankViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bank_view is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_ART_AI:
                    if ("layout/fragment_art_ai_0".equals(tag)) {
                        // FragmentArtAiBinding is built directly, since it has no Impl subclass.
                        return new app.binding.FragmentArtAiBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_art_ai is invalid. Received: " + tag);
                // Not reached for mapped ids, since every local constant has its own case.
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every id, so a merge root resolves only through another mapper.
        return null; // no <merge> layouts here
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which callers read as no layout.
        Integer id = tag == null ? null : LAYOUT_TAGS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No id needs a name while no layout here declares a variable.
        return null; // no binding variables yet
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        List<DataBinderMapper> result = new ArrayList<>(1);
        // Chains the base-adapters mapper, so the merged lookup also searches the library's
        // layouts and binding ids.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

/*
 * Maps the three views with ids in fragment_art_ai to typed fields. The static table gives each id
 * an array slot, mapBindings fills the slots from the inflated root, and the private constructor
 * casts each slot into its field. There are no variables or observables, so the binding methods
 * report nothing pending and do nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alneza.shuhua.R;
import com.zt.commonlib.widget.webview.X5ProgressBarWebView;

/**
 * Binding for fragment_art_ai (the voice page): no variables, only the views the page reaches
 * through it, the mascot's web view and the two views shown once its page has loaded.
 */
public class FragmentArtAiBinding extends ViewDataBinding {
  /**
   * Slot 0 holds the root, so the view slots start at 1.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.x5WebView, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.frameContainer, 3);
  }

  @NonNull
  public final X5ProgressBarWebView x5WebView;
  @NonNull
  public final View divider;
  @NonNull
  public final View frameContainer;

  public FragmentArtAiBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the slot count: the root plus three views. Adding an id means raising it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentArtAiBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 is the number of observed fields; none exist here.
    super(bindingComponent, root, 0);
    this.x5WebView = (X5ProgressBarWebView) bindings[1];
    this.divider = (View) bindings[2];
    this.frameContainer = (View) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // false tells the caller no variable with that id exists here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected void executeBindings() {
  }
}

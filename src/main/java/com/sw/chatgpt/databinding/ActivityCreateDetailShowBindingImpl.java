/*
 * Concrete binding for activity_create_detail_show. The static tables assign slot numbers,
 * mapBindings collects eight views by those slots, and the private constructor passes them to the
 * parent in its parameter order. Nothing in the layout is bound to data, so state is one dirty
 * flag, and every binding call also reaches the included toolbar.
 */
package com.sw.chatgpt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.sw.chatgpt.R;

public class ActivityCreateDetailShowBindingImpl extends ActivityCreateDetailShowBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root LinearLayout and slot 1 the toolbar from include_toolbar. Slots 2 to 7
    // follow the id table below.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"include_toolbar"}, new int[] {1},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nsv_main, 2);
    sViewsWithIds.put(R.id.tv_create_show_title_content, 3);
    sViewsWithIds.put(R.id.tv_create_show_content, 4);
    sViewsWithIds.put(R.id.tv_create_show_num, 5);
    sViewsWithIds.put(R.id.tv_create_show_copy, 6);
    sViewsWithIds.put(R.id.tv_create_show_rebuild, 7);
  }

  @NonNull private final LinearLayout mboundView0;

  public ActivityCreateDetailShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 8 must cover every slot index in the tables, otherwise mapBindings returns an
    // array too short for bindings[7].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityCreateDetailShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parent parameters do not follow slot order: tvCreateShowContent takes bindings[4],
    // tvCreateShowCopy bindings[6] and tvCreateShowTitleContent bindings[3].
    super(bindingComponent, root, 0,
        (NestedScrollView) bindings[2],
        (IncludeToolbarBinding) bindings[1],
        (TextView) bindings[4],
        (TextView) bindings[6],
        (TextView) bindings[5],
        (TextView) bindings[7],
        (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Marks the toolbar as a child binding so that its bindings execute along with this one.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Sets the one dirty bit, then invalidates the toolbar and schedules a rebind.
    synchronized (this) { mDirtyFlags = 0x1L; }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { if (mDirtyFlags != 0) return true; }
    // Reports pending work if either this binding or the toolbar still has some.
    return toolbar.hasPendingBindings();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  @Override
  protected void executeBindings() {
    synchronized (this) { mDirtyFlags = 0; }
    // Clearing the flag and running the toolbar's bindings is all the execution needed here.
    executeBindingsOn(toolbar);
  }

  /**
   * All bits set from the start keeps the binding pending until the constructor's invalidateAll
   * lowers it to 0x1 and executeBindings clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

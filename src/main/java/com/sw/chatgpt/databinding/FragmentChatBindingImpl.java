/*
 * Maps the chat layout into 22 slots, the root LinearLayout at 0 and the 21 id-bearing views at 1
 * to 21, and passes them to the abstract binding's fields. No layout is included and no variable
 * is declared, so the rebind cycle tracks one dirty flag: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.sw.chatgpt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sw.chatgpt.R;

public class FragmentChatBindingImpl extends FragmentChatBinding {
  /**
   * Null because no layout is included, so mapBindings fills every slot from the id table alone.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id gets a fixed slot; cl_chat_title lands in 1 and later becomes the clChatTitle
    // argument.
    sViewsWithIds.put(R.id.cl_chat_title, 1);
    sViewsWithIds.put(R.id.iv_chat_service, 2);
    sViewsWithIds.put(R.id.iv_chat_setting, 3);
    sViewsWithIds.put(R.id.tv_chat_title, 4);
    sViewsWithIds.put(R.id.iv_chat_refresh, 5);
    sViewsWithIds.put(R.id.iv_chat_subscribe, 6);
    sViewsWithIds.put(R.id.iv_chat_scan, 7);
    sViewsWithIds.put(R.id.cl_chat_marquee, 8);
    sViewsWithIds.put(R.id.tv_marquee, 9);
    sViewsWithIds.put(R.id.ll_un_pay, 10);
    sViewsWithIds.put(R.id.sv_main, 11);
    sViewsWithIds.put(R.id.rv_chat_main, 12);
    sViewsWithIds.put(R.id.tv_free_count, 13);
    sViewsWithIds.put(R.id.cl_multiple_select, 14);
    sViewsWithIds.put(R.id.tv_multiple_select_cancel, 15);
    sViewsWithIds.put(R.id.tv_multiple_select_confirm, 16);
    sViewsWithIds.put(R.id.iv_chat_edit_change, 17);
    sViewsWithIds.put(R.id.cl_chat_edit, 18);
    sViewsWithIds.put(R.id.et_chat_info, 19);
    sViewsWithIds.put(R.id.iv_chat_send, 20);
    sViewsWithIds.put(R.id.tv_chat_speech, 21);
  }

  @NonNull private final LinearLayout mboundView0;

  public FragmentChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 covers root slot 0 plus slots 1 to 21 from the id table; the array must reach index 21.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are chosen to fit the alphabetical parameter order: the first parameter, clChatEdit,
    // takes slot 18, and the last, tvMultipleSelectConfirm, takes slot 16.
    super(bindingComponent, root, 0,
        (ConstraintLayout) bindings[18],
        (ConstraintLayout) bindings[8],
        (ConstraintLayout) bindings[1],
        (ConstraintLayout) bindings[14],
        (EditText) bindings[19],
        (ImageView) bindings[17],
        (TextView) bindings[5],
        (TextView) bindings[7],
        (TextView) bindings[20],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[6],
        (LinearLayout) bindings[10],
        (RecyclerView) bindings[12],
        (NestedScrollView) bindings[11],
        (TextView) bindings[21],
        (TextView) bindings[4],
        (TextView) bindings[13],
        (TextView) bindings[9],
        (TextView) bindings[15],
        (TextView) bindings[16]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules a first rebind right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { mDirtyFlags = 0x1L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { if (mDirtyFlags != 0) return true; }
    // No child bindings exist, so only this binding's own flag counts.
    return false;
  }

  @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so clearing the flag completes the rebind.
    synchronized (this) { mDirtyFlags = 0; }
  }

  /**
   * All bits set so the binding reads as pending before invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

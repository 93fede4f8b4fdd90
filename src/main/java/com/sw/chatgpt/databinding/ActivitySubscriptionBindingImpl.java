/*
 * Creates a binding over the root view that holds no other views and keeps no dirty state; its
 * hooks all return at once.
 */
package com.sw.chatgpt.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

// Binding of activity_subscription.xml: no variables; its screen looks views up by id.
public class ActivitySubscriptionBindingImpl extends ViewDataBinding {
  public ActivitySubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes zero local fields, so no observer slots are made.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @Override public void invalidateAll() {}
  /**
   * Always false because no state is ever marked dirty.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() {}
}

/*
 * Declares the binding for the toolbar layout, with the toolbar and its title view as fields set
 * once in the constructor. The static inflate methods build a new view tree, and bind wraps an
 * existing one. Both use the default binding component and return the concrete subclass through
 * this type.
 */
package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sw.chatgpt.R;

// Binding of include_toolbar.xml (generated form).
public abstract class IncludeToolbarBinding extends ViewDataBinding {
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView toolbarTitle;

  protected IncludeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, R.layout.include_toolbar, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the view comes back detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View view) {
    return (IncludeToolbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_toolbar);
  }
}

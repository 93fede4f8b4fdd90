package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sw.chatgpt.R;

// Binding of activity_edit_wish.xml (generated form).
public abstract class ActivityEditWishBinding extends ViewDataBinding {
  @NonNull public final IncludeToolbarBinding toolbar;

  protected ActivityEditWishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEditWishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityEditWishBinding>inflateInternal(inflater, R.layout.activity_edit_wish, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditWishBinding bind(@NonNull View view) {
    return (ActivityEditWishBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_edit_wish);
  }
}

package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sw.chatgpt.R;

// Binding of activity_customer_reply.xml (generated form).
public abstract class ActivityCustomerReplyBinding extends ViewDataBinding {
  @NonNull public final IncludeToolbarBinding toolbar;

  protected ActivityCustomerReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCustomerReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityCustomerReplyBinding>inflateInternal(inflater, R.layout.activity_customer_reply, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerReplyBinding bind(@NonNull View view) {
    return (ActivityCustomerReplyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_customer_reply);
  }
}

/*
 * Declares the payment layout's view fields and static factories that either inflate the layout or
 * attach to an existing root view; a subclass fills the final fields through the protected
 * constructor.
 */
package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sw.chatgpt.R;

// Binding of activity_pay.xml (generated form).
public abstract class ActivityPayBinding extends ViewDataBinding {
  @NonNull public final IncludeToolbarBinding toolbar;
  @NonNull public final TextView tvPayConfirm;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvTitle;

  /**
   * Parameters follow the alphabetical order of the field names, not their order in the layout.
   */
  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar,
      TextView tvPayConfirm,
      TextView tvPrice,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvPayConfirm = tvPayConfirm;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; when attachToRoot is true the inflated tree is
    // also added to root.
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller adds the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View view) {
    // Looks the binding up by activity_pay, so view should be that layout's root.
    return (ActivityPayBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pay);
  }
}

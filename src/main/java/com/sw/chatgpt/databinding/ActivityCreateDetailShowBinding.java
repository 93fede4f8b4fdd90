/*
 * Abstract data binding for activity_create_detail_show, the screen that shows a created text. It
 * holds the views that have ids, including a NestedScrollView and the included toolbar binding,
 * and offers static inflate and bind factories. The constructor only stores views that a concrete
 * subclass has already found. Callers get that subclass back through DataBindingUtil's default
 * component.
 */
package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sw.chatgpt.R;

// Binding of activity_create_detail_show.xml (generated form).
public abstract class ActivityCreateDetailShowBinding extends ViewDataBinding {
  @NonNull public final NestedScrollView nsvMain;
  @NonNull public final IncludeToolbarBinding toolbar;
  @NonNull public final TextView tvCreateShowContent;
  @NonNull public final TextView tvCreateShowCopy;
  @NonNull public final TextView tvCreateShowNum;
  @NonNull public final TextView tvCreateShowRebuild;
  @NonNull public final TextView tvCreateShowTitleContent;

  /**
   * Each view argument is stored as is, and the local field count passes through to the base class
   * unchanged.
   */
  protected ActivityCreateDetailShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView nsvMain,
      IncludeToolbarBinding toolbar,
      TextView tvCreateShowContent,
      TextView tvCreateShowCopy,
      TextView tvCreateShowNum,
      TextView tvCreateShowRebuild,
      TextView tvCreateShowTitleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsvMain = nsvMain;
    this.toolbar = toolbar;
    this.tvCreateShowContent = tvCreateShowContent;
    this.tvCreateShowCopy = tvCreateShowCopy;
    this.tvCreateShowNum = tvCreateShowNum;
    this.tvCreateShowRebuild = tvCreateShowRebuild;
    this.tvCreateShowTitleContent = tvCreateShowTitleContent;
  }

  @NonNull
  public static ActivityCreateDetailShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Going through inflateInternal with this layout id is what makes the result this layout's
    // concrete binding.
    return ViewDataBinding.<ActivityCreateDetailShowBinding>inflateInternal(inflater, R.layout.activity_create_detail_show, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateDetailShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDetailShowBinding bind(@NonNull View view) {
    // Maps an existing view tree of activity_create_detail_show to its binding.
    return (ActivityCreateDetailShowBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_create_detail_show);
  }
}

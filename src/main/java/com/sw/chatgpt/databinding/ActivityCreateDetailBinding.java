/*
 * Abstract data binding for activity_create_detail. It exposes the layout's views that have ids,
 * the included toolbar as its own binding, and static inflate and bind factories. A concrete
 * subclass looks the views up and passes them into the constructor. Callers use inflate or bind,
 * which return that subclass through DataBindingUtil's default component.
 */
package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sw.chatgpt.R;

// Binding of activity_create_detail.xml (generated form).
public abstract class ActivityCreateDetailBinding extends ViewDataBinding {
  @NonNull public final ConstraintLayout clChatMarquee;
  @NonNull public final LinearLayout llCreateDetailEdit;
  @NonNull public final IncludeToolbarBinding toolbar;
  @NonNull public final TextView tvConfirm;
  @NonNull public final TextView tvCreateGuide;
  @NonNull public final TextView tvCreateGuideTip;
  @NonNull public final TextView tvMarquee;

  /**
   * The views arrive already looked up, so this only stores them. _localFieldCount tells the base
   * class how many observed fields to track.
   */
  protected ActivityCreateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clChatMarquee,
      LinearLayout llCreateDetailEdit,
      IncludeToolbarBinding toolbar,
      TextView tvConfirm,
      TextView tvCreateGuide,
      TextView tvCreateGuideTip,
      TextView tvMarquee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clChatMarquee = clChatMarquee;
    this.llCreateDetailEdit = llCreateDetailEdit;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvCreateGuide = tvCreateGuide;
    this.tvCreateGuideTip = tvCreateGuideTip;
    this.tvMarquee = tvMarquee;
  }

  @NonNull
  public static ActivityCreateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflating through the binding infrastructure rather than a plain LayoutInflater is what
    // creates the concrete binding for this layout id.
    return ViewDataBinding.<ActivityCreateDetailBinding>inflateInternal(inflater, R.layout.activity_create_detail, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false leave the root without layout params until it is added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDetailBinding bind(@NonNull View view) {
    // Maps a view already inflated from activity_create_detail to its binding, cast to this type.
    return (ActivityCreateDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_create_detail);
  }
}

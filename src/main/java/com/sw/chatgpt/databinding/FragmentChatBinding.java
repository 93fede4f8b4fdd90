/*
 * Holds typed references to the chat layout's twenty-one id-bearing views and offers static
 * factories that inflate that layout or bind its existing root. The concrete subclass maps the
 * inflated tree to an array and calls the protected constructor, which only stores the references.
 * Since no variables are declared, every change to these views has to go through the fields.
 */
package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sw.chatgpt.R;

// Binding of fragment_chat.xml (generated form).
public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull public final ConstraintLayout clChatEdit;
  @NonNull public final ConstraintLayout clChatMarquee;
  @NonNull public final ConstraintLayout clChatTitle;
  @NonNull public final ConstraintLayout clMultipleSelect;
  /**
   * The only EditText field; the rest are four ConstraintLayouts, one ImageView, twelve TextViews,
   * a LinearLayout, a RecyclerView and a NestedScrollView.
   */
  @NonNull public final EditText etChatInfo;
  @NonNull public final ImageView ivChatEditChange;
  @NonNull public final TextView ivChatRefresh;
  @NonNull public final TextView ivChatScan;
  @NonNull public final TextView ivChatSend;
  @NonNull public final TextView ivChatService;
  @NonNull public final TextView ivChatSetting;
  @NonNull public final TextView ivChatSubscribe;
  @NonNull public final LinearLayout llUnPay;
  @NonNull public final RecyclerView rvChatMain;
  @NonNull public final NestedScrollView svMain;
  @NonNull public final TextView tvChatSpeech;
  @NonNull public final TextView tvChatTitle;
  @NonNull public final TextView tvFreeCount;
  @NonNull public final TextView tvMarquee;
  @NonNull public final TextView tvMultipleSelectCancel;
  @NonNull public final TextView tvMultipleSelectConfirm;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout's order, so the
   * subclass reorders its slot array to match.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clChatEdit,
      ConstraintLayout clChatMarquee,
      ConstraintLayout clChatTitle,
      ConstraintLayout clMultipleSelect,
      EditText etChatInfo,
      ImageView ivChatEditChange,
      TextView ivChatRefresh,
      TextView ivChatScan,
      TextView ivChatSend,
      TextView ivChatService,
      TextView ivChatSetting,
      TextView ivChatSubscribe,
      LinearLayout llUnPay,
      RecyclerView rvChatMain,
      NestedScrollView svMain,
      TextView tvChatSpeech,
      TextView tvChatTitle,
      TextView tvFreeCount,
      TextView tvMarquee,
      TextView tvMultipleSelectCancel,
      TextView tvMultipleSelectConfirm) {
    // _localFieldCount sizes the base class's observed-field tracking; the subclass shown passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clChatEdit = clChatEdit;
    this.clChatMarquee = clChatMarquee;
    this.clChatTitle = clChatTitle;
    this.clMultipleSelect = clMultipleSelect;
    this.etChatInfo = etChatInfo;
    this.ivChatEditChange = ivChatEditChange;
    this.ivChatRefresh = ivChatRefresh;
    this.ivChatScan = ivChatScan;
    this.ivChatSend = ivChatSend;
    this.ivChatService = ivChatService;
    this.ivChatSetting = ivChatSetting;
    this.ivChatSubscribe = ivChatSubscribe;
    this.llUnPay = llUnPay;
    this.rvChatMain = rvChatMain;
    this.svMain = svMain;
    this.tvChatSpeech = tvChatSpeech;
    this.tvChatTitle = tvChatTitle;
    this.tvFreeCount = tvFreeCount;
    this.tvMarquee = tvMarquee;
    this.tvMultipleSelectCancel = tvMultipleSelectCancel;
    this.tvMultipleSelectConfirm = tvMultipleSelectConfirm;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates fragment_chat with the default component; with attachToRoot true the tree is also
    // added to root.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree with no parent, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View view) {
    // Looks the binding up by the fragment_chat layout id, so view should be that layout's root.
    return (FragmentChatBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_chat);
  }
}

/*
 * Declares the binding for the chat header layout, exposing llHotWords and tvHeadTitle as fields
 * set once in the constructor. inflate creates a new view tree and bind wraps an existing one,
 * both through the default binding component.
 */
package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sw.chatgpt.R;

// Binding of item_chat_head.xml (generated form).
public abstract class ItemChatHeadBinding extends ViewDataBinding {
  @NonNull public final LinearLayout llHotWords;
  @NonNull public final TextView tvHeadTitle;

  protected ItemChatHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llHotWords,
      TextView tvHeadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHotWords = llHotWords;
    this.tvHeadTitle = tvHeadTitle;
  }

  @NonNull
  public static ItemChatHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the new view
    // is also added to it.
    return ViewDataBinding.<ItemChatHeadBinding>inflateInternal(inflater, R.layout.item_chat_head, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHeadBinding bind(@NonNull View view) {
    return (ItemChatHeadBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_chat_head);
  }
}

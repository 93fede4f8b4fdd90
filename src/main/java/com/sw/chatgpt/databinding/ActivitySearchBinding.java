/*
 * Declares typed references to the search layout's input field, list, included toolbar and text
 * view, plus static factories that inflate the layout or bind an existing root; the concrete
 * subclass supplies the views.
 */
package com.sw.chatgpt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sw.chatgpt.R;

// Binding of activity_search.xml (generated form).
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull public final EditText etSearch;
  @NonNull public final RecyclerView recyclerView;
  /**
   * The included toolbar is exposed as its own binding, not as a view.
   */
  @NonNull public final IncludeToolbarBinding toolbar;
  @NonNull public final TextView tvSearch;

  /**
   * Argument order is alphabetical by field name; the subclass picks the matching array slots.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch,
      RecyclerView recyclerView,
      IncludeToolbarBinding toolbar,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates activity_search with the default component, adding it to root only if attachToRoot
    // is true.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View view) {
    // Finds the binding by the activity_search layout id for the given root view.
    return (ActivitySearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_search);
  }
}

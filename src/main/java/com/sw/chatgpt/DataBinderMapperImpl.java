/*
 * Maps the app's layout resources to their binding classes for the androidx data binding library.
 * A layout id from R.layout is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP; a switch on that number then checks the root view's tag string and
 * builds the matching binding implementation. getLayoutId works the other way, from a tag string
 * back to an R.layout id, through the lazily built InnerLayoutIdLookup table, and
 * convertBrIdToString reads InnerBrLookup. The tables must stay in step: each layout needs a local
 * constant, a lookup entry, a switch case and a tag entry, or lookups for it fall back to null or
 * 0.
 */
package com.sw.chatgpt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sw.chatgpt.databinding.ActivityChatBindingImpl;
import com.sw.chatgpt.databinding.ActivityCreateDetailBindingImpl;
import com.sw.chatgpt.databinding.ActivityCreateDetailShowBindingImpl;
import com.sw.chatgpt.databinding.ActivityCreateRecordBindingImpl;
import com.sw.chatgpt.databinding.ActivityCreateRecordDetailBindingImpl;
import com.sw.chatgpt.databinding.ActivityCustomerReplyBindingImpl;
import com.sw.chatgpt.databinding.ActivityEditWishBindingImpl;
import com.sw.chatgpt.databinding.ActivityFeedbackBindingImpl;
import com.sw.chatgpt.databinding.ActivityGuideBindingImpl;
import com.sw.chatgpt.databinding.ActivityH5BindingImpl;
import com.sw.chatgpt.databinding.ActivityMainBindingImpl;
import com.sw.chatgpt.databinding.ActivityPayBindingImpl;
import com.sw.chatgpt.databinding.ActivitySearchBindingImpl;
import com.sw.chatgpt.databinding.ActivitySettingBindingImpl;
import com.sw.chatgpt.databinding.ActivitySplashBindingImpl;
import com.sw.chatgpt.databinding.ActivitySubscriptionBindingImpl;
import com.sw.chatgpt.databinding.ActivityUserCenterBindingImpl;
import com.sw.chatgpt.databinding.ActivityWishListBindingImpl;
import com.sw.chatgpt.databinding.ActivityWithdrawBindingImpl;
import com.sw.chatgpt.databinding.ActivityWxLoginBindingImpl;
import com.sw.chatgpt.databinding.ActivityWxPayEntryBindingImpl;
import com.sw.chatgpt.databinding.FragmentAssistantBindingImpl;
import com.sw.chatgpt.databinding.FragmentAssistantListBindingImpl;
import com.sw.chatgpt.databinding.FragmentChatBindingImpl;
import com.sw.chatgpt.databinding.FragmentCreateBindingImpl;
import com.sw.chatgpt.databinding.FragmentCreateListBindingImpl;
import com.sw.chatgpt.databinding.IncludeToolbarBindingImpl;
import com.sw.chatgpt.databinding.IncludeToolbarBlackCreateBindingImpl;
import com.sw.chatgpt.databinding.ItemAssistantTypeBindingImpl;
import com.sw.chatgpt.databinding.ItemChatAiInfoBindingImpl;
import com.sw.chatgpt.databinding.ItemChatHeadBindingImpl;
import com.sw.chatgpt.databinding.ItemCustomerReplyBindingImpl;
import com.sw.chatgpt.databinding.ItemGuideBindingImpl;
import com.sw.chatgpt.databinding.ItemSubscriptionCommentBindingImpl;
import com.sw.chatgpt.databinding.ItemVipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, only static tables that are filled once in static initializers and then
 * only read, so any instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 35 with no gaps. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 has to stay free to mean an unknown layout. A new layout
   * would take the next number, 36.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_ACTIVITYCREATEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYCREATEDETAILSHOW = 3;

  private static final int LAYOUT_ACTIVITYCREATERECORD = 4;

  private static final int LAYOUT_ACTIVITYCREATERECORDDETAIL = 5;

  private static final int LAYOUT_ACTIVITYCUSTOMERREPLY = 6;

  private static final int LAYOUT_ACTIVITYEDITWISH = 7;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 8;

  private static final int LAYOUT_ACTIVITYGUIDE = 9;

  private static final int LAYOUT_ACTIVITYH5 = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYPAY = 12;

  private static final int LAYOUT_ACTIVITYSEARCH = 13;

  private static final int LAYOUT_ACTIVITYSETTING = 14;

  private static final int LAYOUT_ACTIVITYSPLASH = 15;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 16;

  private static final int LAYOUT_ACTIVITYUSERCENTER = 17;

  private static final int LAYOUT_ACTIVITYWISHLIST = 18;

  private static final int LAYOUT_ACTIVITYWITHDRAW = 19;

  private static final int LAYOUT_ACTIVITYWXLOGIN = 20;

  private static final int LAYOUT_ACTIVITYWXPAYENTRY = 21;

  private static final int LAYOUT_FRAGMENTASSISTANT = 22;

  private static final int LAYOUT_FRAGMENTASSISTANTLIST = 23;

  private static final int LAYOUT_FRAGMENTCHAT = 24;

  private static final int LAYOUT_FRAGMENTCREATE = 25;

  private static final int LAYOUT_FRAGMENTCREATELIST = 26;

  private static final int LAYOUT_INCLUDETOOLBAR = 27;

  private static final int LAYOUT_INCLUDETOOLBARBLACKCREATE = 28;

  private static final int LAYOUT_ITEMASSISTANTTYPE = 29;

  private static final int LAYOUT_ITEMCHATAIINFO = 30;

  private static final int LAYOUT_ITEMCHATHEAD = 31;

  private static final int LAYOUT_ITEMCUSTOMERREPLY = 32;

  private static final int LAYOUT_ITEMGUIDE = 33;

  private static final int LAYOUT_ITEMSUBSCRIPTIONCOMMENT = 34;

  /**
   * Highest local number; it equals the entry count passed as the initial capacity to both lookup
   * tables below.
   */
  private static final int LAYOUT_ITEMVIP = 35;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The capacity is only an
   * initial size, so adding layouts past 35 still works and just grows the array.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each put pairs one resource id with its constant. A layout left out here is treated as
    // unknown by getDataBinder even if a switch case exists for it, because its lookup yields 0
    // and the switch is skipped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_create_detail, LAYOUT_ACTIVITYCREATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_create_detail_show, LAYOUT_ACTIVITYCREATEDETAILSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_create_record, LAYOUT_ACTIVITYCREATERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_create_record_detail, LAYOUT_ACTIVITYCREATERECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_customer_reply, LAYOUT_ACTIVITYCUSTOMERREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_edit_wish, LAYOUT_ACTIVITYEDITWISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_h5, LAYOUT_ACTIVITYH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_user_center, LAYOUT_ACTIVITYUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_wish_list, LAYOUT_ACTIVITYWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_withdraw, LAYOUT_ACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_wx_login, LAYOUT_ACTIVITYWXLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.activity_wx_pay_entry, LAYOUT_ACTIVITYWXPAYENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.fragment_assistant, LAYOUT_FRAGMENTASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.fragment_assistant_list, LAYOUT_FRAGMENTASSISTANTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.fragment_create, LAYOUT_FRAGMENTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.fragment_create_list, LAYOUT_FRAGMENTCREATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.include_toolbar_black_create, LAYOUT_INCLUDETOOLBARBLACKCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.item_assistant_type, LAYOUT_ITEMASSISTANTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.item_chat_ai_info, LAYOUT_ITEMCHATAIINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.item_chat_head, LAYOUT_ITEMCHATHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.item_customer_reply, LAYOUT_ITEMCUSTOMERREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.item_guide, LAYOUT_ITEMGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.item_subscription_comment, LAYOUT_ITEMSUBSCRIPTIONCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sw.chatgpt.R.layout.item_vip, LAYOUT_ITEMVIP);
  }

  /**
   * Builds the binding for a single root view by resolving the local number, insisting on a tag,
   * then picking the case. For R.layout.activity_pay the lookup gives 12, case LAYOUT_ACTIVITYPAY
   * compares the tag with "layout/activity_pay_0", and on a match an ActivityPayBindingImpl is
   * built on component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table comes back as 0, which the check below treats as a
    // layout this mapper does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local numbers are never negative, so 0 is the only value this branch skips.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of other layouts pass through to the null
      // return without needing a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to any case, so this fails with
        // RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every case below follows one pattern: the tag must equal the exact string
      // "layout/<name>_0" listed for it. Any other tag, including one from a different layout,
      // throws IllegalArgumentException naming the expected layout and the received tag. No case
      // falls through, since each one either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          // Tags are compared in full with equals. A view tagged "layout/fragment_chat_0" but
          // passed with R.layout.activity_chat reaches this line and throws.
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEDETAIL: {
          if ("layout/activity_create_detail_0".equals(tag)) {
            return new ActivityCreateDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEDETAILSHOW: {
          if ("layout/activity_create_detail_show_0".equals(tag)) {
            return new ActivityCreateDetailShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_detail_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATERECORD: {
          if ("layout/activity_create_record_0".equals(tag)) {
            return new ActivityCreateRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATERECORDDETAIL: {
          if ("layout/activity_create_record_detail_0".equals(tag)) {
            return new ActivityCreateRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERREPLY: {
          if ("layout/activity_customer_reply_0".equals(tag)) {
            return new ActivityCustomerReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITWISH: {
          if ("layout/activity_edit_wish_0".equals(tag)) {
            return new ActivityEditWishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_wish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYH5: {
          if ("layout/activity_h5_0".equals(tag)) {
            return new ActivityH5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIPTION: {
          if ("layout/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERCENTER: {
          if ("layout/activity_user_center_0".equals(tag)) {
            return new ActivityUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWISHLIST: {
          if ("layout/activity_wish_list_0".equals(tag)) {
            return new ActivityWishListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wish_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAW: {
          if ("layout/activity_withdraw_0".equals(tag)) {
            return new ActivityWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWXLOGIN: {
          if ("layout/activity_wx_login_0".equals(tag)) {
            return new ActivityWxLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wx_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWXPAYENTRY: {
          if ("layout/activity_wx_pay_entry_0".equals(tag)) {
            return new ActivityWxPayEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wx_pay_entry is invalid. Received: " + tag);
        }
        // Fragment layouts go through the same single-view path as activity layouts, so the
        // fragment's root view must carry exactly this tag.
        case  LAYOUT_FRAGMENTASSISTANT: {
          if ("layout/fragment_assistant_0".equals(tag)) {
            return new FragmentAssistantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assistant is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSISTANTLIST: {
          if ("layout/fragment_assistant_list_0".equals(tag)) {
            return new FragmentAssistantListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assistant_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATE: {
          if ("layout/fragment_create_0".equals(tag)) {
            return new FragmentCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATELIST: {
          if ("layout/fragment_create_list_0".equals(tag)) {
            return new FragmentCreateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_list is invalid. Received: " + tag);
        }
        // Included layouts such as this toolbar are resolved the same way as full screens; only
        // the tag decides, so the include's root must carry its own tag.
        case  LAYOUT_INCLUDETOOLBAR: {
          if ("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBARBLACKCREATE: {
          if ("layout/include_toolbar_black_create_0".equals(tag)) {
            return new IncludeToolbarBlackCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_black_create is invalid. Received: " + tag);
        }
        // Item layouts follow the same tag rule, and each item view passed in must carry its own
        // tag.
        case  LAYOUT_ITEMASSISTANTTYPE: {
          if ("layout/item_assistant_type_0".equals(tag)) {
            return new ItemAssistantTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_assistant_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATAIINFO: {
          if ("layout/item_chat_ai_info_0".equals(tag)) {
            return new ItemChatAiInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_ai_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATHEAD: {
          if ("layout/item_chat_head_0".equals(tag)) {
            return new ItemChatHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMERREPLY: {
          if ("layout/item_customer_reply_0".equals(tag)) {
            return new ItemCustomerReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUIDE: {
          if ("layout/item_guide_0".equals(tag)) {
            return new ItemGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBSCRIPTIONCOMMENT: {
          if ("layout/item_subscription_comment_0".equals(tag)) {
            return new ItemSubscriptionCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_comment is invalid. Received: " + tag);
        }
        // Last case, for local number 35. Every positive value the lookup can produce has a case
        // here, because the lookup stores only 1 to 35.
        case  LAYOUT_ITEMVIP: {
          if ("layout/item_vip_0".equals(tag)) {
            return new ItemVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // returns or throws. Null means this mapper has no binding for the layout.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null before any lookup. For a known layout,
   * a missing tag on the first view still throws. Otherwise it returns null for every layout,
   * known or not, so no binding here is built from an array of roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; later entries in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the switch above: it turns a tag string into its R.layout id. For
   * "layout/item_vip_0" it returns R.layout.item_vip. A null tag, or one not in the table, returns
   * 0, the same value that marks an unknown layout elsewhere.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is what first initializes InnerLayoutIdLookup and fills its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, since unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id. Only id 0 is stored, mapped to "_all";
   * SparseArray.get yields null for any other id, and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists three more mappers from library modules, covering layouts this mapper does not. A fresh
   * instance of each is made on every call, and the list capacity of 3 matches the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.sw.basiclib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: under Java class-initialization rules its table is built when sKeys is first
   * read, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so convertBrIdToString knows exactly one name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId, built lazily on first access like
   * InnerBrLookup. Its keys must be the same strings the switch in getDataBinder compares tags
   * with; otherwise a tag accepted there would map to 0 here.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is the R.layout id of
      // that name, for example "layout/activity_main_0" to R.layout.activity_main. A HashMap keeps
      // one value per key, so a repeated key would keep only the last put.
      sKeys.put("layout/activity_chat_0", com.sw.chatgpt.R.layout.activity_chat);
      sKeys.put("layout/activity_create_detail_0", com.sw.chatgpt.R.layout.activity_create_detail);
      sKeys.put("layout/activity_create_detail_show_0", com.sw.chatgpt.R.layout.activity_create_detail_show);
      sKeys.put("layout/activity_create_record_0", com.sw.chatgpt.R.layout.activity_create_record);
      sKeys.put("layout/activity_create_record_detail_0", com.sw.chatgpt.R.layout.activity_create_record_detail);
      sKeys.put("layout/activity_customer_reply_0", com.sw.chatgpt.R.layout.activity_customer_reply);
      sKeys.put("layout/activity_edit_wish_0", com.sw.chatgpt.R.layout.activity_edit_wish);
      sKeys.put("layout/activity_feedback_0", com.sw.chatgpt.R.layout.activity_feedback);
      sKeys.put("layout/activity_guide_0", com.sw.chatgpt.R.layout.activity_guide);
      sKeys.put("layout/activity_h5_0", com.sw.chatgpt.R.layout.activity_h5);
      sKeys.put("layout/activity_main_0", com.sw.chatgpt.R.layout.activity_main);
      sKeys.put("layout/activity_pay_0", com.sw.chatgpt.R.layout.activity_pay);
      sKeys.put("layout/activity_search_0", com.sw.chatgpt.R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", com.sw.chatgpt.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.sw.chatgpt.R.layout.activity_splash);
      sKeys.put("layout/activity_subscription_0", com.sw.chatgpt.R.layout.activity_subscription);
      sKeys.put("layout/activity_user_center_0", com.sw.chatgpt.R.layout.activity_user_center);
      sKeys.put("layout/activity_wish_list_0", com.sw.chatgpt.R.layout.activity_wish_list);
      sKeys.put("layout/activity_withdraw_0", com.sw.chatgpt.R.layout.activity_withdraw);
      sKeys.put("layout/activity_wx_login_0", com.sw.chatgpt.R.layout.activity_wx_login);
      sKeys.put("layout/activity_wx_pay_entry_0", com.sw.chatgpt.R.layout.activity_wx_pay_entry);
      sKeys.put("layout/fragment_assistant_0", com.sw.chatgpt.R.layout.fragment_assistant);
      sKeys.put("layout/fragment_assistant_list_0", com.sw.chatgpt.R.layout.fragment_assistant_list);
      sKeys.put("layout/fragment_chat_0", com.sw.chatgpt.R.layout.fragment_chat);
      sKeys.put("layout/fragment_create_0", com.sw.chatgpt.R.layout.fragment_create);
      sKeys.put("layout/fragment_create_list_0", com.sw.chatgpt.R.layout.fragment_create_list);
      sKeys.put("layout/include_toolbar_0", com.sw.chatgpt.R.layout.include_toolbar);
      sKeys.put("layout/include_toolbar_black_create_0", com.sw.chatgpt.R.layout.include_toolbar_black_create);
      sKeys.put("layout/item_assistant_type_0", com.sw.chatgpt.R.layout.item_assistant_type);
      sKeys.put("layout/item_chat_ai_info_0", com.sw.chatgpt.R.layout.item_chat_ai_info);
      sKeys.put("layout/item_chat_head_0", com.sw.chatgpt.R.layout.item_chat_head);
      sKeys.put("layout/item_customer_reply_0", com.sw.chatgpt.R.layout.item_customer_reply);
      sKeys.put("layout/item_guide_0", com.sw.chatgpt.R.layout.item_guide);
      sKeys.put("layout/item_subscription_comment_0", com.sw.chatgpt.R.layout.item_subscription_comment);
      // Thirty-five keys in all, one per local number, in the same order as
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/item_vip_0", com.sw.chatgpt.R.layout.item_vip);
    }
  }
}

/*
 * Maps a layout resource id and its inflated root view to the binding object for that layout, for
 * the androidx data binding framework. The static table layoutIds turns each of 29 resource ids
 * into a local id from 1 to 29. getDataBinder switches on that local id, checks the root view's
 * tag against the one string expected for that layout, and constructs the matching binding class.
 * A resource id that is not in the table gives a local id of 0 and a null result. The table is
 * filled once in a static initializer, which runs before any method can read it, and nothing in
 * this class changes it afterwards.
 */
package com.caltavex.lgremoteapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCodeVerificationBinding;
import unnamed.ActivityOnboardingFindTvBinding;
import unnamed.ActivityOnboardingTvonBinding;
import unnamed.ActivityPaywallBinding;
import unnamed.ActivityPurchasePlanBbBinding;
import unnamed.ActivityPurchasePlanBinding;
import unnamed.ActivityWelcomeBinding;
import unnamed.BottomSheetAppsBinding;
import unnamed.BottomSheetCantFindBinding;
import unnamed.BottomSheetCongratulationBinding;
import unnamed.BottomSheetDownloadSamsungRemoteAppBinding;
import unnamed.BottomSheetKeyboardBinding;
import unnamed.BottomSheetMacAddressBinding;
import unnamed.BottomSheetMacInstructionBinding;
import unnamed.BottomSheetSettingBinding;
import unnamed.BottomSheetTurnOnTvSetupBinding;
import unnamed.BottomSheetTvDeviceBinding;
import unnamed.DualButtonBindingImpl;
import unnamed.DialogRateUsBinding;
import unnamed.DialogReduceAdsBinding;
import unnamed.DialogStreaksBinding;
import unnamed.ItemHelpCenterBinding;
import unnamed.LayoutSurpriseDialogBinding;
import unnamed.LayoutDialogBinding;
import unnamed.PayWallActivity2Binding;
import unnamed.PayWallNewActivityBinding;
import unnamed.RemoteControlBinding;
import unnamed.ActivityLgRemoteBindingImpl;
import unnamed.RemoteKeypadBinding;
import unnamed.Strings;

/**
 * Holds no instance state: every method reads only the static table or its own arguments, so one
 * instance can serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized 29 to match the put calls below, so the array never has to grow while the static block
   * runs. Values must stay positive and unique, because getDataBinder treats 0 as not one of its
   * layouts and switches on the value. SparseIntArray.get returns 0 for a key it does not hold.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(29);

  static {
    // Entries are sorted by layout name, and each local id is just the entry's position. The ids
    // only have to agree with the case labels in getDataBinder, not with the R values they are
    // keyed by.
    layoutIds.put(R.layout.activity_code_verification, 1);
    layoutIds.put(R.layout.activity_lg_premium_remote, 2);
    layoutIds.put(R.layout.activity_lg_remote, 3);
    layoutIds.put(R.layout.activity_onboarding_find_tv, 4);
    layoutIds.put(R.layout.activity_onboarding_tvon, 5);
    layoutIds.put(R.layout.activity_paywall, 6);
    layoutIds.put(R.layout.activity_purchase_plan, 7);
    layoutIds.put(R.layout.activity_purchase_plan_bb, 8);
    layoutIds.put(R.layout.activity_welcome, 9);
    layoutIds.put(R.layout.bottom_sheet_apps, 10);
    layoutIds.put(R.layout.bottom_sheet_cant_find, 11);
    layoutIds.put(R.layout.bottom_sheet_congratulation, 12);
    layoutIds.put(R.layout.bottom_sheet_download_samsung_remote_app, 13);
    layoutIds.put(R.layout.bottom_sheet_keyboard, 14);
    layoutIds.put(R.layout.bottom_sheet_mac_address, 15);
    layoutIds.put(R.layout.bottom_sheet_mac_instruction, 16);
    layoutIds.put(R.layout.bottom_sheet_numpad, 17);
    layoutIds.put(R.layout.bottom_sheet_setting, 18);
    layoutIds.put(R.layout.bottom_sheet_turn_on_tv_setup, 19);
    layoutIds.put(R.layout.bottom_sheet_tv_device, 20);
    layoutIds.put(R.layout.bottom_sheet_whats_tv_brand, 21);
    layoutIds.put(R.layout.dialog_rate_us, 22);
    layoutIds.put(R.layout.dialog_reduce_ads, 23);
    layoutIds.put(R.layout.dialog_streaks, 24);
    layoutIds.put(R.layout.item_help_center, 25);
    layoutIds.put(R.layout.layout_controlla_surprise_dialog, 26);
    layoutIds.put(R.layout.layout_dialog, 27);
    layoutIds.put(R.layout.pay_wall_activity_2, 28);
    layoutIds.put(R.layout.pay_wall_new_activity, 29);
  }

  /**
   * Resolves a single inflated root view. For example, for R.layout.dialog_streaks the table
   * yields 24, so the root's tag must equal "layout/dialog_streaks_0", and a DialogStreaksBinding
   * is built over the given component and view; any other tag throws IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A local id of 0 means the resource id was never put in the table. Such a call skips the tag
    // check entirely and ends at the final return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is rejected with a RuntimeException before the
      // switch, so the string comparisons below never see null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The case labels cover exactly 1 through 29, the full range stored in the table. Every
      // known layout therefore either returns a new binding or throws, and none falls out of the
      // switch.
      switch(localizedLayoutId) {
        case  1: {
          // The expected tag is the layout name in the form layout/<name>_0, and equals is called
          // on the literal. A tag that is not a String, or that carries any other suffix for the
          // same layout, fails the match and reaches the throw.
          if("layout/activity_code_verification_0".equals(tag)) {
            return new ActivityCodeVerificationBinding(component, view);
          }
          // The message is given the layout name first and the received tag second, so a mismatch
          // reports which tag the root actually carried.
          throw new IllegalArgumentException(Strings.concat("The tag for activity_code_verification is invalid. Received: ", tag));
        }
        case  2: {
          if("layout/activity_lg_premium_remote_0".equals(tag)) {
            // The binding class name does not always follow the layout name: cases 2, 17, 21 and
            // 26 use differently named classes. Keep these pairings when renaming either side.
            return new RemoteControlBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_lg_premium_remote is invalid. Received: ", tag));
        }
        case  3: {
          if("layout/activity_lg_remote_0".equals(tag)) {
            return new ActivityLgRemoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_lg_remote is invalid. Received: ", tag));
        }
        case  4: {
          if("layout/activity_onboarding_find_tv_0".equals(tag)) {
            return new ActivityOnboardingFindTvBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_onboarding_find_tv is invalid. Received: ", tag));
        }
        case  5: {
          if("layout/activity_onboarding_tvon_0".equals(tag)) {
            return new ActivityOnboardingTvonBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_onboarding_tvon is invalid. Received: ", tag));
        }
        case  6: {
          if("layout/activity_paywall_0".equals(tag)) {
            return new ActivityPaywallBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_paywall is invalid. Received: ", tag));
        }
        case  7: {
          if("layout/activity_purchase_plan_0".equals(tag)) {
            return new ActivityPurchasePlanBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_purchase_plan is invalid. Received: ", tag));
        }
        case  8: {
          if("layout/activity_purchase_plan_bb_0".equals(tag)) {
            return new ActivityPurchasePlanBbBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_purchase_plan_bb is invalid. Received: ", tag));
        }
        case  9: {
          if("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for activity_welcome is invalid. Received: ", tag));
        }
        case  10: {
          if("layout/bottom_sheet_apps_0".equals(tag)) {
            return new BottomSheetAppsBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_apps is invalid. Received: ", tag));
        }
        case  11: {
          if("layout/bottom_sheet_cant_find_0".equals(tag)) {
            return new BottomSheetCantFindBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_cant_find is invalid. Received: ", tag));
        }
        case  12: {
          if("layout/bottom_sheet_congratulation_0".equals(tag)) {
            return new BottomSheetCongratulationBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_congratulation is invalid. Received: ", tag));
        }
        case  13: {
          if("layout/bottom_sheet_download_samsung_remote_app_0".equals(tag)) {
            return new BottomSheetDownloadSamsungRemoteAppBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_download_samsung_remote_app is invalid. Received: ", tag));
        }
        case  14: {
          if("layout/bottom_sheet_keyboard_0".equals(tag)) {
            return new BottomSheetKeyboardBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_keyboard is invalid. Received: ", tag));
        }
        case  15: {
          if("layout/bottom_sheet_mac_address_0".equals(tag)) {
            return new BottomSheetMacAddressBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_mac_address is invalid. Received: ", tag));
        }
        case  16: {
          if("layout/bottom_sheet_mac_instruction_0".equals(tag)) {
            return new BottomSheetMacInstructionBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_mac_instruction is invalid. Received: ", tag));
        }
        case  17: {
          if("layout/bottom_sheet_numpad_0".equals(tag)) {
            return new RemoteKeypadBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_numpad is invalid. Received: ", tag));
        }
        case  18: {
          if("layout/bottom_sheet_setting_0".equals(tag)) {
            return new BottomSheetSettingBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_setting is invalid. Received: ", tag));
        }
        case  19: {
          if("layout/bottom_sheet_turn_on_tv_setup_0".equals(tag)) {
            return new BottomSheetTurnOnTvSetupBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_turn_on_tv_setup is invalid. Received: ", tag));
        }
        case  20: {
          if("layout/bottom_sheet_tv_device_0".equals(tag)) {
            return new BottomSheetTvDeviceBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_tv_device is invalid. Received: ", tag));
        }
        case  21: {
          if("layout/bottom_sheet_whats_tv_brand_0".equals(tag)) {
            return new DualButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_sheet_whats_tv_brand is invalid. Received: ", tag));
        }
        case  22: {
          if("layout/dialog_rate_us_0".equals(tag)) {
            return new DialogRateUsBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for dialog_rate_us is invalid. Received: ", tag));
        }
        case  23: {
          if("layout/dialog_reduce_ads_0".equals(tag)) {
            return new DialogReduceAdsBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for dialog_reduce_ads is invalid. Received: ", tag));
        }
        case  24: {
          if("layout/dialog_streaks_0".equals(tag)) {
            return new DialogStreaksBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for dialog_streaks is invalid. Received: ", tag));
        }
        case  25: {
          if("layout/item_help_center_0".equals(tag)) {
            return new ItemHelpCenterBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for item_help_center is invalid. Received: ", tag));
        }
        case  26: {
          if("layout/layout_controlla_surprise_dialog_0".equals(tag)) {
            return new LayoutSurpriseDialogBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for layout_controlla_surprise_dialog is invalid. Received: ", tag));
        }
        case  27: {
          if("layout/layout_dialog_0".equals(tag)) {
            return new LayoutDialogBinding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for layout_dialog is invalid. Received: ", tag));
        }
        case  28: {
          if("layout/pay_wall_activity_2_0".equals(tag)) {
            return new PayWallActivity2Binding(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for pay_wall_activity_2 is invalid. Received: ", tag));
        }
        case  29: {
          if("layout/pay_wall_new_activity_0".equals(tag)) {
            return new PayWallNewActivityBinding(component, view);
          }
          // Case 29 is the highest local id. Adding a layout needs a new put with the next id, a
          // matching case here with its own tag string and binding class, and a larger initial
          // capacity for the table if regrowth is to be avoided.
          throw new IllegalArgumentException(Strings.concat("The tag for pay_wall_new_activity is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for resource ids that are absent from the table.
    return null;
  }

  /**
   * Handles a layout whose content spans several root views, and no case here builds a binding
   * from them.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is never out of bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a layout in the table, only the first view's tag is checked, and a missing tag still
    // throws. Past that check, every path, known layout or not, returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Asked only by DataBindingUtil.bind(View), which no screen uses: 0 is "not a binding layout".
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout has a variable that a BR id names.
    return null;
  }

  /**
   * Builds a new one-element list on each call. It holds the mapper from the androidx data binding
   * base adapters library, which the framework can consult for layouts this class does not know.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}

/*
 * Maps Android layout resource ids to the data binding classes that wrap inflated views, and
 * answers the reverse lookups and name lookups that the androidx data binding framework asks of a
 * DataBinderMapper. A call to getDataBinder first turns the resource id into a small internal id
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of two switch methods by sorting that id
 * into blocks of fifty, and the chosen switch checks the root view's tag string before it
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string back to
 * a resource id, through InnerLayoutIdLookup, and convertBrIdToString names four bindable property
 * ids through InnerBrLookup. All tables are static and filled once in static initialisers, and the
 * tag strings in the switches must stay identical to the keys of InnerLayoutIdLookup so that both
 * directions agree.
 */
package com.zensatia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityEventSubscriptionBindingImpl;
import app.databinding.ActivityModifyMatchFilterBinding;
import app.databinding.ChatBinding;
import app.databinding.ChatInputBinding;
import app.databinding.ChatPromptBinding;
import app.databinding.CodeInputBinding;
import app.databinding.CompleteBinding;
import app.databinding.ConfirmDialogBinding;
import app.databinding.CountryCodeBinding;
import app.databinding.DeleteAccountBinding;
import app.databinding.DetailBinding;
import app.databinding.DialogLoadingBinding2;
import app.databinding.EditNameBinding;
import app.databinding.FilterBinding;
import app.databinding.FragmentChatListBinding;
import app.databinding.FragmentMatchBinding;
import app.databinding.FragmentVerifyIdPhotoBinding2;
import app.databinding.GifBinding;
import app.databinding.HomeBinding;
import app.databinding.HomeContentBinding;
import app.databinding.IntroPageAltBinding;
import app.databinding.IntroPageBinding;
import app.databinding.LandingBinding;
import app.databinding.LayoutUploadImageBinding;
import app.databinding.LevelDayBinding;
import app.databinding.LevelInputBindingImpl;
import app.databinding.LevelInputCardBindingImpl;
import app.databinding.LevelListBinding;
import app.databinding.LevelListBindingImpl;
import app.databinding.LevelListBinding3;
import app.databinding.LevelRecyclerBinding;
import app.databinding.MainTabBinding;
import app.databinding.MatchInfoTabBinding;
import app.databinding.MeetTeamBinding;
import app.databinding.MeetTheTeamBindingImpl;
import app.databinding.MembershipBinding;
import app.databinding.MessageItemBinding;
import app.databinding.NextButtonBinding;
import app.databinding.PauseAccountBinding;
import app.databinding.PhoneInputBinding;
import app.databinding.PhotoBinding;
import app.databinding.PhotoPickerBinding;
import app.databinding.PostItemBinding;
import app.databinding.PrivacyModeBinding;
import app.databinding.ProfileBinding;
import app.databinding.ProfileContentBindingImpl;
import app.databinding.ProfileFilterBinding;
import app.databinding.RecyclerBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.ShareOptionsBinding;
import app.databinding.SingleFrameBindingImpl;
import app.databinding.SingleTextBindingImpl;
import app.databinding.SplashBindingImpl;
import app.databinding.StatusItemBindingImpl;
import app.databinding.TabListBindingImpl;
import app.databinding.TextBindingImpl;
import app.databinding.TitledProgressBinding;
import app.databinding.TitleItemBinding;
import app.databinding.TitleNextBindingImpl;
import app.databinding.UploadPhotoBindingImpl;
import app.databinding.UserItemBinding;
import app.databinding.VerifiedTitleBindingImpl;
import app.databinding.WebViewBinding;
import app.databinding.WelcomeBinding;
import app.databinding.WelcomeBindingImpl;
import app.databinding.WelcomePageBinding;
import app.databinding.AgeSeekBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance fields and every method reads only static tables, so any instance
 * gives the same answers. Adding a layout takes four matching edits: a new constant, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch for the block its id falls into, and a tag entry
 * in InnerLayoutIdLookup. Leaving out any one of them makes that layout resolve to null or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a key it lacks,
   * and getDataBinder reads 0 as an unknown layout. The ids run from 1 to 67 without gaps, which
   * keeps the block arithmetic in getDataBinder simple.
   */
  private static final int LAYOUT_ACTEDITPROFILE = 1;

  private static final int LAYOUT_ACTLANDING = 2;

  private static final int LAYOUT_ACTNEWCHAT = 3;

  private static final int LAYOUT_ACTNEWPAYV6 = 4;

  private static final int LAYOUT_ACTPAYCOMPLETE = 5;

  private static final int LAYOUT_ACTSETTINGS = 6;

  private static final int LAYOUT_ACTSPLASH = 7;

  private static final int LAYOUT_ACTIVITYCHAT = 8;

  private static final int LAYOUT_ACTIVITYCOUNTRYLIST = 9;

  private static final int LAYOUT_ACTIVITYHOMENEW = 10;

  private static final int LAYOUT_ACTIVITYLOGINCODEINPUT = 11;

  private static final int LAYOUT_ACTIVITYLOGINPHONEINPUT = 12;

  private static final int LAYOUT_ACTIVITYMATCHFILTER = 13;

  private static final int LAYOUT_ACTIVITYMODIFYMATCHFILTER = 14;

  private static final int LAYOUT_ACTIVITYONBOARDINGFLOWFREE = 15;

  private static final int LAYOUT_ACTIVITYUSERDETAILS = 16;

  private static final int LAYOUT_ADAPTERCBCLIENTSARESAYINGITEM = 17;

  private static final int LAYOUT_ADAPTERCBSUCCESSSTORIESITEM = 18;

  private static final int LAYOUT_ADAPTERCBTEAMITEM = 19;

  private static final int LAYOUT_ADAPTERRECOMMENDMATCHINFO = 20;

  private static final int LAYOUT_ADAPTERRELIGIONITEM = 21;

  private static final int LAYOUT_ADAPTERSELECTCHECKITEM = 22;

  private static final int LAYOUT_ADAPTERSELECTITEM = 23;

  private static final int LAYOUT_DIALOGACCOUNTACTIVE = 24;

  private static final int LAYOUT_DIALOGCOMMONERROR = 25;

  private static final int LAYOUT_DIALOGIMAGEPICKER = 26;

  private static final int LAYOUT_DIALOGLOADING = 27;

  private static final int LAYOUT_DIALOGPRIVACYMODE = 28;

  private static final int LAYOUT_DIALOGSELECTPHOTO = 29;

  private static final int LAYOUT_DIALOGSENDMESSAGE = 30;

  private static final int LAYOUT_FRAGMENTMENEW = 31;

  private static final int LAYOUT_FRAGMENTPAUSED = 32;

  private static final int LAYOUT_FRAGMENTVERIFICATION = 33;

  private static final int LAYOUT_FRAGMENTABOUTLOVESTRUCK = 34;

  private static final int LAYOUT_FRAGMENTABOUTYOURSELF = 35;

  private static final int LAYOUT_FRAGMENTAGERANGE = 36;

  private static final int LAYOUT_FRAGMENTBASICSINTRO = 37;

  private static final int LAYOUT_FRAGMENTBIRTHDAY = 38;

  private static final int LAYOUT_FRAGMENTCB = 39;

  private static final int LAYOUT_FRAGMENTCHATLIST = 40;

  private static final int LAYOUT_FRAGMENTCHATMESSAGE = 41;

  private static final int LAYOUT_FRAGMENTCOMPLATEPROFILE = 42;

  private static final int LAYOUT_FRAGMENTCOMPLATEYOUR = 43;

  private static final int LAYOUT_FRAGMENTDISCOVEREFFORTLESS = 44;

  private static final int LAYOUT_FRAGMENTEDUCATIONLEVEL = 45;

  private static final int LAYOUT_FRAGMENTFIRSTPHOTO = 46;

  private static final int LAYOUT_FRAGMENTINPUTNAME = 47;

  private static final int LAYOUT_FRAGMENTLOOKSIMPORTANCE = 48;

  private static final int LAYOUT_FRAGMENTNEWMATCH = 49;

  /**
   * Id 50 is the last id in the first block, because (50 - 1) / 50 is 0. That is why its case sits
   * in bindingForFirstLayoutGroup and not in the second switch.
   */
  private static final int LAYOUT_FRAGMENTPREFERENCESINTRO = 50;

  /**
   * Id 51 opens the second block, because (51 - 1) / 50 is 1. This id and every later one up to
   * 100 must have its case in bindingForSecondLayoutGroup, or getDataBinder will never reach it.
   */
  private static final int LAYOUT_FRAGMENTRELATIONSSHIP = 51;

  private static final int LAYOUT_FRAGMENTRELIGION = 52;

  private static final int LAYOUT_FRAGMENTVERIFYIDPHOTO = 53;

  private static final int LAYOUT_FRAGMENTWEB = 54;

  private static final int LAYOUT_FRAGMENTWELCOME = 55;

  private static final int LAYOUT_ITEMNEWCHATLIST = 56;

  private static final int LAYOUT_ITEMNEWHOMEMATCH = 57;

  private static final int LAYOUT_LAYOUTCBCLIENTSARESAYING = 58;

  private static final int LAYOUT_LAYOUTCBLOVESTRUCKINFO = 59;

  private static final int LAYOUT_LAYOUTCBMEETTHETEAM = 60;

  private static final int LAYOUT_LAYOUTCBSUCCESSSTORIES = 61;

  private static final int LAYOUT_LAYOUTCBWELCOME = 62;

  private static final int LAYOUT_LAYOUTMATCHEMPYT = 63;

  private static final int LAYOUT_LAYOUTNEWUSERINPUTNAMEVIEW = 64;

  private static final int LAYOUT_LAYOUTUPLOADIMAGE = 65;

  private static final int LAYOUT_PHONECOUNTRYITEM = 66;

  /**
   * The highest id, 67, still belongs to the second block because (67 - 1) / 50 is 1. An id of 101
   * or more would give block 2, which getDataBinder has no case for, so such a layout would get
   * null.
   */
  private static final int LAYOUT_ACTIVITYEVENTSUBSCRIPTION = 67;

  /**
   * Turns an R.layout resource id into the dense internal id that the switches use. A sparse int
   * array is used because resource ids are not small consecutive numbers and cannot index a plain
   * array. A miss returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // R here is the resource class of this package, since it is used without an import. Each put
    // links one resource id to its constant. A layout left out of this block makes getDataBinder
    // return null even if a switch case exists for it. If a resource id were put twice, only the
    // later constant would be kept.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_editprofile, LAYOUT_ACTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_landing, LAYOUT_ACTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_new_chat, LAYOUT_ACTNEWCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_new_pay_v6, LAYOUT_ACTNEWPAYV6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_pay_complete, LAYOUT_ACTPAYCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_settings, LAYOUT_ACTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_splash, LAYOUT_ACTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_list, LAYOUT_ACTIVITYCOUNTRYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_new, LAYOUT_ACTIVITYHOMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_code_input, LAYOUT_ACTIVITYLOGINCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_phone_input, LAYOUT_ACTIVITYLOGINPHONEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_match_filter, LAYOUT_ACTIVITYMATCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_match_filter, LAYOUT_ACTIVITYMODIFYMATCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding_flow_free, LAYOUT_ACTIVITYONBOARDINGFLOWFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_details, LAYOUT_ACTIVITYUSERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cb_clients_are_saying_item, LAYOUT_ADAPTERCBCLIENTSARESAYINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cb_success_stories_item, LAYOUT_ADAPTERCBSUCCESSSTORIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cb_team_item, LAYOUT_ADAPTERCBTEAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_recommend_match_info, LAYOUT_ADAPTERRECOMMENDMATCHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_religion_item, LAYOUT_ADAPTERRELIGIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_select_check_item, LAYOUT_ADAPTERSELECTCHECKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_select_item, LAYOUT_ADAPTERSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_active, LAYOUT_DIALOGACCOUNTACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_error, LAYOUT_DIALOGCOMMONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_picker, LAYOUT_DIALOGIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_mode, LAYOUT_DIALOGPRIVACYMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_photo, LAYOUT_DIALOGSELECTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_send_message, LAYOUT_DIALOGSENDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_me_new, LAYOUT_FRAGMENTMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_paused, LAYOUT_FRAGMENTPAUSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_verification, LAYOUT_FRAGMENTVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_melbedex, LAYOUT_FRAGMENTABOUTLOVESTRUCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_yourself, LAYOUT_FRAGMENTABOUTYOURSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_age_range, LAYOUT_FRAGMENTAGERANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basics_intro, LAYOUT_FRAGMENTBASICSINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_birthday, LAYOUT_FRAGMENTBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cb, LAYOUT_FRAGMENTCB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_list, LAYOUT_FRAGMENTCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_message, LAYOUT_FRAGMENTCHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complate_profile, LAYOUT_FRAGMENTCOMPLATEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complate_your, LAYOUT_FRAGMENTCOMPLATEYOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_effortless, LAYOUT_FRAGMENTDISCOVEREFFORTLESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_education_level, LAYOUT_FRAGMENTEDUCATIONLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_photo, LAYOUT_FRAGMENTFIRSTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_name, LAYOUT_FRAGMENTINPUTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_looks_importance, LAYOUT_FRAGMENTLOOKSIMPORTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_match, LAYOUT_FRAGMENTNEWMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences_intro, LAYOUT_FRAGMENTPREFERENCESINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relations_ship, LAYOUT_FRAGMENTRELATIONSSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_religion, LAYOUT_FRAGMENTRELIGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_id_photo, LAYOUT_FRAGMENTVERIFYIDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_chatlist, LAYOUT_ITEMNEWCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_home_match, LAYOUT_ITEMNEWHOMEMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cb_clients_are_saying, LAYOUT_LAYOUTCBCLIENTSARESAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cb_love_struck_info, LAYOUT_LAYOUTCBLOVESTRUCKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cb_meet_the_team, LAYOUT_LAYOUTCBMEETTHETEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cb_success_stories, LAYOUT_LAYOUTCBSUCCESSSTORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cb_welcome, LAYOUT_LAYOUTCBWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_match_empyt, LAYOUT_LAYOUTMATCHEMPYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_user_input_name_view, LAYOUT_LAYOUTNEWUSERINPUTNAMEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upload_image, LAYOUT_LAYOUTUPLOADIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_country_item, LAYOUT_PHONECOUNTRYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_subscription, LAYOUT_ACTIVITYEVENTSUBSCRIPTION);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the root view's tag with the
   * one string its layout must carry and, on a match, constructs that layout's binding class from
   * the component and the view. A different tag throws IllegalArgumentException that names the
   * layout and the tag received, and so does a tag that is not a String at all. An id that no case
   * covers falls out of the switch and yields null.
   */
  private final ViewDataBinding bindingForFirstLayoutGroup(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // The switch is on the internal constant, not on the resource id. Passing a raw R.layout value
    // here would match no case and return null, so callers must go through
    // INTERNAL_LAYOUT_ID_LOOKUP first.
    switch(internalId) {
      case  LAYOUT_ACTEDITPROFILE: {
        // The literal is written first, so equals is called on a known non-null String. Any tag
        // object that is not this exact string, including a tag of another type, fails the test
        // and reaches the throw below.
        if ("layout/act_editprofile_0".equals(tag)) {
          return new ProfileFilterBinding(bindingComponent, view);
        }
        // Execution reaches this line only when the id matched but the tag did not, for example
        // when a view inflated from one layout is passed with another layout's id. String
        // concatenation turns the received tag into text for the message.
        throw new IllegalArgumentException("The tag for act_editprofile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTLANDING: {
        if ("layout/act_landing_0".equals(tag)) {
          return new LandingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTNEWCHAT: {
        if ("layout/act_new_chat_0".equals(tag)) {
          return new ChatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_new_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTNEWPAYV6: {
        if ("layout/act_new_pay_v6_0".equals(tag)) {
          return new HomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_new_pay_v6 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTPAYCOMPLETE: {
        if ("layout/act_pay_complete_0".equals(tag)) {
          return new MembershipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_pay_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTSETTINGS: {
        if ("layout/act_settings_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTSPLASH: {
        if ("layout/act_splash_0".equals(tag)) {
          return new SplashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAT: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new SingleFrameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNTRYLIST: {
        if ("layout/activity_country_list_0".equals(tag)) {
          return new TabListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_country_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMENEW: {
        if ("layout/activity_home_new_0".equals(tag)) {
          return new MainTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINCODEINPUT: {
        if ("layout/activity_login_code_input_0".equals(tag)) {
          return new CodeInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_code_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINPHONEINPUT: {
        if ("layout/activity_login_phone_input_0".equals(tag)) {
          return new PhoneInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_phone_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMATCHFILTER: {
        if ("layout/activity_match_filter_0".equals(tag)) {
          return new FilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_match_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYMATCHFILTER: {
        if ("layout/activity_modify_match_filter_0".equals(tag)) {
          return new ActivityModifyMatchFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_match_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDINGFLOWFREE: {
        if ("layout/activity_onboarding_flow_free_0".equals(tag)) {
          return new TitledProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding_flow_free is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERDETAILS: {
        if ("layout/activity_user_details_0".equals(tag)) {
          return new MatchInfoTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCBCLIENTSARESAYINGITEM: {
        if ("layout/adapter_cb_clients_are_saying_item_0".equals(tag)) {
          return new PhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_cb_clients_are_saying_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCBSUCCESSSTORIESITEM: {
        if ("layout/adapter_cb_success_stories_item_0".equals(tag)) {
          return new PostItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_cb_success_stories_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCBTEAMITEM: {
        if ("layout/adapter_cb_team_item_0".equals(tag)) {
          return new UserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_cb_team_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERRECOMMENDMATCHINFO: {
        if ("layout/adapter_recommend_match_info_0".equals(tag)) {
          return new ProfileContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_recommend_match_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERRELIGIONITEM: {
        if ("layout/adapter_religion_item_0".equals(tag)) {
          return new TextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_religion_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSELECTCHECKITEM: {
        if ("layout/adapter_select_check_item_0".equals(tag)) {
          return new StatusItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_select_check_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSELECTITEM: {
        if ("layout/adapter_select_item_0".equals(tag)) {
          return new SingleTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_select_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACCOUNTACTIVE: {
        if ("layout/dialog_account_active_0".equals(tag)) {
          return new DeleteAccountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_account_active is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONERROR: {
        if ("layout/dialog_common_error_0".equals(tag)) {
          return new ConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_error is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGIMAGEPICKER: {
        if ("layout/dialog_image_picker_0".equals(tag)) {
          return new ShareOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_picker is invalid. Received: " + tag);
      }
      // Worked example: dialog_loading has internal id 27, and (27 - 1) / 50 is 0, so
      // getDataBinder sends it to this switch, which builds DialogLoadingBinding2 once the tag
      // matches.
      case  LAYOUT_DIALOGLOADING: {
        if ("layout/dialog_loading_0".equals(tag)) {
          return new DialogLoadingBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRIVACYMODE: {
        if ("layout/dialog_privacy_mode_0".equals(tag)) {
          return new PrivacyModeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_privacy_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTPHOTO: {
        if ("layout/dialog_select_photo_0".equals(tag)) {
          return new PhotoPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSENDMESSAGE: {
        if ("layout/dialog_send_message_0".equals(tag)) {
          return new ChatInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_send_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMENEW: {
        if ("layout/frag_me_new_0".equals(tag)) {
          return new ProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_me_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAUSED: {
        if ("layout/frag_paused_0".equals(tag)) {
          return new PauseAccountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_paused is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFICATION: {
        if ("layout/frag_verification_0".equals(tag)) {
          return new VerifiedTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_verification is invalid. Received: " + tag);
      }
      // The constant's name and the resource name differ here. Only the resource id put in the
      // static block and the tag string decide which layout reaches this case.
      case  LAYOUT_FRAGMENTABOUTLOVESTRUCK: {
        if ("layout/fragment_about_melbedex_0".equals(tag)) {
          return new TitleNextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_melbedex is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTYOURSELF: {
        if ("layout/fragment_about_yourself_0".equals(tag)) {
          return new LevelInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_yourself is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGERANGE: {
        if ("layout/fragment_age_range_0".equals(tag)) {
          return new AgeSeekBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_age_range is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASICSINTRO: {
        if ("layout/fragment_basics_intro_0".equals(tag)) {
          return new IntroPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_basics_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIRTHDAY: {
        if ("layout/fragment_birthday_0".equals(tag)) {
          return new LevelDayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_birthday is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCB: {
        if ("layout/fragment_cb_0".equals(tag)) {
          return new HomeContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cb is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATLIST: {
        if ("layout/fragment_chat_list_0".equals(tag)) {
          return new FragmentChatListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATMESSAGE: {
        if ("layout/fragment_chat_message_0".equals(tag)) {
          return new ChatPromptBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLATEPROFILE: {
        if ("layout/fragment_complate_profile_0".equals(tag)) {
          return new NextButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complate_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLATEYOUR: {
        if ("layout/fragment_complate_your_0".equals(tag)) {
          return new CompleteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complate_your is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVEREFFORTLESS: {
        if ("layout/fragment_discover_effortless_0".equals(tag)) {
          return new GifBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover_effortless is invalid. Received: " + tag);
      }
      // This case builds LevelListBinding. The fragment_looks_importance case builds
      // LevelListBindingImpl, a separate imported class, so mixing the two up would still compile.
      case  LAYOUT_FRAGMENTEDUCATIONLEVEL: {
        if ("layout/fragment_education_level_0".equals(tag)) {
          return new LevelListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_education_level is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRSTPHOTO: {
        if ("layout/fragment_first_photo_0".equals(tag)) {
          return new UploadPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINPUTNAME: {
        if ("layout/fragment_input_name_0".equals(tag)) {
          return new LevelInputCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOOKSIMPORTANCE: {
        if ("layout/fragment_looks_importance_0".equals(tag)) {
          return new LevelListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_looks_importance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWMATCH: {
        if ("layout/fragment_new_match_0".equals(tag)) {
          return new FragmentMatchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_match is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREFERENCESINTRO: {
        if ("layout/fragment_preferences_intro_0".equals(tag)) {
          return new IntroPageAltBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_preferences_intro is invalid. Received: " + tag);
      }
    }
    // Reached only for an id no case covers. getDataBinder routes only ids from 1 to 50 here, all
    // of which have cases.
    return null;
  }

  /**
   * Builds the binding for the second block, internal ids 51 to 67, with the same tag comparison
   * and exception as the first switch. Any id below 51 matches nothing here and returns null,
   * which is why the block must be chosen correctly before the call.
   */
  private final ViewDataBinding bindingForSecondLayoutGroup(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Worked example: fragment_relations_ship has id 51, and (51 - 1) / 50 is 1, so this is the
      // first case the second block serves. It builds LevelListBinding3 when the tag matches.
      case  LAYOUT_FRAGMENTRELATIONSSHIP: {
        if ("layout/fragment_relations_ship_0".equals(tag)) {
          return new LevelListBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_relations_ship is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELIGION: {
        if ("layout/fragment_religion_0".equals(tag)) {
          return new LevelRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_religion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYIDPHOTO: {
        if ("layout/fragment_verify_id_photo_0".equals(tag)) {
          return new FragmentVerifyIdPhotoBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_id_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEB: {
        if ("layout/fragment_web_0".equals(tag)) {
          return new WebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
      }
      // This case builds WelcomeBinding. The layout_cb_love_struck_info case builds
      // WelcomeBindingImpl, a separate imported class, so each layout is tied to its own class
      // only by the case that names it.
      case  LAYOUT_FRAGMENTWELCOME: {
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new WelcomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWCHATLIST: {
        if ("layout/item_new_chatlist_0".equals(tag)) {
          return new MessageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_chatlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWHOMEMATCH: {
        if ("layout/item_new_home_match_0".equals(tag)) {
          return new DetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_home_match is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCBCLIENTSARESAYING: {
        if ("layout/layout_cb_clients_are_saying_0".equals(tag)) {
          return new MeetTeamBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cb_clients_are_saying is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCBLOVESTRUCKINFO: {
        if ("layout/layout_cb_love_struck_info_0".equals(tag)) {
          return new WelcomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cb_love_struck_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCBMEETTHETEAM: {
        if ("layout/layout_cb_meet_the_team_0".equals(tag)) {
          return new MeetTheTeamBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cb_meet_the_team is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCBSUCCESSSTORIES: {
        if ("layout/layout_cb_success_stories_0".equals(tag)) {
          return new RecyclerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cb_success_stories is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCBWELCOME: {
        if ("layout/layout_cb_welcome_0".equals(tag)) {
          return new WelcomePageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cb_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMATCHEMPYT: {
        if ("layout/layout_match_empyt_0".equals(tag)) {
          return new TitleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_match_empyt is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWUSERINPUTNAMEVIEW: {
        if ("layout/layout_new_user_input_name_view_0".equals(tag)) {
          return new EditNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_user_input_name_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPLOADIMAGE: {
        if ("layout/layout_upload_image_0".equals(tag)) {
          return new LayoutUploadImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_upload_image is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONECOUNTRYITEM: {
        if ("layout/phone_country_item_0".equals(tag)) {
          return new CountryCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for phone_country_item is invalid. Received: " + tag);
      }
      // Id 67 is the newest entry in every table. Its case must stay in this switch because (67 -
      // 1) / 50 is 1.
      case  LAYOUT_ACTIVITYEVENTSUBSCRIPTION: {
        if ("layout/activity_event_subscription_0".equals(tag)) {
          return new ActivityEventSubscriptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_subscription is invalid. Received: " + tag);
      }
    }
    // Not reached for the ids 51 to 67 that getDataBinder sends here, since each has a case. It
    // remains the answer for any other id.
    return null;
  }

  /**
   * Returns the mapper of the data binding library's base adapters module as this mapper's only
   * dependency. This lets whatever combines mappers also resolve layouts and ids from that module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library mapper is created on every call. Nothing here caches it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a layout with a single root view. An unknown resource id gives 0 from the sparse
   * array, and the method returns null without touching the view. A known id requires the view to
   * carry a tag, and the id's block then picks the switch. For example, a resource mapped to
   * LAYOUT_FRAGMENTWEB, 54, gives (54 - 1) / 50 = 1, so bindingForSecondLayoutGroup checks for the
   * fragment_web tag and builds WebViewBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is found in the table. Views of layouts that this mapper
      // does not know are returned null without any tag check.
      Object tag = view.getTag();
      // Without a tag, the switches cannot confirm which layout the view came from. The call fails
      // with RuntimeException instead of returning null, so a missing tag is not mistaken for an
      // unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 internal ids.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers ids 1 to 50. For example, id 27 gives 26 / 50 = 0.
        case 0: {
          return bindingForFirstLayoutGroup(bindingComponent, view, localizedLayoutId, tag);
        }
        // Block 1 covers ids 51 to 100, of which 51 to 67 are in use. There is no case for block 2
        // or higher, so such an id would drop out to the null below.
        case 1: {
          return bindingForSecondLayoutGroup(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout. The caller can then try
    // another mapper, such as the dependency from collectDependencies.
    return null;
  }

  /**
   * Handles the variant with an array of root views. It returns null for a null or empty array and
   * for an unknown layout. For a known layout it checks only that the first view has a tag and
   * then also returns null, so none of the layouts in this class yield a binding through this
   * method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This check runs first, so views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined. The remaining views in the array are not read at
      // all.
      Object tag = views[0].getTag();
      // As in the single-view method, a missing tag on a known layout throws RuntimeException
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  /**
   * Turns a bindable property id into its name through InnerBrLookup. Ids 0 to 3 have names. For
   * any other id SparseArray.get returns null, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reverses the tag check in the switches. Given a root tag such as layout/fragment_web_0, it
   * returns R.layout.fragment_web. A null tag, or a string absent from the table, yields 0, the
   * same value INTERNAL_LAYOUT_ID_LOOKUP gives for an unknown key.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map lookup, so a null tag returns 0 directly instead of
    // being looked up.
    if(tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null test on the next line. Unboxing the null from a
    // missed key would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps tags to resource ids. The table lives in a nested class, so Java runs its static block
   * the first time getLayoutId reads sKeys, not when the outer class is loaded.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are the exact strings that the switch cases compare against. If a key changes here
     * but not in its case, or the other way round, getLayoutId and getDataBinder will disagree
     * about that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Each entry pairs a tag with the same resource id that its layout has in
      // INTERNAL_LAYOUT_ID_LOOKUP. A resource id returned here for a given tag therefore leads
      // getDataBinder to the case that accepts that same tag.
      sKeys.put("layout/act_editprofile_0", R.layout.act_editprofile);
      sKeys.put("layout/act_landing_0", R.layout.act_landing);
      sKeys.put("layout/act_new_chat_0", R.layout.act_new_chat);
      sKeys.put("layout/act_new_pay_v6_0", R.layout.act_new_pay_v6);
      sKeys.put("layout/act_pay_complete_0", R.layout.act_pay_complete);
      sKeys.put("layout/act_settings_0", R.layout.act_settings);
      sKeys.put("layout/act_splash_0", R.layout.act_splash);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_country_list_0", R.layout.activity_country_list);
      sKeys.put("layout/activity_home_new_0", R.layout.activity_home_new);
      sKeys.put("layout/activity_login_code_input_0", R.layout.activity_login_code_input);
      sKeys.put("layout/activity_login_phone_input_0", R.layout.activity_login_phone_input);
      sKeys.put("layout/activity_match_filter_0", R.layout.activity_match_filter);
      sKeys.put("layout/activity_modify_match_filter_0", R.layout.activity_modify_match_filter);
      sKeys.put("layout/activity_onboarding_flow_free_0", R.layout.activity_onboarding_flow_free);
      sKeys.put("layout/activity_user_details_0", R.layout.activity_user_details);
      sKeys.put("layout/adapter_cb_clients_are_saying_item_0", R.layout.adapter_cb_clients_are_saying_item);
      sKeys.put("layout/adapter_cb_success_stories_item_0", R.layout.adapter_cb_success_stories_item);
      sKeys.put("layout/adapter_cb_team_item_0", R.layout.adapter_cb_team_item);
      sKeys.put("layout/adapter_recommend_match_info_0", R.layout.adapter_recommend_match_info);
      sKeys.put("layout/adapter_religion_item_0", R.layout.adapter_religion_item);
      sKeys.put("layout/adapter_select_check_item_0", R.layout.adapter_select_check_item);
      sKeys.put("layout/adapter_select_item_0", R.layout.adapter_select_item);
      sKeys.put("layout/dialog_account_active_0", R.layout.dialog_account_active);
      sKeys.put("layout/dialog_common_error_0", R.layout.dialog_common_error);
      sKeys.put("layout/dialog_image_picker_0", R.layout.dialog_image_picker);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_privacy_mode_0", R.layout.dialog_privacy_mode);
      sKeys.put("layout/dialog_select_photo_0", R.layout.dialog_select_photo);
      sKeys.put("layout/dialog_send_message_0", R.layout.dialog_send_message);
      sKeys.put("layout/frag_me_new_0", R.layout.frag_me_new);
      sKeys.put("layout/frag_paused_0", R.layout.frag_paused);
      sKeys.put("layout/frag_verification_0", R.layout.frag_verification);
      sKeys.put("layout/fragment_about_melbedex_0", R.layout.fragment_about_melbedex);
      sKeys.put("layout/fragment_about_yourself_0", R.layout.fragment_about_yourself);
      sKeys.put("layout/fragment_age_range_0", R.layout.fragment_age_range);
      sKeys.put("layout/fragment_basics_intro_0", R.layout.fragment_basics_intro);
      sKeys.put("layout/fragment_birthday_0", R.layout.fragment_birthday);
      sKeys.put("layout/fragment_cb_0", R.layout.fragment_cb);
      sKeys.put("layout/fragment_chat_list_0", R.layout.fragment_chat_list);
      sKeys.put("layout/fragment_chat_message_0", R.layout.fragment_chat_message);
      sKeys.put("layout/fragment_complate_profile_0", R.layout.fragment_complate_profile);
      sKeys.put("layout/fragment_complate_your_0", R.layout.fragment_complate_your);
      sKeys.put("layout/fragment_discover_effortless_0", R.layout.fragment_discover_effortless);
      sKeys.put("layout/fragment_education_level_0", R.layout.fragment_education_level);
      sKeys.put("layout/fragment_first_photo_0", R.layout.fragment_first_photo);
      sKeys.put("layout/fragment_input_name_0", R.layout.fragment_input_name);
      sKeys.put("layout/fragment_looks_importance_0", R.layout.fragment_looks_importance);
      sKeys.put("layout/fragment_new_match_0", R.layout.fragment_new_match);
      sKeys.put("layout/fragment_preferences_intro_0", R.layout.fragment_preferences_intro);
      sKeys.put("layout/fragment_relations_ship_0", R.layout.fragment_relations_ship);
      sKeys.put("layout/fragment_religion_0", R.layout.fragment_religion);
      sKeys.put("layout/fragment_verify_id_photo_0", R.layout.fragment_verify_id_photo);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
      sKeys.put("layout/item_new_chatlist_0", R.layout.item_new_chatlist);
      sKeys.put("layout/item_new_home_match_0", R.layout.item_new_home_match);
      sKeys.put("layout/layout_cb_clients_are_saying_0", R.layout.layout_cb_clients_are_saying);
      sKeys.put("layout/layout_cb_love_struck_info_0", R.layout.layout_cb_love_struck_info);
      sKeys.put("layout/layout_cb_meet_the_team_0", R.layout.layout_cb_meet_the_team);
      sKeys.put("layout/layout_cb_success_stories_0", R.layout.layout_cb_success_stories);
      sKeys.put("layout/layout_cb_welcome_0", R.layout.layout_cb_welcome);
      sKeys.put("layout/layout_match_empyt_0", R.layout.layout_match_empyt);
      sKeys.put("layout/layout_new_user_input_name_view_0", R.layout.layout_new_user_input_name_view);
      sKeys.put("layout/layout_upload_image_0", R.layout.layout_upload_image);
      sKeys.put("layout/phone_country_item_0", R.layout.phone_country_item);
      // This last entry matches the last constant, 67, so the 67 tags here line up one to one with
      // the 67 resource ids in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_event_subscription_0", R.layout.activity_event_subscription);
    }
  }

  /**
   * Maps bindable property ids to their names. A nested class is used for the same reason as
   * InnerLayoutIdLookup: it is filled only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 matches the four puts in the static block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Ids run from 0 to 3 without gaps. An id outside that range has no name and comes back from
      // convertBrIdToString as null.
      sKeys.put(0, "_all");
      sKeys.put(1, "editable");
      sKeys.put(2, "privacyMode");
      sKeys.put(3, "refreshing");
    }
  }
}

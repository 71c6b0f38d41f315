/*
 * Resolves data-binding requests for the app's layouts in two directions. In the first direction,
 * getDataBinder turns an R.layout id into a local number through INTERNAL_LAYOUT_ID_LOOKUP, picks
 * one of three group methods from that number, and the group's switch checks the root view's tag
 * string before it constructs the matching binding class. In the other direction, getLayoutId maps
 * a tag string back to an R.layout id through the InnerLayoutIdLookup map, and convertBrIdToString
 * reads binding-variable names from InnerBrLookup. All three tables are static, filled once by
 * static initializers and then only read. collectDependencies hands the framework one further
 * mapper from the androidx base adapters library.
 */
package com.ixvonor.elvoro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a layout resource id into its binding object in two steps. First the R.layout id becomes a
 * local number from 1 to 138. That number then picks a group method, whose switch checks the root
 * view's tag and builds the binding. Each layout here needs three entries: one in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the group its number falls in, and a tag key in
 * InnerLayoutIdLookup. If any is missing, that layout resolves to null from getDataBinder or to 0
 * from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers are compile-time constants, so the group switches can use them as case labels.
   * They run from 1 to 142 with no gaps, and (n - 1) / 50 picks the group. For this one, (1 - 1) /
   * 50 = 0, so it is handled by getDataBinderGroup0.
   */
  public static final int LAYOUT_ACCOUNTFRAGMENT = 1;

  public static final int LAYOUT_ACCOUNTTWOSTEPFRAGMENT = 2;

  public static final int LAYOUT_ACCOUNTTWOSTEPVERIFYFRAGMENT = 3;

  public static final int LAYOUT_ADAACTIVITY = 4;

  public static final int LAYOUT_CLOUDRECORDMAINTABITEM = 5;

  public static final int LAYOUT_CLOUDRECORDPLAYERFRAGMENT = 6;

  public static final int LAYOUT_CLOUDRECORDPLAYERTAGLAYOUT = 7;

  public static final int LAYOUT_CLOUDRECORDSNAPSHOTFRAGMENT = 8;

  public static final int LAYOUT_CLOUDRECORDSUBTABITEM = 9;

  /**
   * Its binding class, ComposeViewBinding5, is also the class getDataBinderGroup2 constructs for
   * local numbers 129 to 138, so eleven different tags in this mapper lead to one binding class.
   */
  public static final int LAYOUT_COMPOSEFRAGMENT = 10;

  public static final int LAYOUT_DEBUGTOOLFRAGMENT = 11;

  public static final int LAYOUT_DEVICESETTINGFRAGMENT = 12;

  public static final int LAYOUT_DIALOGCR24HRDISAPPEAR = 13;

  public static final int LAYOUT_DIALOGCRRECOMMENDINTRO = 14;

  public static final int LAYOUT_DIALOGCRTUTORIAL = 15;

  public static final int LAYOUT_DIALOGCRVOMITTOOLTIP = 16;

  public static final int LAYOUT_DIALOGCUSTOMHINT = 17;

  public static final int LAYOUT_DIALOGHOMETOOLTIPSCOMPOSE = 18;

  public static final int LAYOUT_DIALOGRATINGDIALOG = 19;

  public static final int LAYOUT_DIALOGRATINGDIALOGTHANKS = 20;

  public static final int LAYOUT_DIALOGRATINGDIALOGTHANKSCN = 21;

  public static final int LAYOUT_DIALOGRATINGLOWDIALOG = 22;

  public static final int LAYOUT_DIALOGSATOOMANYALERT = 23;

  public static final int LAYOUT_DIALOGSELECTCOUNTRYCODE = 24;

  public static final int LAYOUT_DIALOGSIMPLEDIALOG = 25;

  public static final int LAYOUT_DIALOGZENDESKFORM = 26;

  public static final int LAYOUT_DIALOGZENDESKTAG = 27;

  public static final int LAYOUT_FAASCONFIRMATIONPAGE = 28;

  public static final int LAYOUT_FAASFRAGMENT = 29;

  public static final int LAYOUT_FAQFRAGMENT = 30;

  public static final int LAYOUT_FRAGMENTACCOUNTDELETE = 31;

  public static final int LAYOUT_FRAGMENTACCOUNTDELETECONFIRM = 32;

  public static final int LAYOUT_FRAGMENTACCOUNTDELETELICENSE = 33;

  public static final int LAYOUT_FRAGMENTACCOUNTDELETESUCCESS = 34;

  public static final int LAYOUT_FRAGMENTACCOUNTVERIFY = 35;

  public static final int LAYOUT_FRAGMENTAPPSELFSERVICETEST = 36;

  public static final int LAYOUT_FRAGMENTAUTOCALM = 37;

  public static final int LAYOUT_FRAGMENTAUTOTRACKING = 38;

  public static final int LAYOUT_FRAGMENTAUTOZOOM = 39;

  public static final int LAYOUT_FRAGMENTCALENDAR = 40;

  public static final int LAYOUT_FRAGMENTDAILYDIARY = 41;

  public static final int LAYOUT_FRAGMENTDIARYPLAYER = 42;

  public static final int LAYOUT_FRAGMENTFURBO3P2PTEST = 43;

  public static final int LAYOUT_FRAGMENTFURBONANNYPAGE = 44;

  public static final int LAYOUT_FRAGMENTGERNERALPOPUP = 45;

  public static final int LAYOUT_FRAGMENTMULTIPLEDELETE = 46;

  public static final int LAYOUT_FRAGMENTNEWHOME = 47;

  public static final int LAYOUT_FRAGMENTPETCHAT = 48;

  public static final int LAYOUT_FRAGMENTREFERRALPAGE = 49;

  /**
   * This is the last number of group 0, since (50 - 1) / 50 = 0. The next number, 51, gives 50 /
   * 50 = 1, so the boundary between the first two groups falls between these two constants.
   */
  public static final int LAYOUT_FRAGMENTSETUPADAPTER = 50;

  public static final int LAYOUT_FRAGMENTSETUPSETDEVICETYPE = 51;

  public static final int LAYOUT_FRAGMENTTREATSIZE = 52;

  public static final int LAYOUT_FRAGMENTVOICECONTROL = 53;

  public static final int LAYOUT_HELPFRAGMENT = 54;

  public static final int LAYOUT_HOMECRTABSLAYOUT = 55;

  public static final int LAYOUT_HOMEFRAGMENT = 56;

  public static final int LAYOUT_IOSLIKEMENUDIALOGITEM = 57;

  public static final int LAYOUT_IOSLIKEMENUWITHSEARCH = 58;

  public static final int LAYOUT_IOSLIKEMENUWITHSEARCHITEM = 59;

  public static final int LAYOUT_LAUNCHFRAGMENT = 60;

  public static final int LAYOUT_LAUNCHSETTINGFRAGMENT = 61;

  public static final int LAYOUT_LIVEAUTOTRACKONBOARDING = 62;

  public static final int LAYOUT_LIVEFRAGMENT = 63;

  public static final int LAYOUT_LIVEPANONBOARDINGCAT = 64;

  public static final int LAYOUT_LIVEPANONBOARDINGDOG = 65;

  public static final int LAYOUT_LIVESURVEYONBOARDING = 66;

  public static final int LAYOUT_LIVETOSSTREATONBOARDING = 67;

  public static final int LAYOUT_LIVETRAININGFRAGMENT = 68;

  public static final int LAYOUT_LOGINBEFOREFRAGMENT = 69;

  public static final int LAYOUT_LOGINFRAGMENT = 70;

  public static final int LAYOUT_LOGINSIGNUPFRAGMENT = 71;

  /**
   * (72 - 1) / 50 = 71 / 50 = 1, so the main_activity binding is built by getDataBinderGroup1.
   */
  public static final int LAYOUT_MAINACTIVITY = 72;

  public static final int LAYOUT_MAINTENANCEFRAGMENT = 73;

  public static final int LAYOUT_MENUFRAGMENT = 74;

  public static final int LAYOUT_NAMEFRAGMENT = 75;

  public static final int LAYOUT_NIGHTVISIONFRAGMENT = 76;

  public static final int LAYOUT_PETPROFILEFRAGMENT = 77;

  public static final int LAYOUT_POPUPAPPUPDATE = 78;

  public static final int LAYOUT_POPUPCRONBOARDING = 79;

  public static final int LAYOUT_POPUPFIRMWAREUPGRADE = 80;

  public static final int LAYOUT_POPUPFURBONANNYACTIVATION = 81;

  public static final int LAYOUT_POPUPMOBILELOGINCODE = 82;

  public static final int LAYOUT_PROFILEALBUMFRAGMENT = 83;

  public static final int LAYOUT_PROFILECAMERAFRAGMENT = 84;

  public static final int LAYOUT_PSEUDOPAGEFRAGMENT = 85;

  public static final int LAYOUT_SCHEDULINGFRAGMENT = 86;

  public static final int LAYOUT_SETUPALREADYBOUNDFRAGMENT = 87;

  public static final int LAYOUT_SETUPCHOOSEFRAGMENT = 88;

  public static final int LAYOUT_SETUPCONNECTDEVICEFRAGMENT = 89;

  public static final int LAYOUT_SETUPENTERWIFIPWDFRAGMENT = 90;

  public static final int LAYOUT_SETUPGETSTARTFRAGMENT = 91;

  public static final int LAYOUT_SETUPONBOARDINGFRAGMENT = 92;

  public static final int LAYOUT_SETUPONBOARDINGITEMCAT = 93;

  public static final int LAYOUT_SETUPONBOARDINGITEMDOG = 94;

  public static final int LAYOUT_SETUPOTHERWIFIFRAGMENT = 95;

  public static final int LAYOUT_SETUPSELECTWIFIFRAGMENT = 96;

  public static final int LAYOUT_SETUPSETWIFIFRAGMENT = 97;

  public static final int LAYOUT_SMARTALERTFRAGMENT = 98;

  public static final int LAYOUT_SNACKCALLFRAGMENT = 99;

  /**
   * (100 - 1) / 50 = 1, so this is the last number handled by getDataBinderGroup1. The constant
   * below, 101, gives 100 / 50 = 2 and starts the third group.
   */
  public static final int LAYOUT_SOUNDSENSITIVITYFRAGMENT = 100;

  public static final int LAYOUT_VIDEOQUALITYFRAGMENT = 101;

  public static final int LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGECAT = 102;

  public static final int LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGEDOG = 103;

  public static final int LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGEMERGE = 104;

  public static final int LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGECAT = 105;

  public static final int LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGEDOG = 106;

  public static final int LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGEMERGE = 107;

  public static final int LAYOUT_VIEWALBUMCAMERAITEM = 108;

  public static final int LAYOUT_VIEWALBUMPHOTOITEM = 109;

  public static final int LAYOUT_VIEWCOUNTRYFLAGITEM = 110;

  public static final int LAYOUT_VIEWEVENTLISTBLOGITEM = 111;

  public static final int LAYOUT_VIEWEVENTLISTITEM = 112;

  public static final int LAYOUT_VIEWEVENTLISTWITHCTAITEM = 113;

  public static final int LAYOUT_VIEWFIRMWARELABEL = 114;

  public static final int LAYOUT_VIEWHOMELIVE = 115;

  public static final int LAYOUT_VIEWLABEL = 116;

  public static final int LAYOUT_VIEWLABELSCHEDULE = 117;

  public static final int LAYOUT_VIEWLABELTITLE = 118;

  public static final int LAYOUT_VIEWONBOARDINGSURVEYRESULT = 119;

  public static final int LAYOUT_VIEWRECOMMANDCRBANNER = 120;

  public static final int LAYOUT_VIEWSELFSERVICETESTBUTTON = 121;

  public static final int LAYOUT_VIEWSETUPCHOOSELABEL = 122;

  public static final int LAYOUT_VIEWSMARTALERTLABEL = 123;

  public static final int LAYOUT_VIEWTAGGINGGRIDITEM = 124;

  public static final int LAYOUT_VIEWWIFILISTITEM = 125;

  public static final int LAYOUT_VIEWZENDESKTAGITEM = 126;

  public static final int LAYOUT_VOLUMEFRAGMENT = 127;

  /**
   * (128 - 1) / 50 = 2. Numbers up to 150 still land in group 2. A number of 151 or more gives
   * group 3, which getDataBinder has no branch for, so such a layout would resolve to null.
   */
  public static final int LAYOUT_WEBCOMMONFRAGMENT = 128;

  /**
   * (129 - 1) / 50 = 128 / 50 = 2, so this number and the ones that follow route to
   * getDataBinderGroup2.
   */
  public static final int LAYOUT_FRAGMENTHOMEMODE = 129;

  public static final int LAYOUT_FRAGMENTPREPAIDPOPUP = 130;

  public static final int LAYOUT_FRAGMENTPROFILECROP = 131;

  public static final int LAYOUT_FRAGMENTPSPREMINDER = 132;

  public static final int LAYOUT_FRAGMENTSAFETYINFORMATION = 133;

  public static final int LAYOUT_FRAGMENTSOUNDALERT = 134;

  public static final int LAYOUT_MINI360SETUPONBOARDING = 135;

  public static final int LAYOUT_PIPSETTING = 136;

  public static final int LAYOUT_TREATJAMASSISTFRAGMENT = 137;

  /**
   * Highest number in use, and (138 - 1) / 50 = 2. The ten single-ComposeView layouts from 129 on
   * share the binding of compose_fragment.
   */
  public static final int LAYOUT_WIFISIGNALFRAGMENT = 138;

  /**
   * Numbers 139 to 142 continue past 138. Since (139 - 1) / 50 = 2 and (142 - 1) / 50 = 2, all
   * four still route to getDataBinderGroup2, which has a case for each. In the static block their
   * puts sit between fragment_psp_reminder and fragment_safety_information, out of numeric order,
   * which has no effect on lookups.
   */
  public static final int LAYOUT_ACCOUNTMANAGEFRAGMENT = 139;

  public static final int LAYOUT_DIALOGSAONBOARDING = 140;

  public static final int LAYOUT_DIALOGCRSUBTABINTRO = 141;

  /**
   * This is the largest value declared in this class, so the next free local number is 143.
   */
  public static final int LAYOUT_CLOUDRECORDFRAGMENT = 142;

  /**
   * Keys are R.layout ids and values are the local numbers above. The capacity of 138 matches the
   * 138 puts below, so filling it does not grow the array. The table is filled once, in the static
   * block, when this class is initialized. A key that was never put reads back as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(138);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not matter. Putting a key that is already present replaces its value, so each
    // R.layout id must appear only once to keep the number intended for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_fragment, LAYOUT_ACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_two_step_fragment, LAYOUT_ACCOUNTTWOSTEPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_two_step_verify_fragment, LAYOUT_ACCOUNTTWOSTEPVERIFYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ada_activity, LAYOUT_ADAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_record_main_tab_item, LAYOUT_CLOUDRECORDMAINTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_record_player_fragment, LAYOUT_CLOUDRECORDPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_record_player_tag_layout, LAYOUT_CLOUDRECORDPLAYERTAGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_record_snapshot_fragment, LAYOUT_CLOUDRECORDSNAPSHOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_record_sub_tab_item, LAYOUT_CLOUDRECORDSUBTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compose_fragment, LAYOUT_COMPOSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_tool_fragment, LAYOUT_DEBUGTOOLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_setting_fragment, LAYOUT_DEVICESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cr_24hr_disappear, LAYOUT_DIALOGCR24HRDISAPPEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cr_recommend_intro, LAYOUT_DIALOGCRRECOMMENDINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cr_tutorial, LAYOUT_DIALOGCRTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cr_vomit_tooltip, LAYOUT_DIALOGCRVOMITTOOLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_hint, LAYOUT_DIALOGCUSTOMHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_tooltips_compose, LAYOUT_DIALOGHOMETOOLTIPSCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating_dialog, LAYOUT_DIALOGRATINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating_dialog_thanks, LAYOUT_DIALOGRATINGDIALOGTHANKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating_dialog_thanks_cn, LAYOUT_DIALOGRATINGDIALOGTHANKSCN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating_low_dialog, LAYOUT_DIALOGRATINGLOWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sa_too_many_alert, LAYOUT_DIALOGSATOOMANYALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_country_code, LAYOUT_DIALOGSELECTCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple_dialog, LAYOUT_DIALOGSIMPLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_zendesk_form, LAYOUT_DIALOGZENDESKFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_zendesk_tag, LAYOUT_DIALOGZENDESKTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faas_confirmation_page, LAYOUT_FAASCONFIRMATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faas_fragment, LAYOUT_FAASFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_fragment, LAYOUT_FAQFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_delete, LAYOUT_FRAGMENTACCOUNTDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_delete_confirm, LAYOUT_FRAGMENTACCOUNTDELETECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_delete_license, LAYOUT_FRAGMENTACCOUNTDELETELICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_delete_success, LAYOUT_FRAGMENTACCOUNTDELETESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_verify, LAYOUT_FRAGMENTACCOUNTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_self_service_test, LAYOUT_FRAGMENTAPPSELFSERVICETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_calm, LAYOUT_FRAGMENTAUTOCALM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_tracking, LAYOUT_FRAGMENTAUTOTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_zoom, LAYOUT_FRAGMENTAUTOZOOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_daily_diary, LAYOUT_FRAGMENTDAILYDIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diary_player, LAYOUT_FRAGMENTDIARYPLAYER);
    // The constant's name and the layout's name are spelled differently. The lookup depends only
    // on this pairing and on the matching case in getDataBinderGroup0, and nothing compares the
    // two names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elvoro3_p2p_test, LAYOUT_FRAGMENTFURBO3P2PTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elvoro_nanny_page, LAYOUT_FRAGMENTFURBONANNYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gerneral_popup, LAYOUT_FRAGMENTGERNERALPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multiple_delete, LAYOUT_FRAGMENTMULTIPLEDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_home, LAYOUT_FRAGMENTNEWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pet_chat, LAYOUT_FRAGMENTPETCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_referral_page, LAYOUT_FRAGMENTREFERRALPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_adapter, LAYOUT_FRAGMENTSETUPADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_set_device_type, LAYOUT_FRAGMENTSETUPSETDEVICETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_treat_size, LAYOUT_FRAGMENTTREATSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_control, LAYOUT_FRAGMENTVOICECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_fragment, LAYOUT_HELPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_cr_tabs_layout, LAYOUT_HOMECRTABSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ios_like_menu_dialog_item, LAYOUT_IOSLIKEMENUDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ios_like_menu_with_search, LAYOUT_IOSLIKEMENUWITHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ios_like_menu_with_search_item, LAYOUT_IOSLIKEMENUWITHSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launch_fragment, LAYOUT_LAUNCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launch_setting_fragment, LAYOUT_LAUNCHSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_auto_track_onboarding, LAYOUT_LIVEAUTOTRACKONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_fragment, LAYOUT_LIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_pan_onboarding_cat, LAYOUT_LIVEPANONBOARDINGCAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_pan_onboarding_dog, LAYOUT_LIVEPANONBOARDINGDOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_survey_onboarding, LAYOUT_LIVESURVEYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_toss_treat_onboarding, LAYOUT_LIVETOSSTREATONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_training_fragment, LAYOUT_LIVETRAININGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_before_fragment, LAYOUT_LOGINBEFOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_signup_fragment, LAYOUT_LOGINSIGNUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.maintenance_fragment, LAYOUT_MAINTENANCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_fragment, LAYOUT_MENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.name_fragment, LAYOUT_NAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.night_vision_fragment, LAYOUT_NIGHTVISIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pet_profile_fragment, LAYOUT_PETPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_app_update, LAYOUT_POPUPAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_cr_onboarding, LAYOUT_POPUPCRONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_firmware_upgrade, LAYOUT_POPUPFIRMWAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_elvoro_nanny_activation, LAYOUT_POPUPFURBONANNYACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_mobile_login_code, LAYOUT_POPUPMOBILELOGINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_album_fragment, LAYOUT_PROFILEALBUMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_camera_fragment, LAYOUT_PROFILECAMERAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pseudo_page_fragment, LAYOUT_PSEUDOPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scheduling_fragment, LAYOUT_SCHEDULINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_already_bound_fragment, LAYOUT_SETUPALREADYBOUNDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_choose_fragment, LAYOUT_SETUPCHOOSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_connect_device_fragment, LAYOUT_SETUPCONNECTDEVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_enter_wifi_pwd_fragment, LAYOUT_SETUPENTERWIFIPWDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_get_start_fragment, LAYOUT_SETUPGETSTARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_onboarding_fragment, LAYOUT_SETUPONBOARDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_onboarding_item_cat, LAYOUT_SETUPONBOARDINGITEMCAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_onboarding_item_dog, LAYOUT_SETUPONBOARDINGITEMDOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_other_wifi_fragment, LAYOUT_SETUPOTHERWIFIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_select_wifi_fragment, LAYOUT_SETUPSELECTWIFIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_set_wifi_fragment, LAYOUT_SETUPSETWIFIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_alert_fragment, LAYOUT_SMARTALERTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.snackcall_fragment, LAYOUT_SNACKCALLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sound_sensitivity_fragment, LAYOUT_SOUNDSENSITIVITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_quality_fragment, LAYOUT_VIDEOQUALITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activation_popup_activate_page_cat, LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGECAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activation_popup_activate_page_dog, LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGEDOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activation_popup_activate_page_merge, LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGEMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activation_popup_sa_intro_page_cat, LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGECAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activation_popup_sa_intro_page_dog, LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGEDOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activation_popup_sa_intro_page_merge, LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGEMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_album_camera_item, LAYOUT_VIEWALBUMCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_album_photo_item, LAYOUT_VIEWALBUMPHOTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_country_flag_item, LAYOUT_VIEWCOUNTRYFLAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_list_blog_item, LAYOUT_VIEWEVENTLISTBLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_list_item, LAYOUT_VIEWEVENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_list_with_cta_item, LAYOUT_VIEWEVENTLISTWITHCTAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_firmware_label, LAYOUT_VIEWFIRMWARELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_live, LAYOUT_VIEWHOMELIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_label, LAYOUT_VIEWLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_label_schedule, LAYOUT_VIEWLABELSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_label_title, LAYOUT_VIEWLABELTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_onboarding_survey_result, LAYOUT_VIEWONBOARDINGSURVEYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recommand_cr_banner, LAYOUT_VIEWRECOMMANDCRBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_self_service_test_button, LAYOUT_VIEWSELFSERVICETESTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_setup_choose_label, LAYOUT_VIEWSETUPCHOOSELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_smart_alert_label, LAYOUT_VIEWSMARTALERTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tagging_grid_item, LAYOUT_VIEWTAGGINGGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_wifi_list_item, LAYOUT_VIEWWIFILISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_zendesk_tag_item, LAYOUT_VIEWZENDESKTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.volume_fragment, LAYOUT_VOLUMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_common_fragment, LAYOUT_WEBCOMMONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_mode, LAYOUT_FRAGMENTHOMEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prepaid_popup, LAYOUT_FRAGMENTPREPAIDPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_crop, LAYOUT_FRAGMENTPROFILECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_psp_reminder, LAYOUT_FRAGMENTPSPREMINDER);
    // These four layouts get numbers after 138 although they are put before the layouts numbered
    // 133 to 138. INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.cloud_record_fragment) still yields 142,
    // whatever position its put takes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_manage_fragment, LAYOUT_ACCOUNTMANAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sa_onboarding, LAYOUT_DIALOGSAONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cr_subtab_intro, LAYOUT_DIALOGCRSUBTABINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_record_fragment, LAYOUT_CLOUDRECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safety_information, LAYOUT_FRAGMENTSAFETYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sound_alert, LAYOUT_FRAGMENTSOUNDALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini360_setup_onboarding, LAYOUT_MINI360SETUPONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pip_setting, LAYOUT_PIPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.treat_jam_assist_fragment, LAYOUT_TREATJAMASSISTFRAGMENT);
    // After this last put the table holds 142 keys, one for each local number from 1 to 142, and
    // no two keys share a number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifi_signal_fragment, LAYOUT_WIFISIGNALFRAGMENT);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case compares its expected tag string with
   * the given tag using the string's equals, so a tag that is not an equal String, of whatever
   * type, fails the check. A failed check throws IllegalArgumentException with the received tag in
   * the message, and a matching tag returns a newly constructed binding for component and view.
   * getDataBinder calls this only with numbers 1 to 50 and a non-null tag, but because the method
   * is public it can be called with any number.
   */
  public final ViewDataBinding getDataBinderGroup0(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Case labels in a switch must be distinct constants, so the compiler rejects two layouts that
    // are given the same local number within this switch.
    switch(localizedLayoutId) {
      case  LAYOUT_ACCOUNTFRAGMENT: {
        // This tag string is also the key put for account_fragment in InnerLayoutIdLookup, so
        // getLayoutId on the same string returns R.layout.account_fragment. The two tables have to
        // agree for a view to resolve in both directions.
        if ("layout/account_fragment_0".equals(tag)) {
          return new app.databinding.TwoStepLogoutBinding(component, view);
        }
        // Reached when the layout id is known but the root view carries some other tag, for
        // example one written for a different layout. Nothing is built, and the message shows the
        // tag that was actually received.
        throw new IllegalArgumentException("The tag for account_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOUNTTWOSTEPFRAGMENT: {
        if ("layout/account_two_step_fragment_0".equals(tag)) {
          return new app.databinding.AccountVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_two_step_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOUNTTWOSTEPVERIFYFRAGMENT: {
        if ("layout/account_two_step_verify_fragment_0".equals(tag)) {
          return new app.databinding.AccountTwoStepVerifyBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for account_two_step_verify_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAACTIVITY: {
        if ("layout/ada_activity_0".equals(tag)) {
          return new app.databinding.AdaViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ada_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDRECORDMAINTABITEM: {
        if ("layout/cloud_record_main_tab_item_0".equals(tag)) {
          return new app.databinding.CrMainTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_record_main_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDRECORDPLAYERFRAGMENT: {
        if ("layout/cloud_record_player_fragment_0".equals(tag)) {
          return new app.databinding.CloudRecordPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_record_player_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDRECORDPLAYERTAGLAYOUT: {
        if ("layout/cloud_record_player_tag_layout_0".equals(tag)) {
          return new app.databinding.TagSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_record_player_tag_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDRECORDSNAPSHOTFRAGMENT: {
        if ("layout/cloud_record_snapshot_fragment_0".equals(tag)) {
          return new app.databinding.CloudRecordSnapshotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_record_snapshot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOUDRECORDSUBTABITEM: {
        if ("layout/cloud_record_sub_tab_item_0".equals(tag)) {
          return new app.databinding.SubEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_record_sub_tab_item is invalid. Received: " + tag);
      }
      // getDataBinderGroup2 constructs this same class for local numbers 129 to 138, each behind
      // its own tag string, so this case is one of eleven paths that lead to it.
      case  LAYOUT_COMPOSEFRAGMENT: {
        if ("layout/compose_fragment_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for compose_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEBUGTOOLFRAGMENT: {
        if ("layout/debug_tool_fragment_0".equals(tag)) {
          return new app.databinding.DebugToolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for debug_tool_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICESETTINGFRAGMENT: {
        if ("layout/device_setting_fragment_0".equals(tag)) {
          return new app.databinding.CameraSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for device_setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCR24HRDISAPPEAR: {
        if ("layout/dialog_cr_24hr_disappear_0".equals(tag)) {
          return new app.databinding.CrVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cr_24hr_disappear is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCRRECOMMENDINTRO: {
        if ("layout/dialog_cr_recommend_intro_0".equals(tag)) {
          return new app.databinding.CrIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cr_recommend_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCRTUTORIAL: {
        if ("layout/dialog_cr_tutorial_0".equals(tag)) {
          return new app.databinding.HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cr_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCRVOMITTOOLTIP: {
        if ("layout/dialog_cr_vomit_tooltip_0".equals(tag)) {
          return new app.databinding.HomeLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cr_vomit_tooltip is invalid. Received: " + tag);
      }
      // This layout has two accepted tags, checked in order. The plain tag yields
      // CustomDialogBinding, and the tag with the layout-land prefix yields CustomDialogBinding2.
      // Both keys in InnerLayoutIdLookup map to the same R.layout.dialog_custom_hint, so
      // getLayoutId cannot tell the variants apart, while this switch can.
      case  LAYOUT_DIALOGCUSTOMHINT: {
        if ("layout/dialog_custom_hint_0".equals(tag)) {
          return new app.databinding.CustomDialogBinding(component, view);
        }
        // Checked only after the plain tag fails. The two strings differ, so the order of the
        // checks decides nothing, and a tag that matches neither reaches the throw below.
        if ("layout-land/dialog_custom_hint_0".equals(tag)) {
          return new app.databinding.CustomDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHOMETOOLTIPSCOMPOSE: {
        if ("layout/dialog_home_tooltips_compose_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_tooltips_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRATINGDIALOG: {
        if ("layout/dialog_rating_dialog_0".equals(tag)) {
          return new app.databinding.RatingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRATINGDIALOGTHANKS: {
        if ("layout/dialog_rating_dialog_thanks_0".equals(tag)) {
          return new app.databinding.DialogRatingThankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating_dialog_thanks is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRATINGDIALOGTHANKSCN: {
        if ("layout/dialog_rating_dialog_thanks_cn_0".equals(tag)) {
          return new app.databinding.RatingThankDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating_dialog_thanks_cn is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRATINGLOWDIALOG: {
        if ("layout/dialog_rating_low_dialog_0".equals(tag)) {
          return new app.databinding.DialogRatingLowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating_low_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSATOOMANYALERT: {
        if ("layout/dialog_sa_too_many_alert_0".equals(tag)) {
          return new app.databinding.SoldeNorGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sa_too_many_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTCOUNTRYCODE: {
        if ("layout/dialog_select_country_code_0".equals(tag)) {
          return new app.databinding.CountryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_country_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSIMPLEDIALOG: {
        if ("layout/dialog_simple_dialog_0".equals(tag)) {
          return new app.databinding.CtaDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_simple_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGZENDESKFORM: {
        if ("layout/dialog_zendesk_form_0".equals(tag)) {
          return new app.databinding.ContactFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zendesk_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGZENDESKTAG: {
        if ("layout/dialog_zendesk_tag_0".equals(tag)) {
          return new app.databinding.TagListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zendesk_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_FAASCONFIRMATIONPAGE: {
        if ("layout/faas_confirmation_page_0".equals(tag)) {
          return new app.databinding.FaasActivationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for faas_confirmation_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FAASFRAGMENT: {
        if ("layout/faas_fragment_0".equals(tag)) {
          return new app.databinding.FaasPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for faas_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FAQFRAGMENT: {
        if ("layout/faq_fragment_0".equals(tag)) {
          return new app.databinding.SingleFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for faq_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTDELETE: {
        if ("layout/fragment_account_delete_0".equals(tag)) {
          return new app.databinding.DeleteAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_delete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTDELETECONFIRM: {
        if ("layout/fragment_account_delete_confirm_0".equals(tag)) {
          return new app.databinding.DeleteConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_delete_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTDELETELICENSE: {
        if ("layout/fragment_account_delete_license_0".equals(tag)) {
          return new app.databinding.AccountDeleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_delete_license is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTDELETESUCCESS: {
        if ("layout/fragment_account_delete_success_0".equals(tag)) {
          return new app.databinding.DeleteAccountSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_delete_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTVERIFY: {
        if ("layout/fragment_account_verify_0".equals(tag)) {
          return new app.databinding.LoginFragmentBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPSELFSERVICETEST: {
        if ("layout/fragment_app_self_service_test_0".equals(tag)) {
          return new app.databinding.RemoteConfigBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_self_service_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOCALM: {
        if ("layout/fragment_auto_calm_0".equals(tag)) {
          return new app.databinding.ComposeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_calm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOTRACKING: {
        if ("layout/fragment_auto_tracking_0".equals(tag)) {
          return new app.databinding.AutoTrackingBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_tracking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOZOOM: {
        if ("layout/fragment_auto_zoom_0".equals(tag)) {
          return new app.databinding.AutoTrackingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_zoom is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALENDAR: {
        if ("layout/fragment_calendar_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAILYDIARY: {
        if ("layout/fragment_daily_diary_0".equals(tag)) {
          return new app.databinding.DailyDiaryFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_diary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIARYPLAYER: {
        if ("layout/fragment_diary_player_0".equals(tag)) {
          return new app.databinding.VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diary_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFURBO3P2PTEST: {
        if ("layout/fragment_elvoro3_p2p_test_0".equals(tag)) {
          return new app.databinding.DebugCommandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_elvoro3_p2p_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFURBONANNYPAGE: {
        if ("layout/fragment_elvoro_nanny_page_0".equals(tag)) {
          return new app.databinding.ComposeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_elvoro_nanny_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGERNERALPOPUP: {
        if ("layout/fragment_gerneral_popup_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gerneral_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMULTIPLEDELETE: {
        if ("layout/fragment_multiple_delete_0".equals(tag)) {
          return new app.databinding.ComposeHostBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_multiple_delete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWHOME: {
        if ("layout/fragment_new_home_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPETCHAT: {
        if ("layout/fragment_pet_chat_0".equals(tag)) {
          return new app.databinding.ComposeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pet_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREFERRALPAGE: {
        if ("layout/fragment_referral_page_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_referral_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETUPADAPTER: {
        if ("layout/fragment_setup_adapter_0".equals(tag)) {
          return new app.databinding.ComposeUiBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_adapter is invalid. Received: " + tag);
      }
    }
    // Every number from 1 to 50 has a case above, so this return is reached only by a direct call
    // with a number outside that range; getDataBinder never passes one.
    return null;
  }

  /**
   * Builds the binding for local numbers 51 to 100, which getDataBinder picks when (n - 1) / 50 =
   * 1. It uses the same tag check, and throws the same IllegalArgumentException on a mismatch, as
   * getDataBinderGroup0.
   */
  public final ViewDataBinding getDataBinderGroup1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTSETUPSETDEVICETYPE: {
        if ("layout/fragment_setup_set_device_type_0".equals(tag)) {
          return new app.databinding.ComposeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_set_device_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTREATSIZE: {
        if ("layout/fragment_treat_size_0".equals(tag)) {
          return new app.databinding.TreatSizeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_treat_size is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICECONTROL: {
        if ("layout/fragment_voice_control_0".equals(tag)) {
          return new app.databinding.ComposeHostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_control is invalid. Received: " + tag);
      }
      case  LAYOUT_HELPFRAGMENT: {
        if ("layout/help_fragment_0".equals(tag)) {
          return new app.databinding.HelpCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for help_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECRTABSLAYOUT: {
        if ("layout/home_cr_tabs_layout_0".equals(tag)) {
          return new app.databinding.RecommendTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_cr_tabs_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new app.databinding.HomeFragmentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_IOSLIKEMENUDIALOGITEM: {
        if ("layout/ios_like_menu_dialog_item_0".equals(tag)) {
          return new app.databinding.SelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ios_like_menu_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_IOSLIKEMENUWITHSEARCH: {
        if ("layout/ios_like_menu_with_search_0".equals(tag)) {
          return new app.databinding.SearchRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ios_like_menu_with_search is invalid. Received: " + tag);
      }
      case  LAYOUT_IOSLIKEMENUWITHSEARCHITEM: {
        if ("layout/ios_like_menu_with_search_item_0".equals(tag)) {
          return new app.databinding.ListItemSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ios_like_menu_with_search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAUNCHFRAGMENT: {
        if ("layout/launch_fragment_0".equals(tag)) {
          return new app.databinding.LoginSplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAUNCHSETTINGFRAGMENT: {
        if ("layout/launch_setting_fragment_0".equals(tag)) {
          return new app.databinding.SwitchSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEAUTOTRACKONBOARDING: {
        if ("layout/live_auto_track_onboarding_0".equals(tag)) {
          return new app.databinding.AutoTrackingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for live_auto_track_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFRAGMENT: {
        if ("layout/live_fragment_0".equals(tag)) {
          return new app.databinding.LiveViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for live_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEPANONBOARDINGCAT: {
        if ("layout/live_pan_onboarding_cat_0".equals(tag)) {
          return new app.databinding.PanGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_pan_onboarding_cat is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEPANONBOARDINGDOG: {
        if ("layout/live_pan_onboarding_dog_0".equals(tag)) {
          return new app.databinding.PanHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_pan_onboarding_dog is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVESURVEYONBOARDING: {
        if ("layout/live_survey_onboarding_0".equals(tag)) {
          return new app.databinding.FalseReasonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for live_survey_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVETOSSTREATONBOARDING: {
        if ("layout/live_toss_treat_onboarding_0".equals(tag)) {
          return new app.databinding.OnboardingTossHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for live_toss_treat_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVETRAININGFRAGMENT: {
        if ("layout/live_training_fragment_0".equals(tag)) {
          return new app.databinding.PlayerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_training_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINBEFOREFRAGMENT: {
        if ("layout/login_before_fragment_0".equals(tag)) {
          return new app.databinding.WelcomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_before_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINFRAGMENT: {
        if ("layout/login_fragment_0".equals(tag)) {
          return new app.databinding.LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINSIGNUPFRAGMENT: {
        if ("layout/login_signup_fragment_0".equals(tag)) {
          return new app.databinding.LoginFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_signup_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINACTIVITY: {
        if ("layout/main_activity_0".equals(tag)) {
          return new app.databinding.MainActivityBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINTENANCEFRAGMENT: {
        if ("layout/maintenance_fragment_0".equals(tag)) {
          return new app.databinding.TitleSubtitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for maintenance_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUFRAGMENT: {
        if ("layout/menu_fragment_0".equals(tag)) {
          return new app.databinding.MenuFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NAMEFRAGMENT: {
        if ("layout/name_fragment_0".equals(tag)) {
          return new app.databinding.NameInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for name_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NIGHTVISIONFRAGMENT: {
        if ("layout/night_vision_fragment_0".equals(tag)) {
          return new app.databinding.NightVisionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for night_vision_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PETPROFILEFRAGMENT: {
        if ("layout/pet_profile_fragment_0".equals(tag)) {
          return new app.databinding.PetProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pet_profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPAPPUPDATE: {
        if ("layout/popup_app_update_0".equals(tag)) {
          return new app.databinding.PopupUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_app_update is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCRONBOARDING: {
        if ("layout/popup_cr_onboarding_0".equals(tag)) {
          return new app.databinding.CrPagePopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_cr_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFIRMWAREUPGRADE: {
        if ("layout/popup_firmware_upgrade_0".equals(tag)) {
          return new app.databinding.FirmwareUpdatePopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_firmware_upgrade is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFURBONANNYACTIVATION: {
        if ("layout/popup_elvoro_nanny_activation_0".equals(tag)) {
          return new app.databinding.OnboardingPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_elvoro_nanny_activation is invalid. Received: " + tag);
      }
      // Here the landscape tag is tested before the plain one, the reverse of the order used for
      // dialog_custom_hint. Each variant builds its own binding class, and both keys in
      // InnerLayoutIdLookup give the same R.layout.popup_mobile_login_code.
      case  LAYOUT_POPUPMOBILELOGINCODE: {
        if ("layout-land/popup_mobile_login_code_0".equals(tag)) {
          return new app.databinding.LoginCodePopupBindingImpl(component, view);
        }
        if ("layout/popup_mobile_login_code_0".equals(tag)) {
          return new app.databinding.LoginInfoPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_mobile_login_code is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEALBUMFRAGMENT: {
        if ("layout/profile_album_fragment_0".equals(tag)) {
          return new app.databinding.ProfileImageCropBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_album_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECAMERAFRAGMENT: {
        if ("layout/profile_camera_fragment_0".equals(tag)) {
          return new app.databinding.ProfileImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_camera_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PSEUDOPAGEFRAGMENT: {
        if ("layout/pseudo_page_fragment_0".equals(tag)) {
          return new app.databinding.ConstraintRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pseudo_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULINGFRAGMENT: {
        if ("layout/scheduling_fragment_0".equals(tag)) {
          return new app.databinding.ScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for scheduling_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPALREADYBOUNDFRAGMENT: {
        if ("layout/setup_already_bound_fragment_0".equals(tag)) {
          return new app.databinding.AlreadyBoundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_already_bound_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPCHOOSEFRAGMENT: {
        if ("layout/setup_choose_fragment_0".equals(tag)) {
          return new app.databinding.SetupChooseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_choose_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPCONNECTDEVICEFRAGMENT: {
        if ("layout/setup_connect_device_fragment_0".equals(tag)) {
          return new app.databinding.ScanElvoroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_connect_device_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPENTERWIFIPWDFRAGMENT: {
        if ("layout/setup_enter_wifi_pwd_fragment_0".equals(tag)) {
          return new app.databinding.PasswordInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_enter_wifi_pwd_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPGETSTARTFRAGMENT: {
        if ("layout/setup_get_start_fragment_0".equals(tag)) {
          return new app.databinding.GetStartedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_get_start_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPONBOARDINGFRAGMENT: {
        if ("layout/setup_onboarding_fragment_0".equals(tag)) {
          return new app.databinding.SetupOnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_onboarding_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPONBOARDINGITEMCAT: {
        if ("layout/setup_onboarding_item_cat_0".equals(tag)) {
          return new app.databinding.OnboardingStep2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_onboarding_item_cat is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPONBOARDINGITEMDOG: {
        if ("layout/setup_onboarding_item_dog_0".equals(tag)) {
          return new app.databinding.OnboardingStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_onboarding_item_dog is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPOTHERWIFIFRAGMENT: {
        if ("layout/setup_other_wifi_fragment_0".equals(tag)) {
          return new app.databinding.SetupOtherWifiFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_other_wifi_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPSELECTWIFIFRAGMENT: {
        if ("layout/setup_select_wifi_fragment_0".equals(tag)) {
          return new app.databinding.WifiListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_select_wifi_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPSETWIFIFRAGMENT: {
        if ("layout/setup_set_wifi_fragment_0".equals(tag)) {
          return new app.databinding.SetupSetWifiBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setup_set_wifi_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMARTALERTFRAGMENT: {
        if ("layout/smart_alert_fragment_0".equals(tag)) {
          return new app.databinding.SoldeNorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smart_alert_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SNACKCALLFRAGMENT: {
        if ("layout/snackcall_fragment_0".equals(tag)) {
          return new app.databinding.RecordingSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for snackcall_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SOUNDSENSITIVITYFRAGMENT: {
        if ("layout/sound_sensitivity_fragment_0".equals(tag)) {
          return new app.databinding.SoundAlertSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sound_sensitivity_fragment is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 100 has a case, so null comes back only when a caller other than
    // getDataBinder passes a number outside that range.
    return null;
  }

  /**
   * Handles local numbers 101 to 138. This group has room up to 150 before getDataBinder would
   * need another branch.
   */
  public final ViewDataBinding getDataBinderGroup2(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Cases run in numeric order from 101 to 142. The order of labels in a switch has no effect on
    // which case is taken; only the value of localizedLayoutId does.
    switch(localizedLayoutId) {
      // (101 - 1) / 50 = 2, which makes 101 the smallest number routed to this group.
      case  LAYOUT_VIDEOQUALITYFRAGMENT: {
        if ("layout/video_quality_fragment_0".equals(tag)) {
          return new app.databinding.QualitySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_quality_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGECAT: {
        if ("layout/view_activation_popup_activate_page_cat_0".equals(tag)) {
          return new app.databinding.ActivateElvoroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activation_popup_activate_page_cat is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGEDOG: {
        if ("layout/view_activation_popup_activate_page_dog_0".equals(tag)) {
          return new app.databinding.ActivateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activation_popup_activate_page_dog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVATIONPOPUPACTIVATEPAGEMERGE: {
        if ("layout/view_activation_popup_activate_page_merge_0".equals(tag)) {
          return new app.databinding.ActivateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activation_popup_activate_page_merge is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGECAT: {
        if ("layout/view_activation_popup_sa_intro_page_cat_0".equals(tag)) {
          return new app.databinding.SetupOnboardingIntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activation_popup_sa_intro_page_cat is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGEDOG: {
        if ("layout/view_activation_popup_sa_intro_page_dog_0".equals(tag)) {
          return new app.databinding.SaIntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activation_popup_sa_intro_page_dog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVATIONPOPUPSAINTROPAGEMERGE: {
        if ("layout/view_activation_popup_sa_intro_page_merge_0".equals(tag)) {
          return new app.databinding.SaIntroBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activation_popup_sa_intro_page_merge is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALBUMCAMERAITEM: {
        if ("layout/view_album_camera_item_0".equals(tag)) {
          return new app.databinding.CameraGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_album_camera_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALBUMPHOTOITEM: {
        if ("layout/view_album_photo_item_0".equals(tag)) {
          return new app.databinding.PhotoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_album_photo_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOUNTRYFLAGITEM: {
        if ("layout/view_country_flag_item_0".equals(tag)) {
          return new app.databinding.CountryCodeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_country_flag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEVENTLISTBLOGITEM: {
        if ("layout/view_event_list_blog_item_0".equals(tag)) {
          return new app.databinding.BlogBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_list_blog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEVENTLISTITEM: {
        if ("layout/view_event_list_item_0".equals(tag)) {
          return new app.databinding.EventItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEVENTLISTWITHCTAITEM: {
        if ("layout/view_event_list_with_cta_item_0".equals(tag)) {
          return new app.databinding.EventItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_list_with_cta_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFIRMWARELABEL: {
        if ("layout/view_firmware_label_0".equals(tag)) {
          return new app.databinding.FirmwareLabelBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_firmware_label is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOMELIVE: {
        if ("layout/view_home_live_0".equals(tag)) {
          return new app.databinding.HomeLiveCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_live is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLABEL: {
        if ("layout/view_label_0".equals(tag)) {
          return new app.databinding.CustomLabelBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_label is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLABELSCHEDULE: {
        if ("layout/view_label_schedule_0".equals(tag)) {
          return new app.databinding.DayTimeRangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_label_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLABELTITLE: {
        if ("layout/view_label_title_0".equals(tag)) {
          return new app.databinding.CustomLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_label_title is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWONBOARDINGSURVEYRESULT: {
        if ("layout/view_onboarding_survey_result_0".equals(tag)) {
          return new app.databinding.SurveyResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_onboarding_survey_result is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECOMMANDCRBANNER: {
        if ("layout/view_recommand_cr_banner_0".equals(tag)) {
          return new app.databinding.SwipeUpHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recommand_cr_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSELFSERVICETESTBUTTON: {
        if ("layout/view_self_service_test_button_0".equals(tag)) {
          return new app.databinding.TestButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_self_service_test_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSETUPCHOOSELABEL: {
        if ("layout/view_setup_choose_label_0".equals(tag)) {
          return new app.databinding.ChooseCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_setup_choose_label is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSMARTALERTLABEL: {
        if ("layout/view_smart_alert_label_0".equals(tag)) {
          return new app.databinding.SettingSwitchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_smart_alert_label is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTAGGINGGRIDITEM: {
        if ("layout/view_tagging_grid_item_0".equals(tag)) {
          return new app.databinding.TagSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tagging_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWIFILISTITEM: {
        if ("layout/view_wifi_list_item_0".equals(tag)) {
          return new app.databinding.WifiInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_wifi_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWZENDESKTAGITEM: {
        if ("layout/view_zendesk_tag_item_0".equals(tag)) {
          return new app.databinding.CustomLabelBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_zendesk_tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VOLUMEFRAGMENT: {
        if ("layout/volume_fragment_0".equals(tag)) {
          return new app.databinding.VolumeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for volume_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBCOMMONFRAGMENT: {
        if ("layout/web_common_fragment_0".equals(tag)) {
          return new app.databinding.SingleFrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for web_common_fragment is invalid. Received: " + tag);
      }
      // Each call returns a newly constructed object even though the class is shared. The tag
      // string is what ties the view to fragment_home_mode, so a view tagged for another of these
      // layouts throws here, although it would have received the same class.
      case  LAYOUT_FRAGMENTHOMEMODE: {
        if ("layout/fragment_home_mode_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREPAIDPOPUP: {
        if ("layout/fragment_prepaid_popup_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prepaid_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILECROP: {
        if ("layout/fragment_profile_crop_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_crop is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPSPREMINDER: {
        if ("layout/fragment_psp_reminder_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_psp_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAFETYINFORMATION: {
        if ("layout/fragment_safety_information_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safety_information is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOUNDALERT: {
        if ("layout/fragment_sound_alert_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sound_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_MINI360SETUPONBOARDING: {
        if ("layout/mini360_setup_onboarding_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for mini360_setup_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_PIPSETTING: {
        if ("layout/pip_setting_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for pip_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_TREATJAMASSISTFRAGMENT: {
        if ("layout/treat_jam_assist_fragment_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for treat_jam_assist_fragment is invalid. Received: " + tag);
      }
      // Highest case in use (local number 138). A new layout numbered 139 to 150 would get its
      // case in this switch.
      case  LAYOUT_WIFISIGNALFRAGMENT: {
        if ("layout/wifi_signal_fragment_0".equals(tag)) {
          return new app.databinding.ComposeViewBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for wifi_signal_fragment is invalid. Received: " + tag);
      }
      // (139 - 1) / 50 = 2 routes this number here. The four cases after wifi_signal_fragment
      // cover local numbers 139 to 142.
      case  LAYOUT_ACCOUNTMANAGEFRAGMENT: {
        if ("layout/account_manage_fragment_0".equals(tag)) {
          return new app.databinding.AccountManageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_manage_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSAONBOARDING: {
        if ("layout/dialog_sa_onboarding_0".equals(tag)) {
          return new app.databinding.DialogSaOnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sa_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCRSUBTABINTRO: {
        if ("layout/dialog_cr_subtab_intro_0".equals(tag)) {
          return new app.databinding.DialogCrSubtabIntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cr_subtab_intro is invalid. Received: " + tag);
      }
      // (142 - 1) / 50 = 141 / 50 = 2. This is the highest local number in this class and the last
      // case of the switch.
      case  LAYOUT_CLOUDRECORDFRAGMENT: {
        if ("layout/cloud_record_fragment_0".equals(tag)) {
          return new app.databinding.CloudRecordFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_record_fragment is invalid. Received: " + tag);
      }
    }
    // Every number from 101 to 142 has a case, so this return is reached only by a direct call
    // with another number. getDataBinder passes only numbers stored in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Resolves a layout with a single root view. An unknown layoutId returns null without touching
   * the view, and a known one whose root has no tag throws RuntimeException. Otherwise the group
   * method either returns a new binding or throws IllegalArgumentException for a tag that belongs
   * to another layout. For R.layout.fragment_calendar, the lookup gives 40, (40 - 1) / 50 = 0, and
   * getDataBinderGroup0 builds ComposeViewBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, and local numbers start at 1, so 0 means this
    // mapper does not handle the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The view is read only for a known layout. A null view throws NullPointerException here,
      // whereas an unknown layoutId with a null view returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        // Failing here, before any group is chosen, lets the group methods rely on a non-null tag.
        // A tag that is present but wrong fails later, inside the group's switch, with
        // IllegalArgumentException instead.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 ids each
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Worked examples: 1 → 0 / 50 = 0, 50 → 49 / 50 = 0, 51 → 50 / 50 = 1, 138 → 137 / 50 = 2.
      // Group index 2 is the highest handled here.
      if (groupIndex == 0) {
        // Passes the tag already read, so the group method does not call getTag again.
        return getDataBinderGroup0(component, view, localizedLayoutId, tag);
      }
      // Numbers 51 to 100 land here. For R.layout.live_fragment the lookup gives 63, and (63 - 1)
      // / 50 = 62 / 50 = 1.
      if (groupIndex == 1) {
        return getDataBinderGroup1(component, view, localizedLayoutId, tag);
      }
      // Numbers 101 to 142 land here. For cloud_record_fragment the lookup gives 142, and 141 / 50
      // = 2.
      if (groupIndex == 2) {
        return getDataBinderGroup2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for any layoutId absent from INTERNAL_LAYOUT_ID_LOOKUP. It would also be reached for
    // a group index above 2, but with numbers 1 to 142 the index is at most 2, and the check
    // localizedLayoutId > 0 keeps it from going negative.
    return null;
  }

  /**
   * Handles a layout given as an array of root views. Only the first view's tag is checked, and
   * the method returns null whether or not the layout is known, so it never builds a binding from
   * an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below cannot be out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; a null first element throws NullPointerException here, and the
      // remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Uses the same message as the single-view method. For a known layout, this throw is the
        // only effect the method can have.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also returned after a tag check that passes.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout id and returns 0 for a null or unknown tag. For
   * example, "layout-land/popup_mobile_login_code_0" and "layout/popup_mobile_login_code_0" both
   * give R.layout.popup_mobile_login_code.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before sKeys is read, so a null tag neither initializes InnerLayoutIdLookup nor
    // queries the map.
    if (tag == null) {
      return 0;
    }
    // The nested class's static block runs the first time sKeys is read. The 140-entry map is
    // therefore built on the first call to this method, not when DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Auto-unboxing a null Integer would throw NullPointerException, so the null test comes first
    // and turns a missing tag into 0, the same value returned for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding-variable id in InnerBrLookup. SparseArray.get returns null for an absent
   * key, so ids 0 to 17 give a name (0 gives "_all"), while 18 or -1 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first read of sKeys initializes InnerBrLookup, so all 18 entries are in place before
    // this get runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Returned as it is, null included, so callers get no default name for an unknown id.
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding only the base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency mapper is created anew on each call, and this class caches no instance of it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A static table of binding-variable names keyed by id, read only by convertBrIdToString. Being
   * a nested class, it is initialized on the first access to sKeys rather than together with the
   * outer class.
   */
  public static class InnerBrLookup {
    /**
     * A capacity of 18 equals the 18 puts for keys 0 to 17. The keys are contiguous and put in
     * ascending order, so each new key sorts after all earlier ones.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cat_step2_image1");
      sKeys.put(2, "cat_step2_image2");
      sKeys.put(3, "currentStep");
      sKeys.put(4, "event");
      sKeys.put(5, "eventViewModel");
      sKeys.put(6, "hasPassword");
      sKeys.put(7, "isAlignCenter");
      sKeys.put(8, "isSelected");
      sKeys.put(9, "isSendValid");
      sKeys.put(10, "isTagSelected");
      sKeys.put(11, "onboarding");
      sKeys.put(12, "step");
      sKeys.put(13, "viewMode");
      // Keys 14 and 15 hold names that differ only in letter case. They are separate entries, and
      // convertBrIdToString returns each one exactly as stored.
      sKeys.put(14, "viewModel");
      sKeys.put(15, "viewmodel");
      sKeys.put(16, "wifiSignal");
      // 17 is the highest key, so convertBrIdToString(18) returns null.
      sKeys.put(17, "wifiSsid");
    }
  }

  /**
   * Holds the reverse of the group switches' tag checks: each tag string accepted by a case maps
   * to that layout's R.layout id. Only getLayoutId reads it, and as a nested class it is
   * initialized on that first read.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 140 = 138 layouts plus 2 extra landscape tags. HashMap rounds a capacity of 140 up to a
     * table of 256. At the default load factor of 0.75 the resize threshold is 192, so the 140
     * puts below never resize.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(140);

    static {
      // HashMap.put replaces the value of an existing key, so a duplicated tag string here would
      // keep only its last R.layout id. The tags must stay distinct for getLayoutId to give the
      // right layout for each.
      sKeys.put("layout/account_fragment_0", R.layout.account_fragment);
      sKeys.put("layout/account_two_step_fragment_0", R.layout.account_two_step_fragment);
      sKeys.put("layout/account_two_step_verify_fragment_0", R.layout.account_two_step_verify_fragment);
      sKeys.put("layout/ada_activity_0", R.layout.ada_activity);
      sKeys.put("layout/cloud_record_main_tab_item_0", R.layout.cloud_record_main_tab_item);
      sKeys.put("layout/cloud_record_player_fragment_0", R.layout.cloud_record_player_fragment);
      sKeys.put("layout/cloud_record_player_tag_layout_0", R.layout.cloud_record_player_tag_layout);
      sKeys.put("layout/cloud_record_snapshot_fragment_0", R.layout.cloud_record_snapshot_fragment);
      sKeys.put("layout/cloud_record_sub_tab_item_0", R.layout.cloud_record_sub_tab_item);
      sKeys.put("layout/compose_fragment_0", R.layout.compose_fragment);
      sKeys.put("layout/debug_tool_fragment_0", R.layout.debug_tool_fragment);
      sKeys.put("layout/device_setting_fragment_0", R.layout.device_setting_fragment);
      sKeys.put("layout/dialog_cr_24hr_disappear_0", R.layout.dialog_cr_24hr_disappear);
      sKeys.put("layout/dialog_cr_recommend_intro_0", R.layout.dialog_cr_recommend_intro);
      sKeys.put("layout/dialog_cr_tutorial_0", R.layout.dialog_cr_tutorial);
      sKeys.put("layout/dialog_cr_vomit_tooltip_0", R.layout.dialog_cr_vomit_tooltip);
      // This is the plain tag for dialog_custom_hint. Together with the next line, the layout gets
      // two keys, one for each tag that getDataBinderGroup0 accepts for it.
      sKeys.put("layout/dialog_custom_hint_0", R.layout.dialog_custom_hint);
      // This is a second key for the same layout, so the map is many-to-one, and the value alone
      // does not show which tag variant a view had.
      sKeys.put("layout-land/dialog_custom_hint_0", R.layout.dialog_custom_hint);
      sKeys.put("layout/dialog_home_tooltips_compose_0", R.layout.dialog_home_tooltips_compose);
      sKeys.put("layout/dialog_rating_dialog_0", R.layout.dialog_rating_dialog);
      sKeys.put("layout/dialog_rating_dialog_thanks_0", R.layout.dialog_rating_dialog_thanks);
      sKeys.put("layout/dialog_rating_dialog_thanks_cn_0", R.layout.dialog_rating_dialog_thanks_cn);
      sKeys.put("layout/dialog_rating_low_dialog_0", R.layout.dialog_rating_low_dialog);
      sKeys.put("layout/dialog_sa_too_many_alert_0", R.layout.dialog_sa_too_many_alert);
      sKeys.put("layout/dialog_select_country_code_0", R.layout.dialog_select_country_code);
      sKeys.put("layout/dialog_simple_dialog_0", R.layout.dialog_simple_dialog);
      sKeys.put("layout/dialog_zendesk_form_0", R.layout.dialog_zendesk_form);
      sKeys.put("layout/dialog_zendesk_tag_0", R.layout.dialog_zendesk_tag);
      sKeys.put("layout/faas_confirmation_page_0", R.layout.faas_confirmation_page);
      sKeys.put("layout/faas_fragment_0", R.layout.faas_fragment);
      sKeys.put("layout/faq_fragment_0", R.layout.faq_fragment);
      sKeys.put("layout/fragment_account_delete_0", R.layout.fragment_account_delete);
      sKeys.put("layout/fragment_account_delete_confirm_0", R.layout.fragment_account_delete_confirm);
      sKeys.put("layout/fragment_account_delete_license_0", R.layout.fragment_account_delete_license);
      sKeys.put("layout/fragment_account_delete_success_0", R.layout.fragment_account_delete_success);
      sKeys.put("layout/fragment_account_verify_0", R.layout.fragment_account_verify);
      sKeys.put("layout/fragment_app_self_service_test_0", R.layout.fragment_app_self_service_test);
      sKeys.put("layout/fragment_auto_calm_0", R.layout.fragment_auto_calm);
      sKeys.put("layout/fragment_auto_tracking_0", R.layout.fragment_auto_tracking);
      sKeys.put("layout/fragment_auto_zoom_0", R.layout.fragment_auto_zoom);
      sKeys.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      sKeys.put("layout/fragment_daily_diary_0", R.layout.fragment_daily_diary);
      sKeys.put("layout/fragment_diary_player_0", R.layout.fragment_diary_player);
      sKeys.put("layout/fragment_elvoro3_p2p_test_0", R.layout.fragment_elvoro3_p2p_test);
      sKeys.put("layout/fragment_elvoro_nanny_page_0", R.layout.fragment_elvoro_nanny_page);
      sKeys.put("layout/fragment_gerneral_popup_0", R.layout.fragment_gerneral_popup);
      sKeys.put("layout/fragment_multiple_delete_0", R.layout.fragment_multiple_delete);
      sKeys.put("layout/fragment_new_home_0", R.layout.fragment_new_home);
      sKeys.put("layout/fragment_pet_chat_0", R.layout.fragment_pet_chat);
      sKeys.put("layout/fragment_referral_page_0", R.layout.fragment_referral_page);
      sKeys.put("layout/fragment_setup_adapter_0", R.layout.fragment_setup_adapter);
      sKeys.put("layout/fragment_setup_set_device_type_0", R.layout.fragment_setup_set_device_type);
      sKeys.put("layout/fragment_treat_size_0", R.layout.fragment_treat_size);
      sKeys.put("layout/fragment_voice_control_0", R.layout.fragment_voice_control);
      sKeys.put("layout/help_fragment_0", R.layout.help_fragment);
      sKeys.put("layout/home_cr_tabs_layout_0", R.layout.home_cr_tabs_layout);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/ios_like_menu_dialog_item_0", R.layout.ios_like_menu_dialog_item);
      sKeys.put("layout/ios_like_menu_with_search_0", R.layout.ios_like_menu_with_search);
      sKeys.put("layout/ios_like_menu_with_search_item_0", R.layout.ios_like_menu_with_search_item);
      sKeys.put("layout/launch_fragment_0", R.layout.launch_fragment);
      sKeys.put("layout/launch_setting_fragment_0", R.layout.launch_setting_fragment);
      sKeys.put("layout/live_auto_track_onboarding_0", R.layout.live_auto_track_onboarding);
      sKeys.put("layout/live_fragment_0", R.layout.live_fragment);
      sKeys.put("layout/live_pan_onboarding_cat_0", R.layout.live_pan_onboarding_cat);
      sKeys.put("layout/live_pan_onboarding_dog_0", R.layout.live_pan_onboarding_dog);
      sKeys.put("layout/live_survey_onboarding_0", R.layout.live_survey_onboarding);
      sKeys.put("layout/live_toss_treat_onboarding_0", R.layout.live_toss_treat_onboarding);
      sKeys.put("layout/live_training_fragment_0", R.layout.live_training_fragment);
      sKeys.put("layout/login_before_fragment_0", R.layout.login_before_fragment);
      sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
      sKeys.put("layout/login_signup_fragment_0", R.layout.login_signup_fragment);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/maintenance_fragment_0", R.layout.maintenance_fragment);
      sKeys.put("layout/menu_fragment_0", R.layout.menu_fragment);
      sKeys.put("layout/name_fragment_0", R.layout.name_fragment);
      sKeys.put("layout/night_vision_fragment_0", R.layout.night_vision_fragment);
      sKeys.put("layout/pet_profile_fragment_0", R.layout.pet_profile_fragment);
      sKeys.put("layout/popup_app_update_0", R.layout.popup_app_update);
      sKeys.put("layout/popup_cr_onboarding_0", R.layout.popup_cr_onboarding);
      sKeys.put("layout/popup_firmware_upgrade_0", R.layout.popup_firmware_upgrade);
      sKeys.put("layout/popup_elvoro_nanny_activation_0", R.layout.popup_elvoro_nanny_activation);
      // The landscape key is put before the plain one, matching the order of the checks in
      // getDataBinderGroup1; insertion order does not affect HashMap lookups.
      sKeys.put("layout-land/popup_mobile_login_code_0", R.layout.popup_mobile_login_code);
      sKeys.put("layout/popup_mobile_login_code_0", R.layout.popup_mobile_login_code);
      sKeys.put("layout/profile_album_fragment_0", R.layout.profile_album_fragment);
      sKeys.put("layout/profile_camera_fragment_0", R.layout.profile_camera_fragment);
      sKeys.put("layout/pseudo_page_fragment_0", R.layout.pseudo_page_fragment);
      sKeys.put("layout/scheduling_fragment_0", R.layout.scheduling_fragment);
      sKeys.put("layout/setup_already_bound_fragment_0", R.layout.setup_already_bound_fragment);
      sKeys.put("layout/setup_choose_fragment_0", R.layout.setup_choose_fragment);
      sKeys.put("layout/setup_connect_device_fragment_0", R.layout.setup_connect_device_fragment);
      sKeys.put("layout/setup_enter_wifi_pwd_fragment_0", R.layout.setup_enter_wifi_pwd_fragment);
      sKeys.put("layout/setup_get_start_fragment_0", R.layout.setup_get_start_fragment);
      sKeys.put("layout/setup_onboarding_fragment_0", R.layout.setup_onboarding_fragment);
      sKeys.put("layout/setup_onboarding_item_cat_0", R.layout.setup_onboarding_item_cat);
      sKeys.put("layout/setup_onboarding_item_dog_0", R.layout.setup_onboarding_item_dog);
      sKeys.put("layout/setup_other_wifi_fragment_0", R.layout.setup_other_wifi_fragment);
      sKeys.put("layout/setup_select_wifi_fragment_0", R.layout.setup_select_wifi_fragment);
      sKeys.put("layout/setup_set_wifi_fragment_0", R.layout.setup_set_wifi_fragment);
      sKeys.put("layout/smart_alert_fragment_0", R.layout.smart_alert_fragment);
      sKeys.put("layout/snackcall_fragment_0", R.layout.snackcall_fragment);
      sKeys.put("layout/sound_sensitivity_fragment_0", R.layout.sound_sensitivity_fragment);
      sKeys.put("layout/video_quality_fragment_0", R.layout.video_quality_fragment);
      sKeys.put("layout/view_activation_popup_activate_page_cat_0", R.layout.view_activation_popup_activate_page_cat);
      sKeys.put("layout/view_activation_popup_activate_page_dog_0", R.layout.view_activation_popup_activate_page_dog);
      sKeys.put("layout/view_activation_popup_activate_page_merge_0", R.layout.view_activation_popup_activate_page_merge);
      sKeys.put("layout/view_activation_popup_sa_intro_page_cat_0", R.layout.view_activation_popup_sa_intro_page_cat);
      sKeys.put("layout/view_activation_popup_sa_intro_page_dog_0", R.layout.view_activation_popup_sa_intro_page_dog);
      sKeys.put("layout/view_activation_popup_sa_intro_page_merge_0", R.layout.view_activation_popup_sa_intro_page_merge);
      sKeys.put("layout/view_album_camera_item_0", R.layout.view_album_camera_item);
      sKeys.put("layout/view_album_photo_item_0", R.layout.view_album_photo_item);
      sKeys.put("layout/view_country_flag_item_0", R.layout.view_country_flag_item);
      sKeys.put("layout/view_event_list_blog_item_0", R.layout.view_event_list_blog_item);
      sKeys.put("layout/view_event_list_item_0", R.layout.view_event_list_item);
      sKeys.put("layout/view_event_list_with_cta_item_0", R.layout.view_event_list_with_cta_item);
      sKeys.put("layout/view_firmware_label_0", R.layout.view_firmware_label);
      sKeys.put("layout/view_home_live_0", R.layout.view_home_live);
      sKeys.put("layout/view_label_0", R.layout.view_label);
      sKeys.put("layout/view_label_schedule_0", R.layout.view_label_schedule);
      sKeys.put("layout/view_label_title_0", R.layout.view_label_title);
      sKeys.put("layout/view_onboarding_survey_result_0", R.layout.view_onboarding_survey_result);
      sKeys.put("layout/view_recommand_cr_banner_0", R.layout.view_recommand_cr_banner);
      sKeys.put("layout/view_self_service_test_button_0", R.layout.view_self_service_test_button);
      sKeys.put("layout/view_setup_choose_label_0", R.layout.view_setup_choose_label);
      sKeys.put("layout/view_smart_alert_label_0", R.layout.view_smart_alert_label);
      sKeys.put("layout/view_tagging_grid_item_0", R.layout.view_tagging_grid_item);
      sKeys.put("layout/view_wifi_list_item_0", R.layout.view_wifi_list_item);
      sKeys.put("layout/view_zendesk_tag_item_0", R.layout.view_zendesk_tag_item);
      sKeys.put("layout/volume_fragment_0", R.layout.volume_fragment);
      sKeys.put("layout/web_common_fragment_0", R.layout.web_common_fragment);
      sKeys.put("layout/fragment_home_mode_0", R.layout.fragment_home_mode);
      sKeys.put("layout/fragment_prepaid_popup_0", R.layout.fragment_prepaid_popup);
      sKeys.put("layout/fragment_profile_crop_0", R.layout.fragment_profile_crop);
      sKeys.put("layout/fragment_psp_reminder_0", R.layout.fragment_psp_reminder);
      // Tags for local numbers 139 to 142 sit here, before fragment_safety_information, in the
      // same place their puts take in INTERNAL_LAYOUT_ID_LOOKUP. The order has no effect on the
      // map.
      sKeys.put("layout/account_manage_fragment_0", R.layout.account_manage_fragment);
      sKeys.put("layout/dialog_sa_onboarding_0", R.layout.dialog_sa_onboarding);
      sKeys.put("layout/dialog_cr_subtab_intro_0", R.layout.dialog_cr_subtab_intro);
      sKeys.put("layout/cloud_record_fragment_0", R.layout.cloud_record_fragment);
      sKeys.put("layout/fragment_safety_information_0", R.layout.fragment_safety_information);
      sKeys.put("layout/fragment_sound_alert_0", R.layout.fragment_sound_alert);
      sKeys.put("layout/mini360_setup_onboarding_0", R.layout.mini360_setup_onboarding);
      sKeys.put("layout/pip_setting_0", R.layout.pip_setting);
      sKeys.put("layout/treat_jam_assist_fragment_0", R.layout.treat_jam_assist_fragment);
      // After this put the map holds 144 keys, the 142 layouts plus the two landscape tags, which
      // stays below the resize threshold of 192.
      sKeys.put("layout/wifi_signal_fragment_0", R.layout.wifi_signal_fragment);
    }
  }
}

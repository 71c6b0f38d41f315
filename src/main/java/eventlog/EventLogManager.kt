/*
 * Defines the analytics event names, property keys and values used across the app, and sends
 * events and user properties to three sinks (SuperProperties, GoogleAnalyticManager and
 * BrazeManager). Most event helpers build a HashMap and pass it to sendEvent, which stamps it with
 * the app time and, when a start mark exists, an elapsed $duration before forwarding it to each
 * sink. Start marks come from markEventTimestamp and live in the shared eventTimestamps map, which
 * every reader and writer locks on. User data goes out either as people properties through
 * setUserProperty or as super properties through updateUserProperty. logSignIn and logSignUp are
 * the entry points that seed the account-level properties.
 */
package eventlog

import android.app.Activity
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import app.media.I18NUtil
import app.media.Utility
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import logging.Logger
import org.json.JSONObject
import eventlog.MixpanelEventLog as SuperProperties
import com.ixvonor.elvoro.eventlog.BrazeManager
import java.text.SimpleDateFormat
import java.util.Locale

object EventLogManager {
    const val TAG = "EventLog"
    const val Elvoro = "Elvoro"
    const val Elvoro_25 = "Elvoro 25"
    const val Elvoro_3 = "Elvoro 3"
    const val Elvoro_3_For_Cat = "Elvoro 3 for cat"
    const val Elvoro_Mini = "Elvoro Mini"
    const val Elvoro_Mini_2 = "Elvoro Mini 2"
    const val BUNDLE = "BUNDLE"
    const val NORMAL = "NORMAL"
    const val RENTAL = "RENTAL"
    const val Elvoro_Account_Id = "Elvoro Account ID"
    const val Elvoro_Account_Locale = "Elvoro Account Locale"
    const val Elvoro_Service_Region = "Elvoro Service Region"
    const val License_Plan = "License Plan"
    const val License_Type = "License Type"
    const val License_Status = "License Status"
    const val Expiration_Date = "Expiration Date"
    const val Unclaimed_Trial_Days = "Unclaimed Trial Days"
    const val Unclaimed_Intro_Offer = "Unclaimed Intro Offer"
    const val User_Device_Type = "User Device Type"
    /**
     * The leading dollar sign is escaped so that the key is the literal text "$created" rather
     * than a Kotlin string template; "$phone" and "$email" below are written the same way.
     */
    const val Other_Created = "\$created"
    const val Other_Phone = "\$phone"
    const val Other_Email = "\$email"
    /**
     * Same string as Elvoro_Account_Id, so both constants address one property.
     */
    const val Other_Elvoro_Account_Id = "Elvoro Account ID"
    /**
     * Same string as Elvoro_Account_Locale, so both constants address one property.
     */
    const val Other_Elvoro_Account_Locale = "Elvoro Account Locale"
    const val Last_Sign_In = "Last Sign In"
    const val First_Binding_Date = "First Binding Date"
    const val Last_Binding_Date = "Last Binding Date"
    const val Elvoro_Product_Id = "Elvoro Product ID"
    const val Elvoro_Device_Id = "Elvoro Device ID"
    const val Firmware = "Firmware"
    const val Firmware_Library = "Firmware Library"
    const val Last_CR_Playback = "Last CR Playback"
    const val Last_DD_Playback = "Last DD Playback"
    const val Variant = "Variant"
    const val Lifecycle_Comms_Variant = "Lifecycle Comms Variant"
    const val Trial_Force_On_Variant = "Trial Force On Variant"
    const val Red_Dot_Variant = "Red Dot Variant"
    const val Last_Live_View = "Last Live View"
    const val Navigation_Bar_Clicked = "Navigation Bar Clicked"
    const val Icon = "Icon"
    const val Experiment_Started = "Experiment Started"
    const val Experiment_Goal_Event_Triggered = "Experiment Goal Event Triggered"
    const val Experiment_Name = "Experiment Name"
    const val Test_Group = "Test Group"
    const val Test_Value = "Test Value"
    const val Event_Name = "Event Name"
    const val Sign_In_Completed = "Sign In Completed"
    const val Sign_Up_Completed = "Sign Up Completed"
    const val Mobile_SIM_Country_Code = "Mobile SIM Country Code"
    const val Live_View_Connected = "Live View Connected"
    const val Live_View_Started = "Live View Started"
    const val Live_View_Ended = "Live View Ended"
    const val Live_Recording_Started = "Live Recording Started"
    const val Live_Recording_Ended = "Live Recording Ended"
    const val Live_Recording_Shared = "Live Recording Shared"
    const val Live_Snapshot_Captured = "Live Snapshot Captured"
    const val Live_Snapshot_Shared = "Live Snapshot Shared"
    const val Live_Treat_Tossed = "Live Treat Tossed"
    const val Live_Camera_Switched = "Live Camera Switched"
    const val Live_Shortcut_Clicked = "Live Shortcut Clicked"
    const val Live_Talk_Started = "Live Talk Started"
    const val Live_Talk_Ended = "Live Talk Ended"
    const val Live_Camera_Panned = "Live Camera Panned"
    const val Panning_Direction = "Panning Direction"
    const val Live_Auto_Tracking_Clicked = "Live Auto Tracking Clicked"
    const val Live_Panning_Limit_Reached = "Live Panning Limit Reached"
    const val Live_View_Trigger_Method = "Live View Trigger Method"
    const val Promo_Code_Redeemed = "Promo Code Redeemed"
    /**
     * Every event name from here to the Setup and Firebase entries carries the "RD_Debug" prefix.
     * It is part of the string sent to the sinks, so it marks these events apart from the
     * user-facing ones that follow.
     */
    const val RD_Debug = "RD_Debug"
    const val RD_Debug_P2P = "RD_Debug P2P"
    const val RD_Debug_Setup = "RD_Debug Setup"
    const val RD_Debug_P2P_Init_Start = "RD_Debug P2P Init start"
    const val RD_Debug_P2P_Init_Success = "RD_Debug P2P Init success"
    const val RD_Debug_P2P_Init_Fail = "RD_Debug P2P Init fail"
    const val RD_Debug_P2P_Connect_All = "RD_Debug P2P Connect all"
    const val RD_Debug_P2P_Disconnect_All = "RD_Debug P2P Disconnect all"
    const val RD_Debug_P2P_Session_Start = "RD_Debug P2P Session Start"
    const val RD_Debug_P2P_Session_Error = "RD_Debug P2P Session Error"
    const val RD_Debug_P2P_Channel_Start = "RD_Debug P2P Channel Start"
    const val RD_Debug_P2P_Channel_Success = "RD_Debug P2P Channel Success"
    const val RD_Debug_P2P_Channel_Error = "RD_Debug P2P Channel Error"
    const val RD_Debug_P2P_Timeout_Reconnect = "RD_Debug P2P Timeout Reconnect"
    const val RD_Debug_P2P_Send_Start_Live_Cmd = "RD_Debug P2P Send start live cmd"
    const val RD_Debug_P2P_Send_Start_Live_Cmd_Success = "RD_Debug P2P Send start live cmd success"
    const val RD_Debug_P2P_Receive_First_Iframe = "RD_Debug P2P Receive first Iframe"
    const val RD_Debug_P2P_Decode_First_Frame = "RD_Debug P2P Decode first frame"
    const val RD_Debug_P2P_Live_Camera_Off = "RD_Debug P2P Live Camera Off"
    const val RD_Debug_P2P_AV_Info = "RD_Debug P2P AV info"
    const val RD_Debug_P2P_Connection_Time = "RD_Debug P2P P2P connection Time"
    const val RD_Debug_P2P_Video_Quality_Degrade = "RD_Debug P2P Video Quality Degrade"
    const val RD_Debug_P2P_Leave_Set_Wifi_P2P_Status = "RD_Debug P2P Leave set wifi p2p status"
    const val RD_Debug_Live_Treat_Tossed = "RD_Debug Live Treat Tossed"
    const val RD_Debug_P2P_Reach_Max_Refresh_Device_Count = "RD_Debug P2P Reach max refresh device count"
    const val RD_Debug_P2P_Red_Dot_Exception_Issue = "RD_Debug P2P Red Dot Exception Issue"
    const val RD_Debug_Setup_Ble_Connected = "RD_Debug Setup Ble Connected"
    const val RD_Debug_Setup_Ble_Disconnected = "RD_Debug Setup Ble Disconnected"
    const val RD_Debug_Setup_Send_Command = "RD_Debug Setup Send Command"
    const val RD_Debug_Setup_Received_Command = "RD_Debug Setup Received Command"
    const val RD_Debug_Setup_Received_Notify_Data = "RD_Debug Setup Received Notify Data"
    const val RD_Debug_Setup_Read_Data = "RD_Debug Setup Read Data"
    const val RD_Debug_Setup_Api_Binding_Check = "RD_Debug Setup Api Binding Check"
    const val RD_Debug_Setup_Api_Short_Token = "RD_Debug Setup Api Short Token"
    const val RD_Debug_Setup_Api_Found_Binded_Device = "RD_Debug Setup Api Found Binded Device"
    const val RD_Debug_Setup_BLE_RSSI_Changed = "RD_Debug Setup BLE RSSI CHANGED"
    const val RD_Debug_Setup_BLE_RSSI = "RD_Debug Setup BLE RSSI"
    const val Command_Key = "Command Key"
    const val Response = "Response"
    const val Already_Bound = "Already Bound"
    const val Success = "Success"
    const val Error_Message = "Error Message"
    const val Received_Ble_Response = "Received Ble Response"
    const val Ble_Data = "Ble Data"
    const val RD_Debug_Setup_Random_Base64 = "RD_Debug Setup random base64"
    const val RD_Debug_Login_Failed = "RD_Debug Login failed"
    /**
     * The Kotlin name of this constant and of the fetch constants just below does not match the
     * prefix in the value. The value sent is "RD_Debug ...", whatever the constant is called.
     */
    const val GMS_IsSupport = "RD_Debug Is Support Gms"
    const val FirebaseFetch_Success = "RD_Debug Firebase Fetch Success"
    const val FirebaseFetch_Fail = "RD_Debug Firebase Fetch Fail"
    const val CN_SS_Fetch_Success = "RD_Debug CN SS Fetch Success"
    const val CN_SS_Fetch_Fail = "RD_Debug CN SS Fetch Fail"
    const val RD_Debug_License_Update_Success = "RD_Debug License Update Success"
    const val RD_Debug_License_Update_Fail = "RD_Debug License Update Fail"
    const val Remote_L10N_Fetch_Success = "RD_Debug Remote L10N Fetch Success"
    const val Remote_L10N_Fetch_Fail = "RD_Debug Remote L10N Fetch Fail"
    const val RD_Debug_APP_SS_Content_Ready = "RD_Debug APP-SS Content Ready"
    const val RD_Debug_APP_SS_Content_Not_Ready = "RD_Debug APP-SS Content Not Ready"
    const val RD_Debug_APP_SS_Content_Show = "RD_Debug APP-SS Content Show"
    const val RD_Debug_APP_SS_Key = "RD_Debug APP-SS Key"
    const val RD_Debug_Notification_Permissions = "RD_Debug Notification Permissions"
    const val RD_Debug_Audio_Support_AEC = "RD_Debug Audio support AEC"
    const val RD_Debug_App_Go_Background = "RD_Debug App Go Background"
    const val RD_Debug_App_Go_Foreground = "RD_Debug App Go Foreground"
    const val RD_Debug_Trial_Activation_Failed = "RD_Debug Trial Activation Failed"
    const val RD_Debug_Unexpected_Event_Loops = "RD_Debug unexpected event loops."
    const val RD_Debug_Player_Error = "RD_Debug Player Error"
    const val App_Left = "App Left"
    const val Homepage_Left = "Homepage Left"
    const val Video_History_Left = "Video History Left"
    const val Setup_Started = "Setup Started"
    const val Setup_Type = "Setup Type"
    const val Retry_Times = "Retry Times"
    const val Setup_Bluetooth_Started = "Setup Bluetooth Started"
    const val Setup_Bluetooth_Connected = "Setup Bluetooth Connected"
    const val Setup_Wifi_Started = "Setup Wifi Started"
    const val Setup_Wifi_Connected = "Setup Wifi Connected"
    const val Setup_Wifi_Refreshed = "Setup Wifi Refreshed"
    const val Setup_Other_Network_Clicked = "Setup Other Network Clicked"
    const val Setup_Wifi_Returned = "Setup Wifi Returned"
    const val AP_Count = "AP Count"
    const val hide_AP_Count = "Hidden AP Count"
    const val Empty_Name_AP_Count = "Empty Name AP Count"
    const val BLE_RSSI_Peak = "BLE RSSI Peak"
    const val BLE_RSSI_Lowest = "BLE RSSI Lowest"
    const val BLE_RSSI_Average = "BLE RSSI Average"
    const val Setup_Completed = "Setup Completed"
    const val Setup_FAQ_Clicked = "Setup FAQ Clicked"
    const val Status_Code = "Status Code"
    const val http_Return_Code = "HTTP Return Code"
    const val Service_Error_Code = "Service Error Code"
    const val Wifi_Mode = "Wifi Mode"
    const val RD_Debug_Wifi_Mode_By_Mobile = "RD_Debug Wifi Mode By Mobile"
    const val Wifi_Error_Code = "Wifi Error Code"
    const val BLE_Reconnect_Count = "BLE Reconnect Times"
    const val Homepage_Showed = "Homepage Showed"
    const val First_Launch = "First Launch"
    const val Homepage_Announcement_Clicked = "Homepage Announcement Clicked"
    const val Homepage_Pet_Clicked = "Homepage Pet Clicked"
    const val Pet_Num = "Pet Num"
    const val Homepage_Camera_Clicked = "Homepage Camera Clicked"
    const val Homepage_Camera_On_Off_Switched = "Homepage Camera On Off Switched"
    const val Switch_To = "Switch To"
    const val Homepage_Paywall_Showed = "Homepage Paywall Showed"
    const val Homepage_Paywall_Clicked = "Homepage Paywall Clicked"
    const val Homepage_Camera_Switched = "Homepage Camera Switched"
    const val Homepage_Swiped = "Homepage Swiped"
    const val Homepage_Swipe_Up_Tip_Showed = "Homepage Swipe Up Tip Showed"
    const val Homepage_CR_List_Swiped = "Homepage CR List Swiped"
    const val Homepage_CR_List_Backed_To_Top = "Homepage CR List Backed To Top"
    const val Homepage_CR_Event_List_Loaded = "Homepage CR Event List Loaded"
    const val Homepage_Banner_Showed = "Homepage Banner Showed"
    const val Homepage_Banner_Clicked = "Homepage Banner Clicked"
    const val Homepage_CR_Banner_Showed = "Homepage CR Banner Showed"
    const val Homepage_CR_Banner_Clicked = "Homepage CR Banner Clicked"
    const val Homepage_CR_List_Edit_Mode_Entered = "Homepage CR List Edit Mode Entered"
    const val Homepage_CR_List_Edit_Mode_Exited = "Homepage CR List Edit Mode Exited"
    const val Homepage_CR_Video_Selected = "Homepage CR Video Selected"
    const val Homepage_CR_Video_Deselected = "Homepage CR Video Deselected"
    const val Select_Type = "Select Type"
    const val Deselect_Type = "Deselect Type"
    const val Delete_Num = "Delete Num"
    const val Homepage_CR_Tab_Clicked = "Homepage CR Tab Clicked"
    const val Tab = "Tab"
    const val Homepage_CR_Subtab_Clicked = "Homepage CR Subtab Clicked"
    const val Subtab = "Subtab"
    const val Homepage_CR_Video_Clicked = "Homepage CR Video Clicked"
    const val Video_Length = "Video Length"
    const val Homepage_CR_Video_Kebab_Menu_Clicked = "Homepage CR Video Kebab Menu Clicked"
    const val Homepage_CR_Redirection_Clicked = "Homepage CR Redirection Clicked"
    const val Homepage_CR_Video_Downloaded = "Homepage CR Video Downloaded"
    const val Homepage_CR_Video_Deleted = "Homepage CR Video Deleted"
    const val Homepage_CR_Video_Expanded = "Homepage CR Video Expanded"
    const val Homepage_CR_Video_Collapsed = "Homepage CR Video Collapsed"
    const val Total_Event_Count = "Total Event Count"
    /**
     * Holds the same string as Homepage_CR_Banner_Clicked, so events sent under either constant
     * share one name in the sinks.
     */
    const val CR_Banner_Clicked = "Homepage CR Banner Clicked"
    const val Locked_CR_Tab_Clicked = "Locked CR Tab Clicked"
    const val Blurred_CR_List_Clicked = "Blurred CR List Clicked"
    const val Video_History_Banner_Clicked = "Video History Banner Clicked"
    const val Unlock_Alert_Triggered_Videos = "Unlock Alert Triggered Videos"
    const val Tutorial_Started = "Tutorial Started"
    const val Tutorial_Completed = "Tutorial Completed"
    const val Tutorial_Dismissed = "Tutorial Dismissed"
    const val Tutorial_Swiped = "Tutorial Swiped"
    const val Tutorial_Clicked = "Tutorial Clicked"
    const val Tutorial_Trigger_Condition = "Trigger Condition"
    const val Tutorial_Swipe_To = "Swipe To"
    const val CR_Tutorial_Started = "CR Tutorial Started"
    const val CR_Tutorial_Clicked = "CR Tutorial Clicked"
    const val CR_Tutorial_Completed = "CR Tutorial Completed"
    const val CR_Disappear_Tutorial_Started = "CR Disappear Tutorial Started"
    const val CR_Disappear_Tutorial_Clicked = "CR Disappear Tutorial Clicked"
    const val CR_Disappear_Tutorial_Completed = "CR Disappear Tutorial Completed"
    const val SA_Tutorial_Started = "SA Tutorial Started"
    const val SA_Tutorial_Clicked = "SA Tutorial Clicked"
    const val SA_Tutorial_Completed = "SA Tutorial Completed"
    const val SA_Onboarding_Variant = "SA Onboarding Variant"
    /**
     * Onboarding_Tutorial_Started and Onboarding_Tutorial_Completed hold the same strings as
     * Tutorial_Started and Tutorial_Completed, so the sinks cannot tell the onboarding events
     * apart from the general tutorial events.
     */
    const val Onboarding_Tutorial_Started = "Tutorial Started"
    const val Onboarding_Tutorial_Completed = "Tutorial Completed"
    const val Elvoro_Mini_15D = "Elvoro Mini 15D"
    const val Pet_Profile_Set = "Pet Profile Set"
    const val Pet_Profile_Deleted = "Pet Profile Deleted"
    const val Menu_Showed = "Menu Showed"
    const val Menu_Clicked = "Menu Clicked"
    const val Menu_Item = "Menu Item"
    const val Logout = "Logout"
    const val Account_Page_Clicked = "Account Page Clicked"
    const val Manage_Subscription_Page_Clicked = "Manage Subscription Page Clicked"
    const val Account_Two_Step_Verification_Set = "Account Two Step Verification Set"
    const val Two_Step_Verification = "Two Step Verification"
    const val Two_Step_Verification_Started = "Two Step Verification Started"
    const val Two_Step_Verification_Clicked = "Two Step Verification Clicked"
    const val Two_Step_Verification_Completed = "Two Step Verification Completed"
    const val Account_Deletion_Clicked = "Account Deletion Clicked"
    const val Account_Deletion_Verified = "Account Deletion Verified"
    const val Account_Verified_Result = "Account Verified Result"
    const val Account_Deleted = "Account Deleted"
    const val Delete_Reason = "Delete Reason"
    const val Delete_Reason_Custom = "Delete Reason Custom"
    const val Camera_Setting_Page_Clicked = "Camera Setting Page Clicked"
    const val Camera_Auto_Tracking_Setting_Clicked = "Camera Auto Tracking Setting Clicked"
    const val Setting_Item = "Setting Item"
    /**
     * Setting_Switch_To, Switch_To and Tutorial_Swipe_To/Swipe_To are pairs that hold equal
     * strings, so a property set through either constant of a pair lands under the same key.
     */
    const val Setting_Switch_To = "Switch To"
    const val Camera_Unbound = "Camera Unbound"
    const val Camera_Name_Set = "Camera Name Set"
    const val Pet_Type_Set = "Pet Type Set"
    const val Camera_Video_Quality_Set = "Camera Video Quality Set"
    const val Camera_Night_Vision_Set = "Camera Night Vision Set"
    const val Camera_Treat_Size_Set = "Camera Treat Size Set"
    const val Camera_Treat_Toss_Sound_Set = "Camera Treat Toss Sound Set"
    const val Camera_Speaker_Volume_Set = "Camera Speaker Volume Set"
    const val Camera_Schedule_Set = "Camera Schedule Set"
    const val Camera_Schedule_Switched = "Camera Schedule Switched"
    const val Camera_Auto_Calming_Set = "Camera Auto Calming Set"
    const val Camera_Auto_Calming_Switched = "Camera Auto Calming Switched"
    const val Camera_Auto_Calming_Sound_Clicked = "Camera Auto Calming Sound Clicked"
    const val Camera_Auto_Calming_Sound_Played = "Camera Auto Calming Sound Played"
    const val Camera_Voice_Control_Set = "Camera Voice Control Set"
    const val Camera_Voice_Control_Switched = "Camera Voice Control Switched"
    const val Camera_Barking_Alert_Set = "Camera Barking Alert Set"
    const val Camera_Meowing_Alert_Set = "Camera Meowing Alert Set"
    const val Camera_Smart_Alert_Set = "Camera Smart Alert Set"
    const val Camera_Smart_Alert_Switched = "Camera Smart Alert Switched"
    const val Camera_Auto_Tracking_Set = "Camera Auto Tracking Set"
    const val Camera_Learn_More_Clicked = "Camera Learn More Clicked"
    const val Live_View_Tracking = "Live View Tracking"
    const val Video_History_Tracking = "Video History Tracking"
    const val CR_Playback_Started = "CR Playback Started"
    const val CR_Playback_Loaded = "CR Playback Loaded"
    const val CR_Playback_Ended = "CR Playback Ended"
    const val CR_Playback_Paused = "CR Playback Paused"
    const val CR_Playback_Sought = "CR Playback Sought"
    const val CR_Playback_Resumed = "CR Playback Resumed"
    const val CR_Playback_Skipped = "CR Playback Skipped"
    const val CR_Playback_Tagged = "CR Playback Tagged"
    const val CR_Playback_Rotated = "CR Playback Rotated"
    const val CR_Playback_Rewound = "CR Playback Rewound"
    const val CR_Playback_Fast_Forwarded = "CR Playback Fast Forwarded"
    const val CR_Playback_Kebab_Menu_Clicked = "CR Playback Kebab Menu Clicked"
    const val CR_Playback_Downloaded = "CR Playback Downloaded"
    const val CR_Playback_Deleted = "CR Playback Deleted"
    const val Position = "Position"
    const val Seek_Position = "Seek Position"
    const val Skip_To = "Skip To"
    const val Auto_Play = "Auto Play"
    const val AI_Tag = "AI Tag"
    const val AI_Tag_Custom = "AI Tag Custom"
    const val AI_Tag_Response = "AI Tag Response"
    const val AI_Accuracy = "AI Accuracy"
    const val Rotation = "Rotation"
    const val Caption = "Caption"
    const val DD_Calendar_Clicked = "DD Calendar Clicked"
    const val DD_Video_Shared = "DD Video Shared"
    const val DD_Video_Downloaded = "DD Video Downloaded"
    const val DD_Video_Clicked = "DD Video Clicked"
    const val DD_Playback_Started = "DD Playback Started"
    const val DD_Playback_Loaded = "DD Playback Loaded"
    const val DD_Playback_Ended = "DD Playback Ended"
    const val DD_Playback_Paused = "DD Playback Paused"
    const val DD_Playback_Resumed = "DD Playback Resumed"
    const val DD_Playback_Rotated = "DD Playback Rotated"
    const val Nanny_Bubble_Showed = "Nanny Bubble Showed"
    const val Nanny_Bubble_Clicked = "Nanny Bubble Clicked"
    const val Nanny_Bubble_Removed = "Nanny Bubble Removed"
    /**
     * DD_Calendar_Date and Report_Calendar_Date both resolve to "Calendar Date". The DD_ property
     * keys below also repeat the plain Video Length, Position, Rotation and Screen keys.
     */
    const val DD_Calendar_Date = "Calendar Date"
    const val DD_Video_Length = "Video Length"
    const val DD_Position = "Position"
    const val DD_Rotation = "Rotation"
    const val DD_Screen = "Screen"
    const val Intro = "Intro"
    const val Regular = "Regular"
    const val Video_Playback_Started = "Video Playback Started"
    const val Video_Playback_Ended = "Video Playback Ended"
    const val Video_Playback_Removed = "Video Playback Removed"
    const val Push_Notification_Received = "Push Notification Received"
    const val Push_Notification_Opened = "Push Notification Opened"
    const val Push_Type = "Push Type"
    const val Barking_Alert = "Barking Alert"
    const val Meowing_Alert = "Meowing Alert"
    const val Smart_Alert = "Smart Alert"
    const val DD_Reminder = "DD Reminder"
    const val Nanny_Report_Reminder = "Nanny Report Reminder"
    const val Card_Expiring_Reminder = "Card Expiring Reminder"
    const val Past_Due_Reminder = "Past Due Reminder"
    const val Firmware_Upgrade_Reminder = "Firmware Upgrade Reminder"
    const val Elvoro_Online = "Elvoro Online"
    const val Elvoro_Offline = "Elvoro Offline"
    const val New_Sign_In_Reminder = "New Sign In Reminder"
    /**
     * Push_New_Sign_In_Reminder and New_Sign_In_Reminder hold the same value, so either one can
     * tag the push type.
     */
    const val Push_New_Sign_In_Reminder = "New Sign In Reminder"
    const val Push_Platform = "Push Platform"
    const val Transfer_Page = "Transfer Page"
    const val Client_Receive_Time = "Client Receive Time"
    const val Latency_Timestamp_Trace = "Latency Timestamp Trace"
    const val Event_Action = "Event Action"
    const val Action_Type = "Action Type"
    const val Image_Type = "Image Type"
    const val Title = "Title"
    const val Message = "Message"
    const val App_Environment = "App Environment"
    const val Elvoro_Tutorial_Started = "Elvoro Tutorial Started"
    const val Elvoro_Tutorial_Completed = "Elvoro Tutorial Completed"
    const val Treat_Survey_Submitted = "Treat Survey Submitted"
    const val Elvoro_Tutorial_Clicked = "Elvoro Tutorial Clicked"
    const val Firmware_Update_Submitted = "Firmware Update Submitted"
    const val Firmware_Update_Target = "Firmware Update Target"
    const val Firmware_Library_Update_Target = "Firmware Library Update Target"
    const val Firmware_Update_Submit_Type = "Firmware Update Submit Type"
    const val Mobile_Number_Verification_Started = "Mobile Number Verification Started"
    const val Mobile_Number_Verification_Completed = "Mobile Number Verification Completed"
    const val Mobile_Number = "Mobile Number"
    const val Nanny_Report_Showed = "Nanny Report Showed"
    const val Nanny_Report_Left = "Nanny Report Left"
    const val Nanny_Report_Item_Displayed = "Nanny Report Item Displayed"
    const val Nanny_Report_Expanded = "Nanny Report Expanded"
    const val Nanny_Report_Collapsed = "Nanny Report Collapsed"
    const val Nanny_Report_Swiped = "Nanny Report Swiped"
    const val Nanny_Report_Clicked = "Nanny Report Clicked"
    const val Nanny_Report_Video_Kebab_Menu_Clicked = "Nanny Report Video Kebab Menu Clicked"
    const val Nanny_Report_Video_Deleted = "Nanny Report Video Deleted"
    const val Nanny_Report_Video_Downloaded = "Nanny Report Video Downloaded"
    const val Nanny_Report_Video_Shared = "Nanny Report Video Shared"
    const val Nanny_Report_Banner_Clicked = "Nanny Report Banner Clicked"
    const val Unlock_Nanny_Report = "Unlock Nanny Report"
    const val Report_Calendar_Date = "Calendar Date"
    const val Selected_Date = "Selected Date"
    const val Report_Item = "Item"
    const val Element = "Element"
    const val Video_Num = "Video Num"
    const val Collapse_Type = "Collapse Type"
    const val Manual = "Manual"
    const val Auto = "Auto"
    const val Nanny_Chat_Started = "Nanny Chat Started"
    const val Nanny_Chat_Expanded = "Nanny Chat Expanded"
    const val Nanny_Chat_Collapsed = "Nanny Chat Collapsed"
    const val Nanny_Chat_Swiped = "Nanny Chat Swiped"
    const val Nanny_Chat_Message_Delivered = "Nanny Chat Message Delivered"
    const val Unlock_Nanny_Chat = "Unlock Nanny Chat"
    const val Locked_Input_Field_Clicked = "Locked Input Field Clicked"
    const val RD_Debug_Nanny_Chat_Delivered_Error = "RD_Debug Nanny Chat Delivered Error"
    const val Nanny_Chat_Clicked = "Nanny Chat Clicked"
    const val Nanny_Chat_Message_Clicked = "Nanny Chat Message Clicked"
    const val Nanny_Chat_Message_Texted = "Nanny Chat Message Texted"
    const val Nanny_Chat_Message_Downloaded = "Nanny Chat Message Downloaded"
    const val Session_Id = "Session ID"
    const val Message_Id = "Message ID"
    const val Message_Category = "Message Category"
    const val Message_Category_Information = "Message Category Information"
    const val Message_Subcategory = "Message Subcategory"
    const val Send_Method = "Send Method"
    const val Num_Of_Images = "Num Of Images"
    const val Num_Of_Files = "Num Of Files"
    const val Message_Element = "Message Element"
    const val Item_Id = "Item ID"
    const val Item = "Item"
    const val Dialogue_Box = "Dialogue Box"
    const val Followup = "Followup"
    const val Cue = "Cue"
    const val Choice = "Choice"
    const val Message_Type_Message = "Message"
    const val Message_Type_Followup = "Followup"
    const val Message_Type_Deeplink = "Deeplink"
    const val Message_Type_Cue = "Cue"
    const val Message_Type_Reference = "Reference"
    const val Message_Type_Video = "Video"
    const val Message_Type_Feedback = "Feedback"
    const val Message_Type_Image = "Image"
    const val Message_Type_Choice = "Choice"
    const val Message_Type_Attachment = "Attachment"
    const val System_Banner_Showed = "System Banner Showed"
    const val System_Banner_Clicked = "System Banner Clicked"
    const val Screen = "Screen"
    const val Payment_Fail = "Payment Fail"
    const val Second_Retry_Fail = "2nd Retry Fail"
    const val Content_Source = "Content Source"
    const val Default = "Default"
    const val Content_Card = "Content Card"
    const val Subscription_Required = "Subscription Required"
    const val Page_Showed = "Page Showed"
    const val Page_Left = "Page Left"
    const val Page_Clicked = "Page Clicked"
    const val Bubble_Showed = "Bubble Showed"
    const val Bubble_Clicked = "Bubble Clicked"
    const val Bubble_Removed = "Bubble Removed"
    const val External_Browser_Triggered = "External Browser Triggered"
    const val Trial_Auto_On = "Trial Auto On"
    const val Trial_Forced_On = "Trial Forced On"
    const val Success_But_Async_Failed = "Success but async-failed,"
    const val No_Trial_Permission = "No trial permission"
    const val Trial_Network_Error = "Network error"
    const val Something_Wrong = "Something wrong"
    const val Trial_Expiring_Variant = "Trial Expiring Variant"
    const val Other_Error_Content = "Other Error Content"
    const val Bottom_Drawer_Showed = "Bottom Drawer Showed"
    const val Bottom_Drawer_Content_Swiped = "Bottom Drawer Content Swiped"
    const val Bottom_Drawer_Clicked = "Bottom Drawer Clicked"
    const val Bottom_Drawer_Dismissed = "Bottom Drawer Dismissed"
    const val Popup_Showed = "Popup Showed"
    const val Popup_Clicked = "Popup Clicked"
    const val Popup_Dismissed = "Popup Dismissed"
    const val Popup_Removed = "Popup Removed"
    const val Popup_Swiped = "Popup Swiped"
    const val Content = "Content"
    /**
     * This is the same literal key that sendEvent and logDeviceEventWithProps write when they
     * compute an elapsed time. A caller that puts this key in its map has its value replaced
     * whenever a start mark exists for the event.
     */
    const val Duration = "\$duration"
    const val URL = "URL"
    const val Destination = "Destination"
    const val Page_Name = "Page Name"
    const val Popup_Event_Action = "Event Action"
    const val Result = "Result"
    const val Answer = "Answer"
    const val Red_Dot = "Red Dot"
    const val Event_Type = "Event Type"
    const val Event_Label = "Event Label"
    const val Playing_Sound_Type = "Playing Sound Type"
    const val Event_Id = "Event ID"
    const val Camera_Num = "Camera Num"
    const val Elvoro_Product = "Elvoro Product"
    const val Event_Elvoro_Product_Id = "Elvoro Product ID"
    const val Event_Elvoro_Device_Id = "Elvoro Device ID"
    const val Elvoro_Pet_Type = "Elvoro Pet Type"
    const val Event_Firmware = "Firmware"
    const val Event_Firmware_Library = "Firmware Library"
    const val Error_Code = "Error Code"
    const val Event_Error_Message = "Error Message"
    const val Error_Type = "Error Type"
    const val Elvoro_Device_Type = "Elvoro Device Type"
    const val Fail_Reason = "Fail Reason"
    const val Direction = "Direction"
    const val Trigger_Condition = "Trigger Condition"
    const val Swipe_From = "Swipe From"
    const val Swipe_To = "Swipe To"
    const val Rating = "Rating"
    const val Pet_Type = "Pet Type"
    const val Version = "Version"
    const val UI_Version = "UI Version"
    const val Event_Variant = "Variant"
    const val Internal_Promo_Code = "Internal Promo Code"
    const val External_Promo_Code = "External Promo Code"
    const val Mode = "Mode"
    const val Up = "Up"
    const val Down = "Down"
    const val On = "On"
    const val Off = "Off"
    const val Result_Success = "Success"
    const val Fail = "Fail"
    const val Accept = "Accept"
    const val Decline = "Decline"
    const val Yes = "Yes"
    const val Not_Yet = "Not yet"
    const val True = "True"
    const val False = "False"
    const val Trial_D15 = "Trial D15"
    const val Trial_D25 = "Trial D25"
    const val Trial_D26 = "Trial D26"
    const val Trial_D27 = "Trial D27"
    const val Trial_D29 = "Trial D29"
    const val Elvoro_360 = "Elvoro 360"
    const val Dog = "Dog"
    const val Cat = "Cat"
    const val General = "General"
    const val Nanny_Report_Onboarding = "Nanny Report Onboarding"
    const val Sign_In_D3 = "Sign In D3"
    /**
     * The Alert_ constants are alert-type values. Several of them share text with the Sound_, Tab_
     * and Subtab_ values below, for example "Barking" and "Meowing".
     */
    const val Alert_Person = "Person"
    const val Alert_Smoke_CO_Alarm = "Smoke/CO Alarm"
    const val Alert_Glass_Breaking = "Glass Breaking"
    const val Alert_Earthquake = "Earthquake"
    const val Alert_Elvoro_On_Off = "Elvoro On Off"
    const val Alert_Dog_Activity = "Dog Activity"
    const val Alert_Dog_Selfie = "Dog Selfie"
    const val Alert_Barking = "Barking"
    const val Alert_Continuous_Barking = "Continuous Barking"
    const val Alert_Dog_Howling = "Dog Howling"
    const val Alert_Dog_Crying = "Dog Crying"
    const val Alert_Dog_Vomit = "Dog Vomit"
    const val Alert_Cat_Activity = "Cat Activity"
    const val Alert_Cat_Selfie = "Cat Selfie"
    const val Alert_Meowing = "Meowing"
    const val Alert_Continuous_Meowing = "Continuous Meowing"
    const val Alert_Cat_Fighting = "Cat Fighting"
    const val Alert_Cat_Crying = "Cat Crying"
    const val Alert_Cat_Vomit = "Cat Vomit"
    const val Alert_Dog_Excessive_Potty = "Dog Excessive Potty"
    const val Alert_Dog_Excessive_Vomit = "Dog Excessive Vomit"
    const val Alert_Dog_Continuous_Crying = "Dog Continuous Crying"
    const val Alert_Dog_Continuous_Howling = "Dog Continuous Howling"
    const val Alert_Cat_Excessive_Potty = "Cat Excessive Potty"
    const val Alert_Cat_Excessive_Vomit = "Cat Excessive Vomit"
    const val Alert_Cat_Continuous_Crying = "Cat Continuous Crying"
    const val Sound_Auto_Calming = "Auto Calming"
    const val Sound_Barking = "Barking"
    const val Sound_Playing_Sound = "Playing Sound"
    const val Sound_Rewarding = "Rewarding"
    const val Sound_Calming = "Calming"
    const val Sound_528Hz_Music = "528Hz Music"
    const val Sound_White_Noise = "White Noise"
    const val Sound_Whistle = "Whistle"
    const val Sound_Plastic_Bag_Crinkle = "Plastic Bag Crinkle"
    const val Sound_My_Record = "My Record"
    const val Sound_Voice_Control = "Voice Control"
    const val Dog_Eating = "Dog Eating"
    const val Dog_Running = "Dog Running"
    const val Dog_Potty = "Dog Potty"
    const val Cat_Eating = "Cat Eating"
    const val Cat_Running = "Cat Running"
    const val Cat_Potty = "Cat Potty"
    /**
     * The Tab_ and Subtab_ values are what tab and subtab properties carry. Subtab_Dog_Crying and
     * Subtab_Cat_Crying both send "Crying", so the species is not part of the value.
     */
    const val Tab_All = "All"
    const val Tab_For_You = "For You"
    const val Tab_Activity = "Activity"
    const val Tab_Meowing = "Meowing"
    const val Tab_Barking = "Barking"
    const val Tab_Auto_Calming = "Auto Calming"
    const val Tab_Person = "Person"
    const val Tab_Selfie = "Selfie"
    const val Tab_Home_Emergency = "Home Emergency"
    const val Tab_Pet_Emergency = "Pet Emergency"
    const val Tab_Health_Observation = "Health Observation"
    const val Subtab_All = "All"
    const val Subtab_Activity = "Activity"
    const val Subtab_Eating = "Eating"
    const val Subtab_Running = "Running"
    const val Subtab_Potty = "Potty"
    const val Subtab_Barking = "Barking"
    const val Subtab_Continuous_Barking = "Continuous Barking"
    const val Subtab_Howling = "Howling"
    const val Subtab_Dog_Crying = "Crying"
    const val Subtab_Meowing = "Meowing"
    const val Subtab_Continuous_Meowing = "Continuous Meowing"
    const val Subtab_Fighting = "Fighting"
    const val Subtab_Cat_Crying = "Crying"
    const val Subtab_Smoke_CO_Alarm = "Smoke/CO Alarm"
    const val Subtab_Glass_Breaking = "Glass Breaking"
    const val Subtab_Earthquake = "Earthquake"
    const val Subtab_Excessive_Potty = "Excessive Potty"
    const val Subtab_Excessive_Vomit = "Excessive Vomit"
    const val Subtab_Continuous_Crying = "Continuous Crying"
    const val Subtab_Continuous_Howling = "Continuous Howling"
    const val Subtab_Vomit = "Vomit"
    const val Already_Claimed = "Already Claimed"
    const val Expired = "Expired"
    const val Criteria_Not_Fit = "Criteria Not Fit"
    const val Network_Error = "Network Error"
    const val General_Error = "General Error"
    const val Resign_Error = "Resign Error"
    const val Referral_Page_Showed = "Referral Page Showed"
    const val Referral_Page_Clicked = "Referral Page Clicked"

    const val Enable = true

    /**
     * Holds an event name and map that are waiting to be sent. Only setPendingEvent writes it, and
     * sendEvent clears it only when called with clearTempLog set to true.
     */
    var pendingEvent: Pair<String, HashMap<String, Any?>>? = null
        private set

    /**
     * Maps a key (usually an event name) to the wall-clock millisecond at which it was last
     * marked. sendEvent and logDeviceEventWithProps read it to compute $duration. Every access is
     * synchronized on the map itself. No entry is removed in this object, so a mark stays until
     * markEventTimestamp overwrites it.
     */
    private val eventTimestamps = mutableMapOf<String, Long>()

    /**
     * Log Page View
     * [event-name]
     * Page Showed or Page Left
     *
     * [property-key-1]
     * Page Name: name (string)
     *
     * [property-key-2]
     * URL: url (string)
     */
    fun trackPageView(isPageShow: Boolean, pageName: String?, pageUrl: String? = null) {
        // The URL property is always put in the map, even when pageUrl is null. sendEvent drops
        // the null value before it reaches SuperProperties and GoogleAnalyticManager, but
        // BrazeManager receives the unfiltered map.
        logEventWithTwoProperties(
            if (isPageShow) Page_Showed else Page_Left, Page_Name, pageName,
            URL, pageUrl
        )
        if (isPageShow) {
            // Marking Page Left when a page is shown starts the clock for the matching leave
            // event. For example, a mark at 10,000 ms and a Page Left sent at 12,500 ms produce
            // $duration 2.5 on the Page Left event. The mark is shared by all pages, so a second
            // Page Showed before the leave restarts it.
            markEventTimestamp(Page_Left)
        }
    }

    /**
     * Log Pupup Clicked
     * [event-name]
     * Popup Clicked
     *
     * [property-key-1]
     * Content: pemission content (string)
     *
     * [property-key-2]
     * Event Action: on btn click (string)
     */
    fun logPopupClicked(
        contentString: String, actionString: String? = null,
        props: HashMap<String, Any?> = HashMap()
    ) {
        // The caller's map is written to directly; when a map is passed in, the caller's map gains
        // Content, Event Action and the timestamp keys that sendEvent adds.
        props[Content] = contentString
        // Event Action is added only when an action string is given, so a click logged without one
        // carries no Event Action key at all rather than a null entry.
        if (actionString != null) {
            props[Event_Action] = actionString
        }
        // Popup Clicked measures its duration from the Popup_Clicked mark that logPopupShowed
        // sets, so the $duration here is the time between showing and clicking the popup.
        sendEvent(Popup_Clicked, props)
    }

    /**
     * Log Pupup Dismiss
     * [event-name]
     * Popup Dismissed
     *
     * [property-key-1]
     * Content: permission name  ex:bluetooth, camera, WifiInDeviceAddSequence (string)
     */
    fun logPopupDismissed(contentString: String) {
        // Goes through the one-property helper, so no start mark is read for Popup_Dismissed
        // unless something has marked that name.
        logEventWithOneProperty(Popup_Dismissed, Content, contentString)
    }

    /**
     * Log Pupup Showed
     * [event-name]
     * Popup Showed
     *
     * [property-key-1]
     * Content: permission name  ex:bluetooth, camera, WifiInDeviceAddSequence (string)
     */
    fun logPopupShowed(
        contentString: String, props: HashMap<String, Any?> = HashMap()
    ) {
        // As in logPopupClicked, a map passed by the caller is modified directly and then sent.
        props[Content] = contentString
        sendEvent(Popup_Showed, props)
        // The mark is set after the Showed event is sent, so it does not affect this event. It
        // only gives the next Popup Clicked a start time. A later Popup Showed resets it.
        markEventTimestamp(Popup_Clicked)
    }

    /**
     * Sign In
     *
     * Call me after signIn is Completed.
     * #2 Set default peoperty in this function, no need call other function again ! ! !
     */
    fun logSignIn(
        userAccount: String?,
        user: User?,
        preferences: PreferenceHelper
    ) {
        // The account string is logged before the null check, so a call with a null user still
        // leaves this line in the log.
        Logger.info("EventLog signIn(), userAccount: $userAccount")
        // Without a user there is no account ID, locale or region to record, so nothing is sent to
        // any sink.
        if (user == null) return
        // The Braze user is switched before any attribute is written below. The custom attributes
        // set by the following calls therefore attach to this user.
        BrazeManager.changeUser(user)
        SuperProperties.signIn(userAccount, user)

        // Each account value is first registered as a super property, which updateUserProperty
        // also mirrors to the Braze attribute and to GoogleAnalyticManager's super property.
        updateUserProperty(Elvoro_Account_Id, user.AccountId)
        updateUserProperty(Elvoro_Account_Locale, user.Locale)
        updateUserProperty(Elvoro_Service_Region, user.serviceRegion)

        // The same three keys are then written as people properties. Only the account ID is set
        // once, so a later sign-in does not overwrite the first recorded value in SuperProperties,
        // while locale and region are refreshed each time.
        setUserProperty(Elvoro_Account_Id, user.AccountId, true)
        setUserProperty(Elvoro_Account_Locale, user.Locale)
        setUserProperty(Elvoro_Service_Region, user.serviceRegion)
        // Last Sign In is overwritten on every sign-in with the current date-time string from
        // Utility.
        setUserProperty(Last_Sign_In, Utility.getCurrentDateTimeString())
        if (userAccount != null) {
            // The account is lowercased with the root locale before use. China builds store it
            // as the phone, and others store it as the email.
            val result = userAccount.lowercase(Locale.ROOT)
            if (ElvoroApp.isChinaRegion) {
                setUserProperty(Other_Phone, result)
            } else {
                setUserProperty(Other_Email, result)
            }
        }
        // The SuperProperties attributes are loaded after all the properties above are written.
        // The GoogleAnalyticManager profile and the remote config follow only after every property
        // step, so they run only for a non-null user.
        SuperProperties.loadUserAttributes()
        GoogleAnalyticManager.initUserProfile(user)
        ElvoroRemoteConfigManager.initialize(preferences)
    }

    /**
     * Seeds the properties for a new account. Unlike logSignIn, it does not switch users or touch
     * super properties, and every value is set once, so repeated calls keep the first values in
     * SuperProperties.
     */
    fun logSignUp(
        userAccount: String?
    ) {
        Logger.info("EventLog signUp(), userAccount: $userAccount")
        // The account is lowercased with the root locale so that case differences do not produce
        // separate values. A null account stays null here.
        val result = userAccount?.lowercase(Locale.ROOT)
        // $created is the current date-time string, written with setOnce so a second sign-up on
        // the same profile keeps the original creation time.
        setUserProperty(Other_Created, Utility.getCurrentDateTimeString(), true)
        // China-region builds record the account as the phone and others as the email, matching
        // the split in logSignIn.
        if (ElvoroApp.isChinaRegion) {
            // A null account is stored as an empty string rather than skipped, so the phone or
            // email key is always set, once, on sign-up.
            setUserProperty(Other_Phone, result ?: "", true)
        } else {
            setUserProperty(Other_Email, result ?: "", true)
        }
    }

    /**
     * (!!)Call me after In App Message input view is displayed
     */
    fun logInAppMessageShown(activity: Activity) {
        // Only writes a log line; the activity is not read.
        Logger.info("EventLog showInAppMsg")
    }

    /**
     * Writes a log line, and during test runs notifies ElvoroApp that an in-app message was
     * requested. The activity, scenario and checkWebUrl arguments are not read in this body.
     */
    fun showInAppMessage(
        activity: Activity,
        scenario: String = "",
        checkWebUrl: (String, Boolean) -> Boolean
    ) {
        Logger.info("EventLog showInAppMsg")
        // ElvoroApp.onInAppMessageRequested is reached only when isRunningTest is true.
        if (ElvoroApp.isRunningTest) {
            ElvoroApp.onInAppMessageRequested()
        }
    }

    /**
     * Replaces any earlier pending event without sending it. The default argument creates a new
     * empty map for each call, so separate calls never share one map.
     */
    fun setPendingEvent(eventName: String, map: HashMap<String, Any?> = HashMap()) {
        this.pendingEvent = Pair(eventName, map)
    }

    /** A device's type as the analytics properties name it; a device without one is "Normal". */
    fun toDeviceTypeName(deviceType: String?): String = deviceType ?: "Normal"

    /**
     * Writes a people property. setOnce reaches only SuperProperties; BrazeManager and
     * GoogleAnalyticManager receive the value every time, so a set-once key can still change in
     * those two sinks.
     */
    fun setUserProperty(key: String, value: Any?, setOnce: Boolean = false) {
        // The value is forwarded as given, including null; how each sink treats a null value is
        // left to that sink.
        SuperProperties.setPeopleProperty(key, value, setOnce)
        BrazeManager.setCustomAttribute(key, value)

        GoogleAnalyticManager.setPeopleProperty(key, value)
    }

    /**
     * Removes a people property from all three sinks. It is the counterpart of setUserProperty and
     * is used whenever a pet field has no usable value.
     */
    fun removeUserProperty(key: String) {
        SuperProperties.unsetPeopleProperty(key)
        BrazeManager.unsetCustomAttribute(key)

        GoogleAnalyticManager.unsetPeopleProperty(key)
    }

    /**
     * Returns a new map that keeps only the non-null values. The receiver is left unchanged, so
     * sendEvent can hand the filtered copy to some sinks and the full map to others. An empty or
     * all-null map yields an empty map.
     */
    fun HashMap<String, Any?>.withoutNullValues(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        for ((key, value) in this) {
            if (value != null) {
                map[key] = value
            }
        }
        return map
    }

    /**
     * Starts SuperProperties and then GoogleAnalyticManager. BrazeManager is not started here.
     */
    fun init2() {
        Logger.info("EventLog init()")
        SuperProperties.init()
        GoogleAnalyticManager.init()
    }

    /**
     * Update user device type
     * [User Property]
     * null (no device)
     * BUNDLE
     * NORMAL
     */
    fun updateDeviceState2(
        deviceManager: DeviceManager
    ) {
        // Writes the device type as a super property, not a people property, so it rides along
        // with later events.
        Logger.verbose("EventLog, updateDeviceState()")
        // An empty device list yields the four-letter string "null", not a null value, so the key
        // is set rather than removed. Otherwise isBundle selects BUNDLE, and any other case falls
        // to NORMAL.
        val type = when {
            deviceManager.getDevices()
                .isEmpty() -> "null"

            deviceManager.isBundle -> BUNDLE
            else -> NORMAL
        }
        updateUserProperty(User_Device_Type, type)
    }

    // Update "Last Binding Date" user property
    // [User Property]
    fun updateLastBindingDate() {
        // Overwrites the value on every call, unlike First Binding Date, which this object never
        // writes.
        setUserProperty(Last_Binding_Date, Utility.getCurrentDateTimeString())
    }

    /**
     * Registers a super property in SuperProperties and GoogleAnalyticManager, and mirrors it to
     * BrazeManager as a custom attribute. BrazeManager has no separate super-property call here,
     * so the same attribute store also receives the people properties from setUserProperty.
     */
    fun updateUserProperty(key: String, value: Any?) {
        SuperProperties.setSuperPropertyValue(key, value)
        BrazeManager.setCustomAttribute(key, value)

        GoogleAnalyticManager.setSuperProperty(key, value)
    }

    /**
     * Removes a key from the super properties and the Braze attributes. Because the Braze
     * attribute is shared with people properties, this also clears a people property of the same
     * name in that one sink.
     */
    fun removeSuperProperty2(key: String) {
        Logger.info("EventLog removeSuperProperty(), key: $key")
        SuperProperties.removeSuperProperty(key)
        BrazeManager.unsetCustomAttribute(key)
        GoogleAnalyticManager.removeSuperProperty(key)
    }

    /**
     * Once trial and subscription is given, need call this update property
     * [User Property]
     * Unclaimed Trial Days
     * Unclaimed Intro Offer
     * License Status
     * License Type
     * License Plan
     * Expiration Date
     */
    fun updateLicense2(
        accountManager: ElvoroAccountManager,
        isUpdateSuper: Boolean,
        isUpdatePeople: Boolean
    ) {
        // Logs the license object itself. Its text form depends on that class's toString.
        Logger.verbose("EventLog updateLicense(), ${accountManager.license}")

        // Both unclaimed-offer values are written whether or not a license exists. The
        // isUpdateSuper and isUpdatePeople flags do not apply to them, because they always go
        // through updateUserProperty.
        updateUserProperty(Unclaimed_Trial_Days, accountManager.trialExtendDays)
        updateUserProperty(Unclaimed_Intro_Offer, accountManager.isIntroPlanActive)
        // With no license, only the two unclaimed values above are updated. Earlier license
        // properties remain in every sink.
        val license = accountManager.license
        if (license != null) {
            // Expiration Date is built only from a numeric expireDate. For example,
            // "1700000000000" parses to a Long and is formatted by I18NUtil.formatUtcTimestamp,
            // while a non-numeric or null expireDate gives a null value.
            val attributes = hashMapOf<String, Any?>(
                License_Plan to license.servicePlanId,
                License_Type to license.licenseType,
                License_Status to license.subscriptionStatus,
                Expiration_Date to license.expireDate?.toLongOrNull()?.let { with(I18NUtil) { it.formatUtcTimestamp() } }
            )
            // Gson turns the map into a JSON object for SuperProperties, which also receives the
            // two flags that decide whether super properties, people properties or both are
            // updated.
            val data = Gson().toJsonTree(attributes).asJsonObject
            SuperProperties.updateLicense(data, isUpdateSuper, isUpdatePeople)
            // BrazeManager and GoogleAnalyticManager receive the raw map and do not receive the
            // two flags.
            BrazeManager.updateLicense(attributes)
            GoogleAnalyticManager.updateLicense(attributes)
        }
    }

    /**
     * Resets SuperProperties, then GoogleAnalyticManager, then BrazeManager. pendingEvent and the
     * timestamp marks are not cleared.
     */
    fun logout2() {
        Logger.info("EventLog logout()")

        SuperProperties.logout()
        GoogleAnalyticManager.resetAnalytics()
        BrazeManager.logout()
    }

    /**
     * Clears the pet properties of slots 1 to 3, logs every pet profile
     * and sets "Pet Count" to the number of pets that have a name.
     */
    fun updatePetProfiles(petProfiles: List<PetProfilesItem>) {
        // Only the list size is logged, not pet details.
        Logger.debug("EventLog updatePetProfile ${petProfiles.size}")
        // Counts the pets whose name is not empty. Every pet is still logged below, named or not.
        var havePlayingPet = 0
        // Clears the property slots 1, 2 and 3 before writing. A pet removed from the list
        // therefore leaves no stale Name, Breed and other properties in those slots.
        for (index in 1 until 4) {
            clearPetProperties(index)
        }
        // Each pet writes its properties under its own petId as the suffix, so the slots filled
        // depend on petId and not on the pet's position in the list.
        petProfiles.forEach { onePet ->
            if (onePet.name.isNotEmpty()) {
                havePlayingPet++
            }
            logPetProfile(onePet)
        }
        // For example, three profiles with names "A", "" and "B" give a Pet Count of 2, even
        // though all three profiles are logged.
        setUserProperty("Pet Count", havePlayingPet)
    }

    /**
     * Flushes the queued events
     */
    fun flush2() {
        // Only SuperProperties is flushed; the other two sinks are not asked to send their queues.
        Logger.info("EventLog flush()")
        SuperProperties.flush()
    }

    /**
     * Increments a numeric people property
     */
    fun incrementCounter(key: String, count: Int) {
        // Only SuperProperties receives the increment; BrazeManager and GoogleAnalyticManager are
        // not updated.
        SuperProperties.incrementPeopleProperty(key, count)
    }

    /**
     * Sends a device event for the device at deviceIndex. An index outside the list still sends
     * the event, but through sendEvent with no device attached.
     */
    fun logDeviceEvent(
        eventName: String,
        deviceManager: DeviceManager,
        deviceIndex: Int
    ) {
        // For example, with deviceCount 2, indexes 0 and 1 attach a device, while -1 or 2 fall
        // back to a plain event.
        if (deviceIndex < 0 || deviceIndex >= deviceManager.deviceCount) {
            sendEvent(eventName)
            return
        }

        // The helper's default empty map is used, so the event carries only the timestamp keys
        // plus whatever each sink adds for the device.
        logDeviceEventWithProps(
            eventName, device = deviceManager.getDevices()[deviceIndex], deviceIndex = deviceIndex
        )
    }

    /**
     * Log Event with key&value
     */
    fun logDeviceEventByManager(
        eventName: String,
        props: HashMap<String, Any?>,
        deviceManager: DeviceManager,
        deviceIndex: Int
    ) {
        // The same bounds check as logDeviceEvent applies. An out-of-range index sends the
        // caller's props without device data.
        if (deviceIndex < 0 || deviceIndex >= deviceManager.deviceCount) {
            sendEvent(eventName, props)
            return
        }

        // The caller's props map is passed on as is, so the timestamp keys written by
        // logDeviceEventWithProps also appear in the caller's map.
        logDeviceEventWithProps(
            eventName,
            props,
            device = deviceManager.getDevices()[deviceIndex],
            deviceIndex = deviceIndex
        )
    }

    /**
     * Log Event with key&value
     */
    fun logDeviceEventWithProps(
        eventName: String,
        props: HashMap<String, Any?> = HashMap(),
        device: Device,
        deviceIndex: Int
    ) {
        // Writes into the caller's map, as sendEvent does.
        props["App TimeStamp"] = System.currentTimeMillis()
        // Unlike sendEvent, this path has no override key: the duration is always measured from a
        // mark under eventName itself.
        synchronized(eventTimestamps) {
            eventTimestamps[eventName]?.let { timeStamp ->
                props["\$duration"] = (System.currentTimeMillis() - timeStamp).toFloat() / 1000F
            }
        }
        // The device path differs from sendEvent in several ways. Null values are not filtered,
        // pendingEvent is not cleared, and the test tracking hook is not called.
        SuperProperties.sendDeviceEvent(eventName, props, device, deviceIndex)
        GoogleAnalyticManager.trackDeviceEvent(eventName, props, device, deviceIndex)
        BrazeManager.logDeviceEvent(eventName, props, device, deviceIndex)
    }

    /**
     * Wraps a single key and value in a new map. specificTimeStampKey lets the duration be
     * measured from a mark set under a different name.
     */
    fun logEventWithOneProperty(
        eventName: String,
        key1: String,
        value1: Any?,
        specificTimeStampKey: String? = null
    ) {
        // A null value is kept in the map, so BrazeManager sees the key with null while the other
        // two sinks receive it filtered out.
        sendEvent(eventName, hashMapOf(key1 to value1), specificTimeStampKey = specificTimeStampKey)
    }

    /**
     * If key1 equals key2, hashMapOf keeps only value2, so the first value is lost.
     */
    fun logEventWithTwoProperties(
        eventName: String, key1: String, value1: Any?,
        key2: String, value2: Any?,
        specificTimeStampKey: String? = null
    ) {
        sendEvent(
            eventName,
            hashMapOf(key1 to value1, key2 to value2),
            specificTimeStampKey = specificTimeStampKey
        )
    }

    /** A tutorial's step (the action), what it shows and what set it off. */
    fun logTutorialEvent(action: String, contentKey: String, contentValue: Any?, triggerConditionKey: String, triggerConditionValue: Any?) =
        logEventWithTwoProperties(action, contentKey, contentValue, triggerConditionKey, triggerConditionValue)

    /**
     * As with the two-key form, a repeated key keeps the later value. Any null value is dropped
     * only for SuperProperties and GoogleAnalyticManager.
     */
    fun logEventWithThreeProperties(
        eventName: String,
        key1: String, value1: Any?,
        key2: String, value2: Any?,
        key3: String, value3: Any?,
        specificTimeStampKey: String? = null
    ) {
        sendEvent(
            eventName,
            hashMapOf(key1 to value1, key2 to value2, key3 to value3),
            specificTimeStampKey = specificTimeStampKey
        )
    }

    /**
     * Four key and value pairs go into one map; the rules for repeated keys and null values match
     * the smaller helpers.
     */
    fun logEventWithFourProperties(
        eventName: String,
        key1: String, value1: Any?,
        key2: String, value2: Any?,
        key3: String, value3: Any?,
        key4: String, value4: Any?,
        specificTimeStampKey: String? = null
    ) {
        sendEvent(
            eventName,
            hashMapOf(key1 to value1, key2 to value2, key3 to value3, key4 to value4),
            specificTimeStampKey = specificTimeStampKey
        )
    }

    /**
     * This is the common send path for the map-based helpers. It stamps the map, adds a duration
     * when a start mark exists, forwards the event to the three sinks, optionally clears
     * pendingEvent, and in test runs echoes the event to EventTrackingManager. The map is modified
     * in place.
     */
    fun sendEvent(
        eventName: String,
        map: HashMap<String, Any?> = HashMap(),
        clearTempLog: Boolean = false,
        specificTimeStampKey: String? = null
    ) {
        // The timestamp is the wall-clock time in milliseconds when the send happens, not when the
        // action that caused it took place.
        map["App TimeStamp"] = System.currentTimeMillis()
        // The lock makes the read of eventTimestamps consistent with concurrent markEventTimestamp
        // calls.
        synchronized(eventTimestamps) {
            // An empty string counts the same as null, so a blank override falls back to the
            // event's own name.
            val timeStampKey =
                if (specificTimeStampKey.isNullOrEmpty()) eventName else specificTimeStampKey
            // The duration is in seconds as a Float. For example, a mark at 5,000 ms and a send at
            // 6,250 ms give 1.25. With no mark, no $duration key is added. The mark is not
            // removed, so later sends under the same key measure from the same start.
            eventTimestamps[timeStampKey]?.let { timeStamp ->
                map["\$duration"] = (System.currentTimeMillis() - timeStamp).toFloat() / 1000F
            }
        }
        // Because App TimeStamp was just added, the map here always has at least one entry, and
        // the filtered copy is what SuperProperties receives.
        val properties = if (map.size > 0) map.withoutNullValues() else null
        SuperProperties.sendEvent(eventName, properties)

        // A second, separate filtered copy goes to GoogleAnalyticManager, so neither sink sees
        // changes the other makes to its map.
        val properties2 = if (map.size > 0) map.withoutNullValues() else null
        GoogleAnalyticManager.sendEvent(eventName, properties2)

        // BrazeManager receives the original map, null values and all.
        BrazeManager.logCustomEvent(eventName, map)

        // The pending event is cleared only after all three sinks have been called. The event just
        // sent is not checked against the pending one.
        if (clearTempLog) {
            pendingEvent = null
        }

        // The echo to EventTrackingManager runs only in test runs and only when the build type is
        // not "release".
        if (ElvoroApp.isRunningTest && ElvoroApp.buildType != "release") {
            // JSONObject is built from the unfiltered map, so null values are included in what the
            // test tracker sees.
            val jsonObj = if (map.size > 0) JSONObject(map) else null
            EventTrackingManager.trackEvent(
                eventName, jsonObj
            )
        }
    }

    /**
     * Sends an event whose properties come as key and value pairs, as in
     * logEvent("Homepage Showed", "First Launch", true).
     */
    fun logEvent(eventName: String, vararg keysAndValues: Any?) {
        // Pairs are read two at a time. For example, ("A", 1, "B") gives A=1 and B=null, because
        // getOrNull supplies null for a missing value.
        val map = HashMap<String, Any?>()
        for (i in keysAndValues.indices step 2) {
            // Keys are converted with toString, so a null key becomes the text "null" and a
            // numeric key becomes its digits.
            map[keysAndValues[i].toString()] = keysAndValues.getOrNull(i + 1)
        }
        // No duration override is possible here, so any $duration comes from a mark under
        // eventName.
        sendEvent(eventName, map)
    }

    /**
     * Sends an event with the given properties. startEventName names the mark that its duration is
     * measured from; without it the event's own name is used.
     */
    fun logEvent(
        eventName: String,
        eventMap: Map<String, Any?>,
        clearTempLog: Boolean = false,
        startEventName: String? = null
    ) {
        // Copying into a new HashMap keeps the caller's map, which may be read-only, free of the
        // timestamp keys that sendEvent writes.
        sendEvent(eventName, HashMap(eventMap), clearTempLog, startEventName)
    }

    /**
     * Returns whatever SuperProperties reports as the count for this name. The value is a Double
     * and comes only from that sink.
     */
    fun getEventNumber(eventName: String): Double {
        return SuperProperties.getEventCount(eventName)
    }

    /**
     * Records the current time as the start for any later event sent under this key. Calling it
     * again overwrites the earlier start.
     */
    fun markEventTimestamp(eventTimeStampKey: String) {
        synchronized(eventTimestamps) {
            eventTimestamps[eventTimeStampKey] = System.currentTimeMillis()
        }
    }

    /**
     * Maps a product ID to the display name held by Device.ElvoroType.
     */
    fun getElvoroTypeName(productId: String?): String {
        // Delegates entirely to Device.ElvoroType; the result for a null or unknown productId is
        // whatever that lookup returns.
        return Device.ElvoroType.getNameByProductId(productId)
    }

    /**
     * Maps a Boolean to the "True" or "False" property values rather than sending the Boolean
     * itself.
     */
    fun toBoolString(value: Boolean): String {
        return if (value) True else False
    }

    /**
     * Classifies a sell-type string by case-insensitive substring. A null value, or one matching
     * neither substring, yields NORMAL.
     */
    fun toSellTypeKey(deviceSellType: String?): String {
        return when {
            // The bundle test runs first, so a value containing both words, such as
            // "bundle-rental", is classed as BUNDLE.
            deviceSellType != null && deviceSellType.contains("BUNDLE", ignoreCase = true) -> BUNDLE
            deviceSellType != null && deviceSellType.contains("rental", ignoreCase = true) -> RENTAL
            else -> NORMAL
        }
    }

    /**
     * Log pet profile for pet property
     */
    fun logPetProfile(
        petProfile: PetProfilesItem
    ) {
        // The pet's id becomes the numeric suffix of every key below, for example "Pet Name 2".
        val petIndex = petProfile.petId
        // The pattern comes from an app string resource and is read in the device's default
        // locale. Birthdays are parsed with it before being reformatted to the shared date-time
        // format.
        val birthdayFormat = SimpleDateFormat(
            ElvoroApp.appContext.getString(R.string.pet_birthday_format),
            Locale.getDefault()
        )
        // The name is written even when it is empty, unlike the other fields, which are removed
        // when missing.
        setUserProperty("Pet Name $petIndex", petProfile.name)
        // A null or empty breed, or the value "-1", removes the property so an earlier breed does
        // not linger.
        if (petProfile.breed.isNullOrEmpty() || petProfile.breed == "-1") {
            removeUserProperty("Pet Breed $petIndex")
        } else {
            setUserProperty("Pet Breed $petIndex", petProfile.breed)
        }
        // gender
        if (petProfile.gender == PetProfileViewModel.PetGender.MALE.value) {
            // Gender is matched against the PetGender enum values; any other value removes the
            // property.
            setUserProperty("Pet Gender $petIndex", "Male")
        } else if (petProfile.gender == PetProfileViewModel.PetGender.FEMALE.value) {
            setUserProperty("Pet Gender $petIndex", "Female")
        } else {
            removeUserProperty("Pet Gender $petIndex")
        }
        // birthday
        if (petProfile.birthday.isNotEmpty() && petProfile.birthday != "-1") {
            // The birthday text is parsed with the resource pattern, then written back out through
            // Utility.createDateTimeFormat(false). The stored value is therefore in that format,
            // not in the profile's original format.
            val calendar = Utility.parseCalendar(birthdayFormat, petProfile.birthday)
            setUserProperty(
                "Pet Birthday $petIndex",
                Utility.formatCalendar(Utility.createDateTimeFormat(false), calendar)
            )
        } else {
            removeUserProperty("Pet Birthday $petIndex")
        }
        // weight
        if (petProfile.weight == -1f) {
            // A weight of exactly -1f means no weight, so the property is removed; any other value
            // is written as the Float.
            removeUserProperty("Pet Weight $petIndex")
        } else {
            setUserProperty("Pet Weight $petIndex", petProfile.weight)
        }
        // weight unit
        when (petProfile.weightUnit) {
            // Unit 0 is recorded as "lbs" and 1 as "kg". Any other value writes nothing, leaving
            // whatever the key already held, or nothing after clearPetProperties.
            0 -> setUserProperty("Pet Weight Unit $petIndex", "lbs")
            1 -> setUserProperty("Pet Weight Unit $petIndex", "kg")
        }
        // species
        if (petProfile.species == PetProfileViewModel.PetSpecies.DOG.value) {
            // Only DOG, CAT and DEFAULT are handled. A species matching none of them leaves the
            // Pet Type key as it was.
            setUserProperty("Pet Type $petIndex", Dog)
        } else if (petProfile.species == PetProfileViewModel.PetSpecies.CAT.value) {
            setUserProperty("Pet Type $petIndex", Cat)
        } else if (petProfile.species == PetProfileViewModel.PetSpecies.DEFAULT.value) {
            removeUserProperty("Pet Type $petIndex")
        }
    }

    /**
     * Removes all seven pet keys for one id suffix. updatePetProfiles calls it for ids 1 to 3
     * before writing fresh values.
     */
    fun clearPetProperties(petId: Int) {
        removeUserProperty("Pet Name $petId")
        removeUserProperty("Pet Breed $petId")
        removeUserProperty("Pet Gender $petId")
        removeUserProperty("Pet Birthday $petId")
        removeUserProperty("Pet Weight $petId")
        removeUserProperty("Pet Weight Unit $petId")
        removeUserProperty("Pet Type $petId")
    }

}

/*
 * Holds the views of a test screen as final fields so code with a P2pTestFragmentBinding reaches
 * them without view lookups, and carries one bindable P2pUtilityViewModel. Most fields are
 * MaterialButtons whose names form get and set pairs. The constructor stores each view once, and
 * the abstract setViewModel leaves it to a concrete subclass to push the view model into the
 * views. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind for R.layout.fragment_elvoro3_p2p_test. The component-less overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.debugtool.P2pUtilityViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

/**
 * Binding for R.layout.fragment_elvoro3_p2p_test. It holds the command buttons, three intEdittext
 * inputs, one stringEdittext input, the status and response text views, and a P2pUtilityViewModel
 * variable.
 */
@SuppressWarnings("unused")
public abstract class P2pTestFragmentBinding extends ViewDataBinding {

    /**
     * Typed as a plain Button rather than MaterialButton, so only Button methods are available
     * through this field without a cast.
     */
    @NonNull
    public final Button clearAllBtn;

    /**
     * A ScrollView can host only one direct child, so everything that scrolls inside it sits under
     * a single container.
     */
    @NonNull
    public final ScrollView cmdScroll;

    /**
     * Each field is final and set once in the constructor. A reference taken from it always names
     * the view inflated with this binding.
     */
    @NonNull
    public final MaterialButton getAudioSensitivity;

    @NonNull
    public final MaterialButton getAutoCalm;

    @NonNull
    public final MaterialButton getAutoTracking;

    @NonNull
    public final MaterialButton getAutoZoom;

    @NonNull
    public final MaterialButton getCameraOnoff;

    @NonNull
    public final MaterialButton getCameraSchedule;

    @NonNull
    public final MaterialButton getDeviceInfo;

    @NonNull
    public final MaterialButton getNightVision;

    @NonNull
    public final MaterialButton getSpeakerVolume;

    @NonNull
    public final MaterialButton getTimezone;

    @NonNull
    public final MaterialButton getTossProfile;

    @NonNull
    public final MaterialButton getTreatSound;

    @NonNull
    public final MaterialButton getUpgradeInfo;

    /**
     * getText() on these EditText fields returns an Editable, and Integer.parseInt on its string
     * throws NumberFormatException when the field is empty or holds no digits.
     */
    @NonNull
    public final EditText intEdittext1;

    @NonNull
    public final EditText intEdittext2;

    @NonNull
    public final EditText intEdittext3;

    @NonNull
    public final MaterialButton ipcamAudiostart;

    @NonNull
    public final MaterialButton ipcamAudiostop;

    @NonNull
    public final MaterialButton ipcamSpeakerstart;

    @NonNull
    public final MaterialButton ipcamSpeakerstop;

    @NonNull
    public final MaterialButton ipcamStart;

    @NonNull
    public final MaterialButton ipcamStop;

    /**
     * Only a TextView reference is kept here. The text it shows at any moment is whatever the last
     * setText call gave it.
     */
    @NonNull
    public final TextView p2pStatus;
    @NonNull
    public final MaterialButton playAutoCalmAudio;

    @NonNull
    public final MaterialButton reboot;

    /**
     * Like cmdScroll, this ScrollView takes a single direct child. respText is held separately so
     * its text can change without going through the ScrollView.
     */
    @NonNull
    public final ScrollView respScroll;

    @NonNull
    public final TextView respText;

    @NonNull
    public final MaterialButton rotateDevice;

    @NonNull
    public final MaterialButton setAudioSensitivity;

    @NonNull
    public final MaterialButton setAutoCalm;

    @NonNull
    public final MaterialButton setAutoTracking;

    @NonNull
    public final MaterialButton setAutoZoom;

    @NonNull
    public final MaterialButton setCameraOnoff;

    @NonNull
    public final MaterialButton setCameraSchedule;

    /**
     * setDeviceToken has no get-prefixed partner among the fields, and getDeviceInfo and
     * getUpgradeInfo have no set-prefixed partner, so the names do not pair one to one.
     */
    @NonNull
    public final MaterialButton setDeviceToken;

    @NonNull
    public final MaterialButton setNightVision;

    @NonNull
    public final MaterialButton setSpeakerVolume;

    @NonNull
    public final MaterialButton setTimezone;

    @NonNull
    public final MaterialButton setTossProfile;

    @NonNull
    public final MaterialButton setTreatSound;

    /**
     * The only EditText meant for free text. It follows the same rule as the int fields: getText()
     * returns an Editable that may be empty.
     */
    @NonNull
    public final EditText stringEdittext1;

    @NonNull
    public final MaterialButton tossTreat;

    @NonNull
    public final MaterialButton upgradeFirmware;

    @NonNull
    public final MaterialButton uploadLogs;

    /**
     * Null until a view model is stored, and getViewModel returns it with no check or copy.
     */
    @Bindable
    public P2pUtilityViewModel viewModel;

    /**
     * Parameters follow the alphabetical order of the field names, and views are matched purely by
     * position. Most parameters are MaterialButtons, so a swapped argument in the caller compiles
     * yet wires a button to the wrong field. A new view has to be inserted at the same place in
     * this list, in the assignments and in the caller.
     */
    public P2pTestFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button clearAllBtn, ScrollView cmdScroll, MaterialButton getAudioSensitivity, MaterialButton getAutoCalm, MaterialButton getAutoTracking, MaterialButton getAutoZoom, MaterialButton getCameraOnoff, MaterialButton getCameraSchedule, MaterialButton getDeviceInfo, MaterialButton getNightVision, MaterialButton getSpeakerVolume, MaterialButton getTimezone, MaterialButton getTossProfile, MaterialButton getTreatSound, MaterialButton getUpgradeInfo, EditText intEdittext1, EditText intEdittext2, EditText intEdittext3, MaterialButton ipcamAudiostart, MaterialButton ipcamAudiostop, MaterialButton ipcamSpeakerstart, MaterialButton ipcamSpeakerstop, MaterialButton ipcamStart, MaterialButton ipcamStop, TextView p2pStatus, MaterialButton playAutoCalmAudio, MaterialButton reboot, ScrollView respScroll, TextView respText, MaterialButton rotateDevice, MaterialButton setAudioSensitivity, MaterialButton setAutoCalm, MaterialButton setAutoTracking, MaterialButton setAutoZoom, MaterialButton setCameraOnoff, MaterialButton setCameraSchedule, MaterialButton setDeviceToken, MaterialButton setNightVision, MaterialButton setSpeakerVolume, MaterialButton setTimezone, MaterialButton setTossProfile, MaterialButton setTreatSound, EditText stringEdittext1, MaterialButton tossTreat, MaterialButton upgradeFirmware, MaterialButton uploadLogs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearAllBtn = clearAllBtn;
        this.cmdScroll = cmdScroll;
        this.getAudioSensitivity = getAudioSensitivity;
        this.getAutoCalm = getAutoCalm;
        this.getAutoTracking = getAutoTracking;
        this.getAutoZoom = getAutoZoom;
        this.getCameraOnoff = getCameraOnoff;
        this.getCameraSchedule = getCameraSchedule;
        this.getDeviceInfo = getDeviceInfo;
        this.getNightVision = getNightVision;
        this.getSpeakerVolume = getSpeakerVolume;
        this.getTimezone = getTimezone;
        this.getTossProfile = getTossProfile;
        this.getTreatSound = getTreatSound;
        this.getUpgradeInfo = getUpgradeInfo;
        this.intEdittext1 = intEdittext1;
        this.intEdittext2 = intEdittext2;
        this.intEdittext3 = intEdittext3;
        this.ipcamAudiostart = ipcamAudiostart;
        this.ipcamAudiostop = ipcamAudiostop;
        this.ipcamSpeakerstart = ipcamSpeakerstart;
        this.ipcamSpeakerstop = ipcamSpeakerstop;
        this.ipcamStart = ipcamStart;
        this.ipcamStop = ipcamStop;
        this.p2pStatus = p2pStatus;
        this.playAutoCalmAudio = playAutoCalmAudio;
        this.reboot = reboot;
        this.respScroll = respScroll;
        this.respText = respText;
        this.rotateDevice = rotateDevice;
        this.setAudioSensitivity = setAudioSensitivity;
        this.setAutoCalm = setAutoCalm;
        this.setAutoTracking = setAutoTracking;
        this.setAutoZoom = setAutoZoom;
        this.setCameraOnoff = setCameraOnoff;
        this.setCameraSchedule = setCameraSchedule;
        this.setDeviceToken = setDeviceToken;
        this.setNightVision = setNightVision;
        this.setSpeakerVolume = setSpeakerVolume;
        this.setTimezone = setTimezone;
        this.setTossProfile = setTossProfile;
        this.setTreatSound = setTreatSound;
        this.stringEdittext1 = stringEdittext1;
        this.tossTreat = tossTreat;
        this.upgradeFirmware = upgradeFirmware;
        this.uploadLogs = uploadLogs;
    }

    /**
     * Null is accepted, and how a new model reaches the views is left to the concrete subclass.
     */
    public abstract void setViewModel(@Nullable P2pUtilityViewModel viewModel);

    @Nullable
    public P2pUtilityViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static P2pTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the component-taking overload below with the default component, which may be
        // null.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static P2pTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static P2pTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Marked @Deprecated, yet the three-argument overload above delegates here, so every
        // inflate into a parent takes this path.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_elvoro3_p2p_test, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static P2pTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root, the layout_ attributes on the top element are ignored until the view
        // is added to a parent that supplies LayoutParams.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_elvoro3_p2p_test, null, false, component);
    }

    public static P2pTestFragmentBinding bind(@NonNull View view) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
        // called.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static P2pTestFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated fragment_elvoro3_p2p_test layout.
        return (P2pTestFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_elvoro3_p2p_test);
    }

}

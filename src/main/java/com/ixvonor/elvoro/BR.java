package com.ixvonor.elvoro;

/**
 * The variable ids that the data-binding compiler generates for the app: the names that
 * DataBinderMapperImpl.InnerBrLookup gives for each id, which the bindings' setVariable and
 * notifyPropertyChanged use as numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int cat_step2_image1 = 1;

  public static final int cat_step2_image2 = 2;

  public static final int currentStep = 3;

  public static final int event = 4;

  public static final int eventViewModel = 5;

  public static final int hasPassword = 6;

  public static final int isAlignCenter = 7;

  public static final int isSelected = 8;

  public static final int isSendValid = 9;

  public static final int isTagSelected = 10;

  public static final int onboarding = 11;

  public static final int step = 12;

  public static final int viewMode = 13;

  public static final int viewModel = 14;

  public static final int viewmodel = 15;

  public static final int wifiSignal = 16;

  public static final int wifiSsid = 17;
}

package com.ironsource.react_native_mediation;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int topView = 2131296777;
    public static int stackBottomView = 2131296722;
    public static int stackTopView = 2131296723;

    public static int adAdvertiser = 2131296334;
    public static int adAppIcon = 2131296335;
    public static int adBadge = 2131296336;
    public static int adBody = 2131296337;
    public static int adCallToAction = 2131296338;
    public static int adDetailsLayout = 2131296339;
    public static int adMedia = 2131296340;
    public static int adPrice = 2131296341;
    public static int adStore = 2131296342;
    public static int adTextLayout = 2131296343;
    public static int adTitle = 2131296344;
  }

  public static final class drawable {
    private drawable() {}

    public static int badge = 2131230808;
  }

  public static final class layout {
    private layout() {}

    public static int medium_level_play_native_ad_template = 2131492938;
    public static int small_level_play_native_ad_template = 2131492998;
  }
}

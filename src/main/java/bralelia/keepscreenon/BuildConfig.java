package bralelia.keepscreenon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "keep.screen.on.timeout.bralelia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "screenon";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "2.0";
}

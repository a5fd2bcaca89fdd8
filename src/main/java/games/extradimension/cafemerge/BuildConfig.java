package games.extradimension.cafemerge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "games.extradimension.cafemerge";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 573;
  public static final String VERSION_NAME = "1.11.3";
}

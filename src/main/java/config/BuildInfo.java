/*
 * Fixed constants describing the library build: its package name, a release build type with
 * debugging off, and a version name.
 */
package config;

public final class BuildInfo {

  public static final String LIBRARY_PACKAGE_NAME = "com.mixpanel.android";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "7.5.2";

}

/*
 * The consent types that ConsentGroup binds together.
 */
package app.core;

public enum ConsentType {
  AD_STORAGE,
  ANALYTICS_STORAGE,
  AD_USER_DATA
}

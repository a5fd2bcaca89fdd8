/*
 * Binds each consent group to a fixed array of consent types, two for STORAGE and one for DMA.
 */
package app.core;

/** Groups of consent types. */
public enum ConsentGroup {
  /** The storage-related consent types. */
  STORAGE(ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE),

  /** The DMA related consent types. */
  DMA(ConsentType.AD_USER_DATA);

  public final ConsentType[] consentTypes;

  ConsentGroup(ConsentType... consentTypes) {
    this.consentTypes = consentTypes;
  }
}

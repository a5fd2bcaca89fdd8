/*
 * Hash-code steps shared by value classes.
 */
package hashing;

public final class HashCodes {
  private HashCodes() {}

  /** Adds the boolean's hash to hash and multiplies the sum by multiplier. */
  public static int mixBoolean(int hash, int multiplier, boolean value) {
    return (hash + Boolean.hashCode(value)) * multiplier;
  }
}

/*
 * Two constants, UNREACHABLE and REACHABLE, with no fields or methods.
 */
package app.network;

public enum Reachability {
    UNREACHABLE,
    REACHABLE;

    private Reachability() {
    }
}

/*
 * Stand-in for the smapps ad SDK, which can't be had: only what ToyWar calls.
 */
package smapps;

/**
 * The SDK hands the chosen option back through applyState; this stand-in never calls it.
 */
public interface OverlayListener {

    void applyState(int selectedOption);
}

package lorritia.ui.find_fragment;

/**
 * Player listener with no overrides. It is assigned to the player's listeners.
 */
class NoOpPlayerListener implements z5.a_2 {
}

/*
 * A fixed set of display modes, each a rank plus visible and strict flags. VALUES lists all five
 * so that VALUES[rank] is the mode with that rank.
 */
package app.model;

public final class DisplayMode {

  public static final DisplayMode DISABLED = new DisplayMode(2, false, false);
  public static final DisplayMode DEFAULT = new DisplayMode(0, true, false);
  public static final DisplayMode ENABLED = new DisplayMode(3, true, false);
  public static final DisplayMode PINNED = new DisplayMode(4, true, false);

  public final int rank;
  public final boolean visible;
  public final boolean strict;

  /**
   * The named constants must be declared above this line, or they would still be null when the
   * array is built. The rank-1 strict mode exists only here.
   */
  public static final DisplayMode[] VALUES = {DEFAULT, new DisplayMode(1, true, true), DISABLED, ENABLED, PINNED};

  public DisplayMode(int rank, boolean visible, boolean strict) {
    this.rank = rank;
    this.visible = visible;
    this.strict = strict;
  }
}

/*
 * Priority levels from 0 to 10, each with an inclusive flag, plus a precedes test that orders them
 * by level. Ties are settled by that flag and by identity with MAX.
 */
package app.model;

public final class Priority {

  public static final Priority NONE = new Priority(0, false);
  public static final Priority LOW = new Priority(2, false);
  public static final Priority MEDIUM = new Priority(4, false);
  public static final Priority HIGH = new Priority(6, false);
  public static final Priority MAX = new Priority(9, true);

  /**
   * Static initialisation follows declaration order, so the named constants must come first. Entry
   * i has level i, except the last entry, which is a second level 10.
   */
  public static final Priority[] VALUES = {
      NONE,
      new Priority(1, true),
      LOW,
      new Priority(3, true),
      MEDIUM,
      new Priority(5, true),
      HIGH,
      new Priority(7, true),
      new Priority(8, false),
      MAX,
      new Priority(10, false),
      new Priority(10, true)
  };

  public final int level;
  public final boolean inclusive;

  public Priority(int level, boolean inclusive) {
    this.level = level;
    this.inclusive = inclusive;
  }

  /**
   * Examples: MEDIUM.precedes(MEDIUM) is true because MEDIUM is not inclusive, and Priority(5,
   * true) against another level 5 gives false. MAX.precedes(MAX) is true only by identity; a
   * separate inclusive level-9 object would not qualify.
   */
  public final boolean precedes(Priority priority) {
    int thisLevel = this.level;
    int otherLevel = priority.level;
    if (thisLevel < otherLevel) {
      return true;
    }
    // Equal levels only count when this one is not inclusive, or is MAX itself.
    return (!this.inclusive || (MAX == this)) && thisLevel == otherLevel;
  }
}

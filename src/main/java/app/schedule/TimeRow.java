/*
 * Plain holder filled by listByType, one instance per selected AI row.
 */
package app.schedule;

/** 查询时间列表用的行（时间、周信息、时间类型） */
public final class TimeRow {
  public String time;
  public String timeWeekString;
  public int timeWeek;
  public int timeType;
}

package lorritia.ai.task;

/**
 * Callback for a picked date, with its display text plus its week and time type.
 */
public interface DateSelectListener {
    void onDateSelected(String date, int week, int timeType);
}

package lorritia.ai.task;

/**
 * Callback for a picked date, with its display text plus its year and month.
 */
public interface DateSelectListener {
    void onDateSelected(String timeInfo, int yearVal, int monthVal);
}

/*
 * Does the same date lookup as the weight loader, but reaches the activity and input box through
 * the PickWeightDateListener that creates it, so owner.activity.dateText must be set before run.
 */
package app.dialog.listener;

import lorritia.persist.LocalDatabase;
import weight.db.Weight;

/**
 * 读取所选日期的体重并显示到输入框。
 */
public final class LoadWeightTextTask implements Runnable {
    /**
     * 外部包装对象。
     */
    public final PickWeightDateListener owner;

    public LoadWeightTextTask(PickWeightDateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() { // 读取数据库数据。
        Weight weight = LocalDatabase
                .getInstance()
                .getWeightDao()
                .findByTime(owner.activity.dateText);
        if (weight != null) {
            owner.input.setText(weight.weight + "");
        } else {
            // An empty box means no weight has been saved for that date.
            owner.input.setText("");
        }
    }
}

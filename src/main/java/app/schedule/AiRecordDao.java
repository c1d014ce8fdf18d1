/*
 * Reads and writes AiRecord rows of table AI, looked up by reply type together with a day or a
 * week.
 */
package app.schedule;

import java.util.List;

/**
 * Table AI; implemented by AiRecordDaoImpl.
 */
public interface AiRecordDao {
    void insert(AiRecord... records);

    void delete(AiRecord record);

    void update(AiRecord... records);

    AiRecord findLatestByType(int type);

    AiRecord findByWeekAndType(int week, int type);

    AiRecord findByTimeAndType(String time, int type);

    List<TimeRow> listByType(int type);
}

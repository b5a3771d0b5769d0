/*
 * Immutable guide event with start and end times, a title and a schedule id, where isCurrent
 * compares the times against the system clock in milliseconds.
 */
package nova.iguide.database.model.epg;

public class EPGEvent {

    private final long start;
    private final long end;
    private final String title;
    private final long scheduleId;

    public EPGEvent(long start, long end, String title, long scheduleId) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.scheduleId = scheduleId;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both bounds are inclusive, so an event with start 1000 and end 2000 counts as current at
     * exactly 1000 and at 2000, and the answer changes with the time of the call.
     */
    public boolean isCurrent(){
        long currentTime = System.currentTimeMillis();
        if (currentTime >= start && currentTime <= end){
            return true;
        }
        return false;
    }

    public long getScheduleId() {
        return scheduleId;
    }
}

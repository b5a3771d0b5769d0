package nova.iguide.network.parser.guide.events;

import com.google.gson.annotations.SerializedName;

/**
 * Shorter event model with only the timing, id, title and favourite flag; the extra detail keys
 * are read only by EventDetails.
 */
public class Event
{
    @SerializedName("duration")
    public long   duration;

    @SerializedName("end")
    public long   end;

    @SerializedName("fav")
    public boolean fav;

    /**
     * Returned by getScheduleId; stays 0 when the key is missing, so 0 cannot tell a missing id
     * from a real one.
     */
    @SerializedName("schedule_id")
    public long   schedule_id;

    @SerializedName("start")
    public long   start;

    @SerializedName("title")
    public String  title;

    /**
     * Get the duration of the event
     *
     * @return
     */
    public long getDuration()
    {
        return duration;
    }

    /**
     * Get the end time of the event
     *
     * @return
     */
    public long getEnd()
    {
        return end;
    }

    /**
     * Get the event id
     *
     * @return
     */
    public long getScheduleId()
    {
        return schedule_id;
    }

    /**
     * Get the start time of the event
     *
     * @return
     */
    public long getStart()
    {
        return start;
    }

    /**
     * Get the title of hte event
     *
     * @return
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * It is a favorite ?
     *
     * @return
     */
    public boolean isFav()
    {
        return fav;
    }
}

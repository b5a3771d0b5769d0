package nova.iguide.network.parser.guide.details.events;

import com.google.gson.annotations.SerializedName;

/**
 * Model for one event's details, filled by Gson from the keys named in each SerializedName
 * annotation. A key absent from the JSON leaves the field at its Java default: 0, false or null.
 */
public class EventDetails
{
    @SerializedName("duration")
    public long   duration;

    @SerializedName("end")
    public long   end;

    @SerializedName("fav")
    public boolean fav;

    @SerializedName("genre")
    public String  genre;

    @SerializedName("is_series")
    public boolean is_series;

    /**
     * The key is "parentalControl" here, but the home models read "parental_control"; each
     * annotation must match the payload it parses.
     */
    @SerializedName("parentalControl")
    public int     parentalControl;

    @SerializedName("reminder")
    public boolean reminder;

    @SerializedName("schedule_id")
    public long   schedule_id;

    /**
     * The JSON key here is camel case while schedule_id and is_series use underscores, so renaming
     * the annotation to match the others would stop this field from being filled.
     */
    @SerializedName("seriesId")
    public int     seriesId;

    @SerializedName("start")
    public long   start;

    @SerializedName("summary")
    public String  summary;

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

    /**
     * Is this event part of a series ?
     *
     * @return
     */
    public boolean isSeries()
    {
        return is_series;
    }

    public boolean isReminder()
    {
        return reminder;
    }

    /**
     * Get the parental control
     *
     * @return
     */
    public int getParentalControl()
    {
        return parentalControl;
    }

    /**
     * Get the series id if this event is a series
     *
     * @return
     */
    public int getSeriesId()
    {
        return seriesId;
    }

    /**
     * Get the genre name
     *
     * @return
     */
    public String getGenre()
    {
        return genre;
    }

    /**
     * Get the summary of the program
     *
     * @return
     */
    public String getSummary()
    {
        return summary;
    }
}

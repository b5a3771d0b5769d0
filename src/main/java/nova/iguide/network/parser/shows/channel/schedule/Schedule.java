/*
 * Holds one schedule entry of a channel, filled by Gson from the keys in the annotations and
 * editable through setters. Several fields are renamed from their keys, so the getter names do not
 * match the JSON.
 */
package nova.iguide.network.parser.shows.channel.schedule;

import com.google.gson.annotations.SerializedName;

public class Schedule {

    @SerializedName("scheduleID")
    private long scheduleID;
    /**
     * The genre id and name from "genreID" and "genre" are exposed as typeId and type.
     */
    @SerializedName("genreID")
    private long typeId;
    @SerializedName("genre")
    private String type;
    /**
     * Start and end come from the "Mobile" variants of the time keys, "timeStartMobile" and
     * "timeEndMobile".
     */
    @SerializedName("timeStartMobile")
    private long timeStart;
    @SerializedName("timeEndMobile")
    private long timeEnd;
    /**
     * Read from the key "iconI" and exposed as isHasIcon.
     */
    @SerializedName("iconI")
    private boolean hasIcon;
    @SerializedName("showTitle")
    private String showTitle;
    @SerializedName("date")
    private long date;
    @SerializedName("parentalControl")
    private long parentalControl;
    /**
     * Read from the key "fav", returned by isFavorite and changed by setIsFavorite.
     */
    @SerializedName("fav")
    private boolean isFavorite;
    @SerializedName("isPromo")
    private boolean isPromo;

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isHasIcon() {
        return hasIcon;
    }

    public boolean isPromo() {
        return isPromo;
    }

    public long getDate() {
        return date;
    }

    public long getParentalControl() {
        return parentalControl;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public String getType() {
        return type;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsPromo(boolean isPromo) {
        this.isPromo = isPromo;
    }

    public void setParentalControl(long parentalControl) {
        this.parentalControl = parentalControl;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    /**
     * scheduleID has no setter, so it keeps the value read from JSON, or 0 if the key was absent.
     */
    public long getScheduleId() {
        return scheduleID;
    }
}

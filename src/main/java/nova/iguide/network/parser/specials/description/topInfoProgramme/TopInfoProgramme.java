/*
 * Gson model for one top info programme entry: channel image and name, genre, and numeric
 * duration, episode number, next day and parental control values. Each field has a plain getter
 * and setter with no validation, so a value set later replaces whatever deserialization read.
 */
package nova.iguide.network.parser.specials.description.topInfoProgramme;

import com.google.gson.annotations.SerializedName;

public class TopInfoProgramme {

    @SerializedName("channel_image")
    private String channellImage;
    @SerializedName("channel_name")
    private String channellName;
    @SerializedName("duration")
    private long duration;
    /**
     * The key is spelled epeisode_no and must match the JSON exactly for Gson to fill this field.
     */
    @SerializedName("epeisode_no")
    private long epeisodeNo;
    @SerializedName("genre")
    private String genre;
    /**
     * Stored as a long. A missing key leaves this field, like the other numeric fields, at 0.
     */
    @SerializedName("next_day")
    private long nextDay;
    @SerializedName("parental_control")
    private long parentalControl;

    public long getDuration() {
        return duration;
    }

    public long getEpeisodeNo() {
        return epeisodeNo;
    }

    public long getNextDay() {
        return nextDay;
    }

    public long getParentalControl() {
        return parentalControl;
    }

    public String getChannellImage() {
        return channellImage;
    }

    public String getChannellName() {
        return channellName;
    }

    public String getGenre() {
        return genre;
    }

    public void setChannellImage(String channellImage) {
        this.channellImage = channellImage;
    }

    public void setChannellName(String channellName) {
        this.channellName = channellName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpeisodeNo(long epeisodeNo) {
        this.epeisodeNo = epeisodeNo;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setNextDay(long nextDay) {
        this.nextDay = nextDay;
    }

    public void setParentalControl(long parentalControl) {
        this.parentalControl = parentalControl;
    }

}

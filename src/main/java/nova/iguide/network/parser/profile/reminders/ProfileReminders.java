/*
 * Holds one program reminder read by Gson: ids, title, channel name, program date and type.
 * setScheduleID, setDate and setId let code change the schedule id, program date and notification
 * id after parsing.
 */
package nova.iguide.network.parser.profile.reminders;

import com.google.gson.annotations.SerializedName;

public class ProfileReminders {
    @SerializedName("scheduleID")
    private int scheduleID;

    @SerializedName("programID")
    private long programId;

    @SerializedName("programTitle")
    private String programTitle;

    @SerializedName("programChannel")
    private String programChannel;

    /**
     * Filled from "mobileProgramDate" and returned by getProgramDate; setDate overwrites it.
     */
    @SerializedName("mobileProgramDate")
    private long programDate;

    /**
     * Mapped from "notificationID", exposed as getNotificationId and overwritten by setId.
     */
    @SerializedName("notificationID")
    private long notificationID;

    @SerializedName("programType")
    private int programType;

    /**
     * The key "channelId" uses a lower-case "Id", unlike "scheduleID" and "programID"; Gson
     * matches each key exactly.
     */
    @SerializedName("channelId")
    private int channelId;

    @SerializedName("displayMobile")
    private boolean displayMobile;

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    public long getProgramDate() {
        return programDate;
    }

    public long getNotificationId() {
        return notificationID;
    }

    public int getProgramType() {
        return programType;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setDate(long programDate) {
        this.programDate = programDate;
    }

    public void setId(long notificationID) {
        this.notificationID = notificationID;
    }

    public String getProgramChannel() {
        return programChannel;
    }

    public long getProgramId() {
        return programId;
    }

    public int getChannelId() {
        return channelId;
    }
}

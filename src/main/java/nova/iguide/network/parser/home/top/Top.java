/*
 * Data holder for one top carousel item that Gson fills from the home response and that can also
 * be passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move the same eight fields in the same order, and CREATOR is how the framework rebuilds a Top
 * from a parcel.
 */
package nova.iguide.network.parser.home.top;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Top implements Parcelable
{
    @SerializedName("content_type")
    public long contentType;

    @SerializedName("content_type_id")
    public long contentTypeId;

    @SerializedName("image")
    public String image;

    @SerializedName("item_id")
    public long itemId;

    @SerializedName("subtitle")
    public String  subtitle;

    @SerializedName("title")
    public String  title;

    @SerializedName("logo")
    public String  logo;

    @SerializedName("url")
    public String shareUrl;

    public long getContentType()
    {
        return contentType;
    }

    public long getContentTypeId()
    {
        return contentTypeId;
    }

    public String getImage()
    {
        return image;
    }

    public long getItemId()
    {
        return itemId;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public String getLogo()
    {
        return logo;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: itemId, title, subtitle, image,
     * logo, contentType, contentTypeId, shareUrl. Adding or reordering a field on one side only
     * shifts every later read.
     */
    protected Top(Parcel in)
    {
        itemId = in.readLong();
        title = in.readString();
        subtitle = in.readString();
        image = in.readString();
        logo = in.readString();
        contentType = in.readLong();
        contentTypeId = in.readLong();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(itemId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(image);
        dest.writeString(logo);
        dest.writeLong(contentType);
        dest.writeLong(contentTypeId);
        dest.writeString(shareUrl);
    }

    /**
     * Android looks up this static field by name to unparcel Top objects, so it must stay public,
     * static and named CREATOR; the warning suppression covers the fact that it has no direct
     * callers.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Top> CREATOR = new Parcelable.Creator<Top>()
                                                        {
                                                            @Override
                                                            public Top createFromParcel(Parcel in)
                                                            {
                                                                return new Top(in);
                                                            }

                                                            @Override
                                                            public Top[] newArray(int size)
                                                            {
                                                                return new Top[size];
                                                            }
                                                        };

    /**
     * Returns 0 because the parcel holds only longs and strings, with no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
}

/*
 * Guide channel entry whose image, name, id and favourite flag are fixed at construction, while a
 * single clicked flag starts false and changes only through setClicked.
 */
package nova.iguide.database.model.epg;

public class EPGChannel {

    private final String imageURL;
    private final String name;
    private final String channelID;
    private final boolean isFav;

    private boolean isClicked;

    /**
     * The parameter order differs from the field order, since isFav comes before channelID, so
     * callers must pass the id last.
     */
    public EPGChannel(String imageURL, String name, boolean isFav, String channelID) {
        this.imageURL = imageURL;
        this.name = name;
        this.channelID = channelID;
        this.isFav = isFav;
        isClicked = false;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isClicked(){
        return isClicked;
    }

    public void setClicked(boolean isClicked){
        this.isClicked = isClicked;
    }
}

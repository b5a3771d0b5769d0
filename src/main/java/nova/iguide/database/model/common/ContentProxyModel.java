/*
 * Plain holder for one ordered piece of description content, such as text, video with thumbnail,
 * photo, link, item id and a numeric type, filled by one constructor call.
 */
package nova.iguide.database.model.common;

public class ContentProxyModel {
    public long order;
    public String text;
    public String video;
    public String videoThumb;
    public String photo;
    public String url;
    public String itemId;
    public int type;

    /**
     * Stores each argument exactly as given, with no checks, so null strings stay null.
     */
    public ContentProxyModel(long order, String text, String video, String videoThumb,
                             String photo, String url, String itemId, int type) {

        this.order = order;
        this.text = text;
        this.video = video;
        this.videoThumb = videoThumb;
        this.photo = photo;
        this.url = url;
        this.itemId = itemId;
        this.type = type;

    }
}

/*
 * One series item with an id, a series flag and a URL, read from JSON and changeable through
 * bean-style setters.
 */
package nova.iguide.network.parser.category;

import com.google.gson.annotations.SerializedName;

public class SeriesItem {
    /**
     * The JSON key is the mixed-case "iD", so a response with "id" instead leaves this at 0.
     */
    @SerializedName("iD")
    private long iD;
    @SerializedName("isSeries")
    private boolean isSeries;
    @SerializedName("url")
    private String url;

    public long getiD() {
        return iD;
    }

    public void setiD(long iD) {
        this.iD = iD;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setSeries(boolean series) {
        isSeries = series;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

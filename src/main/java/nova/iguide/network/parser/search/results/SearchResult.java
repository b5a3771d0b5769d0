/*
 * Maps one search result from JSON through Gson, each field taking the key in its annotation. It
 * has only getters, so its values are set only during deserialization. String getters return null
 * for missing keys, and long getters return 0.
 */
package nova.iguide.network.parser.search.results;

import com.google.gson.annotations.SerializedName;

/**
 * Single search result
 */
public class SearchResult {

    @SerializedName("externalID")
    private long externalId;
    /**
     * Gson matches key names case-sensitively, so the id comes only from the key spelled "iD".
     */
    @SerializedName("iD")
    private long id;
    @SerializedName("languageID")
    private long languageId;
    /**
     * Kept as the raw long the JSON gives.
     */
    @SerializedName("relatedDate")
    private long relatedDate;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("shortDescription")
    private String shortDescription;
    @SerializedName("title")
    private String title;
    @SerializedName("urlID")
    private String urlId;
    @SerializedName("type")
    private String type;
    /**
     * Taken from the key "friendlyUrl" and exposed as getShareUrl.
     */
    @SerializedName("friendlyUrl")
    private String shareUrl;

    public long getExternalId() {
        return externalId;
    }

    public long getId() {
        return id;
    }

    public long getLanguageId() {
        return languageId;
    }

    public long getRelatedDate() {
        return relatedDate;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlId() {
        return urlId;
    }

    public String getType() {
        return type;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}

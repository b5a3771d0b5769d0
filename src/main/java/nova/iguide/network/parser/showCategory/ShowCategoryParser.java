/*
 * Gathers the sections of a show category reply: a title, a carousel, two highlight lists and a
 * news feed.
 */
package nova.iguide.network.parser.showCategory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.showCategory.newsFeed.NewFeed;
import nova.iguide.network.parser.showCategory.topCarousel.TopCarousel;
import nova.iguide.network.parser.showCategory.topHighlights.TopHighlights;

public class ShowCategoryParser {

    @SerializedName("title")
    private String title;
    /**
     * These four fields have no annotation, so Gson reads them from keys equal to the field names,
     * such as "top_highlights". Each one stays null if its key is absent.
     */
    private List<TopCarousel> topcarousel;
    private List<TopHighlights> highlights;
    private List<TopHighlights> top_highlights;
    private List<NewFeed> news_feed_items;

    public String getTitle() {
        return title;
    }

    public List<TopCarousel> getTopCarousel() {
        return topcarousel;
    }

    public List<TopHighlights> getHighlights() {
        return highlights;
    }

    public List<TopHighlights> getTopHighlights() {
        return top_highlights;
    }

    public List<NewFeed> getNewsFeedItems() {
        return news_feed_items;
    }
}

package nova.iguide.network.parser.showCategory.newsFeed;

/**
 * A news feed item of a show category; no field of it is read.
 */
public class NewFeed {
}

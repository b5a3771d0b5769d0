/*
 * Holds the five lists of a home screen response (top carousel, series, featured shows, specials
 * and on-demand items) and hands each one back unchanged through its own getter.
 */
package nova.iguide.network.parser.home;

import java.util.List;

import nova.iguide.network.parser.home.demand.Demand;
import nova.iguide.network.parser.home.featured.Shows;
import nova.iguide.network.parser.home.series.Series;
import nova.iguide.network.parser.home.specials.Special;
import nova.iguide.network.parser.home.top.Top;

public class HomeParser
{
    List<Top>    carousel_top;

    List<Series> series;

    List<Shows>  featured_shows;

    List<Special> specials_group;

    List<Demand> on_demands;

    public List<Top> getCarouselTop()
    {
        return carousel_top;
    }

    public List<Series> getSeries()
    {
        return series;
    }

    public List<Shows> getFeaturedShows()
    {
        return featured_shows;
    }

    public List<Special> getSpecials()
    {
        return specials_group;
    }

    public List<Demand> getOnDemand()
    {
        return on_demands;
    }
}

/*
 * Builds the guide model from a parser's result. Each parsed guide becomes a channel, mapped in
 * parser order to its list of events. When isChannelFavorite is set, only guides flagged fav are
 * kept. Event start and end values are scaled by 1000 into the millisecond form that the time
 * formatters take.
 */
package nova.iguide.common.utils.epg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import nova.iguide.common.debug.Debugger;
import nova.iguide.database.model.epg.EPGChannel;
import nova.iguide.database.model.epg.EPGEvent;
import nova.iguide.network.parser.guide.Guide;
import nova.iguide.network.parser.guide.GuideParser;
import nova.iguide.network.parser.guide.events.Event;

public class EPGData {

	public static String TAG = "EPGData";

	/**
	 * The LinkedHashMap keeps channels in the order the parser returned them, and EPGDataImpl
	 * relies on that order.
	 */
	public static LinkedHashMap<EPGChannel, List<EPGEvent>> getMockData(GuideParser GuideParser, boolean isChannelFavorite) {
		LinkedHashMap<EPGChannel, List<EPGEvent>> data = new LinkedHashMap<>();

		long currentTimestamp = System.currentTimeMillis();

		List<Guide> listOfGuides = GuideParser.getResult();

		// A null parser result gives an empty map rather than an error.
		if (listOfGuides != null) {
			for (int i = 0; i < listOfGuides.size(); i++) {
				// Without the favorites filter, every guide is added whatever its fav flag is.
				if (!isChannelFavorite) {
					EPGChannel channel = new EPGChannel(listOfGuides.get(i).getChannelImage(),
							listOfGuides.get(i).getChannelName() , listOfGuides.get(i).fav,
							String.valueOf(listOfGuides.get(i).getChannelId()));

					data.put(channel, createEvents(channel, currentTimestamp, listOfGuides.get(i).getEvents()));
				} else if (listOfGuides.get(i).fav) {
						Debugger.LogDesc(TAG, "This channel is favorites. Name of channel is: " + listOfGuides.get(i).channel_name);
						EPGChannel channel = new EPGChannel(listOfGuides.get(i).getChannelImage(),
								listOfGuides.get(i).getChannelName(), listOfGuides.get(i).fav,
								String.valueOf(listOfGuides.get(i).getChannelId()));

						data.put(channel, createEvents(channel, currentTimestamp, listOfGuides.get(i).getEvents()));
				}
			}
		}

		return data;
	}
	/**
	 * Makes one EPGEvent per parsed event, in the same order, carrying the title and schedule id
	 * unchanged.
	 */
	private static List<EPGEvent> createEvents(EPGChannel channel, long currentTimestamp, List<Event> events) {
		List<EPGEvent> result = new ArrayList<>();
		for (int i = 0; i < events.size(); i++) {
			 // The 1000L literal makes the product a long, so a start of 1600000000 becomes
			 // 1600000000000 without int overflow.
			 result.add(new EPGEvent(events.get(i).getStart() * 1000L, events.get(i).getEnd() * 1000L, events.get(i).getTitle(), events.get(i).getScheduleId()));
		}

		return result;
	}
}

package nova.iguide.common.utils.epg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import nova.iguide.database.model.epg.EPGChannel;
import nova.iguide.database.model.epg.EPGEvent;

/**
 * Adapts the ordered channel-to-events map into index lookups. Keys and values are copied into two
 * parallel lists, so channel i's events sit at events.get(i). This pairing relies on the map's
 * keySet and values iterating in the same order.
 */
public class EPGDataImpl implements nova.iguide.ui.epg.EPGData {
	private List<EPGChannel> channels = new ArrayList<>();
	private List<List<EPGEvent>> events = new ArrayList<>();

	public EPGDataImpl(LinkedHashMap<EPGChannel, List<EPGEvent>> epgData) {
		channels = new ArrayList<>(epgData.keySet());
		events = new ArrayList<>(epgData.values());
	}

	@Override
	public EPGChannel getChannel(int position) {
		if (channels == null) {
			return null;
		}
		// A position outside the range returns null. getEvents and getEvent don't check their
		// indexes, so a bad index there throws IndexOutOfBoundsException.
		if (position >= 0 && position < channels.size()) {
			return channels.get(position);
		}
		return null;
	}

	@Override
	public List<EPGEvent> getEvents(int channelPosition) {
		return events.get(channelPosition);
	}

	@Override
	public EPGEvent getEvent(int channelPosition, int eventPosition) {
		return events.get(channelPosition).get(eventPosition);
	}

	@Override
	public int getChannelCount() {
		return channels.size();
	}

	@Override
	public boolean hasData() {
		return !channels.isEmpty();
	}
}

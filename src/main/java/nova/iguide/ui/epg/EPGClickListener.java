package nova.iguide.ui.epg;

import nova.iguide.database.model.epg.EPGChannel;
import nova.iguide.database.model.epg.EPGEvent;

/**
 * Taps on the {@link EPG} grid: a channel in the channel column or an event block.
 */
public interface EPGClickListener {

    void onChannelClicked(int channelPosition, EPGChannel epgChannel);

    void onEventClicked(int channelPosition, int programPosition, EPGEvent epgEvent);
}

package nova.iguide.ui.epg;

import java.util.List;

import nova.iguide.database.model.epg.EPGChannel;
import nova.iguide.database.model.epg.EPGEvent;

/**
 * The channels and their events shown by {@link EPG}; channel positions run from 0 to
 * getChannelCount() - 1 and event positions index getEvents(channelPosition).
 */
public interface EPGData {

    EPGChannel getChannel(int position);

    List<EPGEvent> getEvents(int channelPosition);

    EPGEvent getEvent(int channelPosition, int eventPosition);

    int getChannelCount();

    boolean hasData();
}

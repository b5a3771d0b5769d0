/*
 * Builds a list of half-hour timestamps, in milliseconds, running from one day before the earliest
 * event start to one day after the latest event start, and shows each one as a Greek weekday and
 * time. Tapping a row reports that slot's timestamp to the registered listener. getItemPosition
 * and getItem translate between slot times and adapter positions, so callers can scroll the list
 * to a time or read the time shown at a position.
 */
package nova.iguide.adapter.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nova.iguide.R;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.network.parser.guide.details.events.EventDetails;

public class GuideGridDetailsHoursRecyclerViewAdapter extends RecyclerView.Adapter<GuideGridDetailsHoursRecyclerViewAdapter.ViewHolder> {

    /**
     * 30 minutes, which is 1,800,000 ms, the spacing between consecutive slots.
     */
    private static final long TIME_STEP = 30L * DateUtils.MINUTE_IN_MILLIS;
    private static final long DAY_IN_MILLI = 24L * DateUtils.HOUR_IN_MILLIS;
    private List<Long> mHours;
    private SimpleDateFormat mFormatter;
    private Context mContext;
    private OnCLickEventListener mOnCLickEventListener;

    public GuideGridDetailsHoursRecyclerViewAdapter(Context context, List<EventDetails> eventDetailsList) {
        mContext = context;
        // "EEE" gives the abbreviated Greek day name, e.g. a day name followed by "18:30".
        mFormatter = new SimpleDateFormat("EEE HH:mm", new Locale("el"));
        initData(eventDetailsList);
    }

    /**
     * The listener is attached only while binding, so rows already bound before this call get it
     * only when they are rebound.
     */
    public void setOnCLickEventListener(OnCLickEventListener onCLickEventListener) {
        mOnCLickEventListener = onCLickEventListener;
    }

    private void initData(List<EventDetails> eventDetailsList) {
        mHours = new ArrayList<>();
        // A null or empty list leaves zero slots.
        if (eventDetailsList == null || eventDetailsList.isEmpty()) return;
        long minStart = Long.MAX_VALUE;
        long maxEnd = Long.MIN_VALUE;
        // Event starts are in seconds; both bounds are taken from start times and converted to
        // milliseconds below.
        for (EventDetails event : eventDetailsList) {
            if (event.getStart() < minStart) {
                minStart = event.getStart();
            }
            if (event.getStart() > maxEnd) {
                maxEnd = event.getStart();
            }
        }
        // An empty list returns above, so minStart and maxEnd always hold real start values here.
        long startTime = AppUtils.roundDate(minStart * 1000, 30) - DAY_IN_MILLI;
        long endTime = maxEnd * 1000 + DAY_IN_MILLI;
        // Integer division drops a trailing partial step, and +1 includes the first slot: if
        // rounding leaves a single start unchanged, the span is 48 hours = 96 steps, giving 97
        // slots.
        int count = (int) ((endTime - startTime) / TIME_STEP) + 1;
        for (int i = 0; i < count; i++) {
            mHours.add(startTime + TIME_STEP * i);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_details_hours, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.hourTextView.setText(mFormatter.format(mHours.get(position)));
        // Without a listener, rows get no click handler.
        if (mOnCLickEventListener != null) {
            holder.hourTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mOnCLickEventListener.onClickEvent(v, mHours.get(holder.getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mHours.size();
    }

    /**
     * Uses exact equality, so the time must match a slot to the millisecond; any other value
     * returns -1.
     */
    public int getItemPosition(long time) {
        if (mHours == null) {
            return -1;
        }
        return mHours.indexOf(time);
    }

    /**
     * Returns -1 for a position outside the slot list.
     */
    public long getItem(int position) {
        if (mHours != null && position >= 0 && position < mHours.size()) {
            return mHours.get(position);
        }
        return -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView hourTextView;

        ViewHolder(View itemView) {
            super(itemView);
            hourTextView = (TextView) itemView.findViewById(R.id.gridDetailsHourTextView);

        }
    }

    /**
     * Receives the tapped view and the slot's timestamp in milliseconds.
     */
    public interface OnCLickEventListener {
        public void onClickEvent(View view, long time);
    }
}

// Stands in for the parallax-recyclerview library's adapter: a header row above the subclass's items,
// moved at half the scroll speed (clipped by its row) and reported to a scroll callback.
package com.poliveira.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public abstract class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    public interface OnParallaxScroll {
        /**
         * @param percentage how far the header has scrolled away, from 0 (fully shown) to 1 (gone)
         * @param offset     pixels scrolled past the top of the header
         * @param parallax   the header view
         */
        void onParallaxScroll(float percentage, float offset, View parallax);
    }

    private View header;
    private FrameLayout headerRow;
    private OnParallaxScroll onParallaxScroll;

    /** The items are counted, made and bound by the subclass (the *Impl methods), not taken from the list. */
    public ParallaxRecyclerAdapter(List<T> data) {
    }

    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter<T> adapter, int i);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter<T> adapter, int viewType);

    public abstract int getItemCountImpl(ParallaxRecyclerAdapter<T> adapter);

    /** Shows the header as row 0 of the list and follows the list's scrolling. */
    public void setParallaxHeader(View header, RecyclerView view) {
        this.header = header;
        headerRow = new FrameLayout(header.getContext());
        headerRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerRow.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                translateHeader();
            }
        });
    }

    /** Sets the callback and reports the starting state: the list at its top, the header fully shown. */
    public void setOnParallaxScroll(OnParallaxScroll onParallaxScroll) {
        this.onParallaxScroll = onParallaxScroll;
        onParallaxScroll.onParallaxScroll(0f, 0f, header);
    }

    private void translateHeader() {
        if (header == null) {
            return;
        }
        float height = header.getHeight();
        // While its row is in the list, the row's top tells how far it has scrolled up; once it has
        // been scrolled out of the list, it is entirely gone.
        float offset = headerRow.getParent() != null ? -headerRow.getTop() : height;
        header.setTranslationY(offset / 2);
        if (onParallaxScroll != null) {
            float percentage = height > 0 ? Math.min(1f, offset / height) : (headerRow.getParent() != null ? 0f : 1f);
            onParallaxScroll.onParallaxScroll(percentage, offset, header);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && header != null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerRow) {
            };
        }
        return onCreateViewHolderImpl(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (header == null) {
            onBindViewHolderImpl(holder, this, position);
        } else if (position > 0) {
            onBindViewHolderImpl(holder, this, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this) + (header == null ? 0 : 1);
    }
}

/*
 * Adds full-width header rows above a GridView's items by wrapping the caller's adapter in
 * HeaderAdapter, which reports headerRows.size() times columns() header cells ahead of the wrapped
 * items. Each HeaderRow owns a FrameLayout shown in its row's first cell and invisible fillers,
 * created on demand, for the other cells. The container measures itself at the grid's inner width
 * and at least headerViewHeight, and the fillers copy its height. columns() has to match the
 * grid's real column count for header cells to line up with rows, which is why setNumColumns
 * records the requested count.
 */
package com.ixberel.story17.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header rows above its items. Each header fills a whole row: the row's first cell holds the
 * header at the grid's full width, the other cells of the row are empty and as high as the header.
 * The adapter given to setAdapter is wrapped; its positions start after the header rows.
 */
public class HeaderGridView extends GridView {

    /**
     * One entry per addHeaderView call, in display order. A row's index times columns() is its
     * first adapter position.
     */
    private final ArrayList<HeaderRow> headerRows = new ArrayList<HeaderRow>();
    /**
     * Null until setAdapter runs; each setAdapter call replaces it.
     */
    private HeaderAdapter headerAdapter;
    /**
     * Stays 0 until setNumColumns runs, and is negative for GridView.AUTO_FIT. In both cases
     * columns() uses getNumColumns() instead.
     */
    private int requestedColumns;
    /**
     * Minimum header row height in pixels; 0 lets headers keep their own height.
     */
    private int headerViewHeight;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerRows.add(new HeaderRow(view));
        // HeaderAdapter reads headerRows live, so before setAdapter nothing needs notifying.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    /** Header views are found by id from the screen's root at once, before the grid has laid them out. */
    @Override
    protected <T extends View> T findViewTraversal(int id) {
        T found = super.findViewTraversal(id);
        // Each header container is searched in turn until a view with the id turns up.
        for (int i = 0; found == null && i < headerRows.size(); i++) {
            found = headerRows.get(i).container.findViewById(id);
        }
        return found;
    }

    /** The header rows are at least this high; called again when a header's height changes. */
    public void setHeaderViewHeight(int height) {
        // requestLayout on each container makes its onMeasure run again with the new minimum
        // height.
        if (height != headerViewHeight) {
            headerViewHeight = height;
            for (HeaderRow row : headerRows) {
                row.container.requestLayout();
            }
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        // GridView's constructor calls this before the fields below are set.
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops observing the previous adapter, so that adapter's changes no
        // longer reach this grid.
        if (headerAdapter != null) {
            headerAdapter.setItems(null);
        }
        headerAdapter = new HeaderAdapter();
        headerAdapter.setItems(adapter);
        super.setAdapter(headerAdapter);
    }

    private int columns() {
        // A requested count of 3 gives 3. Otherwise getNumColumns() is used, floored at 1 so the
        // division and modulo in getView never use 0.
        return requestedColumns > 0 ? requestedColumns : Math.max(1, getNumColumns());
    }

    /** One header and the empty cells beside it. */
    private class HeaderRow {
        final FrameLayout container;
        final ArrayList<View> fillers = new ArrayList<View>();

        HeaderRow(View header) {
            container = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // The grid's width inside its padding makes the header span all columns rather
                    // than one cell. Before the grid is measured this is 0 or less, and the given
                    // spec is used instead.
                    int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                            - HeaderGridView.this.getPaddingRight();
                    if (width <= 0) {
                        width = MeasureSpec.getSize(widthMeasureSpec);
                    }
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                    // For example, a header measured at 80 px with headerViewHeight 120 gives a
                    // 120 px row.
                    if (getMeasuredHeight() < headerViewHeight) {
                        setMeasuredDimension(width, headerViewHeight);
                    }
                    // The grid places the next row below the row's last cell, so the empty cells take this height.
                    for (View filler : fillers) {
                        // forceLayout marks a filler whose height differs so that it is measured
                        // again at the container's new height.
                        if (filler.getMeasuredHeight() != getMeasuredHeight()) {
                            filler.forceLayout();
                        }
                    }
                }
            };
            container.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View filler(int index) {
            // Index is column minus 1, so a 3-column grid keeps 2 fillers per row.
            while (fillers.size() <= index) {
                View filler = new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), container.getMeasuredHeight());
                    }
                };
                // INVISIBLE keeps the cell's space while drawing nothing.
                filler.setVisibility(View.INVISIBLE);
                fillers.add(filler);
            }
            return fillers.get(index);
        }
    }

    /** The header cells followed by the items of the app's adapter. */
    private class HeaderAdapter extends BaseAdapter {
        private ListAdapter items;
        /**
         * Forwards the wrapped adapter's changes so the grid recounts and redraws.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        void setItems(ListAdapter adapter) {
            if (items != null) {
                items.unregisterDataSetObserver(observer);
            }
            items = adapter;
            if (items != null) {
                items.registerDataSetObserver(observer);
            }
        }

        private int headerCells() {
            // For example, 2 headers in 3 columns give 6 header cells at positions 0 to 5.
            return headerRows.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + (items == null ? 0 : items.getCount());
        }

        @Override
        public Object getItem(int position) {
            int headerCells = headerCells();
            // Wrapped positions are shifted by the header cells: position 7 with 6 header cells is
            // item 1.
            return position < headerCells ? null : items.getItem(position - headerCells);
        }

        @Override
        public long getItemId(int position) {
            int headerCells = headerCells();
            return position < headerCells ? -1 : items.getItemId(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return items != null && items.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return items == null ? 1 : items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = headerCells();
            // The header/footer type is negative, so AbsListView does not put these cells into its
            // recycle bin or hand them to the wrapped adapter.
            return position < headerCells ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : items.getItemViewType(position - headerCells);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Any header makes this false, because header cells report disabled.
            return headerRows.isEmpty() && (items == null || items.areAllItemsEnabled());
        }

        @Override
        public boolean isEnabled(int position) {
            int headerCells = headerCells();
            return position >= headerCells && items.isEnabled(position - headerCells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headerCells();
            if (position >= headerCells) {
                return items.getView(position - headerCells, convertView, parent);
            }
            // With 3 columns, position 4 is row 1, column 1, so that row's first filler is shown.
            HeaderRow row = headerRows.get(position / columns());
            int column = position % columns();
            return column == 0 ? row.container : row.filler(column - 1);
        }
    }
}

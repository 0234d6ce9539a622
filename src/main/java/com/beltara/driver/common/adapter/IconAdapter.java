/*
 * Base adapter that inflates one layout per item and lets a subclass fill it through a ViewHolder.
 * getView asks ViewHolder.bind for a holder: bind reuses the holder stored in a recycled view's
 * tag, or inflates a new view that tags itself with its holder. getView then calls bindView with
 * the item and returns the holder's view. The holder caches found children in a SparseArray, so
 * repeated lookups of the same id skip findViewById.
 */
package com.beltara.driver.common.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic grid/list adapter: each item is inflated from the layout given to the constructor, and
 * the subclass fills it in bindView through the ViewHolder, which finds views by id and caches
 * them. Used for the icon menu of the fleet home page.
 */
public abstract class IconAdapter<T> extends BaseAdapter {

    /**
     * Kept as given, not copied, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<T> mData;
    private final int mLayoutRes;

    public IconAdapter(ArrayList<T> data, int layoutRes) {
        this.mData = data;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its holder and its old contents, so bindView must set every field
        // it uses or values from another item remain visible.
        ViewHolder holder = ViewHolder.bind(parent, convertView, mLayoutRes);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    /**
     * Fills one item.
     */
    public abstract void bindView(ViewHolder holder, T obj);

    public static class ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();
        private final View item;

        /**
         * Tagging the view with its holder is what lets bind recover the holder from a recycled
         * view.
         */
        private ViewHolder(ViewGroup parent, int layoutRes) {
            item = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            item.setTag(this);
        }

        /**
         * Reuses the holder of a recycled item view, or inflates a new one.
         */
        public static ViewHolder bind(ViewGroup parent, View convertView, int layoutRes) {
            ViewHolder holder;
            // A recycled view whose tag is not a ViewHolder is not reused; a fresh view is
            // inflated instead.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder(parent, layoutRes);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // An id missing from the layout is searched again on each call, because a stored null
            // reads the same as an absent entry.
            View view = mViews.get(id);
            if (view == null) {
                view = item.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public View getItemView() {
            return item;
        }

        /**
         * A view that is not a TextView is skipped silently; returning this lets calls be chained.
         */
        public ViewHolder setText(int id, CharSequence text) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /**
         * An ImageView gets the drawable as its image, any other view gets it as its background,
         * and a missing id does nothing.
         */
        public ViewHolder setImageResource(int id, int drawableRes) {
            View view = getView(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(drawableRes);
            } else if (view != null) {
                view.setBackgroundResource(drawableRes);
            }
            return this;
        }

        /**
         * Listener for the whole item.
         */
        public ViewHolder setOnClickListener(View.OnClickListener listener) {
            item.setOnClickListener(listener);
            return this;
        }
    }
}

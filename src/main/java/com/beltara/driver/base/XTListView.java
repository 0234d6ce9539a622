/*
 * Hosts a RecyclerView that fills this vertical layout, fed by a grouped adapter that flattens a
 * list of LayoutItem groups into rows. Each group takes one header row followed by one row per
 * entry in getChildren(). The adapter's count, view type and group lookup all walk the groups in
 * order to rebuild that layout. setLayoutItems swaps a new list in and asks the adapter to redraw;
 * this view and the adapter then share that same list.
 */
package com.beltara.driver.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.model.PageDataModel.LayoutItem;

import java.util.ArrayList;
import java.util.List;

public class XTListView extends LinearLayout {
    /**
     * Static and bound to the main looper, so any instance or thread can post work to the UI
     * thread through it.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());

    private GroupedRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    private List<LayoutItem> dataList = new ArrayList<>();

    public XTListView(Context context) {
        super(context);
        init(context);
    }

    public XTListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XTListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.setOrientation(VERTICAL);
        recyclerView = new RecyclerView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);

        // The adapter starts on the empty dataList, so no rows exist until setLayoutItems is
        // called.
        adapter = new GroupedRecyclerViewAdapter(context, dataList);
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public void setLayoutItems(List<LayoutItem> list) {
        // The caller's list is used directly, so later changes to it show only after another
        // notifyDataSetChanged. list must be non-null, and so must each item's getChildren(),
        // since the adapter walks both.
        this.dataList = list;
        adapter.groupDataList = list;

        adapter.notifyDataSetChanged();
    }

    private class MyAdapter extends ArrayAdapter<LayoutItem> {
        public MyAdapter(Context context, List<LayoutItem> list) {
            super(context, 0, list);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutItem item = dataList.get(position);
            ListViewCell v;
            if (convertView == null) {
                v = new ListViewCell(getContext());
                convertView = v;
            }
            v = (ListViewCell) convertView;
            v.setData(item);
            return convertView;
        }
    }

    public static class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<LayoutItem> groupDataList;
        private Context context;


        public GroupedRecyclerViewAdapter(Context context, List<LayoutItem> groupDataList) {
            this.context = context;
            this.groupDataList = groupDataList;
        }

        @Override
        public int getItemViewType(int position) {
            // Each call walks the groups from the start, so the cost grows with the number of
            // groups.
            if (isGroupPosition(position)) {
                return 0; // 分组项的 viewType
            } else {
                return 1; // 列表项的 viewType
            }
        }

        private boolean isGroupPosition(int position) {
            // The first header is at 0, and each later header sits right after the previous
            // group's children. With children counts 2 and 1 the headers are at 0 and 3, so
            // position 3 returns true and 4 returns false.
            int currentPosition = 0;
            for (LayoutItem groupData : groupDataList) {
                if (position == currentPosition) {
                    return true; // 当前位置为分组项
                }
                currentPosition += groupData.getChildren().length + 1; // 加上分组头的位置
            }
            return false; // 不是分组项
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Branches on the holder's class rather than on position, so the holder created for a
            // row must match getItemViewType for that position.
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                LayoutItem groupData = groupDataList.get(getGroupIndex(position));
                groupViewHolder.groupTextView.setText("");
                groupViewHolder.itemView.setPadding(12, 0, 12, 0); // 添加左右12像素的padding
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                LayoutItem groupData = groupDataList.get(getGroupIndex(position));
                int groupIndex = getGroupIndex(position);
                itemViewHolder.itemView.setPadding(12, 0, 12, 0); // 添加左右12像素的padding
            }
        }

        private int getGroupIndex(int position) {
            // A group with n children spans positions groupStart through groupStart + n. With
            // children counts 2 and 1, position 2 is in group 0 (2 <= 0 + 2) and position 4 is in
            // group 1 (groupStart 3, 4 <= 3 + 1); positions past the last group give -1.
            int groupIndex = 0;
            int groupStart = 0;
            for (LayoutItem groupData : groupDataList) {
                if (position <= groupStart + groupData.getChildren().length) {
                    return groupIndex; // 当前位置所属的分组索引
                }
                groupStart += groupData.getChildren().length + 1;
                groupIndex++;
            }
            return -1; // 未找到匹配的分组索引
        }


        @Override
        public int getItemCount() {
            // Counts one header per group plus its children: children counts 2 and 1 give 3 + 2 =
            // 5 rows, and an empty list gives 0.
            int itemCount = 0;
            for (LayoutItem groupData : groupDataList) {
                itemCount += groupData.getChildren().length + 1; // 加上分组头的个数
            }
            return itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        public static class GroupViewHolder extends RecyclerView.ViewHolder {
            TextView groupTextView;

            public GroupViewHolder(View itemView) {
                super(itemView);
            }
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView itemTextView;

            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

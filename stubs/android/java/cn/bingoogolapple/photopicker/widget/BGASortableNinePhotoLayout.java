// Stand-in for BGAPhotoPicker 2.x (cn.bingoogolapple.photopicker), which Maven Central serves only as
// 1.1.9 without the API the app uses: an editable grid of photos. Each photo has a delete mark (when
// editable), a "+" cell follows while there is room (when editable and plus-enabled), and a photo
// long-pressed and dropped on another moves there (when sortable); every action goes to the Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends BGAPhotoGrid {

    private ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;
    private int maxItemCount = 9;
    private boolean editable = true;
    private boolean plusEnable = true;
    private boolean sortable = true;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        this.data = photos == null ? new ArrayList<String>() : photos;
        rebuild();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            rebuild();
        }
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        rebuild();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        rebuild();
    }

    public void setPlusEnable(boolean plusEnable) {
        this.plusEnable = plusEnable;
        rebuild();
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(photoItem(i));
        }
        if (editable && plusEnable && data.size() < maxItemCount) {
            addView(plusItem());
        }
        requestLayout();
    }

    private View photoItem(final int position) {
        final String path = data.get(position);
        FrameLayout cell = photoCell(path);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, path, data);
                }
            }
        });
        if (editable) {
            // The delete mark and the plus cell are drawn as plain text here. The library uses
            // drawable icons, which its layout attributes can replace.
            TextView delete = badge("×", Gravity.TOP | Gravity.END, 16, Color.parseColor("#99000000"));
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, path, data);
                    }
                }
            });
            cell.addView(delete);
        }
        cell.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!editable || !sortable || data.size() < 2) {
                    return false;
                }
                // Sorting here uses the platform drag-and-drop of the pressed cell. The library
                // reorders its grid while the drag is still going on.
                return v.startDragAndDrop(ClipData.newPlainText("photo", path), new DragShadowBuilder(v), position, 0);
            }
        });
        cell.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        return event.getLocalState() instanceof Integer;
                    case DragEvent.ACTION_DROP:
                        int from = (Integer) event.getLocalState();
                        move(from, position);
                        return true;
                    default:
                        return true;
                }
            }
        });
        return cell;
    }

    private void move(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return;
        }
        // The list changes only once, when the photo is dropped on another cell: it moves to that
        // index and the ones between shift (moving 0 to 2 turns a,b,c into b,c,a). The delegate
        // then hears the end positions once.
        data.add(to, data.remove(from));
        rebuild();
        if (delegate != null) {
            delegate.onNinePhotoItemExchanged(this, from, to, data);
        }
    }

    private View plusItem() {
        TextView plus = new TextView(getContext());
        plus.setText("+");
        plus.setGravity(Gravity.CENTER);
        plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        plus.setTextColor(Color.parseColor("#999999"));
        plus.setBackgroundColor(Color.parseColor("#F2F2F2"));
        plus.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, data.size(), data);
                }
            }
        });
        return plus;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}

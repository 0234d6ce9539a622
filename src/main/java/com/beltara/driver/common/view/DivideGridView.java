/*
 * Draws short connector lines at the bottom-right corner of each child, on top of the children,
 * after they are drawn. Lines use a gray1 stroke whose width is the dp_150 dimension, and each
 * segment is dp_60 long. The grid position of each child is worked out only from its index and
 * getNumColumns(), so the marks follow the children as they are currently laid out.
 */
package com.beltara.driver.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.beltara.driver.R;

public class DivideGridView extends GridView {

    public DivideGridView(Context context) {
        super(context);
    }

    public DivideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivideGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the lines land on top of them.
        super.dispatchDraw(canvas);

        int w = getNumColumns(); // 获取列数

        // Counts attached child views, which can be fewer than the adapter's items.
        int lineCount = getChildCount();// 获取item个数

        Paint paintLine = new Paint();

        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(getResources().getDimension(R.dimen.dp_150));
        paintLine.setColor(getResources().getColor(R.color.gray1)); // 设置线条颜色

        for (int i = 0; i < lineCount; i++) {
            View childView = this.getChildAt(i);

            // 如果当前为一行中的最后一个条目，就不再画右侧的线
            if ((i + 1) % w != 0) {
                // 排除最后一排下方竖线
                if (i < lineCount - w) {// 如果可以 向下并且向下后的位置不超过最大值
                    // A child that is not last in its row and has a child w places below gets an
                    // L: a segment to the right, then one down from its end.
                    canvas.drawLine(childView.getRight(),
                            childView.getBottom(), childView.getRight()+getResources().getDimension(R.dimen.dp_60),
                            childView.getBottom(), paintLine);
                    canvas.drawLine(childView.getRight()+getResources().getDimension(R.dimen.dp_60),
                            childView.getBottom(), childView.getRight()+getResources().getDimension(R.dimen.dp_60),
                            childView.getBottom()+getResources().getDimension(R.dimen.dp_60), paintLine);
            }else{
                    // A child with no child w places below gets only the horizontal segment.
                    canvas.drawLine(childView.getRight(), childView.getBottom(),
                            childView.getRight()+getResources().getDimension(R.dimen.dp_60), childView.getBottom(), paintLine);
                }
            }

            // 最后一行的条目：在右下角画竖线和横线
            if ((i + 1) <= lineCount && (i + 1 + w) > lineCount) {
                // This test picks the last w children by index (i >= lineCount - w). With 3
                // columns and 7 children that is indices 4, 5 and 6, which get a vertical segment
                // down and then a horizontal segment to the right.
                canvas.drawLine(childView.getRight(), childView.getBottom(),
                        childView.getRight(), childView.getBottom()+getResources().getDimension(R.dimen.dp_60), paintLine);
                canvas.drawLine(childView.getRight(), childView.getBottom()+getResources().getDimension(R.dimen.dp_60),
                        childView.getRight()+getResources().getDimension(R.dimen.dp_60), childView.getBottom()+getResources().getDimension(R.dimen.dp_60), paintLine);
            }

        }
    }
}

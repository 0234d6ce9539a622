/*
 * A numeric EditText that draws its own input box: a stroked background rectangle, dividers
 * splitting it into six equal cells, and a filled dot in a cell for each character typed. The
 * constructor sets defaults, and initAttributeSet then overrides them from XML attributes,
 * converting the dp defaults to pixels. onDraw does not call super, so the digits themselves are
 * never painted. It works out the cell width from the current view width and then runs the
 * background, divider and dot helpers in that order. All three share one Paint and reset its
 * colour, style or stroke as needed.
 */
package com.beltara.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.beltara.driver.R;

/**
 * 自定义密码view
 */

public class PasswordEditText extends EditText {
    private Paint mPaint;
    /**
     * 密码位数
     */
    private int mPasswordNumber = 6;
    /**
     * 密码框背景色
     */
    private int mBgColor;
    /**
     * 密码框背景框宽度
     */
    private int mBgSize;
    /**
     * 密码框圆角值
     */
    private int mBgCorner;
    /**
     * 密码框分隔线颜色
     */
    private int mDivisionLineColor ;
    /**
     * 密码框分隔线宽度
     */
    private int mDivisionLineSize ;
    /**
     * 密码框密码颜色
     */
    private int mPasswordColor ;
    /**
     * 密码圆点半径
     */
    private int mPasswordRadius;
    /**
     * 每个item的宽度
     */
    private int mPasswordItemWidth;

    /**
     * Delegates with null attributes, so the attribute lookup falls back to the defaults set in
     * the two-argument constructor.
     */
    public PasswordEditText(Context context) {
        this(context,null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化变量
        mBgColor = Color.parseColor("#eeeeee");
        mDivisionLineColor = Color.parseColor("#eeeeee");
        mPasswordColor=Color.parseColor("#000000");

        // These sizes are in dp. initAttributeSet runs after them and uses them as fallbacks,
        // converting them to pixels, so this order must stay.
        mDivisionLineSize = 1;
        mBgSize = 1;
        mBgCorner = 0;
        mPasswordRadius = 4;

        //初始化画笔
        initPaint();
        //初始化样式
        initAttributeSet(context,attrs);
        //输入类型必须设置为数字
        setInputType(InputType.TYPE_CLASS_NUMBER );
        //隐藏光标
        setCursorVisible(false);
    }

    /**
     * 加载自定义属性
     * @param context
     * @param attrs
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        // getDimension returns pixels, and the fallback goes through dip2px, so both paths give px
        // before the int cast truncates. Example: at density 2.0, the default 1dp divider becomes
        // 2 px and the 4dp dot radius becomes 8 px.
        mDivisionLineSize = (int) typedArray.getDimension(R.styleable.PasswordEditText_divisionLineSize, dip2px(mDivisionLineSize));
        mPasswordRadius = (int) typedArray.getDimension(R.styleable.PasswordEditText_passwordRadius, dip2px(mPasswordRadius));
        mBgSize = (int) typedArray.getDimension(R.styleable.PasswordEditText_bgSize, dip2px(mBgSize));
        // The fallback is a raw 0 rather than a converted dp value, so corners stay square unless
        // the attribute is set.
        mBgCorner = (int) typedArray.getDimension(R.styleable.PasswordEditText_bgCorner,0);
        mBgColor = typedArray.getColor(R.styleable.PasswordEditText_bgColor,mBgColor);
        mDivisionLineColor = typedArray.getColor(R.styleable.PasswordEditText_divisionLineColor,mDivisionLineColor);
        mPasswordColor=typedArray.getColor(R.styleable.PasswordEditText_passwordColor,mPasswordColor);
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setDither(true);//防抖动
    }

    /**
     * dip转换px
     *
     * @param dip dip
     * @return px
     */
    private int dip2px(int dip) {
        // applyDimension multiplies by the display density, and the cast truncates. Example: 4dp
        // at density 3.0 gives 12.0, which becomes 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * 测量以及布局均已完成，此时绘制自己的部分
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //计算每个item的宽度
        mPasswordItemWidth = (getWidth() - (mPasswordNumber - 1) * mDivisionLineSize) / mPasswordNumber;
        //1.绘制背景
        drawBg(canvas);
        //2.绘制分割线
        drawDivisionLine(canvas);
        //3.绘画密文
        drawHidePassword(canvas);

    }

    private void drawBg(Canvas canvas) {
        //设置密码框背景
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBgSize);

        // Each edge is inset by the border width. Android centres a stroke on its path, so the
        // stroke stays inside the view. Example: with a 2 px border on a 600 px wide view, the
        // rectangle runs from x=2 to x=598.
        RectF rectF=new RectF(mBgSize, mBgSize, getWidth() - mBgSize, getHeight() - mBgSize);

        // 画矩形
        if (mBgCorner == 0) {
            // A zero corner value draws square corners; any other value is used as both corner
            // radii.
            canvas.drawRect(rectF, mPaint);
        }else {
            //画圆角框
            canvas.drawRoundRect(rectF, mBgCorner, mBgCorner, mPaint);
        }
    }

    /**
     * 绘画密文（圆点）
     *
     * @param canvas 画布
     */
    private void drawHidePassword(Canvas canvas) {
        //密码长度
        int pwLength = getText().length();
        // The style must be switched to FILL, because drawBg left the shared Paint on STROKE.
        mPaint.setColor(mPasswordColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Draws one dot per character of the current text, from the leftmost cell.
        for (int i = 0; i < pwLength; i++) {
            // mPasswordItemWidth is set in onDraw as (width − 5 × divider) / 6. Example: width 600
            // and divider 2 give (600 − 10) / 6 = 98. With a 2 px border, dot 0 is centred at 0 +
            // 0 + 49 + 2 = 51 and dot 1 at 98 + 2 + 49 + 2 = 151.
            int cx = i * mPasswordItemWidth +
                    i * mDivisionLineSize +
                    mPasswordItemWidth / 2 +
                    mBgSize;
            // Every dot is centred vertically in the view.
            int cy = getHeight() / 2;

            //绘制一个实心圆
            canvas.drawCircle(cx, cy, mPasswordRadius, mPaint);
        }
    }

    /**
     * 绘画分割线
     *
     * @param canvas 画布
     */
    private void drawDivisionLine(Canvas canvas) {
        // The stroke width must be reset here, because drawBg, which runs just before, left it at
        // the border width.
        mPaint.setStrokeWidth(mDivisionLineSize);
        mPaint.setColor(mDivisionLineColor);

        for (int i = 0; i < mPasswordNumber - 1; i++) {
            // Line i sits after i + 1 cells and i + 1 dividers, offset by the border. Example:
            // cell 98, divider 2, border 2 put the first line at x = 98 + 2 + 2 = 102.
            int cx = (i + 1) * mPasswordItemWidth + (i + 1) * mDivisionLineSize + mBgSize;
            int startY = mBgSize;
            int stopY = getHeight() - mBgSize;
            //绘制分割线
            canvas.drawLine(cx, startY, cx, stopY, mPaint);
        }
    }
}

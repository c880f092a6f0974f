/*
 * Draws a scrolling waveform over a grid on a custom Android View. Values fed one at a time
 * through setLinePoint become pixel points in a fixed-capacity list that is overwritten from the
 * start once full. The first onDraw records the view size, and drawBackground then builds the grid
 * once, guarded by mIsfristDrawBackGround. Later frames reuse that size and grid until clear()
 * resets them. Configuration setters must therefore run before the first draw, and setLinePoint
 * relies on mLatticeWidth and mXUnitLength from that draw to place points. Values outside an
 * optional alarm range post a Runnable to a main-thread Handler.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import cn.brinotor.zzphe.mobile.doctor.R
import kotlin.math.min

/**
 * The lint suppression covers the PaintFlagsDrawFilter objects allocated inside drawWave on every
 * frame.
 */
@SuppressLint("DrawAllocation", "HandlerLeak")
class EcgView : View {
    /**
     * Paint for the waveform segments, coloured pointerLineColor when created.
     */
    private var mPaintLine: Paint? = null
    private var backLineColor = 0
    private var pointerLineColor = 0
    private var titleColor = 0
    private var titleSize = 0
    private var mXYTextSize = 0
    /**
     * mHeight and mWidth are copied from the view only while the grid is unbuilt, so a resize
     * after the first frame has no effect until clear().
     */
    private var mHeight = 0
    private var mWidth = 0
    /**
     * Pixel step between consecutive points; e.g. 980 px of effective width with 491 points gives
     * 980 / 490 = 2 px.
     */
    private var mXUnitLength = 0f
    /**
     * Capacity of mListPoint; once reached, new points overwrite old ones starting at index 0.
     */
    private var mPointMaxAmount = 0
    /**
     * Index where the next point goes; it runs from 0 up to mPointMaxAmount and then wraps to 0.
     */
    private var mCurP = 0
    /**
     * Once the list is full, drawWave skips this many indices starting at mCurP, leaving a gap
     * just ahead of the newest point.
     */
    private var mRemovedPointNum = 0
    /**
     * Grid lines whose index is a multiple of this are drawn 3 px wide; the default of 1 makes
     * every inner line thick.
     */
    private var mEveryNPointBold = 1
    /**
     * True until drawBackground has built the grid lists; clear() sets it back to true.
     */
    private var mIsfristDrawBackGround: Boolean? = true
    private val mLeftIndent = 10
    private val mRightIndent = 10
    private val mBottomIndent = 10
    private val mTopIndent = 10
    private var mContext: Context? = null

    /**
     * X position given to the next point; the first point lands at 14.
     */
    var currentPointX = 14f
        private set
    var currentPointY = 10f
        private set
    /**
     * setLinePoint calls invalidate only when mCurP is a multiple of this, so it must not be zero.
     */
    private var mEveryNPointRefresh = 1
    private var mEffectiveHeight = 1f
    private var mEffectiveWidth = 1f
    private var mHighAlarmMsg: String? = null
    private var mLowAlarmMsg: String? = null
    /**
     * Alarm bounds are exclusive: values strictly between min and max never alarm.
     */
    private var mMaxAlarmNumber = 0
    /**
     * Top of the Y scale; divided by mEveryOneValue, it gives the number of grid rows.
     */
    private var mMaxYNumber = 0f
    private var mMinAlarmNumber = 0

    // alarm flag, True means alarm enabled
    private var isSetAlarmFlag = false
    /**
     * Bound to the main looper, so alarm runnables run on the UI thread whichever thread calls
     * setLinePoint.
     */
    internal var handler: Handler? = null
    internal var myCanvas: Canvas? = null
    /**
     * Value represented by one grid cell, used both for row count and for converting input values
     * to pixels.
     */
    private var mEveryOneValue = 1f
    /**
     * Side of a square grid cell in whole pixels, derived from the effective height and row count.
     */
    private var mLatticeWidth = 1
    private var mPaintDataLine: Paint? = null
    private var mXSize = 0
    private var mYSize = 0
    private var isDrawGrid = false
    private var mXYTextPaint: TextPaint? = null
    /**
     * Each point is a map holding X_KEY and Y_KEY pixel coordinates.
     */
    private val mListPoint = ArrayList<MutableMap<String, Float>>()
    /**
     * mListVLine and mListHLine hold line offsets measured from the left and top indents, in steps
     * of mLatticeWidth.
     */
    private val mListVLine = ArrayList<Float>()
    private val mListHLine = ArrayList<Float>()
    private var mTitleTextPaint: TextPaint? = null
    private var title = "设置标题"

    /**
     * Used when inflating from XML; attributes must be read before initView, which copies the
     * colours into paints.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initBasisProperty(attrs)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mContext = context
        initBasisProperty(attrs)
        initView()
    }

    /**
     * Delegation already runs initBasisProperty and initView with null attributes, so this body
     * builds the paints and handler a second time.
     */
    constructor(context: Context) : this(context, null) {
        mContext = context
        initView()
    }

    private fun initBasisProperty(attrs: AttributeSet?) {
        // With null attributes the defaults apply: green grid, red text, white waveform, 20 px
        // text sizes.
        var mTypedArray = mContext!!.obtainStyledAttributes(attrs, R.styleable.elg);
        backLineColor = mTypedArray.getColor(R.styleable.elg_backline_color, Color.GREEN);
        titleColor = mTypedArray.getColor(R.styleable.elg_title_color, Color.RED);
        pointerLineColor = mTypedArray.getColor(R.styleable.elg_pointerline_color, Color.WHITE);
        titleSize = mTypedArray.getDimensionPixelSize(R.styleable.elg_title_size, 20);
        mXYTextSize = mTypedArray.getDimensionPixelSize(R.styleable.elg_xy_text_size,20);
        mTypedArray.recycle();
    }

    /**
     * Paint colours are fixed here; only setTitleColor and setPointerLineColor change them later.
     */
    private fun initView() {
        handler = Handler(Looper.getMainLooper())
        mPaintLine = Paint()
        mPaintLine!!.setStrokeWidth(2.5f)
        mPaintLine!!.setColor(pointerLineColor) //设置线条的颜色
        mPaintLine!!.setAntiAlias(true) //设置抗锯齿
        mPaintDataLine = Paint()
        mPaintDataLine!!.setColor(backLineColor)
        mPaintDataLine!!.setAntiAlias(true)
        // This width never reaches the canvas, because drawBackground sets a stroke width before
        // every line.
        mPaintDataLine!!.setStrokeWidth(10f)
        mXYTextPaint = TextPaint()
        mXYTextPaint!!.setColor(titleColor)
        mXYTextPaint!!.setTextSize(mXYTextSize.toFloat())
        mTitleTextPaint = TextPaint()
        mTitleTextPaint!!.setColor(titleColor)
        mTitleTextPaint!!.setTextSize(titleSize.toFloat())
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        myCanvas = canvas

        // Size is captured only before the grid exists, keeping grid and point coordinates
        // consistent between frames.
        if (mIsfristDrawBackGround!!) {
            mHeight = height
            mWidth = width
        }


        mEffectiveHeight = mHeight.toFloat() - mTopIndent - mBottomIndent
        mEffectiveWidth = mWidth.toFloat() - mRightIndent - mLeftIndent
        // Needs setMaxPointAmount with a value above 1 beforehand; spacing is such that points 0
        // and max-1 span the effective width.
        mXUnitLength = mEffectiveWidth / (mPointMaxAmount - 1)


        // Grid first, so the waveform is painted on top of it.
        drawBackground(canvas, isDrawGrid)
        //画曲线
        drawWave(canvas)
    }

    fun drawBackground(canvas: Canvas, isDrawGrid: Boolean) {
        if (mIsfristDrawBackGround!!) {
            // Example: max 200 and cell value 20 give 10 rows; 580 px of effective height gives 58
            // px cells; (1000 - 20) / 58 gives 16 columns.
            mYSize = (mMaxYNumber / mEveryOneValue).toInt()
            mLatticeWidth = (mEffectiveHeight / mYSize).toInt()
            mXSize = (mWidth - mRightIndent - mLeftIndent) / mLatticeWidth
            // A bold step larger than the grid becomes half the smaller count plus one, e.g.
            // min(10, 16) / 2 + 1 = 6.
            if (mEveryNPointBold > mYSize || mEveryNPointBold > mXSize) {
                mEveryNPointBold = min(mYSize, mXSize) / 2 + 1
            }
            var x = 0.0F
            // Offsets 0, 58, 116 and so on, one per column; index 0 is the left axis.
            for (i in 0..<mXSize) {
                mListVLine.add(x)
                x += mLatticeWidth.toFloat()
            }
            var y = 0.0F
            for (i in 0..<mYSize) {
                mListHLine.add(y)
                y += mLatticeWidth.toFloat()
            }
            // Cleared here so later frames do not append the lines again.
            mIsfristDrawBackGround = false
        }

        // The stroke is returned to 1 px after each thick line because mPaintDataLine is shared by
        // every line.
        mPaintDataLine!!.setStrokeWidth(1f)
        var i = 0
        val size = mListVLine.size
        while (i < size) {
            val yStart = 5 * i
            if (i == 0) {
                mPaintDataLine!!.setStrokeWidth(8f)
                if (isDrawGrid) canvas.drawLine(
                    mListVLine.get(i) + mLeftIndent,
                    0f + mTopIndent,
                    mListVLine.get(i) + mLeftIndent,
                    (mHeight - mBottomIndent).toFloat(),
                    mPaintDataLine!!
                )
                mPaintDataLine!!.setStrokeWidth(1f)
            } else {
                if (i % mEveryNPointBold == 0) {
                    mPaintDataLine!!.setStrokeWidth(3f)
                    if (isDrawGrid) {
                        canvas.drawLine(
                            mListVLine.get(i) + mLeftIndent,
                            0f + mTopIndent,
                            mListVLine.get(i) + mLeftIndent,
                            (mHeight - mBottomIndent).toFloat(),
                            mPaintDataLine!!
                        )
                    }
                    mPaintDataLine!!.setStrokeWidth(1f)
                } else {
                    if (isDrawGrid) canvas.drawLine(
                        mListVLine.get(i) + mLeftIndent,
                        0f + mTopIndent,
                        mListVLine.get(i) + mLeftIndent,
                        (mHeight - mBottomIndent).toFloat(),
                        mPaintDataLine!!
                    )
                }
            }
            i++
        }
        // Bottom axis, 8 px wide, drawn only when the grid is enabled.
        mPaintDataLine!!.setStrokeWidth(8f)
        if (isDrawGrid) canvas.drawLine(
            0f + mLeftIndent,
            (mHeight - mTopIndent).toFloat(),
            (mWidth - mRightIndent).toFloat(),
            (mHeight - mBottomIndent).toFloat(),
            mPaintDataLine!!
        )
        mPaintDataLine!!.setStrokeWidth(1f)

        // Rows are weighted like columns: index 0 at 8 px, multiples of the bold step at 3 px, the
        // rest at 1 px.
        i = 0
        val size2 = mListHLine.size
        while (i < size2) {
            var strYNumber: String? = ""
            if (i == 0) {
                // Rows count downward from the top, so row 0 carries the full scale, e.g. 20 * (10
                // - 0) = 200.
                strYNumber = "" + (mEveryOneValue.toInt() *  ( mYSize - i))
                mPaintDataLine!!.setStrokeWidth(8f)
                if (isDrawGrid)     canvas.drawLine(
                    0f + mLeftIndent,
                    mListHLine.get(i) + mTopIndent,
                    (mWidth - mRightIndent).toFloat(),
                    mListHLine.get(i) + mBottomIndent,
                    mPaintDataLine!!
                )
                mPaintDataLine!!.setStrokeWidth(1f)
            } else {
                if (i % mEveryNPointBold == 0) {
                    strYNumber = "" + (mEveryOneValue.toInt() *  (mYSize - i))
                    mPaintDataLine!!.setStrokeWidth(3f)
                    if (isDrawGrid)    canvas.drawLine(
                        0f + mLeftIndent,
                        mListHLine.get(i) + mTopIndent,
                        (mWidth - mRightIndent).toFloat(),
                        mListHLine.get(i) + mBottomIndent,
                        mPaintDataLine!!
                    )
                    mPaintDataLine!!.setStrokeWidth(1f)
                } else {
                    //背景线
                    if (isDrawGrid)
                        canvas.drawLine(
                            0f + mLeftIndent,
                            mListHLine.get(i) + mTopIndent,
                            (mWidth - mRightIndent).toFloat(),
                            mListHLine.get(i) + mBottomIndent,
                            mPaintDataLine!!
                        )
                }
            }
            i++
        }

        //绘制title
        canvas.drawText(title, 10f, 40f, mTitleTextPaint!!)
        // Right border; the title above it is drawn at a fixed position whether or not the grid is
        // shown.
        mPaintDataLine!!.setStrokeWidth(8f)
        if (isDrawGrid)
            canvas.drawLine(
                (mWidth - mRightIndent).toFloat(),
                0f + mTopIndent,
                (mWidth - mRightIndent).toFloat(),
                (mHeight - mBottomIndent).toFloat(),
                mPaintDataLine!!
            )
    }

    //绘制曲线
    fun drawWave(canvas: Canvas) {
        // Each point is joined to the one at the previous index; skipping the gap indices also
        // stops the newest point from being joined to the oldest one.
        for (i in mListPoint.indices) {
            //避开正在写入的点
            if (mListPoint.size == mPointMaxAmount && i >= mCurP && i < mCurP + mRemovedPointNum) continue

            // setLinePoint clamps y to at least mTopIndent + 10, so stored points normally pass
            // this check.
            if (i > 0 && mListPoint.get(i)[Y_KEY]!! >= 0 && mListPoint.get(i)[Y_KEY]!! >= this.mTopIndent) {
                canvas.drawLine(
                    mListPoint.get(i - 1)[X_KEY]!!,
                    mListPoint.get(i - 1)[Y_KEY]!!,
                    mListPoint.get(i)[X_KEY]!!,
                    mListPoint.get(i)[Y_KEY]!!,
                    mPaintLine!!
                )
                // A new filter is assigned to the canvas after every drawn segment.
                canvas.drawFilter = PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
            }
        }
    }


    /**
     * 给线条实时定点
     *
     * @param curY
     */
    fun setLinePoint(curY: Float) {
        // Each point gets its own map, so overwriting a slot never changes a point that is already
        // stored.
        val temp: MutableMap<String, Float> = HashMap()
        temp.put(X_KEY, currentPointX)
        // X is stored before advancing, so the point uses the current position and the next point
        // moves one step right.
        currentPointX = currentPointX + mXUnitLength

        // Value in grid cells, e.g. 100 / 20 = 5.
        val number = curY / mEveryOneValue

        // Example: height 600, cell 58 px, 5 cells gives 600 - (10 + 290) = 300; before the first
        // draw mHeight is 0 and the previous Y is reused.
        if (mHeight != 0) currentPointY = mHeight - (mBottomIndent + mLatticeWidth * number)

        // Values above the scale are pinned 10 px below the top indent instead of leaving the
        // grid.
        if (currentPointY < mTopIndent) {
            currentPointY = (mTopIndent + 10).toFloat()
        }
        temp.put(Y_KEY, currentPointY)
        Log.d("点位数", mListPoint.size.toString())
        // Before the list is full, mCurP equals its size and the add appends; afterwards the slot
        // at mCurP is removed and refilled, keeping the size at the capacity.
        if (mCurP < mPointMaxAmount) {
            try {
                if (mListPoint.size == mPointMaxAmount && mListPoint.get(mCurP) != null) mListPoint.removeAt(
                    mCurP
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mListPoint.add(mCurP, temp)
            mCurP++
        } else {
            mCurP = 0
            currentPointX = mRightIndent.toFloat()
        }

        // invalidate must run on the UI thread; wrapping to 0 also triggers a redraw because 0 is
        // a multiple of any step.
        if (mCurP % mEveryNPointRefresh == 0) invalidate()

        // With a range of 50 to 120, a value of 40 posts LOW_ALARM and 130 posts HIGH_ALARM.
        if (!isSetAlarmFlag) return
        if (curY > mMinAlarmNumber && curY < mMaxAlarmNumber) return
        handler!!.post(AlarmThread(if (curY < mMinAlarmNumber) LOW_ALARM else HIGH_ALARM))
    }

    /**
     * 设置不显示的点数
     */
    fun setRemovedPointNum(removedPointNum: Int) {
        // Takes effect on the next frame and only while the point list is full.
        this.mRemovedPointNum = removedPointNum
    }

    /**
     * 设置标题颜色
     *
     * @param colour
     */
    fun setTitleColor(colour: Int) {
        // Changes the paint directly without invalidate, so it shows on the next redraw.
        mTitleTextPaint!!.setColor(colour)
    }


    /**
     * 设置定点线颜色
     *
     * @param colour
     */
    fun setPointerLineColor(colour: Int) {
        // Also applies to segments already stored, since every segment is drawn with this one
        // paint.
        mPaintLine!!.setColor(colour)
    }

    /**
     * 多少个点刷新一次,默认是1
     */
    fun setEveryNPointRefresh(num: Int) {
        // Zero would make the modulo in setLinePoint throw ArithmeticException.
        mEveryNPointRefresh = num
    }

    /**
     * 必须设置view的尺寸
     *
     * 初始化需要宽高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Size comes entirely from the layout parameters; onDraw needs a non-zero size on its
        // first call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 设置总点位数,初始化需要点数据
     *
     * @param i
     */
    fun setMaxPointAmount(i: Int) {
        // Read by every onDraw to compute mXUnitLength and by setLinePoint as the list capacity,
        // so set it before feeding points.
        mPointMaxAmount = i
    }


    /**
     * 设置第几个X轴数字需要标注
     */
    fun setEveryNPoint(everyNPointBold: Int) {
        // Negative values are ignored; the step is checked against the grid size only when the
        // grid is built.
        if (everyNPointBold < 0) return
        mEveryNPointBold = everyNPointBold
    }

    /**
     * 设置最大值用于计算高度
     */
    fun setMaxYNumber(maxYNumber: Float) {
        // Used only when the grid is built, so a change after the first frame needs clear() to
        // apply.
        this.mMaxYNumber = maxYNumber
    }

    /**
     * 设置标题
     *
     * @param title
     */
    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * 设置每一格代表的值
     */
    fun setEffticeValue(value: Int) {
        // Stored as a float for pixel conversion.
        this.mEveryOneValue = value.toFloat()
    }

    /**
     * 是否画网格
     *
     */
    fun setDrawGrid(isDrawGrid: Boolean) {
        // Read on every frame; only grid lines depend on it.
        this.isDrawGrid = isDrawGrid
    }

    /**
     * 设置警告
     */
    fun setAlarmMessage(maxAlarmNumber: Int, minAlarmNumber: Int, lowAlarmMsg: String, highAlarmMsg: String) {
        // From this call on, every value passed to setLinePoint is checked against the range.
        isSetAlarmFlag = true
        mMaxAlarmNumber = maxAlarmNumber
        mMinAlarmNumber = minAlarmNumber
        mLowAlarmMsg = lowAlarmMsg
        mHighAlarmMsg = highAlarmMsg
    }

    /**
     * 清理
     */
    fun clear() {
        mCurP = 0
        // Matches the initial X of 14, so the first point after clearing starts where it did
        // originally.
        currentPointX = (mLeftIndent + 4).toFloat()
        mListPoint.clear()
        mListVLine.clear()
        mListHLine.clear()
        // reset() also clears the anti-alias flag and colour, so both are set again here.
        mPaintDataLine!!.reset()
        mPaintDataLine!!.setColor(backLineColor)
        mPaintDataLine!!.setAntiAlias(true)
        // The next onDraw will capture the size again and rebuild both grid lists.
        mIsfristDrawBackGround = true
        invalidate()
    }

    /**
     * alarm
     */
    inner class AlarmThread(// 1 means high，0 means low
        var mFlag: Int
    ) :
        Runnable {
        override fun run() {
        }
    }


    companion object {
        /**
         * Keys shared by setLinePoint, which writes the point maps, and drawWave, which reads
         * them.
         */
        private const val X_KEY = "Xpos"
        private const val Y_KEY = "Ypos"

        // 1 means high，0 means low
        private const val LOW_ALARM = 0
        private const val HIGH_ALARM = 1
    }
}

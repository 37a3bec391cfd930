/*
 * Draws a round direction pad: four 90° wedges around a centre disc that does not respond to
 * touch, with the touched wedge highlighted and reported to a listener. onSizeChanged recomputes a
 * radial gradient and each wedge's path and hit region from the new size. onTouchEvent maps an
 * ACTION_DOWN point to a wedge, stores it in selected and notifies the listener; UP or CANCEL
 * notify null and clear it. onDraw fills only the selected wedge, so paths and regions are
 * meaningful only after the first size change.
 */
package cn.dorvonor.sme.assistant.videocloud.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import cn.dorvonor.sme.assistant.utils.DensityUtil
import kotlin.math.min

class DirectionKeyView : FrameLayout {
    /**
     * Property initializers run before a secondary constructor body, so paint already exists here.
     */
    constructor(context: Context) : super(context) {
        paint.style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.style = Paint.Style.FILL
    }

    private val paint = Paint()

    private var selected: Direction? = null

    /**
     * The first colour has a zero alpha byte, so the gradient fades from fully transparent at the
     * centre to 0xCC alpha at its radius.
     */
    private val gradientColors = intArrayOf(0xCED1D8, 0xCCCED1D8.toInt())
    var radialGradient: RadialGradient? = null

    private var clickListener: ((direction: Direction?) -> Unit)? = null
    private var center = PointF(0f, 0f)

    /**
     * Lazy because it needs context; it is first read when the four wedges below are constructed.
     */
    private val smallRadius by lazy { DensityUtil.dp2px(context, 35f).toFloat() }

    private val left = LEFT(smallRadius)
    private val up = UP(smallRadius)
    private val right = RIGHT(smallRadius)
    private val down = DOWN(smallRadius)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (selected != null) {
            paint.shader = radialGradient
            canvas.drawPath(selected!!.path, paint)
        }
    }

    /** 当组件大小发生变化的时候 重新计算中心点、渐变色及各方向的区域 */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center = PointF(width / 2f, height / 2f)
        // Half the smaller side, e.g. 300×200 gives 100; REPEAT tiling fills the corners beyond
        // that radius.
        val radius = min(width, height) / 2f
        radialGradient = RadialGradient(
            center.x, center.y, radius, gradientColors, null,
            Shader.TileMode.REPEAT
        )

        left.updatePath(w, h)
        up.updatePath(w, h)
        right.updatePath(w, h)
        down.updatePath(w, h)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Truncated to ints because Region.contains takes integer coordinates.
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The first matching wedge wins; in the centre disc or outside every wedge,
                // selected keeps its previous value, so the listener may receive null.
                when {
                    left.region.contains(x, y) -> {
                        selected = left
                    }
                    up.region.contains(x, y) -> {
                        selected = up
                    }
                    right.region.contains(x, y) -> {
                        selected = right
                    }
                    down.region.contains(x, y) -> {
                        selected = down
                    }
                }
                clickListener?.invoke(selected)
                invalidate()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                clickListener?.invoke(null)
                selected = null
                invalidate()
            }
        }
        // Consuming every event keeps the gesture routed here so UP or CANCEL always arrive.
        return true
    }

    /**
     * Angles follow Android's clockwise convention from the positive x axis, so the four wedges
     * cover -45..45, 45..135, 135..225 and 225..315 degrees.
     */
    interface Direction {
        /**
         * 开始的角度
         */
        val startAngle: Float

        /**
         * 中心部分半径 在此半径范围内不会触发点击
         */
        val radius: Float

        /**
         * pie path
         */
        val path: Path

        /**
         * 方向点击区域
         */
        val region: Region

        /**
         * 当组件大小变化 重新计算path及点击区域
         * @param width　view 宽
         * @param height　view 高
         */
        fun updatePath(width: Int, height: Int) {
            val maxFloatWidth = width.toFloat()
            val maxFloatHeight = height.toFloat()
            val pie = PointF(maxFloatWidth / 2, maxFloatHeight / 2)
            // rf1 bounds the centre disc; rf2 is the whole view, so in a non-square view the outer
            // edge is an ellipse.
            val rf1 = RectF(
                pie.x - radius,
                pie.y - radius,
                pie.x + radius,
                pie.y + radius
            )
            val rf2 = RectF(
                0f,
                0f,
                maxFloatWidth,
                maxFloatHeight
            )
            buildPath(this, rf1, rf2)
            //为了精确 region 计算 必须是 region 大于或者等于 实际path的区域
            fun buildRegion(dv: Direction, maxRec: RectF) {
                val rect = Rect()
                // roundOut grows the clip to whole pixels so it never cuts off the path's edge.
                maxRec.roundOut(rect)
                dv.region.apply {
                    setPath(
                        dv.path,
                        Region(rect)
                    )
                }
            }
            buildRegion(this, rf2)
        }

        /**
         * 构建相关的path
         * @param dv 构建path的Direction
         * @param rect1 中心小圆的外接矩形
         * @param rect2 整个view的矩形
         */
        private fun buildPath(dv: Direction, rect1: RectF, rect2: RectF) {
            // For RIGHT in a 400×400 view with radius 70, the path runs along the inner circle
            // from -45° to 45°, then out to the outer arc at 45°, back along it to -45°, and
            // closes to the start.
            dv.path.apply {
                reset()
                addArc(rect1, dv.startAngle, 90f)
                arcTo(rect2, dv.startAngle + 90, -90f)
                close()
            }
        }
    }

    class LEFT(override val radius: Float) : Direction {
        override val startAngle: Float = 135f
        override val path: Path = Path()
        override val region: Region = Region()
    }

    class UP(override val radius: Float) : Direction {
        override val startAngle: Float = 225f
        override val path: Path = Path()
        override val region: Region = Region()
    }

    class RIGHT(override val radius: Float) : Direction {
        override val startAngle: Float = -45f
        override val path: Path = Path()
        override val region: Region = Region()
    }

    class DOWN(override val radius: Float) : Direction {
        override val startAngle: Float = 45f
        override val path: Path = Path()
        override val region: Region = Region()
    }

    /**
     * A separate overload from View.setOnClickListener that takes a lambda; it receives the wedge
     * or null on DOWN, and null on UP or CANCEL.
     */
    fun setOnClickListener(click: (direction: Direction?) -> Unit) {
        clickListener = click
    }

}

/*
 * Turns MotionEvents into gesture records appended to listeners through ListUtil.add: type 1 for a
 * tap, 2 for a one-finger drag, 3 for a two-finger scale and 4 for a two-finger rotation. Each
 * call first updates the press state from the action. It then reads one or two pointers, computes
 * deltas against the start fields, and classifies the gesture. Last, it overwrites the start
 * fields with the current positions, so later deltas measure movement since the previous event.
 * With three or more pointers no positions are read and no gesture is added.
 */
package app.touch;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Toast;

import app.asset.ListUtil;

import java.util.ArrayList;

/**
 * 简单单指和多指触摸跟踪器
 */
public final class TouchTracker {

    /**
     * 触摸手势事件监听器列表
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * 第一根手指当前在屏幕上的 x 坐标
     */
    public float pointerX = Float.MIN_VALUE;

    /**
     * 第一根手指当前在屏幕上的 y 坐标
     */
    public float pointerY = Float.MIN_VALUE;

    /**
     * 第一根手指在屏幕上开始按下时的 x 坐标
     */
    public float startX;

    /**
     * 第一根手指在屏幕上开始按下时的 y 坐标
     */
    public float startY;

    /**
     * 第二根手指当前在屏幕上的 X 坐标
     */
    public float secondPointerX = Float.MIN_VALUE;

    /**
     * 第二根手指当前在屏幕上的 Y 坐标
     */
    public float secondPointerY = Float.MIN_VALUE;

    /**
     * 第二根手指开始按下时的 X 坐标
     */
    public float startSecondX;

    /**
     * 第二根手指开始按下时的 Y 坐标
     */
    public float startSecondY;

    /**
     * 第一根手指当前与开始按下时的 X 坐标的位移值
     */
    public float deltaX = Float.MIN_VALUE;

    /**
     * 第一根手指当前与开始按下时的 Y 坐标的位移值
     */
    public float deltaY = Float.MIN_VALUE;

    /**
     * 第二根手指当前与开始按下时的 X 坐标的位移值
     */
    public float deltaSecondX = Float.MIN_VALUE;

    /**
     * 第二根手指当前与开始按下时的 Y 坐标的位移值
     */
    public float deltaSecondY = Float.MIN_VALUE;

    /**
     * 两根手指所包围空间的跨距
     */
    public float spanDistance = Float.MIN_VALUE;


    /**
     * 两根手指开始按下时包围空间的跨距
     */
    public float startSpan = Float.MIN_VALUE;


    /**
     * 触摸的压力程度
     */
    public float pressure = Float.MIN_VALUE;


    /**
     * 第一个触点相对第二个触点所在的象限
     *
     * 1 = top right
     * 2 = top left
     * 3 = bottom left
     * 4 = bottom right
     */
    public int angleQuadrant = Integer.MIN_VALUE;


    /**
     * 当两根手指从一根移动到另一根或者从另一根移动到一根时进行标记
     */
    public boolean isGestureChanged = false;

    /**
     * 缩放手势
     */
    public boolean isScaling = false;

    /**
     * 旋转手势
     */
    public boolean isRotating = false;

    //当前按下的点
    public boolean isDown = false;

    //是否只是一个简单的 Click
    public boolean isTap = false;

    /**
     * 移动事件计数
     */
    public int tapCount = -2;

    //用于记录 Down 时间
    public long lastDownTime;

    /**
     * 用于记录手指按下的坐标的归一化的轴
     */
    public final float[] startAxis = new float[4];

    /**
     * 第一次和第二次触摸之间的归一化轴
     */
    public final float[] axis = new float[4];

    /**
     * 第一次和第二次触摸之间的归一化法线
     */
    public final float[] normal = new float[4];


    /**
     * Any exception while querying the package manager is shown as a long Toast, and construction
     * still completes.
     */
    public TouchTracker(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            /*
             * 多点触控
             */
            boolean hasMultiTouch =
                    packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
            /*
             * 可独立跟踪多个触点
             */
            boolean hasDistinctMultiTouch =
                    packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);

        } catch (Exception e) {
            Toast.makeText(activity, "Error loading Touch Controller:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 用户 MotionEvent 获取用户在设备上的交互信息，多点触控控制器
     */
    public final void onTouchEvent(MotionEvent event) {
        /*
         * 获取手指、轨迹球、鼠标数量，返回当前 MotionEvent 对象的点数，单点为1
         * Get the number of pointers (fingers, trackballs, mice...) for this event. returns the amount of pointers
         * associated with this event. 1 for a single pointer, 2 for two pointers, etc.
         */
        int pointerCount = event.getPointerCount();
        // A press resets tapCount to 0 and records the time, a release decides whether it was a
        // tap, a move increments tapCount, and any other action marks the tracker as pressed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_HOVER_ENTER:
                //按下状态
                isDown = true;
                tapCount = 0;
                //按下时间
                lastDownTime = SystemClock.uptimeMillis();
                isTap = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_HOVER_EXIT:
                //按下时间过短，视为一次点击事件
                isTap = lastDownTime > SystemClock.uptimeMillis() - 250;
                if (!isTap) {
                    //重新记录按下状态
                    isDown = true;
                    tapCount = 0;
                    lastDownTime = SystemClock.uptimeMillis();
                    isTap = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isTap = false;
                // tapCount starts at -2, so a drag needs a press followed by at least two moves
                // (tapCount > 1).
                tapCount++;
                break;
            default:
                event.getAction();
                isDown = true;
                break;
        }

        float[] startAxis = this.startAxis;
        float[] axis = this.axis;

        /*
         * 单点触控，记录坐标与位移
         */
        if (pointerCount == 1) {
            pointerX = event.getX();
            pointerY = event.getY();

            // While isDown holds, the start point follows the finger and the delta is 0; isDown
            // lasts through the second move.
            if (isDown) {
                startX = pointerX;
                startY = pointerY;
            }
            deltaX = pointerX - startX;
            deltaY = pointerY - startY;

        }/*
         * 多点触控，计算第一次和第二次触摸之间的轴点和角度
         */
        else if (pointerCount == 2) {
            //记录两次按压的坐标点
            pointerX = event.getX(0);
            pointerY = event.getY(0);
            secondPointerX = event.getX(1);
            secondPointerY = event.getY(1);
            /*--------------------------------------
             *   计算轴坐标
             *--------------------------------------*/
            float axisX = secondPointerX - pointerX;
            float axisY = secondPointerY - pointerY;
            float axisZ = 0.0f;
            float axisW = 1.0f;
            //记录坐标
            axis[0] = axisX;
            axis[1] = axisY;
            axis[2] = axisZ;
            axis[3] = axisW;
            //计算向量的范数
            float length = Matrix.length(axisX, axisY, axisZ);
            //归一化坐标轴
            axis[0] = axisX / length;
            axis[1] = axisY / length;

            //记录第一次按下的坐标点
            if (isDown) {
                // The full axis is copied, so startAxis equals axis on a fresh press and the
                // normal computed below is zero.
                startX = pointerX;
                startY = pointerY;
                startSecondX = secondPointerX;
                startSecondY = secondPointerY;
                System.arraycopy(axis, 0, startAxis, 0, axis.length);
            }

            //计算坐标点位移
            deltaX = pointerX - startX;
            deltaY = pointerY - startY;
            deltaSecondX = secondPointerX - startSecondX;
            deltaSecondY = secondPointerY - startSecondY;

            /*---------------------------------------
             * 计算归一化法线
             *--------------------------------------*/
            normal[0] = startAxis[1] * axis[2] - axis[1] * startAxis[2];
            normal[1] = startAxis[2] * axis[0] - axis[2] * startAxis[0];
            normal[2] = startAxis[0] * axis[1] - startAxis[1] * axis[0];
            length = Matrix.length(normal[0], normal[1], normal[2]);
            if (length > 0.0f) {
                normal[0] /= length;
                normal[1] /= length;
                normal[2] /= length;
            }

            /*---------------------------------------
             * 计算两根手指之间的间隔
             *--------------------------------------*/
            //开始触摸时的间隔
            startSpan = (float) Math.sqrt(Math.pow(startSecondX - startX, 2) + Math.pow(startSecondY - startY, 2));
            spanDistance = (float) Math.sqrt(Math.pow(secondPointerX - pointerX, 2) + Math.pow(secondPointerY - pointerY, 2));

            //第一个触点的压力
            pressure = event.getPressure(0);
            float pressure2 = event.getPressure(1); //没有用

            //两个触点连线与水平方向的夹角（未使用）
            final float diffX = event.getX(0) - event.getX(1);
            final float diffY = event.getY(0) - event.getY(1);
            double angle = Math.toDegrees(Math.atan2(Math.abs(diffY), Math.abs(diffX)));
            if (!(diffX > 0 && diffY == 0.0)
                    && !(diffX > 0 && diffY < 0.0)
                    && !(diffX == 0.0 && diffY < 0.0)
                    && !(diffX < 0.0 && diffY < 0.0)
                    && diffX < 0.0) {
                int side = diffY > 0.0 ? 1 : diffY == 0.0 ? 0 : -1;
            }

            //angle象限
            if ((diffX > 0 && diffY == 0.0) || (diffX > 0 && diffY < 0.0)) {
                angleQuadrant = 1;
            } else if ((diffX == 0.0 && diffY < 0.0) || (diffX < 0.0 && diffY < 0.0)) {
                angleQuadrant = 2;
            } else if ((diffX < 0.0 && diffY == 0.0) || (diffX < 0.0 && diffY > 0.0)) {
                angleQuadrant = 3;
            } else if ((diffX == 0.0 && diffY > 0.0) || (diffX > 0.0 && diffY > 0.0)) {
                angleQuadrant = 4;
            } else {
                //两点重合
                angleQuadrant = 1;
            }

            //一根手指静止而另一根移动时视为手势切换
            isGestureChanged = (deltaX + deltaY == 0.0f) != (deltaSecondX + deltaSecondY == 0.0f);
            // Scaling means the two fingers' deltas nearly cancel on both axes: x deltas of +8 and
            // -6 sum to 2, which is under the 10-pixel limit.
            isScaling = !isGestureChanged && (Math.abs(deltaX + deltaSecondX) < 10.0f && Math.abs(deltaY + deltaSecondY) < 10.0f);
            // Rotation needs all four delta components nonzero and an axis turn since the last
            // event; scale and rotate can both hold for one event.
            isRotating = !isGestureChanged && (
                    deltaX != 0.0f
                            && deltaY != 0.0f
                            && deltaSecondX != 0.0f
                            && deltaSecondY != 0.0f
                            && normal[2] != 0.0f);
        }

        //点击手势
        if (pointerCount == 1 && isTap) {
            ListUtil.add(listeners, new TouchEvent(this, 1, pointerX, pointerY, 0.0f, 0.0f, 0.0f, null));
        }

        //拖动手势，单指按压力度过大时不触发
        if (tapCount > 1 && (pointerCount != 1 || !(pressure > 4.0f))) {
            //如果有一个手指端：拖动(Drags), 双手指端：缩放(Drags and possibly Scale and/or Rotate)
            if (pointerCount == 1) {
                ListUtil.add(
                        listeners,
                        new TouchEvent(this, 2, startX, startY, deltaX, deltaY, 0.0f, null));
            } else if (pointerCount == 2) {
                //缩放
                if (isScaling) {
                    // The scale amount is the change in span: fingers going from 50 to 80 apart
                    // give 30.
                    ListUtil.add(
                            listeners,
                            new TouchEvent(this, 3, startX, startY, deltaX, deltaY, spanDistance - startSpan, null));
                }
                //旋转
                if (isRotating) {
                    ListUtil.add(
                            listeners,
                            new TouchEvent(this, 4, startX, startY, deltaX, deltaY, 0.0f, normal));
                }
            }
        }

        //记录上次点的坐标
        startX = pointerX;
        startY = pointerY;
        startSecondX = secondPointerX;
        startSecondY = secondPointerY;
        // startAxis takes the current axis, so the next normal measures the turn since this event;
        // isDown is then cleared once tapCount passes 1, which ends the per-event re-anchoring
        // until the next press.
        System.arraycopy(axis, 0, startAxis, 0, axis.length);

        //移动超过一次后清除按下标记
        if (isDown && tapCount > 1)
            isDown = !isDown;
    }

}

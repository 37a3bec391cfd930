/*
 * Turns touches on eight direction buttons into a serial chain of PTZ HTTP requests for a single
 * camera. The constructor binds the buttons from the root view, and viewSetOnTouchListener
 * attaches one listener to all eight. onTouch has the OnTouchListener signature: ACTION_DOWN
 * queues a direction and ACTION_UP or ACTION_CANCEL queues a stop. queueFlushed stays true while a
 * request is in flight, so each response callback polls and sends the next queued command and at
 * most one move request from the queue is outstanding. stop() and startPtz send directly. Nothing
 * goes out until cameraId is set. getMoveType and getTouchSpeed map a drag vector to a direction
 * and a 1-10 speed.
 */
package cn.dorvonor.sme.assistant.belvilor;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.queue.MyQueue;
import cn.dorvonor.sme.assistant.belvilor.queue.PtzQuestBean;

import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.base.BaseBean;
import com.belvilor.http.protocol.ptz.PTZControlApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;

public class PTZControl implements PTZType, ToastAction {
    public static final String TAG = PTZControl.class.getSimpleName();

    public ImageView btnUp,btnDown,btnLeft,btnRight ;// 使用ImageView的触摸事件一定要指定android:clickable="true"
    public ImageView btnLeftUp,btnLeftDown,btnRightUp,btnRightDown;// 使用ImageView的触摸事件一定要指定android:clickable="true"
    public View rootView;

    /**
     * Set on every move request. stop() cancels it and treats a non-null value as a reason to send
     * a stop.
     */
    public PostRequest moveRequest;
    /**
     * Kept so that a repeated startPtz call cancels the earlier start request.
     */
    public PostRequest startRequest;

    /**
     * Set on ACTION_DOWN from the event's coordinates, which are relative to the touched view.
     */
    public float downX ;//手指按下时X的坐标
    public float downY ;//手指按下时Y的坐标
    public float touchOffsetX;

    public float moveOffset = 0f;

    /**
     * Target of every request; while it is null or empty, startPtz and sendPtzMove send nothing.
     */
    public String cameraId;
    //命令队列
    public MyQueue commandQueue;
    //清空队列标志
    public boolean queueFlushed;

    /**
     * The queue is created before binding, so it exists even when view is null and bindViews
     * returns early.
     */
    public PTZControl(View view) {
        rootView = view;

        //初始化命令队列
        commandQueue = new MyQueue();
        bindViews();
    }

    /**
     * 获取云台方向的类型
     *
     * @return 方向类型
     */
    public final String getDirectionCode(View v, int actionEvent) {
        // The empty string means no command. It is returned for any action other than ACTION_DOWN,
        // for a null or non-ImageView view and for an unknown ID, and onTouch then queues nothing.
        String result = "";

        switch (actionEvent) {
            // 触屏开始
            case MotionEvent.ACTION_DOWN:
                if (v != null) {
                    if (v instanceof ImageView) {
                        switch (((ImageView) v).getId()) {
                            case R.id.btn_ptz_up:
                                // 云台向上
                                result = PTZ_UP;
                                break;
                            case R.id.btn_ptz_down:
                                // 云台向下
                                result = PTZ_DOWN;
                                break;
                            case R.id.btn_ptz_left:
                                // 云台向左
                                result = PTZ_LEFT;
                                break;
                            case R.id.btn_ptz_right:
                                // 云台向右
                                result = PTZ_RIGHT;
                                break;
                            case R.id.btn_ptz_left_up:
                                // 云台向左上
                                result = PTZ_UP_LEFT;
                                break;
                            case R.id.btn_ptz_left_down:
                                // 云台向左下

                                result = PTZ_DOWN_LEFT;
                                break;
                            case R.id.btn_ptz_right_up:
                                // 云台向右上
                                result = PTZ_UP_RIGHT;

                                break;
                            case R.id.btn_ptz_right_down:
                                // 云台向右下
                                result = PTZ_DOWN_RIGHT;

                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            // 触屏拖动
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 发送下一条命令
     */
    public final void flushNextCommand() {
        // Only one command is polled per call. The response callback of the request sent here
        // calls this method again for the next command.
        if (null == commandQueue || commandQueue.isEmpty()) {
            return;
        }
        //从队列中取出命令
        Object command = commandQueue.poll();

        // Anything polled that is not a PtzQuestBean is discarded without sending a request.
        if (command instanceof PtzQuestBean) {
            PtzQuestBean ptzQuestBean = (PtzQuestBean) command;
            // The bean's preset field carries the priority, which is passed on as priorityArrive.
            sendPtzMove(ptzQuestBean.getCommand(), ptzQuestBean.getPreset(), ptzQuestBean.getSpeed());
        }
    }

    /**
     * All eight buttons must exist under rootView for viewSetOnTouchListener to work.
     */
    public final void bindViews() {
        if(rootView == null){
            return;
        }
        btnUp = rootView.findViewById(R.id.btn_ptz_up);
        btnDown = rootView.findViewById(R.id.btn_ptz_down);
        btnLeft = rootView.findViewById(R.id.btn_ptz_left);
        btnRight = rootView.findViewById(R.id.btn_ptz_right);
        btnLeftUp = rootView.findViewById(R.id.btn_ptz_left_up);
        btnLeftDown = rootView.findViewById(R.id.btn_ptz_left_down);
        btnRightUp = rootView.findViewById(R.id.btn_ptz_right_up);
        btnRightDown = rootView.findViewById(R.id.btn_ptz_right_down);
    }


    /**
     * 根据（x1,y1）（x2,y2）计算两点（手指按下、抬起）所在象限，从而决定手指移动方式（云台移动方向）
     */
    public final String getMoveType(float x1, float y1, float x2, float y2) {
        // Screen y grows downward, so a positive Y means a downward drag.
        float X = x2 - x1;
        float Y = y2 - y1;

        String touchType = "";

        double q;

        //过滤点按：X、Y方向移动距离都小于30px的不处理
        if ((X< 0 ? -X < 30 : X < 30) && (Y< 0 ? -Y < 30  : Y<30)) {
            return NO_DEAL;
        }

        // q compares horizontal to vertical distance: above 1.79 the move is horizontal, below
        // 0.56 it is vertical, and anything between is diagonal. For example, X=100, Y=40 gives
        // q=2.5 and PTZ_RIGHT, and X=50, Y=60 gives about 0.83 and PTZ_DOWN_RIGHT.
        if (!(0 == X)) {
            // A purely horizontal drag; the tap filter has already ensured that |X| is at least 30
            // here.
            if (0 == Y) {
                touchType = (X > 0) ? PTZ_RIGHT : PTZ_LEFT;
            } else if (X > 0 && Y > 0) {
                //x : 主要速度控制方向
                //y : 次要速度控制方向
                q = X /Y;
                touchType = (q > 1.79) ? PTZ_RIGHT : touchType;
                touchType = ((q <= 1.79) && (q >= 0.56)) ?  PTZ_DOWN_RIGHT  : touchType;
                touchType = (q < 0.56) ? PTZ_DOWN : touchType;
            } else if (X < 0 && Y > 0) {
                //x : 主要控制方向
                //y : 次要控制方向
                q = -X / Y ;
                touchType = (q > 1.79) ? PTZ_LEFT : touchType;
                touchType = (q <= 1.79 && (q >= 0.56)) ? PTZ_DOWN_LEFT : touchType;
                touchType = (q < 0.56) ? PTZ_DOWN : touchType;
            } else if (X < 0 && Y < 0) {
                //x : 主要控制方向
                //y : 次要控制方向
                q = X / Y;
                // Both values are negative, so X / Y is already positive; the other quadrants
                // negate X to get the same positive ratio.
                touchType = (q > 1.79) ? PTZ_LEFT : touchType;
                touchType = (q <= 1.79 && (q >= 0.56)) ? PTZ_UP_LEFT : touchType;
                touchType = (q < 0.56) ? PTZ_UP : touchType;
            } else if (X > 0 && Y < 0) {
                //x : 主要控制方向
                //y : 次要控制方向
                q = -X / Y;
                touchType = (q > 1.79) ? PTZ_RIGHT : touchType;
                touchType = (q <= 1.79 && (q >= 0.56)) ?  PTZ_UP_RIGHT  :touchType;
                touchType = ((q < 0.56)) ? PTZ_UP : touchType;
            }
        } else {
            // X is exactly zero, so the tap filter left |Y| at 30 or more: a positive Y means
            // down, and anything else means up.
            touchType = (Y > 0) ?  PTZ_DOWN : PTZ_UP;
        }
        return touchType;
    }

    public final int getTouchSpeed(float x1, float y1, float x2, float y2) {
        // Speed scales with drag length relative to the rootView width. For example, with a width
        // of 1000 px, a 350 px drag gives 3.5, truncated to 3; a 50 px drag gives 0.5, raised to
        // 1; a 1200 px drag gives 12, capped at 10.
        float X = (x2-x1) ;
        float Y = y2-y1;

        //按两点距离占视图宽度的比例换算速度，每十分之一视图宽度speedValue加1
        //speedValue的值最大为10
        double speedBySlideWidth = (Math.sqrt(X * X + Y * Y) * MAX_SPEED)/rootView.getWidth();

        int speedValue;
        if(speedBySlideWidth<1){
            speedValue = 1;
        }else if(speedBySlideWidth>MAX_SPEED){
            speedValue = 10;
        }else{
            speedValue = (int) speedBySlideWidth;
        }

        return speedValue;
    }

    /**
     * This always returns false, so the button's own handling must consume ACTION_DOWN for the
     * gesture's later events to keep arriving; that is why the ImageViews must be clickable.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = false;
        // ACTION_MASK strips the pointer-index bits, so the multi-touch variants of these actions
        // still match.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                downY = event.getY();

                String direction = getDirectionCode(v, event.getAction() & MotionEvent.ACTION_MASK);

                if(!TextUtils.isEmpty(direction))
                {
                    //将要发送的命令放入队列中
                    PtzQuestBean ptzQuestBean = new PtzQuestBean();
                    // Every touch command uses high priority and the default speed, whatever the
                    // length of the drag.
                    ptzQuestBean.setPreset(PRIORITY_HIGH);
                    ptzQuestBean.setCommand(direction);
                    ptzQuestBean.setSpeed(DEFAULT_SPEED);
                    commandQueue.enqueue(ptzQuestBean);
                    // Only the first command starts sending. Later ones wait in the queue until
                    // the previous request is answered.
                    if (!queueFlushed) {
                        queueFlushed = true;
                        //发送队列中的下一条命令
                        flushNextCommand();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like a lift, so a gesture taken over by a parent still ends with a
            // stop.
            case MotionEvent.ACTION_UP:

                // The stop is queued behind any pending direction command, which keeps the
                // direction-then-stop order.
                PtzQuestBean ptzQuestBean = new PtzQuestBean();
                ptzQuestBean.setPreset(PRIORITY_HIGH);
                ptzQuestBean.setCommand(PTZ_STOP);
                ptzQuestBean.setSpeed(DEFAULT_SPEED);
                commandQueue.enqueue(ptzQuestBean);
                if (!queueFlushed) {
                    queueFlushed = true;
                    //发送队列中的下一条命令
                    flushNextCommand();
                }
                break;
        }
        return returnValue;
    }

    /**
     * 停止
     */
    public void stop(){
        // The stop is sent directly, bypassing the queue. It is sent when commands were still
        // pending or a move request was made, so the camera is not left moving.
        boolean requestCancelled = null!=moveRequest;
        if(requestCancelled){
            moveRequest.cancel();
        }
        if(requestCancelled||null!=commandQueue&&commandQueue.size()>0){
            if(null!=commandQueue){
                commandQueue.clear();
            }
            // Marking a request as in flight makes touches made during the stop wait in the queue;
            // the stop's response resets the flag once the queue is empty.
            queueFlushed = true;
            sendPtzMove(PTZ_STOP,PRIORITY_HIGH,DEFAULT_SPEED);
        }
    }

    /**
     * 启动
     */
    public void startPtz(){
        if(TextUtils.isEmpty(cameraId)){
            return;
        }

        // Only one start request is kept: any pending one is cancelled first.
        if (null != startRequest){
            startRequest.cancel();
        }
        PTZControlApi ptzControlApi = new PTZControlApi();

        ptzControlApi.setCameraId(cameraId);
        ptzControlApi.setOpCode(PTZ_START);

        startRequest = BelvilorApi.getInstance().ptzControl
                (    new ApplicationLifecycle(),
                        ptzControlApi,
                new OnHttpListener<BaseBean>() {
                        @Override
                        public void onSucceed(BaseBean result) {
                                // "0" is the success code; for any other code, the server's
                                // description is shown.
                                if (!"0".equals(result.getResultCode())) {
                                    toast(result.getResultDesc());
                                }
                            }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }
                });
    }

    /**
     * 移动云台
     */
    public final void sendPtzMove(String moveType, int priorityArrive, int speedValue){
        // Resetting the flag lets the next touch try again, but any commands left in the queue
        // stay there.
        if(TextUtils.isEmpty(cameraId)){
            queueFlushed = false;
            return;
        }

        // Taps classified as NO_DEAL and empty codes send nothing.
        if (NO_DEAL.equals(moveType) || TextUtils.isEmpty(moveType)) {
            return;
        }

        PTZControlApi ptzControlApi = new PTZControlApi();
        ptzControlApi.setCameraId(cameraId);
        ptzControlApi.setOpCode(moveType);
        // param1 carries the priority and param2 the speed, both as decimal strings; for example,
        // priority 2 and speed 5 are sent as "2" and "5".
        ptzControlApi.setParam1(String.valueOf(priorityArrive));
        ptzControlApi.setParam2(String.valueOf(speedValue));

        // moveRequest always holds the most recent request, replacing any earlier one without
        // cancelling it.
        moveRequest = BelvilorApi.getInstance().ptzControl
                (new ApplicationLifecycle(), ptzControlApi,
                new OnHttpListener<BaseBean>() {
                    @Override
                    public void onSucceed(BaseBean result) {

                        // Success and failure both advance the chain. The flag is reset before the flush,
                        // so the next touch starts a new chain.
                        if ("0".equals(result.getResultCode())) {
                            //队列已空时重置标志
                            if (commandQueue.size() == 0) {
                                queueFlushed = false;
                            }
                            //发送队列中的下一条命令
                            flushNextCommand();
                        } else {
                            toast(result.getResultDesc());
                            if (commandQueue.size() == 0) {
                                queueFlushed = false;
                            }
                            flushNextCommand();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        if (commandQueue.size() == 0) {
                            queueFlushed = false;
                        }
                        flushNextCommand();
                    }
                });
    }

    /**
     * A null listener is ignored; otherwise the same listener handles all eight buttons, which
     * requires bindViews to have found each one.
     */
    public void viewSetOnTouchListener(View.OnTouchListener onTouchListener){
        if(null!=onTouchListener){
            btnUp.setOnTouchListener(onTouchListener);
            btnDown.setOnTouchListener(onTouchListener);
            btnLeft.setOnTouchListener(onTouchListener);
            btnRight.setOnTouchListener(onTouchListener);
            btnLeftUp.setOnTouchListener(onTouchListener);
            btnLeftDown.setOnTouchListener(onTouchListener);
            btnRightUp.setOnTouchListener(onTouchListener);
            btnRightDown.setOnTouchListener(onTouchListener);
        }
    }

    public String getCameraId() {
        return cameraId;
    }

    /**
     * Queued commands are sent to whatever id is set at the moment they are flushed, not the id
     * that was set when they were queued.
     */
    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}

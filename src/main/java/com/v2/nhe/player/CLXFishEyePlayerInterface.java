package com.v2.nhe.player;

import android.graphics.PointF;

/**
 * Fish-eye calls of the player: the dewarp mode, the cruise, and the touches that pan and zoom the
 * dewarped picture.
 */
public interface CLXFishEyePlayerInterface {

    void setFishEyeMode(int mode);

    void setFishEyeCruiseStatus(boolean status, float speed);

    void updateFETouchEvent(int touchCount, PointF point0, PointF point1);

    void updateFETouchMoveVelocity(float velocityX, float velocityY);

    void updateFETouchPinch(float distance, PointF center);
}

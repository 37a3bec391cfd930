package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * How many faces a camera may still store.
 */
public class FaceQuantityResult extends InnerBaseResult {
    private Quantity data;

    public static class Quantity implements Serializable {
        private int face_quantity;

        public int getFace_quantity() {
            return face_quantity;
        }

        public void setFace_quantity(int face_quantity) {
            this.face_quantity = face_quantity;
        }
    }

    public Quantity getData() {
        return data;
    }

    public void setData(Quantity data) {
        this.data = data;
    }
}

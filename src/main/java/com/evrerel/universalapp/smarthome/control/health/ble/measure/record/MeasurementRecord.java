/*
 * A timed measurement with int fields for weight, muscle, body fat, blood pressure and heart rate,
 * each filled after construction through its own setter.
 */
package com.evrerel.universalapp.smarthome.control.health.ble.measure.record;

public class MeasurementRecord extends TimedRecord {
    // 体重
    private int weight;
    // 肌肉
    private int muscle;
    private int bodyFat;
    // 舒张压
    private int diastolic;
    // 收缩压
    private int systolic;
    // 心率
    private int heartRate;

    /**
     * Only the timestamp is set here. Every measurement field stays 0 until its setter runs, so an
     * unset value cannot be told from a real zero.
     */
    public MeasurementRecord(long timeStampMs) {
        super(timeStampMs);
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setBodyFat(int bodyFat) {
        this.bodyFat = bodyFat;
    }

    public int getMuscle() {
        return muscle;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
}

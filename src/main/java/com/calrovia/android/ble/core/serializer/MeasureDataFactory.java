/*
 * Maps protocol commands to the measurement record class that decodes their payload, and creates a
 * fresh empty instance for a given command. Lookup uses the Command's equals and hashCode in a
 * HashMap, so callers must pass the same constants or equal objects. A command with no entry, or a
 * class that cannot be built by reflection, yields null, so callers must handle null. getInstance
 * creates the single instance on its first call and returns that instance afterwards.
 */
package com.calrovia.android.ble.core.serializer;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.model.BloodPressureMeasureData;
import com.calrovia.android.ble.core.application.model.Calories;
import com.calrovia.android.ble.core.application.model.ControlCommand;
import com.calrovia.android.ble.core.application.model.DailyMeasureData;
import com.calrovia.android.ble.core.application.model.HeartRateStatistic;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.application.model.Medicine;
import com.calrovia.android.ble.core.application.model.Meditation;
import com.calrovia.android.ble.core.application.model.Pace;
import com.calrovia.android.ble.core.application.model.Pitch;
import com.calrovia.android.ble.core.application.model.Pressure;
import com.calrovia.android.ble.core.application.model.RestingHeartRate;
import com.calrovia.android.ble.core.application.model.RopeSkippingRealTime;
import com.calrovia.android.ble.core.application.model.RopeSkippingResult;
import com.calrovia.android.ble.core.application.model.Sleep;
import com.calrovia.android.ble.core.application.model.SleepBloodOxygen;
import com.calrovia.android.ble.core.application.model.SportApplyResult;
import com.calrovia.android.ble.core.application.model.SportNotify;
import com.calrovia.android.ble.core.application.model.SportReport;
import com.calrovia.android.ble.core.application.model.Step;
import com.calrovia.android.ble.core.application.model.WeightMeasureData;
import com.calrovia.android.ble.core.command.CommandType;
import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.medicine.MedicineCommand;
import com.calrovia.android.ble.core.skiprope.SkipRopeCommand;
import com.calrovia.android.ble.core.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MeasureDataFactory {

    /**
     * The one shared instance, assigned on the first getInstance call.
     */
    private static MeasureDataFactory instance;

    /**
     * Filled by an instance initializer when the factory is built. Several commands share one
     * record class; for example, the heart-rate, running heart-rate and sports heart-rate commands
     * all produce HeartRates. A put on a key that is already present replaces the earlier value,
     * so the last put for a command wins.
     */
    private Map<Command, Class> classMap = new HashMap<Command, Class>() {{
        put(PedometerCommand.SPORTS_CALORIE_DATA, Calories.class);
        put(PedometerCommand.RUNNING_CALORIE_DATA, Calories.class);
        put(PedometerCommand.DAILY_MEASUREMENT_DATA, DailyMeasureData.class);
        put(PedometerCommand.PER_HOUR_MEASUREMENT_DATA, DailyMeasureData.class);
        put(PedometerCommand.HEART_RATE_DATA, HeartRates.class);
        put(PedometerCommand.RUNNING_HEART_RATE_DATA, HeartRates.class);
        put(PedometerCommand.SPORTS_HEART_RATE_DATA, HeartRates.class);
        put(PedometerCommand.HEART_RATE_STATISTICS, HeartRateStatistic.class);
        put(PedometerCommand.PEDOMETER_CONTROL, ControlCommand.class);
        put(PedometerCommand.RUNNING_STATUS_DATA, SportReport.class);
        put(PedometerCommand.SLEEP_DATA, Sleep.class);
        put(PedometerCommand.SPORTS_PACE_DATA, Pace.class);
        put(PedometerCommand.SPORTS_MODE_NOTIFY, SportNotify.class);
        put(PedometerCommand.PEDOMETER_REPORT_APPLY_SPORT_STATUS, SportApplyResult.class);
        put(PedometerCommand.SPORTS_STATUS_DATA, SportReport.class);
        put(PedometerCommand.PEDOMETER_REPORT_APPLY_SPORT_STATUS, SportApplyResult.class);
        put(PedometerCommand.SLEEP_ANALYSIS_RESULT, SportReport.class);
        put(PedometerCommand.BLOOD_OXYGEN, SportReport.class);
        put(PedometerCommand.MEDITATION, Meditation.class);
        put(PedometerCommand.RESTING_HEART_RATE, RestingHeartRate.class);
        put(PedometerCommand.SLEEP_BLOOD_OXYGEN, SleepBloodOxygen.class);
        put(PedometerCommand.PITCH_DATA, Pitch.class);
        put(PedometerCommand.SPORT_REPORT_NEW, SportReport.class);
        put(PedometerCommand.PRESSURE_DATA, Pressure.class);
        // 计步
        put(PedometerCommand.PEDOMETER_CONTROL, ControlCommand.class);
        put(PedometerCommand.NEW_DAILY_MEASURE_DATA, DailyMeasureData.class);
        put(PedometerCommand.STEP_HISTORY, Step.class);
        put(PedometerCommand.STEP_TODAY, Step.class);
        put(PedometerCommand.HEARTRATE_TODAY, HeartRates.class);
        put(PedometerCommand.HEART_RATE_ALL, HeartRates.class);
        put(PedometerCommand.SPORTS_PACE_DATA, Pace.class);
        // A6
        put(CommandType.DEVICE_A6_WEIGHT_DATA, WeightMeasureData.class);
        // Blood pressure, weight, skip-rope and medicine commands come from their own command
        // types but share this map.
        put(CommandType.BP_MEASURE_DATA, BloodPressureMeasureData.class);
        put(SkipRopeCommand.HISTORY_RESULT, RopeSkippingResult.class);
        put(SkipRopeCommand.REALTIME_DATA, RopeSkippingRealTime.class);
        put(SkipRopeCommand.REALTIME_RESULT, RopeSkippingResult.class);
        put(MedicineCommand.SYNC_DATA_RES, Medicine.class);
    }};

    private MeasureDataFactory() {
    }

    public static MeasureDataFactory getInstance() {
        if (instance == null) {
            instance = new MeasureDataFactory();
        }
        return instance;
    }

    /**
     * Returns a new, empty record whose fields the caller fills by decoding the packet bytes.
     */
    public AbstractMeasureData create(Command command) {
        // HashMap accepts a null key, so create(null) finds no class and returns null.
        Class clazz = classMap.get(command);
        if (clazz == null) {
            return null;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor; a missing or throwing
            // constructor lands in the catch below.
            return (AbstractMeasureData) clazz.newInstance();
        } catch (Exception e) {
            // Logs the exception with its message, or with "NPE" when the message is null, then
            // falls through to return null.
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        return null;
    }
}

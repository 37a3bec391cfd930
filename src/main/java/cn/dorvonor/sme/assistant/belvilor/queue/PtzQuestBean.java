/*
 * Mutable holder pairing a command string with a speed and a preset number; the fields are public,
 * so they can be changed without the setters.
 */
package cn.dorvonor.sme.assistant.belvilor.queue;

public class PtzQuestBean {
    public String command;
    public int speed;
    public int preset;

    public PtzQuestBean() {
    }

    public int getPreset() {
        return preset;
    }

    public String getCommand() {
        return command;
    }

    public int getSpeed() {
        return speed;
    }

    public void setPreset(int preset) {

        this.preset = preset;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }


}

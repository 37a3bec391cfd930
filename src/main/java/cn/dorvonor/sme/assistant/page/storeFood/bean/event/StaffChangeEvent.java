package cn.dorvonor.sme.assistant.page.storeFood.bean.event;

/**
 * Posted when a staff member was added, changed or deleted; the staff list reloads on it.
 */
public class StaffChangeEvent {
    private final boolean update;

    public StaffChangeEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}

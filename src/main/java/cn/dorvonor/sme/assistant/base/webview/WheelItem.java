package cn.dorvonor.sme.assistant.base.webview;

/**
 * A wheel row whose text is its value.
 */
public class WheelItem implements IWheel {
    private final String value;

    public WheelItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getShowText() {
        return value;
    }
}

package cn.dorvonor.sme.assistant.base.webview;

/**
 * One row of a wheel column.
 */
public interface IWheel {
    /** The text the wheel shows for this row. */
    String getShowText();
}

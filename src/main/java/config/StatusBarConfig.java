/*
 * Mutable holder of a status bar mode and a colour resource; until they are set, mode is null and
 * colorRes is 0.
 */
package config;

/**
 * 状态栏配置，由 BaseActivity.configStatusBar 填写
 */
public class StatusBarConfig {

    public enum Mode { FULLSCREEN, BELOW_STATE_BAR }

    private Mode mode;
    private int colorRes;

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }
}

// Stand-in for ffmpeg-kit (not served): the exit code of an FFmpeg run. 0 is success, 255 a
// cancelled run; anything else a failure.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isValueSuccess() {
        return value == SUCCESS;
    }

    public boolean isValueCancel() {
        return value == CANCEL;
    }

    public boolean isValueError() {
        return value != SUCCESS && value != CANCEL;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.isValueSuccess();
    }

    public static boolean isCancel(ReturnCode returnCode) {
        return returnCode != null && returnCode.isValueCancel();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

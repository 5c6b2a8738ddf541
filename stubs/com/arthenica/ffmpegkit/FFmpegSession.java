// Stand-in for ffmpeg-kit (not served): one FFmpeg run with its arguments, its output and its exit
// code.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String[] arguments;
    private ReturnCode returnCode;
    private String output = "";

    public FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public String[] getArguments() {
        return arguments;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }

    public String getAllLogsAsString() {
        return output;
    }

    void complete(ReturnCode returnCode, String output) {
        this.returnCode = returnCode;
        this.output = output;
    }
}

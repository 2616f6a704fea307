package com.seltetix.base.galleryfinal.utils.logger;

/**
 * What a Printer prints: its LogLevel (FULL or NONE) and the LogTool that writes the lines.
 */
public class Settings {
    private LogLevel logLevel = LogLevel.FULL;
    private LogTool logTool;

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogTool getLogTool() {
        return logTool;
    }

    public Settings logTool(LogTool logTool) {
        this.logTool = logTool;
        return this;
    }
}

/*
 * Logging sink with one method per Android log priority, each taking a tag and message text.
 */
package com.seltetix.base.galleryfinal.utils.logger;

/***
 * use for log print
 */
public interface LogTool {
  void d(String TAG, String content);

  void e(String TAG, String content);

  void w(String TAG, String content);

  void wtf(String TAG, String content);

  void i(String TAG, String content);

  void v(String TAG, String content);
}

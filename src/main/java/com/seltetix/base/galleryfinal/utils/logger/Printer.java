/*
 * Logger front end: level methods take a message plus varargs, and the e overloads also accept a
 * Throwable. t returns a Printer for a method name and offset, and xml and json print structured
 * text.
 */
package com.seltetix.base.galleryfinal.utils.logger;

/***
 * log print strategy
 * */
public interface Printer {

  Printer t(String methodName, int methodOffset);

  void d(String message, Object... args);

  void e(String message, Object... args);

  void w(String message, Object... args);

  void wtf(String message, Object... args);

  void i(String message, Object... args);

  void v(String message, Object... args);

  void e(Throwable throwable, String message, Object... args);

  void e(Throwable throwable);


  void clear();

  void xml(String xml);

  Settings getSettings();

  void json(String json);
}

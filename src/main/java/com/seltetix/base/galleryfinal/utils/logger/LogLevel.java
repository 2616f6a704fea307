/*
 * Declares the two logger levels, FULL and NONE.
 */
package com.seltetix.base.galleryfinal.utils.logger;

public enum LogLevel {
  FULL, NONE
}

/*
 * Mutable pair of a log tag and a priority that LoggingInterceptor reads before printing a
 * request.
 */
package com.brirovo.rushrom.download.interceptor;

/**
 * 日志目标对象
 */
final class LogTarget {
  String tag;
  int priority;
}

package com.newland.business.tools;

/**
 *
 * <p>Title: 启动线程需要作的事情</p>
 */
public interface TaskWorker {
  /**
   * 线程名
   * @return String
   */
  public String getName();
  /**
   * 工作
   */
  public void doWork();
}

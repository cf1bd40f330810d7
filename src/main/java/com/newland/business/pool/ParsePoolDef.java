/*
 * Holds the value that every pooled object is created with and checked against.
 */
package com.newland.business.pool;

/**
 * 池的一些定义
 */
public class ParsePoolDef {
  //池中对象的值
  public static final String DEF_POOL_VALUE = "CPU";
  public ParsePoolDef() {
  }
}

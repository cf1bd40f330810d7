/*
 * Empty class in the config package; it declares no fields or methods.
 */
package com.newland.business.config;

class BossSysConf$1 {}

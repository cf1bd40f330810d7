/*
 * Mutable holder of six String properties, each with a getter and setter and no validation or
 * conversion. The no-argument constructor sets nothing, so every property stays null until its
 * setter runs.
 */
package com.newland.business.test;

public class testBean {
  public testBean() {
  }

  /**
   * Each field is written only through its setter and read back unchanged by its getter.
   */
  private String dict_Type;
  private String sclass;
  private String dict_Name;
  private String class_Name;
  private String entry_ID;
  private String entry_Name;

  public void setDict_Type(String dict_Type) {
    this.dict_Type = dict_Type;
  }

  public void setSclass(String sclass) {
    this.sclass = sclass;
  }

  public void setDict_Name(String dict_Name) {
    this.dict_Name = dict_Name;
  }

  public void setClass_Name(String class_Name) {
    this.class_Name = class_Name;
  }

  public void setEntry_ID(String entry_ID) {
    this.entry_ID = entry_ID;
  }

  public void setEntry_Name(String entry_Name) {
    this.entry_Name = entry_Name;
  }

  public String getDict_Type() {
    return dict_Type;
  }

  public String getSclass() {
    return sclass;
  }

  public String getDict_Name() {
    return dict_Name;
  }

  public String getClass_Name() {
    return class_Name;
  }

  public String getEntry_ID() {
    return entry_ID;
  }

  public String getEntry_Name() {
    return entry_Name;
  }

}

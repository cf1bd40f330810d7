/*
 * Counts by reflection the fields declared on testaaa and on each of its superclasses below
 * Object, and prints the total.
 */
package com.newland.business.test;

import java.lang.reflect.Field;
import java.util.Vector;

public class testaaa extends testBean {
	public static void main(String[] args) {
		testaaa tt = new testaaa();
		testBean tt1 = new testBean();
		//private
		Field [] aField = tt.getAllDeclaredFields(tt);
		System.out.println(aField.length);

	}

	/**
	 * Collects into a Vector first because the total is unknown until the class chain has been
	 * walked. It then copies into an exactly sized array, with subclass fields ahead of superclass
	 * ones.
	 */
	private Field[] getAllDeclaredFields(Object bean){
		Vector vt = new Vector();
		getObjDeclaredFields(bean.getClass(),vt);
		Field [] aAllField = new Field [vt.size()];
		for(int i = 0;i < vt.size(); i++ ){
			aAllField[i] = (Field)vt.get(i);
		}
		return aAllField;

	}

	/**
	 * The walk stops once the superclass is Object, so Object's own fields are never added.
	 */
	private void getObjDeclaredFields(Class cClass, Vector vt){
		Field [] aField = cClass.getDeclaredFields();
		for(int i = 0; i < aField.length; i++ ){
			vt.add(aField[i]);
		}
		if(!cClass.getSuperclass().getName().equals("java.lang.Object")){
			getObjDeclaredFields(cClass.getSuperclass(), vt);
		}
	}




}

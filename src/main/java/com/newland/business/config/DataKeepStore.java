/*
 * Holds the shared Hashtable that maps city-plus-phone keys to user IDs.
 */
package com.newland.business.config;

import java.io.Serializable;
import java.util.Hashtable;

public class DataKeepStore implements Cloneable, Serializable 
{

    public Hashtable htPhoneUserID = new Hashtable();

    public DataKeepStore()
    {
    }
}
